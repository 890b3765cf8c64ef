/*
 * Shows a video detail list whose first row is the info header for the current video and whose
 * later rows are small cards for related videos, choosing the layout by position alone. The
 * single-item addData resets the list to that header, and the list overload appends related
 * entries after it. Card taps are forwarded to mOnItemClickRelatedVideo.
 */
package com.belbeza.app.ui.adapter

import android.content.Context
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.belbeza.app.R
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.widget.recyclerview.MultipleType
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.SysUtils
import com.belbeza.app.utils.TimeUtils

import java.util.ArrayList

class VideoDetailAdapter(ctx: Context, data: ArrayList<VideoBean.VideoAlbum.VideoItem>)
    : CommonAdapter<VideoBean.VideoAlbum.VideoItem>(ctx, data,
        object : MultipleType<VideoBean.VideoAlbum.VideoItem> {
            override fun getLayoutId(item: VideoBean.VideoAlbum.VideoItem, position: Int): Int {
                return if (position == 0) R.layout.item_video_detail_info else R.layout.item_video_small_card
            }
        }) {
    // Called with the tapped related video; when null, taps do nothing.
    var mOnItemClickRelatedVideo: ((VideoBean.VideoAlbum.VideoItem) -> Unit) ? = null
    fun addData(item: ArrayList<VideoBean.VideoAlbum.VideoItem>) {
        mData.addAll(item)
        // The new rows are reported as starting at position 1, directly after the header row.
        notifyItemRangeInserted(1, item.size)
    }
    fun addData(item: VideoBean.VideoAlbum.VideoItem) {
         // Clears everything and notifies a full change before inserting the new header at
         // position 0.
         mData.clear()
         notifyDataSetChanged()
        mData.add(item)
        notifyItemInserted(0)

    }
    override fun bindData(holder: ViewHolder, data: VideoBean.VideoAlbum.VideoItem, position: Int) {
        if (position == 0) {
            setVideoDetailInfo(data, holder)
        } else {
            holder.setText(com.belbeza.dance.R.id.tv_title, data.title)
            // Duration is divided by 1000 before formatting, so 95000 becomes 95.
            holder.setText(R.id.tv_tag, "时长 ${TimeUtils.secToTime(data.duration / 1000)}")
            (holder.getView(R.id.iv_video_small_card) as SimpleDraweeView).setImageURI(data.cover_url)
            holder.itemView.setOnClickListener {
                mOnItemClickRelatedVideo?.invoke(data)
            }
        }
    }

    // Fills the header's title and author; the download button only shows a toast.
    private fun setVideoDetailInfo(data: VideoBean.VideoAlbum.VideoItem, holder: ViewHolder) {
        holder.setText(com.belbeza.dance.R.id.tv_title, data.title)
        holder.setText(R.id.tv_author, data.author)
        (holder.getView(R.id.tv_download) as TextView).setOnClickListener {
            SysUtils.showToast("点击了下载")
            }
    }
}
