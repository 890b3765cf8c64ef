/*
 * Launches the app and taps each of the four bottom tabs, checking that exactly that tab's
 * fragment is visible. It then recreates the activity and checks that the selected tab and its
 * fragment come back.
 */
package com.belbeza.app.ui.activity

import android.os.Looper
import com.belbeza.app.Harness
import com.belbeza.app.MyApp
import com.belbeza.app.R
import com.belbeza.app.ui.fragment.TagCategoryFragment
import com.belbeza.app.ui.fragment.TagHomeFragment
import com.belbeza.app.ui.fragment.TagMyFragment
import com.belbeza.app.ui.fragment.TagTinyVideoFragment
import com.flyco.tablayout.CommonTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Classes of the visible fragments only; hidden tab fragments drop out, so a one-element list
     * means a single tab shows.
     */
    private fun shown(main: MainActivity) = main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }

    @Test
    fun eachTabShowsItsFragmentAndTheTabSurvivesRecreation() {
        val controller = Harness.launch()
        var main = controller.get()
        assertTrue(main.application is MyApp)
        val tabs = main.findViewById<CommonTabLayout>(R.id.tab_layout)!!
        assertEquals(4, tabs.tabCount)
        val fragments = listOf(TagHomeFragment::class.java, TagCategoryFragment::class.java,
            TagTinyVideoFragment::class.java, TagMyFragment::class.java)
        // Going from the last tab down means every tap leaves the tab shown before it, ending on
        // the home tab.
        for (i in 3 downTo 0) {
            Harness.tapTab(main, i)
            assertEquals(listOf(fragments[i]), shown(main))
        }
        Harness.tapTab(main, 2)
        main = controller.recreate().get()
        // Running the queued main-looper work lets the restored fragments settle before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, main.findViewById<CommonTabLayout>(R.id.tab_layout)!!.currentTab)
        assertEquals(listOf(fragments[2]), shown(main))
    }
}
