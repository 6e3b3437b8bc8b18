package com.lanrania.module_custom.entity

/**
 * One image-text article; content is the HTML body that ArticleDetailsActivity shows.
 */
data class ArticleEntityItem(
    val title: String,
    val cover: String,
    val content: String
)
