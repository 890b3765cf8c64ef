/*
 * Shows a vertically paged feed of short videos that starts from one item passed in as JSON and
 * grows by fetching the next page whenever the user settles on the last item. A PagerSnapHelper
 * makes each scroll land on one whole item, and the scroll listener then moves the shared
 * VideoPlayer onto that item's player view. The adapter starts playback only for position 0,
 * because no scroll event fires for the first item. VideoPlayer is shared state: the scroll
 * listener and the lifecycle callbacks all act on it.
 */
package com.belbeza.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.model.entity.TinyVideo
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.JsonUtils
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils
import com.belbeza.app.utils.VideoPlayer
import kotlinx.android.synthetic.main.activity_tiny_video_play.*

class TinyVideoPlayActivity : BaseActivity() {

    companion object {
        const val ARG_TINY_VIDEO = "tiny_video"
        /**
         * The TinyVideo is passed as a JSON string. initData parses it back and fails with an
         * exception if the extra is missing.
         */
        fun createIntent(ctx: Context, tinyVideo: String): Intent {
            val intent = Intent(ctx, TinyVideoPlayActivity::class.java)
            intent.putExtra(ARG_TINY_VIDEO, tinyVideo)
            return intent
        }
    }


    private var mAdapter: TinyVideoPlayAdapter? = null
    private var mSnapHelper: PagerSnapHelper? = null
    private var mLayoutManager: LinearLayoutManager? = null
    // Starts at 0 to match the adapter, which already plays the first item, so the first settle on
    // position 0 does not restart it.
    private var mCurrentPosition: Int = 0

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, iv_head_back)
        iv_head_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The `!!` throws if the activity was started without the ARG_TINY_VIDEO extra.
        val item = intent?.let { JsonUtils.fromJson(it.getStringExtra(ARG_TINY_VIDEO)!!, TinyVideo::class.java) }
        // The list begins with only the passed item; requestData appends the following pages to
        // this same list.
        mAdapter = TinyVideoPlayAdapter(this, arrayListOf(item!!))
        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = mLayoutManager
        mSnapHelper = PagerSnapHelper()
        // The snap helper aligns each settled scroll to a single child, which findSnapView below
        // relies on.
        mSnapHelper?.attachToRecyclerView(mRecyclerView)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling settles, play the snapped item and load more at the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Assumes a snapped child exists whenever the list is idle; with no children
                    // this throws.
                    val itemView = mSnapHelper?.findSnapView(mLayoutManager)!!
                    val position = recyclerView.getChildAdapterPosition(itemView)
                    // The old player is destroyed and rebuilt only when the settled item changed,
                    // so a scroll that returns to the same item keeps playing.
                    if (mCurrentPosition != position) {
                        VideoPlayer.onDestroy()
                        val holder = recyclerView.getChildViewHolder(itemView) as ViewHolder
                        val data = mAdapter?.mData?.get(position)
                        if (data != null) {
                            // The cover stays visible until 200 ms after the player's start
                            // callback, so the video's first frame replaces it without a blank
                            // gap.
                            holder.getView<SimpleDraweeView>(R.id.iv_cover).visibility = View.VISIBLE
                            VideoPlayer.initVideoPlayer(this@TinyVideoPlayActivity, holder.getView<StandardGSYVideoPlayer>(com.belbeza.dance.R.id.mVideoView), false) {
                                SysUtils.postTaskDelay(Runnable {
                                    holder.getView<SimpleDraweeView>(R.id.iv_cover).visibility = View.GONE
                                }, 200)
                            }
                            VideoPlayer.setCoverImg(data.cover_url)
                            VideoPlayer.setUp(data.play_url, false, "")
                            VideoPlayer.startPlay()
                        }
                    }
                    // Recorded even when no data was found, so the next settle compares against
                    // this position.
                    mCurrentPosition = position
                    // For example, with 5 items loaded, settling at position 4 requests the page
                    // that follows mData[4].
                    if (mAdapter != null && position == mAdapter!!.mData.size - 1) {
                        requestData(mAdapter!!.mData[mAdapter!!.mData.size - 1])
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })
        // The first page is fetched using the passed item's id.
        requestData(item)
    }


    fun requestData(itemData: TinyVideo) {
        // On success the results are appended and the whole list is refreshed; failures are only
        // logged.
        addSubscription(mApi.getTinyVideoListNextPage(itemData.id), {
            mAdapter?.mData?.addAll(it)
            mAdapter?.notifyDataSetChanged()
        }, {
            Logger.e(it)
        })
    }

    // Pause and resume forward to the shared player, so playback stops while the activity is in
    // the background.
    override fun onPause() {
        super.onPause()
        VideoPlayer.onPause()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayer.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoPlayer.onDestroy()
    }



    class TinyVideoPlayAdapter(ctx: Context, data: ArrayList<TinyVideo>)
        : CommonAdapter<TinyVideo>(ctx, data, R.layout.item_tiny_video_play) {

        override fun bindData(holder: ViewHolder, data: TinyVideo, position: Int) {
            holder.setText(R.id.tv_author, "@" + data.author)
            holder.setText(com.belbeza.dance.R.id.tv_title, data.title)
            holder.getView<SimpleDraweeView>(R.id.iv_cover).setImageURI(data.cover_url)
            holder.getView<SimpleDraweeView>(R.id.iv_cover).visibility = View.VISIBLE
            Logger.d(holder.getView<SimpleDraweeView>(R.id.iv_cover).visibility)
            // Only the first item starts playback at bind time; later items are started by the
            // scroll listener.
            if (position == 0) {
                VideoPlayer.initVideoPlayer(mContext as FragmentActivity, holder.getView<StandardGSYVideoPlayer>(com.belbeza.dance.R.id.mVideoView), false) {
                    SysUtils.postTaskDelay(Runnable {
                        holder.getView<SimpleDraweeView>(R.id.iv_cover).visibility = View.GONE
                    }, 200)
                }
                VideoPlayer.setCoverImg(data.cover_url)
                VideoPlayer.setUp(data.play_url, false, "")
                VideoPlayer.startPlay()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_tiny_video_play
    }

    override fun darkStatusBar(): Boolean {
        return false
    }

    override fun retryRequest() {
    }
}
