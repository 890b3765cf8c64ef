/*
 * Shows the albums of one category in a two-column grid and loads more pages as the user scrolls.
 * getInstance packs the two category strings into the fragment arguments, initView reads them
 * back, and lazyLoad builds the adapter and list and then requests page 1. The first load and the
 * scroll listener both go through requestData, where the mCanRequest flag lets only one request
 * run at a time. On success the albums are appended and mPageNum moves forward, so a page number
 * is requested again until it succeeds.
 */
package com.belbeza.app.ui.fragment.tagcategory

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.activity.VideoListActivity
import com.belbeza.app.ui.widget.recyclerview.Space2ItemDecoration
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.Logger
import kotlinx.android.synthetic.main.fragment_recyclerview.*

class CateBlockFragment : BaseFragment() {

    // The keys are private, so only getInstance can store values that initView will find under
    // them.
    companion object {

        private const val ARG_PARENT_CATE = "parent_cate"
        private const val ARG_CHILD_CATE = "child_cate"

        fun getInstance(parentCate: String, childCate: String): CateBlockFragment {
            val fragment = CateBlockFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PARENT_CATE, parentCate)
            bundle.putString(ARG_CHILD_CATE, childCate)
            fragment.arguments = bundle
            return fragment
        }
    }

    // These stay empty if the fragment has no arguments or a key is absent, because initView reads
    // with an empty default.
    private var mParentCate: String = ""
    private var mChildCate: String = ""
    private var mAdapter: BlockAdapter? = null
    // This is false while a request is pending and is set back to true on both success and
    // failure, so a failed load does not block later scrolls.
    private var mCanRequest = true
    // This is the next page to request. It starts at 1 and advances only after a page arrives, so
    // a failed page is requested again on the next end-of-list scroll.
    var mPageNum = 1

    override fun layoutId(): Int {
        return R.layout.fragment_recyclerview
    }

    override fun initView() {
        val bundle = this.arguments
        if (bundle != null) {
            mParentCate = bundle.getString(ARG_PARENT_CATE,"")
            mChildCate = bundle.getString(ARG_CHILD_CATE,"")
        }
    }

    override fun lazyLoad() {
        // The adapter starts empty and requestData appends to its list; it stays null if the
        // fragment is not attached to an activity.
        mAdapter = activity?.let { BlockAdapter(it, arrayListOf()) }

        mStateView?.showLoading()

        mRecyclerView.adapter = mAdapter
        // The scroll listener casts the layout manager to GridLayoutManager, so changing it here
        // means changing that cast too.
        mRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        mRecyclerView.addItemDecoration(Space2ItemDecoration(20f))
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // load the next page once the list has been scrolled to its end
                    val childCount = mRecyclerView.childCount
                    val itemCount = mRecyclerView.layoutManager?.itemCount
                    val firstVisibleItem = (mRecyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    // Example: with 20 items, first visible position 14 and 6 laid-out children,
                    // the sum is 20, which equals itemCount and starts a load; the check runs only
                    // when scrolling stops.
                    val lastVisibleItem = firstVisibleItem + childCount
                    if(itemCount!=null && lastVisibleItem == itemCount){
                        requestData(mPageNum) {
                            ++mPageNum
                        }
                    }
                }
            }
        })

        // The initial load asks for page 1, and the callback moves mPageNum to 2 for the first
        // scroll-triggered request.
        requestData(mPageNum) {
            ++mPageNum
        }
    }


    // Calls made while another request is pending are dropped rather than queued, and callback
    // runs only on success.
    fun requestData(pageNum: Int, callback: () -> Unit) {
        if (mCanRequest) {
            mCanRequest = false
            addSubscription(mApi.getCateAlbumList(mParentCate, pageNum), {
                mAdapter?.mData?.addAll(it)
                mAdapter?.notifyDataSetChanged()

                mCanRequest = true
                mStateView?.showContent()
                callback()

            }, {
                Logger.e(it)
                mCanRequest = true
                // The retry view appears only when nothing has loaded yet; a failed later page
                // leaves the albums already shown.
                if (mAdapter?.mData!!.isEmpty()) {
                    mStateView?.showRetry()
                }
            })
        }
    }

    // Each item binds the album cover, the item count with a fixed suffix and the title, and a tap
    // opens VideoListActivity for that album name.
    class BlockAdapter(ctx: Context, data: ArrayList<VideoBean.VideoAlbum>) :
        CommonAdapter<VideoBean.VideoAlbum>(ctx, data, R.layout.item_video_album_list) {
        override fun bindData(holder: ViewHolder, item: VideoBean.VideoAlbum, position: Int) {
            (holder.getView(R.id.iv_album_cover) as SimpleDraweeView).setImageURI(item.cover_url)
            holder.setText(R.id.tv_video_cnt, item.item_cnt.toString() + "个视频")
            holder.setText(R.id.tv_title, item.album)

            holder.setOnItemClickListener {
                mContext.startActivity(VideoListActivity.createIntent(mContext,item.album))
            }
        }
    }

}
