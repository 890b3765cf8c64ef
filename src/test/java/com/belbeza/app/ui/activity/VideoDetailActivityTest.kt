/*
 * Drives the video detail screen, reached from the home list's first video row, where item 0 of
 * the adapter is the video being shown and the other items are recommendations. The test checks
 * three things: opening a video records it in the watch history, every recommendation shares its
 * category but not its id, and tapping a recommendation makes it the shown video, drops it from
 * the recommendations and puts it at the head of the history.
 */
package com.belbeza.app.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.Harness
import com.belbeza.app.R
import com.belbeza.app.ui.adapter.VideoDetailAdapter
import com.belbeza.app.utils.WatchHistoryUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoDetailActivityTest {
    @Test
    fun detailRecordsHistoryRecommendsSameCategoryAndATapReplacesTheVideo() {
        val main = Harness.launch().get()
        // Child 0 of the home list is the banner, as TagHomeFragmentTest checks, so child 1 is the
        // first video row.
        Harness.homeList(main).getChildAt(1).performClick()
        val detail = Harness.next<VideoDetailActivity>(main).get()
        val list = detail.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        val adapter = list.adapter as VideoDetailAdapter
        // Recommendations are bound after the activity starts, so the test waits for a second row
        // before reading the adapter's data.
        Harness.waitUntil { list.childCount > 1 }
        val video = adapter.mData[0]
        assertEquals(listOf(video.id), WatchHistoryUtils.getAllHistory().map { it.id })
        val recommended = adapter.mData.drop(1)
        assertTrue(recommended.isNotEmpty() && recommended.all { it.category == video.category && it.id != video.id })

        list.getChildAt(1).performClick()
        val picked = recommended[0]
        Harness.waitUntil { adapter.mData.size > 1 && list.childCount > 1 && Harness.texts(list.getChildAt(0)).contains(picked.title) }
        assertTrue(adapter.mData.drop(1).none { it.id == picked.id })
        assertEquals(listOf(picked.id, video.id), WatchHistoryUtils.getAllHistory().map { it.id })
    }
}
