/*
 * Shows a single article whose title goes into a text view and whose HTML body goes into a
 * WebView. The article arrives as a JSON string extra set by start, and initView parses it with
 * Gson. The activity closes itself when the extra is absent or empty.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.module_custom.databinding.ActivityArticleDetailsLayoutBinding
import com.lanrania.module_custom.entity.ArticleEntityItem

/**
 * Shows one image-text article, handed over as the JSON of an ArticleEntityItem.
 */
class ArticleDetailsActivity : BaseActivity<ActivityArticleDetailsLayoutBinding>() {

    companion object {
        private const val EXTRA_ARTICLE_JSON = "extra_article_json"

        /**
         * Callers pass the article already serialized to JSON, not the object.
         */
        fun start(activity: FragmentActivity, json: String) {
            val intent = Intent(activity, ArticleDetailsActivity::class.java)
            intent.putExtra(EXTRA_ARTICLE_JSON, json)
            activity.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityArticleDetailsLayoutBinding {
        return ActivityArticleDetailsLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this, false).statusBarDarkFont(true).init()

        binding.ivBack.setOnClickListener { finish() }

        // A null or empty extra finishes the activity before any parsing.
        val json = intent.getStringExtra(EXTRA_ARTICLE_JSON)
        if (json.isNullOrEmpty()) {
            finish()
            return
        }
        // Malformed JSON makes Gson throw here. Fields missing from the JSON come out null even
        // though the Kotlin types are non-null, because Gson does not run Kotlin's null checks.
        val article = Gson().fromJson(json, ArticleEntityItem::class.java)
        binding.tvTitle.text = article.title
        // With the assets folder as base URL, relative links and image paths in the HTML resolve
        // against the app's bundled assets.
        binding.webView.loadDataWithBaseURL(
            "file:///android_asset/",
            article.content, "text/html", "UTF-8", null
        )
    }

    override fun initData() {
    }
}
