/*
 * Lays out a full-size column with the pixel grid above the palette bar, and routes grid taps and
 * palette choices into the shared PixelArtState and the caller-owned Compose states. A tap either
 * erases or colors, depending on the eraser flag. Only a true result from the state marks the
 * drawing dirty and increments the update counter, whose value the grid receives. The palette
 * callbacks keep eraser mode and a selected color exclusive, and refresh the recent-colors
 * snapshot from the state.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lormetor.library.engine.PixelArtState

/**
 * Thin orchestrator for the pixel art screen layout.
 * Wires the pixel art grid to the bottom color palette toolbar.
 */
internal class PixelArtScreenContent(
    private val state: PixelArtState,
    private val updateTrigger: MutableIntState,
    private val isEraser: MutableState<Boolean>,
    private val isDirty: MutableState<Boolean>,
    private val selectedColor: MutableState<Int?>,
    private val recentColorsSnapshot: MutableState<List<Int>>,
    private val showColorPicker: MutableState<Boolean>,
) {
    /**
     * Declaring invoke lets an instance be called like a composable function, taking the outer
     * padding.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the grid all the height left after the palette bar is measured.
            PixelArtGrid(
                state = state,
                updateTrigger = updateTrigger.intValue,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                onCellTapped = { row, col ->
                    if (isEraser.value) {
                        val erased = state.eraseCell(row, col)
                        // The grid gets only the counter's value, so incrementing it changes the
                        // grid's argument; a false result leaves both the dirty flag and the
                        // counter unchanged.
                        if (erased) {
                            isDirty.value = true
                            updateTrigger.intValue++
                        }
                    } else {
                        // In color mode with no selected color, taps do nothing.
                        val argb = selectedColor.value
                        if (argb != null) {
                            val colored = state.colorCell(row, col, argb)
                            if (colored) {
                                isDirty.value = true
                                updateTrigger.intValue++
                            }
                        }
                    }
                },
            )
            // Choosing a color updates the state first, then mirrors it into the UI states. toList
            // copies the state's recent colors into the snapshot. Choosing the eraser clears the
            // selected color, so a color must be chosen again to paint.
            PixelArtPaletteBar(
                paletteColors = recentColorsSnapshot.value,
                selectedColor = selectedColor.value,
                isEraser = isEraser.value,
                onColorSelected = { argb ->
                    state.selectColor(argb)
                    selectedColor.value = argb
                    isEraser.value = false
                    recentColorsSnapshot.value = state.recentColors.toList()
                },
                onEraserSelected = {
                    state.selectEraser()
                    isEraser.value = true
                    selectedColor.value = null
                },
                onAddColor = {
                    showColorPicker.value = true
                },
            )
        }
    }
}
