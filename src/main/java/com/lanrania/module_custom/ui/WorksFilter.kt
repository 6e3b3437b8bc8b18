/*
 * Three fixed choices; ALL is declared first, so its ordinal is zero.
 */
package com.lanrania.module_custom.ui

enum class WorksFilter { ALL, PUZZLE, PIXEL_ART }
