/*
 * Draws a full-width bold start-puzzle button that, when tapped, passes the current grid size and
 * the current value of a caller-owned detail level state to onStartPuzzle.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lormetor.library.R
import com.lormetor.library.engine.ColorQuantizer

/**
 * The click lambda is rebuilt only when the callback or grid size changes; holding the
 * MutableState itself, not its value, keeps a cached lambda current.
 */
@Composable
internal fun StartPuzzleButton(
    onStartPuzzle: (Int, ColorQuantizer.DetailLevel) -> Unit,
    currentGridSize: Int,
    detailLevel: MutableState<ColorQuantizer.DetailLevel>,
) {
    // The detail level is read when clicked, so it is not a remember key.
    val onClick = remember(onStartPuzzle, currentGridSize) {
        { onStartPuzzle(currentGridSize, detailLevel.value) }
    }
    // Modifier order matters: padding comes before height, so the button itself is 52dp tall and
    // the whole slot 76dp, and 32dp narrower than its parent.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .height(52.dp),
        shape = RoundedCornerShape(12.dp),
    ) {
        // Kept to one unwrapped line, so a long label is clipped instead of growing the
        // fixed-height button.
        Text(
            stringResource(R.string.start_puzzle),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            softWrap = false,
        )
    }
}
