/*
 * Lists the board aspect choices, each with its display title.
 */
package com.lormetor.library.ui.screens

private enum class BoardAspect(val title: String) {
    RESTORED("上次画布"),
    ORIGINAL("原图比例"),
    SQUARE("方形"),
    PORTRAIT("竖版 4:5"),
    LANDSCAPE("横版 5:4"),
}
