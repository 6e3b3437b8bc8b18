package com.lanrania.module_custom.entity

/**
 * One video course as listed in 拼豆画_video.json; the grid shows the first child's cover.
 */
data class VideoPlayEntity(
    val title: String,
    val children: List<VideoPlayChildren>
)
