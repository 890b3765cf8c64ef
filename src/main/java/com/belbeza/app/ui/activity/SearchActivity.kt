/*
 * Runs a video search screen where a keyword typed into the search box or a tapped hot word leads
 * to the same search call. initData creates both adapters, and the response callbacks reach them
 * only through safe calls. startSearch hides the hot-word panel and replaces the result list with
 * each server response. It then switches between the result list and the no-result text. Tapping a
 * result opens VideoDetailActivity, with a shared-element animation on newer platform versions.
 */
package com.belbeza.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.ui.widget.recyclerview.adapter.OnItemClickListener
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.SysUtils
import com.belbeza.app.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity() {

    // Both adapter fields stay null until initData assigns them, so a response handled before then
    // changes nothing.
    private var mHotWordsAdapter :HotWordsAdapter ?=null
    private var mSearchResultAdapter : SearchResultAdapter?=null

    override fun layoutId(): Int = R.layout.activity_search

    override fun initView() {
        mRecyclerView_result.layoutManager = LinearLayoutManager(this)

        tv_cancel.setOnClickListener { onBackPressed() }

        // Only the search IME action triggers a search. The input is trimmed, so a blank entry
        // shows the toast instead. Returning false leaves the action unconsumed, so the editor's
        // default handling still runs.
        et_search_view.setOnEditorActionListener { _, actionId, _ ->
            if(actionId== EditorInfo.IME_ACTION_SEARCH) {
                closeSoftKeyboard()
                val keyword = et_search_view.text.toString().trim()
                if (keyword.isEmpty()) {
                    SysUtils.showToast("请输入你感兴趣的关键词")
                } else {
                    startSearch(keyword)
                }
            }
            false
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
    }

    override fun initData() {
        setUpView()

        mSearchResultAdapter = SearchResultAdapter(this, ArrayList())
        mRecyclerView_result.layoutManager = LinearLayoutManager(this)
        mRecyclerView_result.adapter = mSearchResultAdapter

        // Hot words are laid out as wrapping rows of tags, left-aligned and centered vertically
        // within each row.
        val mLayoutManager = FlexboxLayoutManager(this)
        mLayoutManager.flexWrap = FlexWrap.WRAP
        mLayoutManager.flexDirection = FlexDirection.ROW
        mLayoutManager.alignItems = AlignItems.CENTER
        mLayoutManager.justifyContent = JustifyContent.FLEX_START
        mRecyclerView_hot.layoutManager = mLayoutManager

        mHotWordsAdapter = HotWordsAdapter(this, ArrayList())
        mRecyclerView_hot.adapter = mHotWordsAdapter
        // The clicked word is passed in as obj and copied into the search box over its full
        // length. It then runs the same search as the keyboard path.
        mHotWordsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val itemData = obj as String
                et_search_view.setText(itemData.toCharArray(), 0, itemData.length)
                startSearch(itemData)
                closeSoftKeyboard()
            }
        })

        // The hot words arrive once, are appended to the adapter's list, and the whole list is
        // redrawn.
        addSubscription(mApi.getHotSearchWordList()) { dataList: ArrayList<String> ->
            mHotWordsAdapter?.apply {
                mData.addAll(dataList)
                notifyDataSetChanged()
            }
        }
    }

    // No code here makes the hot-word panel visible again. Each response replaces the previous
    // results instead of adding to them. For example, an empty response hides
    // layout_content_result and shows tv_no_result.
    fun startSearch(keyWord:String){
        layout_hot_words.visibility = View.GONE
        addSubscription(mApi.getSearchArtVideoList(keyWord)) { it: ArrayList<VideoBean.VideoAlbum.VideoItem> ->
            mSearchResultAdapter?.apply {
                mData.clear()
                mData.addAll(it)
                notifyDataSetChanged()

                if(mData.size>0){
                    layout_content_result.visibility = View.VISIBLE
                    tv_no_result.visibility = View.GONE
                }else {
                    layout_content_result.visibility = View.GONE
                    tv_no_result.visibility = View.VISIBLE
                }
            }
        }
    }

    // Both the system back action and tv_cancel go through here, so the keyboard is closed before
    // the screen finishes.
    override fun onBackPressed() {
        defaultBackPressed()
    }

    //----------------------------------------自定义函数---------------------------------------------
    private fun closeSoftKeyboard(){
        closeKeyboard(et_search_view, applicationContext)
    }

    //关闭软键盘，关闭当前的activity
    private fun defaultBackPressed() {
        closeSoftKeyboard()
        super.onBackPressed()
    }

    private fun setUpView() {

    }

    override fun retryRequest() {

    }

    //---------------------------------------内部类-------------------------------------------------

    class SearchResultAdapter(ctx: Context, dataList: ArrayList<VideoBean.VideoAlbum.VideoItem>)
        : CommonAdapter<VideoBean.VideoAlbum.VideoItem>(ctx, dataList, R.layout.item_video_small_card) {

        /**
         * The duration is divided by 1000 before formatting, so a value of 95000 is passed to
         * secToTime as 95.
         */
        override fun bindData(holder: ViewHolder, data: VideoBean.VideoAlbum.VideoItem, position: Int) {
            holder.setText(com.belbeza.dance.R.id.tv_title, data.title)
            holder.setText(R.id.tv_tag, "时长 " + TimeUtils.secToTime(data.duration/1000))
            holder.getView<SimpleDraweeView>(R.id.iv_video_small_card).setImageURI(data.cover_url)

            // rl_wrap is the shared element for the transition. The cast of mContext to Activity
            // holds only because the adapter is built with the activity itself, as in initData.
            holder.setOnItemClickListener(View.OnClickListener {
                goToVideoPlayer((mContext as Activity), holder.getView(R.id.rl_wrap), data)
            })
        }

        /**
         * On API 21 and above, the view is shared under the name IMG_TRANSITION, which the target
         * screen must match. Older versions fall back to plain enter and exit animations. The
         * TRANSITION extra is set to true in both cases.
         */
        private fun goToVideoPlayer(activity: Activity, view: View, itemData: VideoBean.VideoAlbum.VideoItem){
            val intent = Intent(activity, VideoDetailActivity::class.java)
            intent.putExtra("VIDEO_DATA", itemData)
            intent.putExtra("TRANSITION", true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair(view, "IMG_TRANSITION"))
                ActivityCompat.startActivity(activity, intent, transitionActivityOptions.toBundle())
            }else {
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
            }
        }
    }

    // Each hot word is bound as plain text. Click handling is attached separately in initData
    // rather than here.
    class HotWordsAdapter(ctx: Context, dataList: ArrayList<String>)
        : CommonAdapter<String>(ctx, dataList, R.layout.item_flow_text) {

        override fun bindData(holder: ViewHolder, data: String, position: Int) {
            holder.setText(com.belbeza.dance.R.id.tv_title, data)
        }
    }

}
