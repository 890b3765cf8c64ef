/*
 * Checks the help list. Its first three rows show only their questions, a tap on a row shows the
 * answer under it, and a second tap hides it again. The last part expands the second row, flings
 * to the end and back, and checks that the expanded state belongs to the item rather than to the
 * recycled row view, so no other row shows an answer.
 */
package com.belbeza.app.ui.activity.tagmy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.Harness
import com.belbeza.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    @Test
    fun showsTheItemsAndATapExpandsThenCollapsesOne() {
        val main = Harness.launch().get()
        Harness.mineRows(main).getChildAt(1).performClick()
        val guide = Harness.next<GuideActivity>(main).get()
        val list = guide.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        Harness.waitUntil { list.childCount > 3 }
        assertEquals(listOf("怎么找到想学的舞？", "看过的视频在哪里？", "视频卡顿怎么办？"),
            (0 until 3).map { Harness.texts(list.getChildAt(it)).single() })

        val row = list.getChildAt(1)
        val content = row.findViewById<View>(R.id.ll_guide_content)!!
        row.performClick()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(listOf("看过的视频在哪里？", "在“我的”页面打开观看历史，就能看到最近看过的视频。"), Harness.texts(row))
        row.performClick()
        assertEquals(View.GONE, content.visibility)

        // An expanded item stays expanded, and only it, while its row is scrolled away and reused.
        row.performClick()
        Harness.flingToEnd(list)
        // At the far end none of the shown rows may carry an answer, which is what would happen if
        // a reused view kept the expanded state.
        assertEquals(emptyList<String>(), expanded(list).filter { it != "" })
        list.smoothScrollBy(0, -100000)
        Harness.waitUntil { list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        // Back at the top, only the second item, the one expanded before the fling, may show its
        // answer again.
        assertEquals(listOf("", "在“我的”页面打开观看历史，就能看到最近看过的视频。", ""), expanded(list).take(3))
    }

    /** Each shown row's content text, or "" where the row is collapsed. */
    private fun expanded(list: RecyclerView) = (0 until list.childCount).map {
        Harness.texts(list.getChildAt(it)).getOrElse(1) { "" }
    }
}
