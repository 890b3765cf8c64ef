/*
 * Shows a two-column grid of short videos with pull-to-refresh, paging when the list is scrolled
 * to its end, and a tap on the header title that scrolls back to the top. initView sets up the
 * toolbar, the search button and the refresh header. lazyLoad creates an empty
 * TinyVideoListAdapter, wires up the RecyclerView and starts the first load. Refreshing and paging
 * both go through requestData, which uses the mCanRequest flag to allow one request at a time and
 * then either replaces the adapter's list or appends to it. Tapping a video opens
 * TinyVideoPlayActivity with that item serialized to JSON.
 */
package com.belbeza.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.model.entity.TinyVideo
import com.belbeza.app.ui.activity.SearchActivity
import com.belbeza.app.ui.activity.TinyVideoPlayActivity
import com.belbeza.app.ui.widget.TdMaterialHeader
import com.belbeza.app.ui.widget.recyclerview.Space2ItemDecoration
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.JsonUtils
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils

import java.util.ArrayList

class TagTinyVideoFragment : BaseFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_tag_tiny_video

    }


    companion object {
        fun getInstance(title: String): TagTinyVideoFragment {
            val fragment = TagTinyVideoFragment()
            val bundle = Bundle()
            bundle.putString("TIME", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: TinyVideoListAdapter? = null


    override fun initView() {
        activity?.let { StatusBarUtil.darkMode(it) }
        activity?.let {
            StatusBarUtil.setPaddingSmart(it, this.requireView().findViewById(R.id.toolbar)!!)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setBackgroundColor(SysUtils.getResourceColor(R.color.color_title_bg))
        requireView().findViewById<ImageView>(R.id.iv_search)
            .setImageResource(R.mipmap.ic_action_search_dark)
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, SearchActivity::class.java))
            }
        })
        // context!! requires the fragment to be attached when initView runs.
        val header = TdMaterialHeader(context!!)
        header.setShowBezierWave(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setPrimaryColorsId(
                R.color.color_light_primary, R.color.color_title_bg
            )
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setRefreshHeader(header)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableHeaderTranslationContent(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                // finishRefresh runs right after the request is started, so the header closes
                // without waiting for the response, and the list fills in whenever the result
                // arrives.
                override fun onRefresh(it: RefreshLayout) {
                    pullRefresh()
                    it.finishRefresh()
                }
            })

    }

    override fun lazyLoad() {
        // With no activity the adapter stays null, and the later mAdapter?. calls then do nothing.
        mAdapter = activity?.let { TinyVideoListAdapter(it, ArrayList()) }

        // The loading view stays up until a successful response calls showContent, or a failure
        // with an empty list calls showRetry.
        mStateView?.showLoading()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =  GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            Space2ItemDecoration(8f)
        )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator =
            DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only check for the end once scrolling has stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val childCount = requireView().findViewById<RecyclerView>(R.id.mRecyclerView).childCount
                        val itemCount =
                            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager?.itemCount
                        // The first visible position plus the number of attached children gives
                        // the index just past the last visible item. For example, with 20 items,
                        // first visible 14 and 6 children, the sum is 20, which equals itemCount
                        // and triggers loadMore.
                        val lastPosition =
                            childCount + (requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        // itemCount is null when no layout manager is set, and then no paging
                        // happens.
                        if (itemCount != null && lastPosition == itemCount) {
                            loadMore()
                        }
                    }
                }
            })
        requireView().findViewById<TextView>(R.id.tv_header_title).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val linearSmoothScroller: LinearSmoothScroller =
                    object : LinearSmoothScroller(context) {
                        override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_START
                        }

                        // Milliseconds per pixel shrink as the list is scrolled further down, so
                        // long jumps take a similar time. With first visible position 9, i is 10
                        // and the speed is 50 / 10 / densityDpi = 5 / densityDpi.
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            val i =
                                (requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
                            return 50 / i.toFloat() / displayMetrics.densityDpi
                        }    }
                // Casting to LinearLayoutManager works because GridLayoutManager extends it.
                // SNAP_TO_START then aligns item 0 with the top edge.
                linearSmoothScroller.targetPosition = 0
                (requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager as LinearLayoutManager).startSmoothScroll(
                    linearSmoothScroller
                )
            }
        })
        // The first load takes the pull path, so it replaces the empty list rather than appending
        // to it.
        pullRefresh()
    }

    /**
     * Cleared before each request and set again in both the success and error callbacks. Calls
     * made while it is false are dropped, not queued.
     */
    private var mCanRequest = true

    private fun pullRefresh() {
        requestData(true)
    }

    fun loadMore() {
        requestData(false)
    }

    /**
     * isPull true replaces the adapter's data with the response, and false appends the response to
     * what is already shown.
     */
    private fun requestData(isPull: Boolean) {
        if (mCanRequest) {
            mCanRequest = false
            addSubscription(mApi.getTinyVideoList(), {
                if (isPull) {
                    mAdapter?.replaceData(it)
                } else {
                    // Items are appended straight to mData, and notifyDataSetChanged then redraws
                    // the whole grid.
                    mAdapter?.mData?.addAll(it)
                    mAdapter?.notifyDataSetChanged()
                }
                mCanRequest = true
                mStateView?.showContent()
            }) {
                Logger.e(it)
                mCanRequest = true
                // Retry is shown only when there is nothing on screen, so a failed loadMore keeps
                // the items already loaded.
                if (mAdapter?.mData?.isEmpty()!!) {
                    mStateView?.showRetry()
                }

            }
        }
    }

    /**
     * Binds each TinyVideo's cover and title into item_tiny_video_list and opens the player when
     * an item is tapped.
     */
    class TinyVideoListAdapter(ctx: Context, data: ArrayList<TinyVideo>) :
        CommonAdapter<TinyVideo>(ctx, data, R.layout.item_tiny_video_list) {
        override fun bindData(holder: ViewHolder, data: TinyVideo, position: Int) {
            // SimpleDraweeView is the Fresco view, and setImageURI loads the cover from cover_url.
            holder.getView<SimpleDraweeView>(R.id.iv_cover).setImageURI(data.cover_url)
            holder.setText(com.belbeza.dance.R.id.tv_title, data.title)
            // The whole item is passed to the player as a JSON string made by JsonUtils.toJson.
            holder.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mContext.startActivity(
                        TinyVideoPlayActivity.createIntent(
                            mContext,
                            JsonUtils.toJson(data)
                        )
                    )
                }
            })


        }

    }
}
