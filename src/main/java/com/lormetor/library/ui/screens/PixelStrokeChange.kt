/*
 * Groups the cell changes made by one stroke into a single record.
 */
package com.lormetor.library.ui.screens

private data class PixelStrokeChange(val changes: List<PixelCellChange>)
