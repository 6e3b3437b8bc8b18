/*
 * Immutable chapter record whose cover image may be null; HTML content is required.
 */
package com.lanrania.module_custom.entity

data class TutorialChapter(
    val id: String,
    val title: String,
    val summary: String,
    val coverImage: String?,
    val htmlContent: String,
)
