/*
 * Main screen with a four-tab bottom bar, where each tab shows one fragment in fl_container that
 * is created the first time its tab is selected. initView builds tab entities from parallel title
 * and icon arrays, sends tab selection to switchFragment and shows the tab held in mIndex.
 * switchFragment hides every existing fragment, then shows or adds the chosen one in a single
 * transaction and records the position. mIndex is saved in onSaveInstanceState and read back in
 * onCreate before the base call.
 */
package com.belbeza.app.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.ui.fragment.TagCategoryFragment
import com.belbeza.app.ui.fragment.TagHomeFragment
import com.belbeza.app.ui.fragment.TagMyFragment
import com.belbeza.app.ui.fragment.TagTinyVideoFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    private var mTagHomeFragment: TagHomeFragment? = null
    private var mTagCategoryFragment: TagCategoryFragment? = null
    private var mTagTinyVideoFragment: TagTinyVideoFragment? = null
    private var mTagMyFragment: TagMyFragment? = null
    // Position of the selected tab, 0 to 3, saved under the key currTabIndex.
    private var mIndex: Int = 0

    // Tab titles; their order fixes positions 0 to 3 used by switchFragment and must match both
    // icon arrays.
    val mTitiles= arrayOf("广场舞","分类","小视频","我的")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    val mIconUnSelectedIds = intArrayOf(R.mipmap.tab_icon_dance_normal, R.mipmap.tab_icon_cate_normal, R.mipmap.tab_icon_video_normal, R.mipmap.tab_icon_me_normal)
    val mIconSelectedIds = intArrayOf(R.mipmap.tab_icon_dance_selected, R.mipmap.tab_icon_cate_selected, R.mipmap.tab_icon_video_selected, R.mipmap.tab_icon_me_selected)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the saved tab index is set before the base activity's
        // setup runs.
        savedInstanceState?.let {
            mIndex = it.getInt("currTabIndex")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the index only when the tab layout exists in the current view.
        if (findViewById<CommonTabLayout>(R.id.tab_layout) != null) {
            outState.putInt("currTabIndex", mIndex)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_main
    }
    override fun initData() {

    }

    override fun initView() {
        for (i in mTitiles.indices) {
            // Each anonymous entity captures its own i, so the title and both icons come from the
            // same position in the three arrays.
            mTabEntities.add(object : CustomTabEntity {
                override fun getTabTitle() = mTitiles[i]
                override fun getTabSelectedIcon(): Int {
                    return mIconSelectedIds[i]
                }
                override fun getTabUnselectedIcon(): Int {
                    return mIconUnSelectedIds[i]
                }
            })
        }
        tab_layout.setTabData(mTabEntities)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                switchFragment(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // Selects the tab in the bar, then shows its fragment. On a fresh launch mIndex is 0;
        // after a restore it holds the saved value.
        tab_layout.currentTab = mIndex
        switchFragment(mIndex)
    }

    override fun retryRequest() {

    }

    /**
     * 根据位置得到对应的 Fragment
     */

    private fun switchFragment(position: Int) {
        // All hide, show and add steps go into one transaction, so after the commit only the
        // chosen fragment is visible.
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (position) {
            0 -> {
                // show returns the transaction itself, so a new fragment is made and added under
                // its tag only when this tab has none yet; otherwise the existing one is shown
                // again.
                if (mTagHomeFragment == null || transaction.show(mTagHomeFragment!!) == null) {
                    mTagHomeFragment = TagHomeFragment.getInstance(mTitiles[position])
                    mTagHomeFragment?.let {
                        transaction.add(R.id.fl_container, it, "home")
                    }

                }
            }
            1 -> {
                if (mTagCategoryFragment == null || transaction.show(mTagCategoryFragment!!) == null) {
                    mTagCategoryFragment = TagCategoryFragment.getInstance(mTitiles[position])
                    mTagCategoryFragment?.let {
                        transaction.add(R.id.fl_container, it, "category")
                    }
                }
            }
            2 -> {
                if (mTagTinyVideoFragment == null || transaction.show(mTagTinyVideoFragment!!) == null) {
                    mTagTinyVideoFragment = TagTinyVideoFragment.getInstance(mTitiles[position])
                    mTagTinyVideoFragment?.let {
                        transaction.add(R.id.fl_container, it, "tinyVideo")
                    }
                }
            }
            3 -> {
                if (mTagMyFragment == null || transaction.show(mTagMyFragment!!) == null) {
                    mTagMyFragment = TagMyFragment.getInstance(mTitiles[position])
                    mTagMyFragment?.let {
                        transaction.add(R.id.fl_container, it, "my")
                    }
                }
            }
        }

        // Recorded after the switch, so onSaveInstanceState keeps the visible tab. Setting
        // currentTab keeps the bar in step when the switch starts from initView rather than a tap.
        mIndex = position
        tab_layout.currentTab = mIndex
        // commitAllowingStateLoss lets the switch commit even after state has been saved, but the
        // change is lost if the activity is then recreated.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 隐藏所有 Fragment
     */

    private fun hideFragments(transaction: FragmentTransaction) {
        // Hides only fragments already created; a null field means that tab was never added.
        mTagHomeFragment?.let {
            transaction.hide(it)
        }   

        mTagCategoryFragment?.let {
            transaction.hide(it)
        }

        mTagTinyVideoFragment?.let {
            transaction.hide(it)
        }

        mTagMyFragment?.let {
            transaction.hide(it)
        }
    }
}
