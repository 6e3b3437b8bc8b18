/*
 * Styles the generator maps to color tolerances; only DETAIL enables sharpening.
 */
package com.lormetor.library.engine

enum class PatternStyle { BALANCED, DETAIL, CLEAN }
