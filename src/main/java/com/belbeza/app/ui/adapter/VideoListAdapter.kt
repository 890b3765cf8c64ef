/*
 * Shows a flat list of video cards, one per entry, all with the same layout. Each card fills
 * cover, title, duration, author and play count, and opens VideoDetailActivity on tap. Binding and
 * navigation match the content rows of TagHomeAdapter, but without banner offset or ad rows.
 */
package com.belbeza.app.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import com.facebook.drawee.view.SimpleDraweeView
import com.belbeza.app.R
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.activity.VideoDetailActivity
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.TimeUtils

import java.util.ArrayList

class VideoListAdapter(ctx: Context, data: ArrayList<VideoBean.VideoAlbum.VideoItem>)
    : CommonAdapter<VideoBean.VideoAlbum.VideoItem>(ctx, data, R.layout.item_video_list) {

    override fun bindData(holder: ViewHolder, data: VideoBean.VideoAlbum.VideoItem, position: Int) {
        // Reads the entry at the row position directly; no offset applies, since every row is a
        // video.
        val item = mData[position]
        setVideoItem(holder,item)
    }

    private fun setVideoItem(holder: ViewHolder,item: VideoBean.VideoAlbum.VideoItem){
        (holder.getView(R.id.iv_img) as SimpleDraweeView).setImageURI(item.cover_url)
        (holder.getView(com.belbeza.dance.R.id.tv_title) as TextView).text = item.title
        (holder.getView(R.id.tv_duration) as TextView).text = TimeUtils.secToTime(item.duration/1000)
        (holder.getView(R.id.tv_author) as TextView).text = item.author
        // A zero play count becomes a random value from 1 to 50, stored on the item so it stays
        // the same across rebinds.
        if (item.pv == 0) {
            item.pv = item.pv % 100 + (1..50).random()
        }
        (holder.getView(R.id.tv_view_count) as TextView).text = "${item.pv}万 播放"
        // The hosting context must be an Activity for the cast in this click handler.
        holder.setOnItemClickListener(View.OnClickListener {
            goToVideoPlayer(mContext as Activity,holder.getView(R.id.iv_img),item)
        })
    }

    /**
     * On API 21 and up, the cover view is shared under the name IMG_TRANSITION; below that, the
     * activity starts with custom enter and exit animations. The item travels under VIDEO_DATA,
     * with TRANSITION set to true.
     */
    private fun goToVideoPlayer(activity: Activity, view: View, itemData: VideoBean.VideoAlbum.VideoItem) {
        val intent = Intent(activity, VideoDetailActivity::class.java)
        intent.putExtra("VIDEO_DATA",itemData)
        intent.putExtra("TRANSITION",true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, "IMG_TRANSITION"))
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle())
        } else {
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
        }
    }
}
