/*
 * Checks that GlobalPresenter and HomeFgPresenter reach the stub server by counting the messages
 * logged under Logger's tag.
 */
package com.belbeza.app.presenter

import com.belbeza.app.Harness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PresenterTest {
    private fun logged(msg: String) = ShadowLog.getLogsForTag("belbeza").count { it.msg == msg }

    @Test
    fun presentersReachTheServerThroughMainActivity() {
        val main = Harness.launch().get()
        GlobalPresenter.testApi(main)
        // testApi's reply is logged as "hello"; exactly one such line is expected.
        Harness.waitUntil { logged("hello") == 1 }
        // Both log the server config's splash_skip_prob.
        val before = logged("10")
        GlobalPresenter.getAppConf(main)
        HomeFgPresenter(main).getAppConf()
        // Counting on from before keeps any earlier "10" lines from upsetting the check.
        Harness.waitUntil { logged("10") == before + 2 }
    }
}
