/*
 * Immutable record of ids, title, cover, URLs, duration and status that can travel through an
 * Android Parcel.
 */
package com.lanrania.module_custom.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties.
 */
@Parcelize
data class VideoPlayChildren(
    val cover: String,
    val duration: Int,
    val id: Int,
    val oss_url: String,
    val pid: String,
    val status: Int,
    val title: String,
    val url: String,
    val vid: String
) :
    Parcelable
