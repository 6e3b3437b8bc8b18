/*
 * Immutable value pairing an asset path with a category and like count.
 */
package com.lanrania.module_custom.entity

data class BeadMaterialItem(val assetPath: String, val category: String, val likeCount: Int)
