/*
 * Rectangle with edges in 0..1; init throws on any out-of-range or inverted edge, but allows zero
 * size.
 */
package com.lormetor.library.engine

data class NormalizedDetailRegion(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val strength: Float = 1.5f
) {
    init {
        require(left in 0f..1f && top in 0f..1f && right in 0f..1f && bottom in 0f..1f)
        require(right >= left && bottom >= top)
    }
}
