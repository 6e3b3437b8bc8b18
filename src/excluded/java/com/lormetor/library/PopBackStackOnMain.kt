/*
 * Switches to the main dispatcher before popping the back stack, so that IO coroutines can
 * navigate.
 */
package com.lormetor.library

import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun popBackStackOnMain(navController: NavHostController) {
    withContext(Dispatchers.Main) {
        navController.popBackStack()
    }
}
