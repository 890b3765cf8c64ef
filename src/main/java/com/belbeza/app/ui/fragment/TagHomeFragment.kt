/*
 * Shows a scrolling video feed that starts at a random page and grows in both directions.
 * Pull-to-refresh fetches the page below the lowest loaded one and replaces the list, while
 * reaching the end of the list fetches the page above the highest and appends it. Both paths go
 * through requestData, which allows one request at a time through a shared flag and moves the
 * matching page bound only on success. Scrolling switches the toolbar between a translucent style
 * over the first item and an opaque titled style, and tapping the title scrolls back to the top.
 */
package com.belbeza.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.activity.SearchActivity
import com.belbeza.app.ui.adapter.TagHomeAdapter
import com.belbeza.app.ui.widget.TdMaterialHeader
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils

import kotlinx.android.synthetic.main.fragment_tag_home.*

/**
 * Description: 首次主页
 */
class TagHomeFragment: BaseFragment() {

    private var mAdapter: TagHomeAdapter? = null

    override fun layoutId() = R.layout.fragment_tag_home

    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(activity,RecyclerView.VERTICAL,false) }

    companion object {
        const val gBannerSize = 3
        fun getInstance(title: String) = TagHomeFragment().apply {
            arguments = Bundle().apply { putString("TIME", title) }
        }
    }

    // The next page pull-to-refresh asks for. Each success lowers it by one, so 500 becomes 499.
    private var mPageNumLB: Int = 0             //请求页码,下边界
    // The next page load-more asks for. It starts one above the lower bound, for example 501 when
    // the lower bound is 500, so paging upward never fetches the starting page again.
    private var mPageNumUB: Int = 0             //请求页码,上边界

    override fun initView() {
        // start paging from a random page
        mPageNumLB = (1..1000).random()
        mPageNumUB = mPageNumLB + 1

        val header = TdMaterialHeader(context!!).apply { setShowBezierWave(true) }
        mRefreshLayout.setPrimaryColorsId(R.color.color_light_primary, R.color.color_title_bg)
        mRefreshLayout.setRefreshHeader(header)
        mAdapter = activity?.let { TagHomeAdapter(it, arrayListOf()) }
        mAdapter?.bannerItemSize = gBannerSize
        mRefreshLayout.setEnableHeaderTranslationContent(true)
        mRefreshLayout.setOnRefreshListener{
            pullRefresh()
            // The refresh header closes at once and does not wait for the network reply.
            it.finishRefresh()
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    val childCount = mRecyclerView.childCount
                    val itemCount = mRecyclerView.layoutManager?.itemCount
                    // The first visible index plus the number of children is one past the last
                    // visible index. For example, 7 + 3 = 10, which equals an itemCount of 10, so
                    // the last item is on screen.
                    val lastVisibleItemPosition = (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + childCount
                    if (itemCount != null && lastVisibleItemPosition == itemCount) {
                        loadMore()
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager.findFirstVisibleItemPosition()==0){
                    toolbar.setBackgroundColor(SysUtils.getResourceColor(R.color.color_translucent))
                    iv_search.setImageResource(R.mipmap.ic_action_search_white)
                    tv_header_title.text = ""
                } else {
                    // The opaque style is applied only when more than one item is loaded.
                    // Otherwise the toolbar keeps the look it already has.
                    if (mAdapter?.mData!!.size > 1) {
                        toolbar.setBackgroundColor(SysUtils.getResourceColor(R.color.color_title_bg))
                        iv_search.setImageResource(R.mipmap.ic_action_search_dark)
                        tv_header_title.text = resources.getString(R.string.app_name)
                    }
                }
            }
        })
        iv_search.setOnClickListener {
            openSearchActivity()
        }
        activity?.let { StatusBarUtil.darkMode(it) }
        activity?.let { StatusBarUtil.setPaddingSmart(it, toolbar) }
        tv_header_title.setOnClickListener {
            val smoothScroller = object : LinearSmoothScroller(context){
                override fun getVerticalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // The time per pixel is divided by the first visible position plus one, so
                    // scrolls from farther down run faster. At position 9 each pixel takes a tenth
                    // of the time it takes at position 0.
                    return 50f / ((mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1) / displayMetrics.densityDpi
                }
            }
            smoothScroller.targetPosition = 0
            (mRecyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
        }
    }

    private fun openSearchActivity(){
        startActivity(Intent(activity, SearchActivity::class.java))
    }

    override fun lazyLoad() {
        // The first load goes through pullRefresh, so it fetches the lower-bound page and then
        // moves that bound down.
        mStateView?.showLoading()
        Logger.d("lazyload")
        pullRefresh()
    }

    /**
     * 下拉刷新
     */
    private fun pullRefresh() {
        // The bound changes only inside the success callback, so a failed request asks for the
        // same page next time.
        requestData(mPageNumLB, true) {
            mPageNumLB -= 1
        }
    }

    /**
     * 上拉加载
     */
    fun loadMore() {
        requestData(mPageNumUB, false) {
            mPageNumUB += 1
        }
    }

    // Pull and load-more share this guard. A request made while another is running is dropped, not
    // queued.
    private var mCanRequest = true

    fun requestData(pageNum: Int, isPull: Boolean, changePageNum: () -> Unit) {
        if (!mCanRequest) {
            return
        }
        mCanRequest = false
        addSubscription(mApi.getHomeVideoList(pageNum),{ dataList:ArrayList<VideoBean.VideoAlbum.VideoItem> ->
            changePageNum()
            mAdapter?.apply {
                if (isPull) {
                    // A pull drops all pages appended before it and keeps only the new page.
                    mOriginData = dataList
                    replaceData(mOriginData)
                } else {
                    mOriginData.addAll(dataList)
                    replaceData(mOriginData)
                }
            }
            mCanRequest = true
            mStateView?.showContent()
        },{
            err->
            Logger.e(err)
            // The flag is reset on error too. Without this, no request could run again.
            mCanRequest = true
            // The retry view appears only when the list is empty. If items are already loaded,
            // they stay on screen.
            if (mAdapter?.mData?.isEmpty()!!){
                mStateView?.showRetry()
            }
        })
    }
}
