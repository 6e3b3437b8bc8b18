/*
 * Opens the system image picker as soon as this destination is composed, decodes the picked image
 * off the main thread, and goes on to the config route with the bitmap encoded into the route
 * string. The picker result is handled in the supplied coroutine scope, not in composition.
 * Cancelling the pick or picking an image that cannot be decoded just pops back.
 */
package com.lormetor.library

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GalleryPickerDestination(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                if (uri != null) {
                    coroutineScope.launch {
                        val bitmap =
                            withContext(Dispatchers.IO) {
                                // If openInputStream returns null or decoding fails, the block
                                // yields null and the else branch below pops back.
                                context.contentResolver.openInputStream(uri)?.use { stream ->
                                    BitmapFactory.decodeStream(stream)
                                }
                            }
                        if (bitmap != null) {
                            navController.navigate("config/${bitmap.encodeBitmapToString()}") {
                                // Removing gallery_picker inclusively keeps Back on the config
                                // screen from landing here, where composing again would relaunch
                                // the picker.
                                popUpTo("gallery_picker") { inclusive = true }
                            }
                        } else {
                            navController.popBackStack()
                        }
                    }
                } else {
                    navController.popBackStack()
                }
            }

        // Keying on Unit starts the picker once each time this destination enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            launcher.launch("image/*")
        }
    }
}
