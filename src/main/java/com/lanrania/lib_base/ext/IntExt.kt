package com.lanrania.lib_base.ext

/** A random whole number from [min] to [max], both included. */
fun Int.Companion.randomRange(min: Int, max: Int): Int = (min..max).random()
