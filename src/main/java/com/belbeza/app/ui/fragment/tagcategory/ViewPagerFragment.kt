/*
 * Shows the sub-categories of one category as swipeable pages under a tab strip. getInstance
 * stores the category as JSON in the arguments, and initView parses it into mCategory. lazyLoad
 * then builds one child fragment per recognised sub-category name, attaches them to the ViewPager
 * and builds a MagicIndicator tab bar from mTitles. lazyLoad needs initView to have run and the
 * view to exist, since it dereferences mCategory with !! and calls requireView.
 */
package com.belbeza.app.ui.fragment.tagcategory

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.belbeza.app.R
import com.belbeza.app.base.BaseFragment
import com.belbeza.app.model.entity.AppConf.CategoryDisPlay
import com.belbeza.app.utils.JsonUtils
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.SysUtils
import com.belbeza.app.utils.UIUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 子分类存在的页面
 */
class ViewPagerFragment : BaseFragment() {
    /**
     * Holds the child pages in tab order. A position in this list is both the ViewPager position
     * and the index into mTitles.
     */
    var mFragments: ArrayList<BaseFragment> = arrayListOf()
    // The sub-category names that got a page, in the order of mFragments.
    var mTitles: ArrayList<String> = arrayListOf()
    var mCategory: CategoryDisPlay? = null
    /**
     * Only the names "合集" and "最热" produce a page. Any other name is skipped before its title is
     * added, which keeps mTitles aligned with mFragments. For example, names [合集, X, 最热] give two
     * pages and titles [合集, 最热].
     */
    override fun lazyLoad() {
        mCategory!!.sub_cate_name.forEach {
            Logger.d(it)
            when (it) {
                "合集" -> {
                    mFragments.add(CateBlockFragment.getInstance(mCategory!!.cate_name, it))
                }
                "最热" -> {
                    // For "最热", the "舞曲" category gets a CateSongFragment and every other category
                    // gets a CateLineFragment.
                    if (mCategory!!.cate_name == "舞曲") {
                        mFragments.add(CateSongFragment.getInstance(mCategory!!.cate_name, it))
                    } else {
                        mFragments.add(CateLineFragment.getInstance(mCategory!!.cate_name, it))
                    }
                }
                else -> return@forEach
            }
            mTitles.add(it)
        }
        val viewPager: ViewPager = requireView().findViewById(R.id.mViewPager)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and
        // neighbouring pages the pager keeps stop at STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(this.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

        }
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the titles over the full width instead of scrolling. Because
        // getTitleWeight returns 1 for every index, each tab gets an equal share.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleV = ColorTransitionPagerTitleView(context)
                titleV.text = mTitles[index]
                titleV.textSize = 17f
                //默认字体颜色
                titleV.normalColor =
                        Color.parseColor("#666666")

                //点击后字体颜色
                titleV.selectedColor = SysUtils.getResourceColor(R.color.colorPrimary)
                // Tapping a title moves the pager to that tab's page. The pager is looked up from
                // the fragment's view when the click happens.
                titleV.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val viewPager: ViewPager = requireView().findViewById(R.id.mViewPager)
                        viewPager.currentItem = index
                    }
                })
                return titleV
            }

            override fun getCount(): Int {
                Logger.d(mFragments.size)
                return mFragments.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at lineWidth, here 80dp, whatever the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(SysUtils.getResourceColor(R.color.colorPrimary))
                indicator.lineWidth = UIUtils.dp2px(80f)
                indicator.lineHeight = UIUtils.dp2px(1.5f)
                return indicator
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1.0f
            }


        }
        val indicator: MagicIndicator = requireView().findViewById(R.id.magic_indicator)
        indicator.navigator = commonNavigator
        // The helper forwards the pager's scroll and selection callbacks to the indicator, so the
        // underline and title colours follow swipes as well as taps.
        ViewPagerHelper.bind(requireView().findViewById(R.id.magic_indicator), requireView().findViewById(R.id.mViewPager))
    }

    override fun layoutId(): Int {
        return R.layout.fragment_viewpager
    }


    override fun initView() {
        val args = arguments
        val cateJson: String? = args?.getString(ARG_CATEGORY)
        // mCategory stays null when there are no arguments or no JSON string. lazyLoad needs it
        // non-null, so the fragment has to be created through getInstance.
        mCategory = if (args != null && cateJson != null) {
            JsonUtils.fromJson(cateJson, CategoryDisPlay::class.java)
        } else {
            null
        }
        Logger.d("init cate page")
    }

    companion object {
        const val ARG_CATEGORY = "CATEGORY"
        fun getInstance(category: CategoryDisPlay): ViewPagerFragment {
            val fragment = ViewPagerFragment()
            val args = Bundle()
            // initView parses this JSON string back into a CategoryDisPlay with
            // JsonUtils.fromJson.
            args.putString(ARG_CATEGORY, JsonUtils.toJson(category))
            fragment.arguments = args
            return fragment
        }
    }
}
