package com.lormetor.library.ui.screens

internal class FamilyPickerItemsDefault3(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Returns the content type of the item at index; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
