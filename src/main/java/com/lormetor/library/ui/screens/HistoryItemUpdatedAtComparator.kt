package com.lormetor.library.ui.screens

import kotlin.comparisons.compareValues

// Orders history items newest first by their update time.
internal class HistoryItemUpdatedAtComparator : Comparator<HistoryItem> {
    override fun compare(first: HistoryItem, second: HistoryItem): Int {
        // Swapped arguments give descending order.
        return compareValues(second.updatedAt, first.updatedAt)
    }
}
