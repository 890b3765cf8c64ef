/*
 * Checks that the album video list recovers from a failed first load. With the server down,
 * opening the first album of the 广场舞 category leaves the list empty and the state view showing
 * only its retry prompt. Once the server is back, a tap on the state view loads the first page of
 * four videos and hides the overlay.
 */
package com.belbeza.app.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.Harness
import com.belbeza.app.R
import com.belbeza.app.ui.fragment.TagCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoListActivityTest {
    @Test
    fun failedFirstPageShowsRetryAndRetryLoadsIt() {
        val main = Harness.launch().get()
        Harness.tapTab(main, 1)
        val cate = main.supportFragmentManager.findFragmentByTag("category") as TagCategoryFragment
        val pager = cate.childFragmentManager.findFragmentByTag("广场舞")!!
        val grid = pager.childFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        Harness.waitUntil { grid.childCount > 0 }
        lateinit var videos: VideoListActivity
        // The activity is opened inside serverDown so that its first request fails; the retry tap
        // comes after the block, when requests answer again.
        Harness.serverDown {
            grid.getChildAt(0).performClick()
            videos = Harness.next<VideoListActivity>(main).get()
            Harness.waitUntil { Harness.texts(videos.mStateView!!) == listOf("点击重试") }
        }
        val rows = videos.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        assertEquals(0, rows.adapter!!.itemCount)
        videos.mStateView!!.performClick()
        Harness.waitUntil { rows.adapter!!.itemCount == 4 }
        assertEquals(View.GONE, videos.mStateView!!.visibility)
    }
}
