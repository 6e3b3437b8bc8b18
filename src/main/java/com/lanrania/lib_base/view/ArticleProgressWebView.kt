/*
 * The bar is a child view of the WebView, and the WebChromeClient set in init moves it with the
 * page's load progress.
 */
package com.lanrania.lib_base.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** A WebView with a thin loading bar along its top edge that hides once the page has loaded. */
class ArticleProgressWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
    }

    init {
        // This is 3 dp, truncated: at density 2.75 that is 8.25, so 8 px.
        val height = (3 * resources.displayMetrics.density).toInt()
        // Absolute position x 0, y 0 with full width pins the bar to the top-left corner.
        @Suppress("DEPRECATION")
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0))
        // Setting another webChromeClient later replaces this one, and the bar then stops
        // updating.
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress >= 100) GONE else VISIBLE
            }
        }
    }
}
