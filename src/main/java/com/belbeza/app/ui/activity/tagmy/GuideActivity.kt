/*
 * Shows a list of guide entries fetched from the API, where each row is a title that expands to
 * its content on tap. initData shows the loading state and installs an empty GuideAdapter. When
 * the request succeeds, it appends the fetched items and switches to the content view.
 * GuideAdapter records expanded rows in a set of positions, so recycled rows are rebound with the
 * right state.
 */
package com.belbeza.app.ui.activity.tagmy

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.model.entity.GuideItem
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        iv_back.setImageResource(R.mipmap.btn_back_dark)
        iv_back.setOnClickListener { onBackPressed() }
        tv_header_title.text = "使用指南"
    }

    override fun initData() {
        mStateView?.showLoading()
        // The adapter starts with an empty list so the RecyclerView is set up before the response
        // arrives. The callback later fills that same list.
        mAdapter = GuideAdapter(this, ArrayList())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        addSubscription(mApi.getGuideItemList(), {
            // Items are appended to the adapter's list, and a full refresh redraws every row.
            mAdapter?.mData?.addAll(it)
            mAdapter?.notifyDataSetChanged()
            mStateView?.showContent()
        })
    }

    override fun retryRequest() {
    }

    // Null until initData creates the adapter, which is why the callback uses safe calls.
    private var mAdapter: GuideAdapter? = null

    class GuideAdapter(ctx: Context, dataList: ArrayList<GuideItem>) : CommonAdapter<GuideItem>(ctx, dataList, R.layout.item_guide_content) {
        // Positions of the expanded items, so that a reused row shows its own item's state.
        private val mExpanded = HashSet<Int>()

        override fun bindData(holder: ViewHolder, data: GuideItem, position: Int) {
            holder.setText(R.id.tv_guide_title, data.title)
            holder.setText(R.id.tv_guide_content, data.content)
            // Visibility and arrow are set on every bind from mExpanded, because a reused holder
            // still shows the previous item's state.
            val expanded = position in mExpanded
            holder.getView<LinearLayout>(R.id.ll_guide_content).visibility = if (expanded) View.VISIBLE else View.GONE
            holder.setImageResource(R.id.iv_arrow, if (expanded) R.mipmap.icon_arrow_up else R.mipmap.icon_arrow_down)

            // Toggles the content section and the arrow icon
            holder.setOnItemClickListener(View.OnClickListener {
                with(holder.getView(R.id.ll_guide_content) as LinearLayout) {
                    // A tap on a GONE section shows it and swaps the arrow to up, and the next tap
                    // reverses both; mExpanded keeps the state for the next bind.
                    if (this.visibility == View.GONE) {
                        this.visibility = View.VISIBLE
                        holder.setImageResource(R.id.iv_arrow, R.mipmap.icon_arrow_up)
                        // The set is keyed by the position captured at bind time. For example,
                        // tapping row 2 adds 2, and a second tap removes it.
                        mExpanded.add(position)
                    } else {
                        this.visibility = View.GONE
                        holder.setImageResource(R.id.iv_arrow, R.mipmap.icon_arrow_down)
                        mExpanded.remove(position)
                    }
                }
            })
        }

    }
}
