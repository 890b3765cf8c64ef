/*
 * Drives SearchActivity, opened from MainActivity's search icon, against the stub server. The hot
 * words load, and tapping one or submitting a keyword fills the result list. A result opens
 * VideoDetailActivity with its item. A blank keyword only toasts, and an unmatched keyword shows
 * the no-result view.
 */
package com.belbeza.app.ui.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.Harness
import com.belbeza.app.R
import com.belbeza.app.model.entity.VideoBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private fun open(): SearchActivity {
        val main = Harness.launch().get()
        main.findViewById<View>(R.id.iv_search)!!.performClick()
        return Harness.next<SearchActivity>(main).get()
    }

    /**
     * Types word and sends the search IME action, as the keyboard's search key would.
     */
    private fun search(a: SearchActivity, word: String) = a.findViewById<EditText>(R.id.et_search_view)!!.run {
        setText(word)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Titles of the rows currently attached to the list; rows scrolled off are not counted.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() }

    @Test
    fun hotWordTapAndKeywordSearchListMatchesAndAResultOpensDetail() {
        val search = open()
        val hot = search.findViewById<RecyclerView>(R.id.mRecyclerView_hot)!!
        Harness.waitUntil { hot.childCount == 6 }
        assertEquals(listOf("最炫民族风", "小苹果", "鬼步舞", "水兵舞", "健身操", "舞曲"), Harness.texts(hot))
        val result = search.findViewById<RecyclerView>(R.id.mRecyclerView_result)!!
        hot.getChildAt(1).performClick()
        // Both conditions are awaited, since the list being shown does not on its own mean its
        // rows are there.
        Harness.waitUntil { result.isShown && result.childCount > 0 }
        // A hot-word tap also puts that word into the search box.
        assertEquals("小苹果", search.findViewById<EditText>(R.id.et_search_view)!!.text.toString())
        assertEquals(listOf("小苹果 正面教学", "小苹果 镜面慢动作", "小苹果 十二人队形"), titles(result))

        // The surrounding spaces must not matter: the expected titles match the bare word.
        search(search, " 鬼步舞 ")
        Harness.waitUntil { titles(result) == listOf("鬼步舞 奔跑步", "鬼步舞 滑步组合") }
        result.getChildAt(1).performClick()
        val detail = Harness.next<VideoDetailActivity>(search).get()
        // The tapped item reaches the detail screen as a Serializable extra under VIDEO_DATA.
        assertEquals(115, (detail.intent.getSerializableExtra("VIDEO_DATA") as VideoBean.VideoAlbum.VideoItem).id)
    }

    @Test
    fun blankKeywordOnlyToastsAndAnUnmatchedOneShowsNoResult() {
        val search = open()
        search(search, "   ")
        Harness.waitUntil { ShadowToast.getTextOfLatestToast() == "请输入你感兴趣的关键词" }
        // The hot-word layout stays shown, since a blank keyword starts no search.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.layout_hot_words)!!.visibility)

        search(search, "没有这支舞")
        Harness.waitUntil { search.findViewById<View>(R.id.tv_no_result)!!.isShown }
        // With no match, the result layout is hidden rather than left empty.
        assertEquals(View.GONE, search.findViewById<View>(R.id.layout_content_result)!!.visibility)
    }
}
