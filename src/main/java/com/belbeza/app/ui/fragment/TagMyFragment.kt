/*
 * Builds the profile tab: it shows the stored user's nickname and a fixed five-row menu in a
 * RecyclerView, each row opening another screen. initView does all the setup once the view exists
 * and hands the entry list to UserPageAdapter, while lazyLoad has nothing to fetch. The adapter
 * picks each row's destination by its position, so the order of entries in initView and the when
 * branches in bindData must stay in step.
 */
package com.belbeza.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.model.entity.UserPageEntry
import com.belbeza.app.ui.activity.tagmy.AboutUsActivity
import com.belbeza.app.ui.activity.tagmy.FeedbackActivity
import com.belbeza.app.ui.activity.tagmy.GuideActivity
import com.belbeza.app.ui.activity.tagmy.HistoryActivity
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils

import java.util.ArrayList

class TagMyFragment : BaseFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_tag_my
    }


    companion object {
        /**
         * Puts the given title into the arguments bundle under the key "TIME". Arguments set this
         * way are restored by the framework when the fragment is recreated, unlike constructor
         * parameters.
         */
        fun getInstance(title: String): TagMyFragment {
            val fragment = TagMyFragment()
            val bundle = Bundle()
            bundle.putString("TIME", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: UserPageAdapter? = null

    override fun initView() {
        activity?.let { StatusBarUtil.darkMode(it) }
        activity?.let {
            StatusBarUtil.setPaddingSmart(it, this.requireView().findViewById(R.id.ll_user_info)!!)
        }
        val tvName = requireView().findViewById<TextView>(R.id.tv_user_name)
        // The nickname is read only here, so a later change to the stored user shows only after
        // the view is built again.
        tvName.text = ConfigUtils.getUser().nickname

        // Row order is the menu contract: index 0 is history, 1 the guide, 2 feedback, 3 rate the
        // app and 4 about us, matching the when branches in UserPageAdapter.
        val list = arrayListOf(

            UserPageEntry(R.mipmap.icon_mine_history, "浏览历史"),
            UserPageEntry(R.mipmap.icon_guide, "使用指南"),
            UserPageEntry(R.mipmap.icon_mine_feedback, "意见反馈"),
            UserPageEntry(R.mipmap.icon_thum, "给个好评"),
            UserPageEntry(R.mipmap.icon_about_us, "关于我们")
        )
        // initView expects an attached fragment; with no activity the !! throws instead of building
        // a context-less adapter.
        mAdapter = UserPageAdapter(activity!!, list)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(activity)
    }

    /**
     * Empty because the menu is static and initView has already built it.
     */
    override fun lazyLoad() {
    }


    /**
     * Binds each UserPageEntry's icon and title into item_user_page_entry and starts a screen when
     * a row is tapped.
     */
    class UserPageAdapter(ctx: Context, dataList: ArrayList<UserPageEntry>) :
        CommonAdapter<UserPageEntry>(ctx, dataList, R.layout.item_user_page_entry) {
        override fun bindData(holder: ViewHolder, data: UserPageEntry, position: Int) {
            holder.setImageResource(R.id.iv_icon_entry, data.icon)
            holder.setText(R.id.tv_entry_title, data.title)
            holder.setOnItemClickListener(View.OnClickListener {
                // The choice uses the adapter position captured when the row was bound, not the
                // entry itself. Inserting or reordering entries without updating these branches
                // opens the wrong screen.
                when (position) {
                    0 -> {
                        mContext.startActivity(Intent(mContext, HistoryActivity::class.java))
                    }

                    1 -> {
                        mContext.startActivity(Intent(mContext, GuideActivity::class.java))
                    }

                    2 -> {
                        mContext.startActivity(Intent(mContext, FeedbackActivity::class.java))
                    }

                    3 -> {
                        try {
                            val uri =
                                Uri.parse("market://details?id=" + SysUtils.getPackageName())
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // FLAG_ACTIVITY_NEW_TASK opens the store in its own task and lets the
                            // start succeed even if mContext is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            mContext.startActivity(intent)
                        } catch (e: Exception) {
                            SysUtils.showToast("跳转应用市场失败 :(")
                            e.printStackTrace()
                        }
                    }
                    4 -> {
                        mContext.startActivity(Intent(mContext, AboutUsActivity::class.java))
                    }
                }

            })
        }

    }
}
