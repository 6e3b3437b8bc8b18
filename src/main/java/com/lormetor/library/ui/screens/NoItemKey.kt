/*
 * Item function that returns null for every item, whatever is passed.
 */
package com.lormetor.library.ui.screens

internal object NoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
