package com.belbeza.app.ui.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_web.*

/**
 * Shows one web page, such as the user or privacy policy, under a title bar with a back button.
 */
class WebActivity : BaseActivity() {

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"

        fun createIntent(ctx: Context, url: String, title: String): Intent {
            val intent = Intent(ctx, WebActivity::class.java)
            intent.putExtra(ARG_URL, url)
            intent.putExtra(ARG_TITLE, title)
            return intent
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(this, toolbar)
        iv_back.setImageResource(R.mipmap.btn_back_dark)
        iv_back.setOnClickListener { onBackPressed() }
        tv_header_title.text = intent.getStringExtra(ARG_TITLE)
    }

    override fun initData() {
        // Links open inside this view rather than in another app.
        web_view.webViewClient = WebViewClient()
        web_view.loadUrl(intent.getStringExtra(ARG_URL) ?: "")
    }
}
