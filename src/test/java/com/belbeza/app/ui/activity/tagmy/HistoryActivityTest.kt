/*
 * Checks the watch history in two ways. Through the UI, it opens two home rows in turn and then
 * the history screen from the first Mine row, which must list their titles newest first. Directly
 * through WatchHistoryUtils, 102 puts must leave the hundred latest ids, with a rewatched id moved
 * to the front.
 */
package com.belbeza.app.ui.activity.tagmy

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.Harness
import com.belbeza.app.R
import com.belbeza.app.model.entity.VideoBean.VideoAlbum.VideoItem
import com.belbeza.app.ui.activity.VideoDetailActivity
import com.belbeza.app.utils.WatchHistoryUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private fun title(row: View) = row.findViewById<TextView>(R.id.tv_title)!!.text.toString()

    @Test
    fun historyListsWatchedVideosNewestFirst() {
        val controller = Harness.launch()
        val main = controller.get()
        val home = Harness.homeList(main)
        val titles = (1..2).map { row ->
            home.getChildAt(row).performClick()
            val detail = Harness.next<VideoDetailActivity>(main).get()
            // The detail screen covers main until back, as Android stops and restarts it.
            controller.pause().stop()
            detail.onBackPressed()
            controller.restart().resume()
            // The title is read after returning and from the row just tapped, so it names the
            // video that row opened.
            title(home.getChildAt(row))
        }
        Harness.mineRows(main).getChildAt(0).performClick()
        val history = Harness.next<HistoryActivity>(main).get()
        val list = history.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        Harness.waitUntil { list.childCount == 2 }
        assertEquals(titles.reversed(), (0..1).map { title(list.getChildAt(it)) })
    }

    @Test
    fun historyKeepsTheHundredLatestAndARewatchCountsAsLatest() {
        for (id in listOf(1..100, 1..1, 101..101).flatten()) {
            WatchHistoryUtils.putVideo(VideoItem(id = id, title = "v$id"))
            // Sleeping 2 ms keeps the puts from sharing a millisecond, so the order asserted below
            // follows put order.
            Thread.sleep(2)
        }
        // Trace: ids 1 to 100 fill the hundred, re-putting 1 makes it the newest, and 101 pushes
        // out the oldest, 2, leaving 101, 1, then 100 down to 3.
        assertEquals(listOf(101, 1) + (100 downTo 3), WatchHistoryUtils.getAllHistory().map { it.id })
    }
}
