/*
 * Lets the user send feedback text. A non-empty entry is posted with the current user's id. On
 * success a toast is shown and the screen closes one second later; on failure only a toast is
 * shown.
 */
package com.belbeza.app.ui.activity.tagmy

import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        iv_back.setImageResource(R.mipmap.btn_back_dark)
        iv_back.setOnClickListener { onBackPressed() }
        tv_header_title.text = "意见反馈"
    }

    override fun initData() {
        btn_submit.setOnClickListener {
            val suggest = edt_suggest.text.toString()
            // isEmpty rejects only a zero-length entry, so text made only of spaces is still sent.
            if (suggest.isEmpty()) {
                SysUtils.showToast("内容不能为空 :)")
            } else {
                addSubscription(mApi.postSuggest(ConfigUtils.getUser().id, suggest),
                        {
                            SysUtils.showToast("发送成功 :)")
                            // finish runs 1000 ms after the toast, so the screen stays visible
                            // briefly before closing.
                            SysUtils.postTaskDelay(Runnable { finish() }, 1000)
                        },
                        {
                            // The screen stays open with the typed text, so the same entry can be
                            // submitted again.
                            SysUtils.showToast("发送失败 :(")
                        })
            }
        }
    }

    override fun retryRequest() {
    }
}
