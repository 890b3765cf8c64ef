/*
 * Checks the Mine tab. The user given by the server has an id of at least 1001 and is shown as 舞友
 * followed by that id. Each of the first five rows starts its own screen, except the fourth, which
 * opens the app's store page instead of an activity of the app.
 */
package com.belbeza.app.ui.fragment

import android.content.Intent
import android.widget.TextView
import com.belbeza.app.Harness
import com.belbeza.app.MyApp
import com.belbeza.app.R
import com.belbeza.app.ui.activity.tagmy.AboutUsActivity
import com.belbeza.app.ui.activity.tagmy.FeedbackActivity
import com.belbeza.app.ui.activity.tagmy.GuideActivity
import com.belbeza.app.ui.activity.tagmy.HistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagMyFragmentTest {
    @Test
    fun showsTheServersNicknameAndEachEntryOpensItsScreen() {
        val main = Harness.launch().get()
        val rows = Harness.mineRows(main)
        val user = MyApp.user!!
        assertTrue(user.id >= 1001)
        val name = main.supportFragmentManager.findFragmentByTag("my")!!.requireView().findViewById<TextView>(R.id.tv_user_name)!!
        assertEquals("舞友${user.id}", name.text.toString())

        // null marks the store row, whose intent is checked by its action and data rather than by
        // a component class.
        val screens = listOf(HistoryActivity::class.java, GuideActivity::class.java, FeedbackActivity::class.java, null, AboutUsActivity::class.java)
        for ((i, screen) in screens.withIndex()) {
            rows.getChildAt(i).performClick()
            // nextStartedActivity takes each intent off Robolectric's queue, so each pass of the
            // loop sees only the start made by its own row.
            val intent = shadowOf(main).nextStartedActivity
            if (screen != null) {
                assertEquals(screen.name, intent.component!!.className)
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertEquals("market://details?id=com.belbeza.app", intent.dataString)
            }
        }
    }
}
