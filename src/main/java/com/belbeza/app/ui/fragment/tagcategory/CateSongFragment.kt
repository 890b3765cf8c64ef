/*
 * Shows songs for one parent and child category pair. getInstance puts both strings in the
 * argument bundle, and initView copies them back into fields.
 */
package com.belbeza.app.ui.fragment.tagcategory

import android.os.Bundle

import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter

/**
 * 分类下歌曲
 */
class CateSongFragment : BaseFragment() {
    private var mParentCate = ""
    private var mChildCate = ""
    private var mAdapter: CommonAdapter<Any>? = null

    override fun lazyLoad() {

    }

    override fun initView() {
        val args = arguments
        // This runs only when arguments exist. Otherwise both fields keep their empty defaults,
        // and so does any key missing from the bundle.
        args?.let {
            mParentCate = args.getString(ARG_PARENT_CATE, "")
            mChildCate = args.getString(ARG_CHILD_CATE, "")
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_recyclerview
    }

    companion object {
        private const val ARG_PARENT_CATE = "parent_cate"
        private const val ARG_CHILD_CATE = "child_cate"
        /**
         * Values passed through the arguments bundle, not the constructor, survive when the system
         * recreates the fragment.
         */
        fun getInstance(parentCate: String, childCate: String): CateSongFragment {
            val fragment = CateSongFragment()
            val args = Bundle()
            args.putString(ARG_PARENT_CATE, parentCate)
            args.putString(ARG_CHILD_CATE, childCate)
            fragment.arguments = args
            return fragment
        }
    }
}
