/*
 * Walks the category tab end to end against the test server. The top strip lists three categories,
 * and a tap on the header title hides or shows it. Each category is a ViewPagerFragment kept under
 * its name in the category fragment's child manager; its first page is an album grid and its
 * second a hot list. The test pages through an album's videos until an empty page, pages the grid
 * to five albums, checks that the hot list loads once and is not paged, and checks which pages and
 * tab titles 舞曲 and 健身操 get.
 */
package com.belbeza.app.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.Harness
import com.belbeza.app.R
import com.belbeza.app.ui.activity.VideoListActivity
import com.belbeza.app.ui.adapter.VideoListAdapter
import com.belbeza.app.ui.fragment.tagcategory.CateBlockFragment
import com.belbeza.app.ui.fragment.tagcategory.CateLineFragment
import com.belbeza.app.ui.fragment.tagcategory.CateSongFragment
import com.belbeza.app.ui.fragment.tagcategory.ViewPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagCategoryFragmentTest {
    private fun list(v: View) = v.findViewById<RecyclerView>(R.id.mRecyclerView)!!

    /** Runs the looper for a second, long enough for a request that should change nothing to answer. */
    private fun settle() {
        val end = System.currentTimeMillis() + 1000
        Harness.waitUntil { System.currentTimeMillis() > end }
    }

    @Test
    fun stripAlbumsAlbumVideosAndHotList() {
        val main = Harness.launch().get()
        Harness.tapTab(main, 1)
        val cate = main.supportFragmentManager.findFragmentByTag("category") as TagCategoryFragment
        val strip = list(cate.requireView())
        Harness.waitUntil { strip.childCount == 3 }
        assertEquals(listOf("广场舞", "舞曲", "健身操"), Harness.texts(strip))
        val title = cate.requireView().findViewById<View>(R.id.tv_header_title)!!
        title.performClick()
        assertEquals(View.GONE, strip.visibility)
        title.performClick()
        assertEquals(View.VISIBLE, strip.visibility)

        // 合集: the category's albums, a page at a time; an album opens its videos, paged until an empty page.
        val pager = cate.childFragmentManager.findFragmentByTag("广场舞") as ViewPagerFragment
        val grid = list(pager.childFragmentManager.fragments[0].requireView())
        Harness.waitUntil { grid.childCount > 0 }
        // An album cell shows its name and its video count; the 6 matches the total that this
        // album's list reaches below.
        assertEquals(listOf("最炫民族风教学", "6个视频"), Harness.texts(grid.getChildAt(0)))
        grid.getChildAt(0).performClick()
        val videos = Harness.next<VideoListActivity>(main).get()
        assertEquals("最炫民族风教学", videos.findViewById<TextView>(R.id.tv_header_title)!!.text)
        val rows = list(videos.window.decorView)
        // The album's list grows from a first page of 4 to 6 after one fling; the next fling asks
        // for a page that comes back empty, leaving mPageNum at 4.
        Harness.waitUntil { rows.adapter!!.itemCount == 4 }
        Harness.flingToEnd(rows)
        Harness.waitUntil { rows.adapter!!.itemCount == 6 }
        Harness.flingToEnd(rows)
        Harness.waitUntil { videos.mPageNum == 4 }
        Harness.flingToEnd(rows)
        // After the empty page, a further fling must send no request, so once the looper has
        // settled mPageNum is still 4.
        settle()
        assertEquals(4, videos.mPageNum)
        // The album grid pages the same way: one fling to its end brings it to five albums, in the
        // order asserted below.
        Harness.flingToEnd(grid)
        Harness.waitUntil { grid.adapter!!.itemCount == 5 }
        assertEquals(listOf("最炫民族风教学", "小苹果系列", "佳木斯快乐舞步", "水兵舞入门", "鬼步舞精选"),
            (grid.adapter as CateBlockFragment.BlockAdapter).mData.map { it.album })

        // 最热: the category's videos, hottest first.
        val titles = ((pager.requireView().findViewById<ViewGroup>(R.id.magic_indicator)!!
            .getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
        // The indicator's first child wraps the container of tab title views, so child 1 of that
        // container is the 最热 tab.
        titles.getChildAt(1).performClick()
        val hot = pager.childFragmentManager.fragments[1] as CateLineFragment
        val hotRows = list(hot.requireView())
        Harness.waitUntil { hotRows.childCount > 1 }
        assertEquals(listOf("百人广场舞 最炫民族风", "最炫民族风 完整版"),
            (0..1).map { Harness.texts(hotRows.getChildAt(it))[0] })
        // The hot list is not paged: scrolling to its end adds none of the videos again.
        Harness.waitUntil { hotRows.adapter!!.itemCount == 22 }
        Harness.flingToEnd(hotRows)
        settle()
        // Both the count of distinct ids and the item count staying at 22 show that the fling
        // neither appended a repeated page nor added new items.
        assertEquals(22, (hotRows.adapter as VideoListAdapter).mData.map { it.id }.distinct().size)
        assertEquals(22, hotRows.adapter!!.itemCount)

        // 舞曲's 最热 page is the song page.
        strip.getChildAt(1).performClick()
        // Idling lets the switch to the tapped category's pager finish before that pager is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val songs = cate.childFragmentManager.findFragmentByTag("舞曲") as ViewPagerFragment
        assertEquals(listOf(CateBlockFragment::class.java, CateSongFragment::class.java),
            songs.childFragmentManager.fragments.map { it.javaClass })
        // The pager of the earlier category is still held by the manager, but only the one just
        // selected may be visible.
        assertEquals(listOf(songs), cate.childFragmentManager.fragments.filter { it.isVisible })

        // 健身操 also lists a sub-name that has no page: the tabs are titled by the pages they open.
        strip.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fitness = cate.childFragmentManager.findFragmentByTag("健身操") as ViewPagerFragment
        assertEquals(listOf("合集", "最热"), Harness.texts(fitness.requireView().findViewById(R.id.magic_indicator)!!))
    }
}
