/*
 * Shows the videos of one category in a vertical list that supports pull-to-refresh and loads more
 * when scrolled to its end. initView reads the categories from the arguments and sets up the
 * refresh header and footer, and lazyLoad builds the adapter and list and then runs a first
 * refresh. Refresh and load-more both call requestData and differ only in its isPull flag. The
 * mCanRequest flag lets only one request run at a time.
 */
package com.belbeza.app.ui.fragment.tagcategory

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.ui.adapter.VideoListAdapter
import com.belbeza.app.ui.widget.TdBallPulseFooter
import com.belbeza.app.ui.widget.TdMaterialHeader
import com.belbeza.app.utils.Logger
import kotlinx.android.synthetic.main.fragment_refresh_recyclerview.*

class CateLineFragment : BaseFragment() {

    companion object {

        private const val ARG_PARENT_CATE = "parent_cate"
        private const val ARG_CHILD_CATE = "child_cate"

        fun getInstance(parentCate: String, childCate: String): CateLineFragment {
            val fragment = CateLineFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PARENT_CATE, parentCate)
            bundle.putString(ARG_CHILD_CATE, childCate)
            fragment.arguments = bundle
            return fragment
        }
    }


    private var mParentCate: String = ""
    private var mChildCate: String = ""
    private var mAdapter: VideoListAdapter? = null
    // This is false while a request is pending and is reset on success and failure, so a refresh
    // or load-more started in the meantime is dropped rather than queued.
    private var mCanRequest = true


    override fun layoutId(): Int {
        return R.layout.fragment_refresh_recyclerview
    }

    override fun initView() {
        arguments?.let {
            mParentCate = it.getString(ARG_PARENT_CATE,"")
            mChildCate = it.getString(ARG_CHILD_CATE,"")
        }

        // context!! throws if the fragment is not attached when initView runs.
        val header = TdMaterialHeader(context!!)

        header.setShowBezierWave(true)
        mRefreshLayout.setPrimaryColorsId(R.color.color_light_primary, R.color.color_title_bg)
        mRefreshLayout.setRefreshHeader(header)
        mRefreshLayout.setRefreshFooter(TdBallPulseFooter(context!!))
        mRefreshLayout.setEnableHeaderTranslationContent(true)
        // The header closes right away, not when the response arrives; requestData swaps the data
        // in later.
        mRefreshLayout.setOnRefreshListener{
            pullRefresh()
            it.finishRefresh()
        }
    }

    override fun lazyLoad() {
        mAdapter = activity?.let { VideoListAdapter(it, arrayListOf()) }

        mStateView?.showLoading()


        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // load more once the list has been scrolled to its end
                    val childCount = mRecyclerView.childCount
                    val itemCount = mRecyclerView.layoutManager?.itemCount
                    // This cast must match the LinearLayoutManager set in lazyLoad. Example: with
                    // 10 items, first visible position 6 and 4 laid-out children, the sum is 10,
                    // so loadMore is called.
                    val firstVisibleItem = (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastVisibleItem = firstVisibleItem + childCount
                    if(itemCount!=null && lastVisibleItem == itemCount){
                        loadMore()
                    }
                }
            }
        })

        // The first load is a refresh, so the list is replaced rather than appended to.
        pullRefresh()
    }

    private fun pullRefresh(){
        requestData(true)
    }

    fun loadMore(){
        requestData(false)
    }

    private fun requestData(isPull: Boolean) {
        if (mCanRequest) {
            mCanRequest = false
            // Only the parent category is sent, and the list is not paged. A refresh replaces the
            // shown list; load-more appends only the videos not shown yet.
            addSubscription(mApi.getCateVideoList(mParentCate), {
                if (isPull){
                    mAdapter?.replaceData(it)
                }else{
                    // Example: if ids 1, 2 and 3 are shown and the response holds 2, 3 and 4, only
                    // 4 is appended. Because the same unpaged list comes back each time, a
                    // load-more after everything is shown appends nothing.
                    mAdapter?.mData?.addAll(it.filter { v -> mAdapter!!.mData.none { it.id == v.id } })
                    mAdapter?.notifyDataSetChanged()
                }
                mCanRequest = true
                mStateView?.showContent()

            }, {
                Logger.e(it)
                mCanRequest = true
                // The retry view appears only when the list is empty; otherwise a failed refresh
                // or load-more leaves the current videos shown.
                if (mAdapter?.mData!!.isEmpty()) {
                    mStateView?.showRetry()
                }
            })
        }
    }

}
