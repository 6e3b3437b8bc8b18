/*
 * Keeps a set of liked asset path strings in a private preferences file; isLiked and toggleLike
 * both read through getLikedPaths, and toggleLike writes the whole updated set back.
 */
package com.lanrania.module_custom.data

import android.content.Context
import android.content.SharedPreferences

/** Persists liked design asset paths in SharedPreferences. */
object LikeRepository {
    private const val PREFS_NAME = "user_likes"
    private const val KEY_LIKED = "liked_paths"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getLikedPaths(context: Context): Set<String> =
        prefs(context).getStringSet(KEY_LIKED, emptySet()) ?: emptySet()

    fun isLiked(context: Context, assetPath: String): Boolean =
        getLikedPaths(context).contains(assetPath)

    /** Toggle like status; returns true if now liked, false if unliked. */
    fun toggleLike(context: Context, assetPath: String): Boolean {
        // Copies the stored set into a new mutable set, because the set returned by getStringSet
        // must not be modified in place.
        val current = getLikedPaths(context).toMutableSet()
        val nowLiked: Boolean
        if (current.contains(assetPath)) {
            current.remove(assetPath)
            nowLiked = false
        } else {
            current.add(assetPath)
            nowLiked = true
        }
        // apply() writes in the background, so the result is returned without waiting for the disk
        // write.
        prefs(context).edit().putStringSet(KEY_LIKED, current).apply()
        return nowLiked
    }
}
