/*
 * Renders one navigation bar item for each screen in the list. Each screen gets a fixed icon, and
 * the item is marked selected from the current destination's hierarchy. A click navigates to that
 * screen's route while keeping per-tab back stack state.
 */
package com.lormetor.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

@Composable
fun RowScope.BottomNavItems(
    bottomNavItems: List<Screen>,
    currentDestination: NavDestination?,
    navController: NavHostController,
) {
    bottomNavItems.forEach { screen ->
        val icon = when (screen) {
            Screen.Home -> Icons.Default.Home
            Screen.Explore -> Icons.Default.Search
            Screen.MyWork -> Icons.Default.List
        }
        // Selected when any destination in the current hierarchy matches this tab's route
        val selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true
        // The click lambda is remembered per controller and screen, so the item gets the same
        // callback instance across recompositions. Before navigating, it pops back to the graph's
        // start destination and saves the state of the stack it removes.
        val onClick: () -> Unit = remember(navController, screen) {
            {
                navController.navigate(screen.route) {
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    // launchSingleTop avoids stacking a second copy when the tab is tapped again,
                    // and restoreState brings back the state saved when the tab was last left.
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
        NavigationBarItem(
            selected = selected,
            onClick = onClick,
            icon = { NavItemIcon(icon, screen) },
            label = { NavItemLabel(screen) },
        )
    }
}
