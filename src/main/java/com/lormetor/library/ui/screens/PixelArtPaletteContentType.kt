package com.lormetor.library.ui.screens

/**
 * Index-based content type provider of the palette row: applies [contentType] to the
 * item at the index.
 */
internal class PixelArtPaletteContentType<T>(
	private val contentType: (T) -> Any?,
	private val items: List<T>
): (Int) -> Any? {
	/**
	 * An index outside items makes the list access throw.
	 */
	override fun invoke(index: Int): Any? =
		contentType(items[index])
}
