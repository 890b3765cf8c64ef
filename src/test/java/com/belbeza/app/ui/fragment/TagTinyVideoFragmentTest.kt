/*
 * Follows the short-video tab into the player. The grid loads six videos, and a tap on its second
 * cell opens TinyVideoPlayActivity on that video, with a pager of seven videos. A tap on the
 * player pauses it and shows the play icon, and a second tap resumes it. Settling on the last page
 * loads four more videos, ids 302 to 312 in all, and makes that last page's view the shared
 * player.
 */
package com.belbeza.app.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.Harness
import com.belbeza.app.R
import com.belbeza.app.ui.activity.TinyVideoPlayActivity
import com.belbeza.app.utils.VideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagTinyVideoFragmentTest {
    @Test
    fun gridTapPlaysThatVideoAndTheLastPageLoadsTheNext() {
        val main = Harness.launch().get()
        Harness.tapTab(main, 2)
        val grid = main.supportFragmentManager.findFragmentByTag("tinyVideo")!!.requireView()
            .findViewById<RecyclerView>(R.id.mRecyclerView)!!
        Harness.waitUntil { grid.adapter?.itemCount == 6 && grid.childCount > 1 }
        assertEquals(listOf("清晨公园的第一支舞", "一个转身惊艳全场"), Harness.texts(grid).take(2))
        grid.getChildAt(1).performClick()
        val play = Harness.next<TinyVideoPlayActivity>(main).get()
        val pages = play.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        Harness.waitUntil { pages.adapter!!.itemCount == 7 && pages.childCount > 0 }
        // The first page must show the author handle and the title of the cell that was tapped,
        // not the grid's first video.
        assertEquals(listOf("@李姐", "一个转身惊艳全场"), Harness.texts(pages.getChildAt(0)))

        // The player plays; a tap on it pauses (play icon shown), another plays again.
        val player = pages.getChildAt(0).findViewById<View>(R.id.mVideoView)!!
        val icon = player.findViewById<View>(R.id.iv_icon_play)!!
        assertEquals(View.GONE, icon.visibility)
        player.performClick()
        assertEquals(View.VISIBLE, icon.visibility)
        player.performClick()
        assertEquals(View.GONE, icon.visibility)

        // Settling on the last page plays it and appends the videos after it.
        Harness.flingToEnd(pages)
        // Seven pages grow to eleven, so the fling to the last page appended four videos.
        Harness.waitUntil { pages.adapter!!.itemCount == 11 }
        assertEquals((302..312).toList(), (pages.adapter as TinyVideoPlayActivity.TinyVideoPlayAdapter).mData.map { it.id })
        // Position 6, the last of the first seven, is where the fling settles, and the view on it
        // must be the one held in VideoPlayer.mVideoPlayer.
        assertEquals(pages.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<View>(R.id.mVideoView), VideoPlayer.mVideoPlayer)
    }
}
