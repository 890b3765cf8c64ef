/*
 * Exercises the home feed against the test server. The first page holds eight items: the banner at
 * child 0 shows the first three titles as tips, and the next row shows the fourth. Scrolling to
 * the end appends a second eight with no repeats. The one ad item's row then loads an ad and
 * reports a show action, a refresh replaces the data with the second page, and tapping the first
 * row after the banner opens the detail screen for that item.
 */
package com.belbeza.app.ui.fragment

import android.os.Looper
import android.view.View
import cn.bingoogolapple.bgabanner.BGABanner
import com.belbeza.app.Harness
import com.belbeza.app.R
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.activity.VideoDetailActivity
import com.belbeza.app.ui.adapter.TagHomeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagHomeFragmentTest {
    /**
     * Counts the show actions reported for the home ad slot; the test compares this with the count
     * taken before launch, so only shows from this run are counted.
     */
    private fun shows() = Harness.server.adActions.count { it["ad_id"] == "YOUR_AD_SLOT_ID" && it["action"] == "展示" }

    @Test
    fun bannerRowsAndAdShowThenEndAppendsRefreshReplacesAndRowOpensDetail() {
        val shown = shows()
        val main = Harness.launch().get()
        val list = Harness.homeList(main)
        val adapter = list.adapter as TagHomeAdapter
        val page = adapter.mData.map { it.id }
        assertEquals(8, page.size)
        assertEquals(adapter.mData.take(3).map { it.title }, (list.getChildAt(0) as BGABanner).tips)
        assertTrue(Harness.texts(list.getChildAt(1)).contains(adapter.mData[3].title))

        list.smoothScrollToPosition(adapter.itemCount - 1)
        Harness.waitUntil { adapter.mData.size == 16 }
        assertEquals(page, adapter.mData.take(8).map { it.id })
        val next = adapter.mData.drop(8).map { it.id }
        assertTrue(next.none { it in page })

        // The one is_ad item of the feed: its row (after the banner's three) is an ad row.
        val adRow = adapter.mData.indexOfFirst { it.is_ad } - 2
        list.scrollToPosition(adRow)
        Harness.waitUntil { shows() > shown }
        assertTrue(list.findViewHolderForAdapterPosition(adRow)!!.itemView.findViewById<View>(R.id.fl_video_container) != null)

        main.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.autoRefresh()
        Harness.waitUntil { adapter.mData.size == 8 }
        // The refresh answers with the eight items appended before, and they replace the list
        // instead of extending it.
        assertEquals(next, adapter.mData.map { it.id })

        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        list.getChildAt(1).performClick()
        val detail = Harness.next<VideoDetailActivity>(main).get()
        val video = detail.intent.getSerializableExtra("VIDEO_DATA") as VideoBean.VideoAlbum.VideoItem
        // Row 1 shows item 3, the first item after the banner's three.
        assertEquals(adapter.mData[3].id, video.id)
        Harness.waitUntil { Harness.texts(detail.window.decorView).contains(video.title) }
    }
}
