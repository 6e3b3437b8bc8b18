/*
 * Bundles a preset's label, integer value and diffLabel text into one immutable record.
 */
package com.lormetor.library.ui.screens

internal data class GridPreset(val label: String, val value: Int, val diffLabel: String)
