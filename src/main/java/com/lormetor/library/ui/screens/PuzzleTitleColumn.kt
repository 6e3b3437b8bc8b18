/*
 * Builds the puzzle top bar title as a column: a fixed puzzle heading, then one secondary line
 * chosen from the puzzle state.
 */
package com.lormetor.library.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.lormetor.library.R
import com.lormetor.library.engine.PuzzleState

/** Top bar title: puzzle name plus either the preview hint or the progress percentage. */
@Composable
internal fun PuzzleTitleColumn(
    puzzleState: PuzzleState,
    progressPercent: Int
) {
    Column {
        Text(
            text = stringResource(R.string.puzzle),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        // A prefilled puzzle shows the preview hint instead of progress, so progressPercent is
        // ignored in that case.
        if (puzzleState.isPrefilled) {
            Text(
                text = stringResource(R.string.preview_mode),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall
            )
        } else {
            // progressPercent is the format argument of the progress string resource, so a value
            // of 40 is inserted at that resource's placeholder.
            Text(
                text = stringResource(R.string.progress_label, progressPercent),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
