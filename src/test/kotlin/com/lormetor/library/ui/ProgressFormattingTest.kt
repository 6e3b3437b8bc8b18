/*
 * Pins the edge cases of the progress text and bar. NaN and negative values read 0%, and a small
 * positive value reads <1% rather than 0%. 0.999 reads 99%, not rounded up to 100%, and values
 * above 1 are capped at 100%. For the bar, infinity gives 0 and any positive value gives at least
 * 1.
 */
package com.lormetor.library.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class ProgressFormattingTest {
    @Test fun edgesOfTheProgressText() {
        assertEquals("0%", formatProgressPercent(Float.NaN))
        assertEquals("0%", formatProgressPercent(-1f))
        assertEquals("<1%", formatProgressPercent(0.005f))
        assertEquals("99%", formatProgressPercent(0.999f))
        assertEquals("100%", formatProgressPercent(2f))
    }

    @Test fun edgesOfTheProgressBar() {
        assertEquals(0, progressBarPercent(Float.POSITIVE_INFINITY))
        assertEquals(1, progressBarPercent(0.001f))
        assertEquals(100, progressBarPercent(1f))
    }
}
