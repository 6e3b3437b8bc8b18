/*
 * Holds the settings for turning an image into a bead grid and round-trips them through a flat
 * JSON string. The init block rejects grid sides outside 8..200 and color limits outside 2..120,
 * and fromJson builds through the same constructor, so out-of-range stored values throw
 * IllegalArgumentException. fromJson fills each missing key with a default, so sparse or older
 * records still load. effectiveBeadEntries narrows the chosen palette profile to the allowed bead
 * codes.
 */
package com.lormetor.library.engine

import org.json.JSONArray
import org.json.JSONObject

data class BeadGenerationConfig(
    val gridWidth: Int,
    val gridHeight: Int,
    val maxColors: Int,
    val paletteProfile: BeadPaletteProfile = BeadPaletteProfile.COMMON_221,
    val framingMode: Pixelator.FramingMode = Pixelator.FramingMode.FIT,
    val patternStyle: PatternStyle = PatternStyle.BALANCED,
    val preserveTransparency: Boolean = false,
    val transform: Pixelator.CompositionTransform = Pixelator.CompositionTransform(),
    val detailRegions: List<NormalizedDetailRegion> = emptyList(),
    val allowedBeadCodes: Set<String> = emptySet(),
    val version: Int = CURRENT_VERSION
) {
    init {
        require(gridWidth in 8..200)
        require(gridHeight in 8..200)
        require(maxColors in 2..120)
    }

    /**
     * The profile's entries are filtered by allowedBeadCodes. An empty code set, or one that
     * matches no entry (for example {"ZZ"}), falls back to the whole profile list, so a bad code
     * list never empties the palette.
     */
    fun effectiveBeadEntries(): List<BeadColorEntry> {
        val baseEntries = paletteProfile.entries()
        if (allowedBeadCodes.isEmpty()) return baseEntries
        return baseEntries.filter { it.code in allowedBeadCodes }
            .takeIf { it.isNotEmpty() }
            ?: baseEntries
    }

    /**
     * Float fields are widened to Double before being written, and fromJson narrows them back to
     * Float.
     */
    fun toJson(): String {
        return JSONObject().apply {
            put("version", version)
            put("gridWidth", gridWidth)
            put("gridHeight", gridHeight)
            put("maxColors", maxColors)
            put("paletteProfile", paletteProfile.name)
            put("framingMode", framingMode.name)
            put("patternStyle", patternStyle.name)
            put("preserveTransparency", preserveTransparency)
            // The transform is stored as four top-level keys rather than a nested object, and
            // fromJson rebuilds it from those same keys.
            put("zoom", transform.zoom.toDouble())
            put("offsetX", transform.offsetX.toDouble())
            put("offsetY", transform.offsetY.toDouble())
            put("rotationDegrees", transform.rotationDegrees.toDouble())
            put(
                "detailRegions",
                JSONArray().apply {
                    detailRegions.forEach { region ->
                        put(
                            JSONObject().apply {
                                put("left", region.left.toDouble())
                                put("top", region.top.toDouble())
                                put("right", region.right.toDouble())
                                put("bottom", region.bottom.toDouble())
                                put("strength", region.strength.toDouble())
                            }
                        )
                    }
                }
            )
            put("allowedBeadCodes", JSONArray(allowedBeadCodes.toList()))
        }.toString()
    }

    companion object {
        /**
         * New configs carry this by default, while fromJson reads a record without a version key
         * as version 1.
         */
        const val CURRENT_VERSION = 2

        /**
         * Absent keys take defaults, but malformed JSON or a non-object entry in detailRegions
         * throws JSONException.
         */
        fun fromJson(json: String): BeadGenerationConfig {
            val obj = JSONObject(json)
            val codes = buildSet {
                obj.optJSONArray("allowedBeadCodes")?.let { array ->
                    for (index in 0 until array.length()) {
                        add(array.getString(index))
                    }
                }
            }
            val regions = buildList {
                obj.optJSONArray("detailRegions")?.let { array ->
                    for (index in 0 until array.length()) {
                        // A region with no bounds covers the unit square 0..1 with strength 1.5.
                        val item = array.getJSONObject(index)
                        add(
                            NormalizedDetailRegion(
                                left = item.optDouble("left", 0.0).toFloat(),
                                top = item.optDouble("top", 0.0).toFloat(),
                                right = item.optDouble("right", 1.0).toFloat(),
                                bottom = item.optDouble("bottom", 1.0).toFloat(),
                                strength = item.optDouble("strength", 1.5).toFloat()
                            )
                        )
                    }
                }
            }
            // Width falls back first to a gridSize key and then to 50, and height falls back to
            // the width. So {"gridSize":30} gives a 30x30 grid.
            val width = obj.optInt("gridWidth", obj.optInt("gridSize", 50))
            // maxColors defaults to 24. Unknown or absent enum names fall back to fixed defaults
            // instead of throwing.
            return BeadGenerationConfig(
                gridWidth = width,
                gridHeight = obj.optInt("gridHeight", width),
                maxColors = obj.optInt("maxColors", 24),
                paletteProfile = enumValueOrDefault(
                    obj.optString("paletteProfile"),
                    BeadPaletteProfile.COMMON_221
                ),
                framingMode = enumValueOrDefault(
                    obj.optString("framingMode"),
                    Pixelator.FramingMode.FIT
                ),
                patternStyle = enumValueOrDefault(
                    obj.optString("patternStyle"),
                    PatternStyle.BALANCED
                ),
                preserveTransparency = obj.optBoolean("preserveTransparency", false),
                transform = Pixelator.CompositionTransform(
                    zoom = obj.optDouble("zoom", 1.0).toFloat(),
                    offsetX = obj.optDouble("offsetX", 0.0).toFloat(),
                    offsetY = obj.optDouble("offsetY", 0.0).toFloat(),
                    rotationDegrees = obj.optDouble("rotationDegrees", 0.0).toFloat()
                ),
                detailRegions = regions,
                allowedBeadCodes = codes,
                version = obj.optInt("version", 1)
            )
        }

        /**
         * Compares exact, case-sensitive constant names, so "fit" matches nothing and yields the
         * default.
         */
        private inline fun <reified T : Enum<T>> enumValueOrDefault(
            name: String?,
            default: T
        ): T = enumValues<T>().firstOrNull { it.name == name } ?: default
    }
}
