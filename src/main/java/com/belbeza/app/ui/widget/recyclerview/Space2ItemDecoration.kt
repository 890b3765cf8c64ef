package com.belbeza.app.ui.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.utils.UIUtils

/**
 * App-own spacing for a two-column grid: spaceDp around and between the items, with the gap
 * between the two columns split evenly.
 */
class Space2ItemDecoration(spaceDp: Float) : RecyclerView.ItemDecoration() {
    private val mSpace = UIUtils.dp2px(spaceDp).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isLeft = position % 2 == 0
        outRect.left = if (isLeft) mSpace else mSpace / 2
        outRect.right = if (isLeft) mSpace / 2 else mSpace
        outRect.top = if (position < 2) mSpace else 0
        outRect.bottom = mSpace
    }
}
