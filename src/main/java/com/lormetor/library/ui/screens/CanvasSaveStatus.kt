/*
 * Names the four save states a canvas can report.
 */
package com.lormetor.library.ui.screens

private enum class CanvasSaveStatus {
    SAVED,
    SAVING,
    UNSAVED,
    ERROR,
}
