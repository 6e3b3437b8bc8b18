package com.lormetor.library.ui.screens

/**
 * Default content type provider of the palette row items: no content type.
 */
internal object PixelArtPaletteNoContentType : (Any?) -> Nothing? {
	/**
	 * Returns null for every item, so all palette items share one content type.
	 */
	override fun invoke(item: Any?): Nothing? =
		null
}
