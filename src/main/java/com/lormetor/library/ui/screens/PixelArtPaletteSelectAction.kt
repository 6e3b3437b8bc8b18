package com.lormetor.library.ui.screens

/**
 * Click action of a palette swatch: selects the swatch's ARGB color.
 */
internal class PixelArtPaletteSelectAction (
	private val onSelectColor: (Int) -> Unit
	, private val argb: Int
): () -> Unit {

	/**
	 * Delegating invoke lets the instance serve directly as a click lambda.
	 */
	override fun invoke(): Unit =
		selectColor()

	fun selectColor(): Unit =
		onSelectColor(argb)
}
