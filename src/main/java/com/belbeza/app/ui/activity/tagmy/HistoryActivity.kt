/*
 * Shows the watch history as a vertical list. initView reads every stored item from
 * WatchHistoryUtils once, passes them to the nested adapter, and hides the empty-state text when
 * anything was loaded. Each row shows a title, a duration label and a cover image. Tapping a row
 * opens VideoDetailActivity with that item, using a shared-element transition on Lollipop and
 * later and plain enter/exit animations on older versions. Tapping the header title smooth-scrolls
 * back to the first row.
 */
package com.belbeza.app.ui.activity.tagmy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.DisplayMetrics
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

import com.facebook.drawee.view.SimpleDraweeView
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.activity.VideoDetailActivity
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.TimeUtils
import com.belbeza.app.utils.WatchHistoryUtils

import kotlinx.android.synthetic.main.activity_history.*

import java.util.ArrayList

class HistoryActivity : BaseActivity(){

    override fun layoutId(): Int {
        return R.layout.activity_history
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        iv_back.setImageResource(R.mipmap.btn_back_dark)
        iv_back.setOnClickListener { onBackPressed() }

        tv_header_title.text = "浏览历史"

        // The list is read only here. Nothing reloads it later, since initData and retryRequest
        // are empty.
        val historyAdapter = HistoryListAdapter(this, WatchHistoryUtils.getAllHistory())
        mRecyclerView.adapter = historyAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        // With no items, the empty-state text keeps the visibility set in the layout.
        if(historyAdapter.mData.size > 0) {
            tv_no_history.visibility = View.GONE
        }

        // Tapping the title scrolls the list back to the top
        tv_header_title.setOnClickListener {

            val smoothScroller = object : LinearSmoothScroller(this@HistoryActivity) {

                // SNAP_TO_START aligns the top of row 0 with the top of the list instead of merely
                // bringing the row into view.
                override fun getVerticalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // The further down the list, the faster the scroll
                    val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    // The result is milliseconds per pixel. With the first visible row at 9 and
                    // densityDpi 480, 50/10/480 ≈ 0.0104, against 0.104 at row 0, so each pixel
                    // takes a tenth of the time.
                    return 50f/(firstVisiblePosition+1)/displayMetrics.densityDpi
                }
            }

            smoothScroller.targetPosition = 0

            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    class HistoryListAdapter(ctx: Context, data: ArrayList<VideoBean.VideoAlbum.VideoItem>)
        : CommonAdapter<VideoBean.VideoAlbum.VideoItem>(ctx, data, R.layout.item_video_small_card) {

        override fun bindData(holder: ViewHolder, data: VideoBean.VideoAlbum.VideoItem, position: Int) {
            holder.setText(com.belbeza.dance.R.id.tv_title, data.title)
            // The duration is divided by 1000 before formatting, so 125000 becomes 125.
            holder.setText(R.id.tv_tag, "时长 ${TimeUtils.secToTime(data.duration/1000)}")
            (holder.getView(R.id.iv_video_small_card) as SimpleDraweeView).setImageURI(data.cover_url)

            holder.setOnItemClickListener(View.OnClickListener {
                // The cast to Activity holds because initView builds this adapter with the
                // activity itself. The rl_wrap view becomes the shared element of the transition.
                goToVideoPlayer(mContext as Activity, holder.getView(R.id.rl_wrap), data)
            })

        }

        private fun goToVideoPlayer(activity: Activity, view: View, itemData: VideoBean.VideoAlbum.VideoItem) {
            val intent = Intent(activity, VideoDetailActivity::class.java)
            // The whole item travels under VIDEO_DATA. TRANSITION is set to true on both branches
            // below, including the pre-Lollipop one.
            intent.putExtra("VIDEO_DATA", itemData)
            intent.putExtra("TRANSITION", true)
            // 转场动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        Pair<View, String>(view, "IMG_TRANSITION")
                )
                ActivityCompat.startActivity(activity, intent, options.toBundle())
            } else {
                activity.startActivity(intent)
                // overridePendingTransition is called straight after startActivity, as Android
                // requires for it to apply to this launch.
                activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
            }
        }
    }

    override fun initData() {}

    override fun retryRequest() {}
}
