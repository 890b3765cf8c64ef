/*
 * Shows the About screen: a toolbar with a dark back arrow and a header title, and one text view
 * with two bracketed document titles. initData gives each title a primary-colored span and a click
 * span, and a tap opens WebActivity with the matching URL from the app config.
 */
package com.belbeza.app.ui.activity.tagmy

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.ui.activity.WebActivity
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        iv_back.setImageResource(R.mipmap.btn_back_dark)
        iv_back.setOnClickListener { onBackPressed() }
        tv_header_title.text = "关于我们"
    }

    override fun initData() {
        val spanText = "《用户服务协议》\n\n《隐私政策》"
        // Each span runs from an opening bracket to one past its closing bracket. For this text
        // begin1=0, end1=8, begin2=10 and end2=16, so the two newlines at 8 and 9 stay plain.
        val begin1 = spanText.indexOf("《")
        val end1 = spanText.indexOf("》") + 1
        val begin2 = spanText.indexOf("《", begin1 + 1)
        val end2 = spanText.indexOf("》", end1 + 1) + 1
        // Two color span objects are needed because a span object can be attached to a Spannable
        // only once, and setting it again moves it.
        val span1 = ForegroundColorSpan(SysUtils.getResourceColor(R.color.colorPrimary))
        val span2 = ForegroundColorSpan(SysUtils.getResourceColor(R.color.colorPrimary))
        val spanStr = SpannableStringBuilder()
        spanStr.append(spanText)
        val clickSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is read from the config at tap time, not when the span is built.
                startActivity(WebActivity.createIntent(this@AboutUsActivity, ConfigUtils.getAppConf().user_policy_url, "用户服务协议"))
            }
        }
        val clickSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //隐私政策
                startActivity(WebActivity.createIntent(this@AboutUsActivity, ConfigUtils.getAppConf().privacy_policy_url, "隐私政策"))
            }
        }
        spanStr.setSpan(clickSpan1, begin1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(clickSpan2, begin2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanStr.setSpan(span1, begin1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(span2, begin2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the text view does not pass taps to a ClickableSpan, so
        // neither title would open.
        policy_tv.movementMethod = LinkMovementMethod.getInstance()
        policy_tv.text = spanStr
    }

    override fun retryRequest() {
    }
}
