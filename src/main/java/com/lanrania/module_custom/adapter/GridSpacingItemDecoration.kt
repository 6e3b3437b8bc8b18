/*
 * Adds spacing around the cells of a grid with spanCount columns. Outer columns get edgePx on
 * their outer side, inner sides get half of spacingPx, and only the first row uses topPx above it.
 */
package com.lanrania.module_custom.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacingPx: Int,
    private val edgePx: Int,
    private val topPx: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Example: spanCount 3, spacingPx 16 and edgePx 12. Position 4 is column 1, so it gets 8
        // on the left, 8 on the right and 16 on top. Position 0 gets 12 on the left, 8 on the
        // right and topPx on top.
        val column = position % spanCount

        outRect.left = if (column == 0) edgePx else spacingPx / 2
        outRect.right = if (column == spanCount - 1) edgePx else spacingPx / 2
        outRect.top = if (position < spanCount) topPx else spacingPx
        outRect.bottom = 0
    }
}
