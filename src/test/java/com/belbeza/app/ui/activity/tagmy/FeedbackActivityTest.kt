/*
 * Covers both outcomes of the feedback submit button. With an empty text field it only shows a
 * toast, sends nothing to the test server and keeps the screen open, even after two seconds of
 * main-looper time. With a suggestion typed in, it sends the current user's id together with the
 * text, toasts success and finishes.
 */
package com.belbeza.app.ui.activity.tagmy

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.belbeza.app.Harness
import com.belbeza.app.MyApp
import com.belbeza.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun emptyTextOnlyToastsAndASuggestionReachesTheServerThenCloses() {
        val main = Harness.launch().get()
        Harness.mineRows(main).getChildAt(2).performClick()
        val feedback = Harness.next<FeedbackActivity>(main).get()
        val sent = Harness.server.suggestions
        val before = sent.size
        val submit = feedback.findViewById<View>(R.id.btn_submit)!!

        submit.performClick()
        assertEquals("内容不能为空 :)", ShadowToast.getTextOfLatestToast())
        // Idling two seconds gives any delayed send or finish time to run, so the size and
        // isFinishing checks below show that nothing was scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(before, sent.size)
        assertFalse(feedback.isFinishing)

        feedback.findViewById<EditText>(R.id.edt_suggest)!!.setText("希望多一些健身操")
        submit.performClick()
        Harness.waitUntil { ShadowToast.getTextOfLatestToast() == "发送成功 :)" }
        assertEquals(Pair(MyApp.user!!.id, "希望多一些健身操"), sent.last())
        Harness.waitUntil { feedback.isFinishing }
    }
}
