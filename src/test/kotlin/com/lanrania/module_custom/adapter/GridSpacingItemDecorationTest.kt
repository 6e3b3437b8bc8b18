/*
 * Checks the offsets GridSpacingItemDecoration gives the cells of a two-column grid. A
 * RecyclerView is measured and laid out so its first rows exist as child views. Each child is then
 * passed to getItemOffsets with a fresh Rect and State.
 */
package com.lanrania.module_custom.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridSpacingItemDecorationTest {
    @Test fun outerColumnsGetTheEdgeAndTheFirstRowTheTop() {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        val rv = RecyclerView(ctx).apply {
            layoutManager = GridLayoutManager(ctx, 2)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(View(ctx).apply { minimumHeight = 10 }) {}
                override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
                override fun getItemCount() = 4
            }
            // Without an exact measure and layout the adapter's rows are never created, and
            // getChildAt returns null.
            measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 200, 400)
        }
        val deco = GridSpacingItemDecoration(spanCount = 2, spacingPx = 10, edgePx = 16, topPx = 4)
        fun offsets(pos: Int) = Rect().also { deco.getItemOffsets(it, rv.getChildAt(pos), rv, RecyclerView.State()) }
        // Each inner side gets half the 10px spacing, which is 5. Outer columns get the 16px edge.
        // The first row gets the 4px top, and position 2, in the second row, gets the full 10px on
        // top.
        assertEquals(Rect(16, 4, 5, 0), offsets(0))
        assertEquals(Rect(5, 4, 16, 0), offsets(1))
        assertEquals(Rect(16, 10, 5, 0), offsets(2))
    }
}
