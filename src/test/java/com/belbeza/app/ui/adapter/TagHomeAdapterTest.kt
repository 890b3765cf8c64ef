/*
 * Checks that inseartAd, given nine videos with ids 0 to 8 and the arguments 5, 3 and 2, returns a
 * list with an ad placed before ids 5 and 8, and leaves the adapter's shown data untouched and
 * empty.
 */
package com.belbeza.app.ui.adapter

import com.belbeza.app.model.entity.VideoBean.VideoAlbum.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagHomeAdapterTest {
    @Test
    fun inseartAdPutsAnAdBeforeEachMatchingIndexFromStartPos() {
        val adapter = TagHomeAdapter(RuntimeEnvironment.getApplication(), arrayListOf())
        adapter.mOriginData = ArrayList((0..8).map { VideoItem(id = it) })
        val list = adapter.inseartAd(5, 3, 2)
        // Ads map to -1 so that videos and ads read as one ordered list.
        assertEquals(listOf(0, 1, 2, 3, 4, -1, 5, 6, 7, -1, 8), list.map { if (it.is_ad) -1 else it.id })
        assertEquals(0, adapter.mData.size)
    }
}
