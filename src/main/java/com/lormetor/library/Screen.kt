/*
 * Three fixed destinations, each pairing a route string with a display label.
 */
package com.lormetor.library

sealed class Screen(val route: String, val label: String) {
    data object Home : Screen("home", "Create")
    data object Explore : Screen("explore", "Explore")
    data object MyWork : Screen("mywork", "My Work")
}
