/*
 * Pairs a size label with the length of the board's longer side.
 */
package com.lormetor.library.ui.screens

private data class BoardSize(val label: String, val longSide: Int)
