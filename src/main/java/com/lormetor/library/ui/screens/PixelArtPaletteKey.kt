package com.lormetor.library.ui.screens

/**
 * Index-based key provider of the palette row: applies [key] to the item at the index.
 */
internal class PixelArtPaletteKey<T>(
	private val key: (T) -> Any,
	private val items: List<T>
): (Int) -> Any {
	/**
	 * The index must lie within items, or the list access throws.
	 */
	override fun invoke(index: Int): Any =
		key(items[index])
}
