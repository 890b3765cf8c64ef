/*
 * Opens About Us from the fifth row of the Mine list and checks its policy text. The clickable
 * spans, taken in text order, must cover exactly the two bracketed titles. Clicking each one must
 * start a WebActivity whose header shows that title and whose web view loads the matching URL from
 * the app config.
 */
package com.belbeza.app.ui.activity.tagmy

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.belbeza.app.Harness
import com.belbeza.app.MyApp
import com.belbeza.app.R
import com.belbeza.app.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    @Test
    fun eachPolicyLinkOpensWebActivityWithTheConfigsUrl() {
        val main = Harness.launch().get()
        val conf = MyApp.appConf!!
        Harness.mineRows(main).getChildAt(4).performClick()
        val about = Harness.next<AboutUsActivity>(main).get()
        val policy = about.findViewById<TextView>(R.id.policy_tv)!!
        val text = policy.text as Spanned
        // Sorting by span start makes the zip below pair each span with its page, whatever order
        // getSpans returns them in.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户服务协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })

        for ((link, page) in links.zip(listOf(conf.user_policy_url to "用户服务协议", conf.privacy_policy_url to "隐私政策"))) {
            // The span is clicked directly rather than through a touch, so the web screen is
            // started from the about activity and looked up from it.
            link.onClick(policy)
            val web = Harness.next<WebActivity>(about).get()
            assertEquals(page.second, web.findViewById<TextView>(R.id.tv_header_title)!!.text.toString())
            assertEquals(page.first, shadowOf(web.findViewById<android.webkit.WebView>(R.id.web_view)!!).lastLoadedUrl)
        }
    }
}
