/*
 * A screen with a horizontal category strip above a page area, built from the category_display
 * list in the app config. initView wires up the header toggle, the search button and the strip,
 * and fills mCateFragments with one null slot per category. lazyLoad then opens position 0, and
 * each tap on the strip calls switchFragment. switchFragment hides every page created so far, then
 * shows the chosen page or creates one, so mCateFragments and mCategorys must stay aligned by
 * index.
 */
package com.belbeza.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.model.entity.AppConf
import com.belbeza.app.ui.activity.SearchActivity
import com.belbeza.app.ui.adapter.TagCategoryAdapter
import com.belbeza.app.ui.fragment.tagcategory.ViewPagerFragment
import com.belbeza.app.ui.widget.recyclerview.adapter.OnItemClickListener
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils
import kotlinx.android.synthetic.main.fragment_tag_category.*

class TagCategoryFragment : BaseFragment() {

    // Tracks whether the category strip is shown; each header tap flips it and hides or shows
    // mRecyclerView to match.
    private var mIsShowHead = true
    private var mAdapter: TagCategoryAdapter? = null
    // Read once, when the instance is constructed; initView and switchFragment force-unwrap it, so
    // a null list throws there.
    private var mCategorys: ArrayList<AppConf.CategoryDisPlay>? = ConfigUtils.getAppConf().category_display
    private var mCateFragments: ArrayList<BaseFragment?> = ArrayList()

    override fun layoutId(): Int {
        return R.layout.fragment_tag_category
    }

    override fun initView() {
        tv_header_title.setOnClickListener {
            if (mIsShowHead) {
                mRecyclerView.visibility = View.GONE
            } else {
                mRecyclerView.visibility = View.VISIBLE
            }
            mIsShowHead = !mIsShowHead
        }
        toolbar.setBackgroundColor(SysUtils.getResourceColor(R.color.color_title_bg))
        iv_search.setImageResource(R.mipmap.ic_action_search_dark)
        iv_search.setOnClickListener { openSearchActivity() }
        activity?.let {
            StatusBarUtil.setPaddingSmart(it, toolbar)
        }

        // The adapter exists only while attached to an activity; otherwise mAdapter stays null and
        // no click listener is set below.
        mAdapter = activity?.let {
            TagCategoryAdapter(it, mCategorys!!)
        }

        mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.adapter = mAdapter

        // One placeholder per category; page fragments are created lazily on first selection
        mCategorys?.forEach { _ ->
            mCateFragments.add(null)
        }

        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                switchFragment(position)
            }
        })
    }

    override fun lazyLoad() {
        switchFragment(0)
    }

    private fun switchFragment(position: Int) {
        Logger.d(position)
        val transaction = childFragmentManager.beginTransaction()
        hideFragments(transaction)
        // Example: with three categories the slots start as [null, null, null]; switchFragment(0)
        // fills slot 0, and a later tap on 2 hides slot 0 and fills slot 2.
        val currFragment = mCateFragments[position]

        // A non-null slot means this page was created on an earlier selection.
        if (currFragment != null) {
            if (transaction.show(currFragment) == null) {
                mCateFragments[position] = ViewPagerFragment.getInstance(mCategorys!![position])
                transaction.add(R.id.fl_category_page,
                        mCateFragments[position]!!,
                        mCategorys!![position].cate_name)
            }
        } else {
            mCateFragments[position] = ViewPagerFragment.getInstance(mCategorys!![position])
            transaction.add(R.id.fl_category_page,
                    mCateFragments[position]!!,
                    mCategorys!![position].cate_name)
        }

        // Lets the switch go through even after state has been saved, at the risk of losing this
        // change if the state is restored.
        transaction.commitAllowingStateLoss()
    }

    // Hides the target page too; switchFragment shows it again within the same transaction.
    private fun hideFragments(transaction: FragmentTransaction) {
        mCateFragments.forEach { f -> if (f != null)transaction.hide(f) }
    }

    private fun openSearchActivity() {
        startActivity(Intent(activity, SearchActivity::class.java))
    }

    companion object {

        fun getInstance(title: String): TagCategoryFragment {
            val fragment = TagCategoryFragment()
            val bundle = Bundle()
            bundle.putString("TIME", title)
            fragment.arguments = bundle
            return fragment

        }
    }

}
