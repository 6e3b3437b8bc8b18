/*
 * Groups five palette colours by family code: index 2 has an unknown code and index 4 has no code
 * at all, so both are left out. The grey family comes before the red family, and a null code list
 * gives no groups.
 */
package com.lormetor.library.engine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BeadColorUtilsTest {
    @Test fun groupsInFamilyOrderAndSkipsUnknownOrMissingCodes() {
        val codes = listOf("F8", "H7", "nope", "H1")
        val groups = BeadColorUtils.groupByFamily(List(5) { 0 }, codes)
        assertEquals(listOf("黑白灰", "红色系"), groups.keys.toList())
        assertEquals(listOf(1, 3), groups["黑白灰"])
        assertEquals(listOf(0), groups["红色系"])
        assertTrue(BeadColorUtils.groupByFamily(listOf(0), null).isEmpty())
    }
}
