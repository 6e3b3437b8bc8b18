/*
 * Displays one tutorial: start packs a title and an HTML string into intent extras, and initView
 * reads them back to fill the title bar and render the HTML in a WebView.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.webkit.WebSettings
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.module_custom.databinding.ActivityTutorialDetailsLayoutBinding

class TutorialDetailsActivity : BaseActivity<ActivityTutorialDetailsLayoutBinding>() {

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_HTML = "extra_html"

        /**
         * The extra keys are private, so this is the only way to supply the title and HTML this
         * screen reads.
         */
        fun start(activity: FragmentActivity, title: String, htmlContent: String) {
            val intent = Intent(activity, TutorialDetailsActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_HTML, htmlContent)
            activity.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityTutorialDetailsLayoutBinding {
        return ActivityTutorialDetailsLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this, false).statusBarDarkFont(true).init()

        // 返回按钮
        binding.ivBack.setOnClickListener { finish() }

        // 标题
        binding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: ""

        // 设置 WebView
        val html = intent.getStringExtra(EXTRA_HTML) ?: ""
        // Scripts are off and the cache is bypassed, so the page is static and reloaded fresh on
        // each load.
        binding.webView.settings.apply {
            javaScriptEnabled = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // The asset-folder base URL lets relative paths inside the HTML resolve to files under
        // that assets directory; no history URL is kept.
        binding.webView.loadDataWithBaseURL(
            "file:///android_asset/拼豆教程/",
            html, "text/html", "UTF-8", null
        )
    }

    override fun initData() {
    }
}
