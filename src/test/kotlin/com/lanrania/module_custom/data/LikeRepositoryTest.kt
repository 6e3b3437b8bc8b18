/*
 * Toggles likes on two paths through LikeRepository with the application context. It checks that a
 * second toggle of one path unlikes it and leaves the other liked.
 */
package com.lanrania.module_custom.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikeRepositoryTest {
    @Test fun toggleLikesThenUnlikesAndKeepsOthers() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // true means the path was just added, which holds only if neither path starts liked.
        assertTrue(LikeRepository.toggleLike(ctx, "a.png"))
        assertTrue(LikeRepository.toggleLike(ctx, "b.png"))
        assertTrue(LikeRepository.isLiked(ctx, "a.png"))
        assertFalse(LikeRepository.toggleLike(ctx, "a.png"))
        assertEquals(setOf("b.png"), LikeRepository.getLikedPaths(ctx))
    }
}
