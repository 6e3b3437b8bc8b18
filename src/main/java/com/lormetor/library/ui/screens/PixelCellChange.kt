/*
 * Records one cell index with its value before and after an edit.
 */
package com.lormetor.library.ui.screens

internal data class PixelCellChange(val index: Int, val before: Int, val after: Int)
