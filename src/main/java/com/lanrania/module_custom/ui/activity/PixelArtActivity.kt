package com.lanrania.module_custom.ui.activity

import com.lormetor.library.engine.PixelArtState

/**
 * Cells go into a new same-size state, so the copy has its own cell array.
 */
private fun PixelArtState.snapshot(): PixelArtState {
    val copy = PixelArtState(width, height)
    this.cells.copyInto(copy.cells)
    copy.selectedColor = this.selectedColor
    copy.recentColors.addAll(this.recentColors)
    copy.isEraser = this.isEraser
    copy.referenceUri = this.referenceUri
    copy.referenceOpacity = this.referenceOpacity
    copy.isTemplate = this.isTemplate
    return copy
}
