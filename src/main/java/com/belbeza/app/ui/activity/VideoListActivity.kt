/*
 * Shows a paged vertical list of one album's videos, with the album name read from the intent that
 * createIntent builds. initView sets up the toolbar, adapter and a scroll listener. initData,
 * retryRequest and that listener all call requestData, which loads page mPageNum and advances it
 * only on success. The shared flags mCanRequest and mHasMore allow one request at a time and stop
 * loading after an empty page. Tapping the title smooth-scrolls back to the top.
 */
package com.belbeza.app.ui.activity

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.ui.adapter.VideoListAdapter
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils

import kotlinx.android.synthetic.main.activity_video_list.*

class VideoListActivity : BaseActivity() {
    private var mAdapter: VideoListAdapter? = null
    // Cleared while a request is in flight and set again on both success and error, so a failed
    // page can be asked for again.
    private var mCanRequest = true
    // Set false once a page comes back empty and never set back, so no later request goes out.
    private var mHasMore = true
    var mPageNum = 1
    private var mAlbum = ""
    override fun layoutId(): Int {
        return R.layout.activity_video_list
    }

    override fun initView() {
        if (intent != null) {
            // The !! throws if the extra is missing, so callers should start this screen through
            // createIntent.
            mAlbum = intent.getStringExtra(ARG_ALBUM)!!
        }
        StatusBarUtil.immersive(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        toolbar.setBackgroundColor(SysUtils.getResourceColor(R.color.color_title_bg))
        mAdapter = VideoListAdapter(this, ArrayList())
        mStateView?.showLoading()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visibleChildCount = mRecyclerView.childCount
                    val totalItemCount = mRecyclerView.layoutManager?.itemCount
                    val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    // This is the first visible position plus the number of attached rows; for
                    // example, first 15 plus 5 rows equals an itemCount of 20, which triggers the
                    // next page.
                    val lastVisibleItem = (layoutManager.findFirstVisibleItemPosition() + visibleChildCount)
                    // Load the next page once the list has been scrolled to its end
                    if (lastVisibleItem == totalItemCount) {
                        requestData(mPageNum) {
                            mPageNum++
                        }
                    }
                }
            }
        })
        iv_back.setImageResource(R.mipmap.btn_back_dark)
        iv_back.setOnClickListener {
            onBackPressed()
        }
        tv_header_title.text = mAlbum
        tv_header_title.setOnClickListener {
            val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(this) {
                // The further down the list is, the faster it scrolls back to the top
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // For example, at 480 dpi this gives 50/1/480 ≈ 0.104 ms per pixel from
                    // position 0 and 50/50/480 ≈ 0.002 from position 49.
                    return 50f / ((mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1) / displayMetrics.densityDpi
                }

                override fun getVerticalSnapPreference(): Int {
                    // Stops with item 0's top aligned to the list's top.
                    return SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = 0
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    override fun initData() {
        requestData(mPageNum) {
            mPageNum++
        }
    }

    // Callers pass mPageNum++ as onSuccess, so after an error the same page number is requested
    // again.
    fun requestData(pageNum: Int, onSuccess: () -> Unit) {
        if (!mCanRequest) return
        if (!mHasMore) return
        mCanRequest = false
        addSubscription(mApi.getAlbumVideoList(mAlbum, pageNum), onResponse = { res ->
            if (res.isEmpty()) {
                mHasMore = false
            }
            mAdapter?.mData?.addAll(res)
            mAdapter?.notifyDataSetChanged()
            mCanRequest = true
            mStateView?.showContent()
            onSuccess()
        }, onError = { msg ->
            Logger.e(msg)
            mCanRequest = true
            if (mAdapter?.mData?.isEmpty()!!) {
                // The retry view appears only when nothing has loaded yet; errors on later pages
                // are only logged.
                mStateView?.showRetry()
            }
        })
    }

    override fun retryRequest() {
        requestData(mPageNum) {
            mPageNum++
        }
    }

    companion object {
        const val ARG_ALBUM = "album"
        /**
         * Puts the album name under ARG_ALBUM, where initView reads it.
         */
        fun createIntent(ctx: Context, album: String): Intent {
            val intent = Intent(ctx, VideoListActivity::class.java)
            intent.putExtra(ARG_ALBUM, album)
            return intent
        }
    }
}
