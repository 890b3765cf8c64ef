/*
 * Shows a home video list whose first row is a carousel built from the leading bannerItemSize
 * entries of mData. Each later row is either a video card or an ad slot, one per remaining entry.
 * Rows map to data by skipping the banner entries: row p (p ≥ 1) reads mData[p + bannerItemSize -
 * 1]. getItemViewType, getItemCount and bindData all rely on that mapping, so bannerItemSize must
 * match how many carousel entries sit at the front of mData. Ad slots come from entries flagged
 * is_ad, which inseartAd interleaves into a copy of mOriginData, and the ad content is loaded when
 * the row is bound.
 */
package com.belbeza.app.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.facebook.drawee.view.SimpleDraweeView
import com.belbeza.app.R
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.activity.VideoDetailActivity
import com.belbeza.app.ui.widget.recyclerview.ViewHolder
import com.belbeza.app.ui.widget.recyclerview.adapter.CommonAdapter
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.TimeUtils
import com.belbeza.app.utils.ad.LoadAdListener
import com.belbeza.app.utils.ad.ToutiaoAd

import io.reactivex.Observable

import java.util.ArrayList

class TagHomeAdapter(ctx: Context, data: ArrayList<VideoBean.VideoAlbum.VideoItem>)
    : CommonAdapter<VideoBean.VideoAlbum.VideoItem>(ctx, data, -1) {

    /**
     * Number of entries at the front of mData that feed the carousel; they get no rows of their
     * own. Zero still yields a carousel row at position 0, just with no pages.
     */
    var bannerItemSize = 0
    //原始数据 插入广告数据后 用于多类型item
    var mOriginData = ArrayList<VideoBean.VideoAlbum.VideoItem>()
    /**
     * Builds a new list from mOriginData, placing one ad marker before each item whose index is at
     * least startPos and leaves remainder when divided by interval. mData and mOriginData are left
     * unchanged, and one marker object is reused for every slot. Example: seven items, startPos 2,
     * interval 3, remainder 0 puts markers before indexes 3 and 6, giving i0 i1 i2 AD i3 i4 i5 AD
     * i6. interval must be nonzero once an index reaches startPos, or the modulo throws
     * ArithmeticException.
     */
    fun inseartAd(startPos:Int,interval:Int,remainder:Int):ArrayList<VideoBean.VideoAlbum.VideoItem> {
        var localIndex = 0
        val tempData = ArrayList<VideoBean.VideoAlbum.VideoItem>()
        val adItem = VideoBean.VideoAlbum.VideoItem(is_ad = true)
        mOriginData.forEach {
            if (localIndex >= startPos && localIndex%interval==remainder){
                tempData.add(adItem)
            }
            tempData.add(it)
            localIndex++
        }
        return tempData
    }

    /**
     * Row 0 is always the carousel. Other rows look up their entry past the banner entries, so
     * with bannerItemSize 3, row 1 reads mData[3].
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_BANNER
            else -> if (mData[position+bannerItemSize-1].is_ad) ITEM_TYPE_AD else ITEM_TYPE_CONTENT
        }
    }

    override fun getItemCount(): Int {
        return when {
            // One carousel row plus one row per entry after the banner ones: bannerItemSize 3 and
            // 10 entries give 8 rows.
            mData.size > bannerItemSize -> mData.size -bannerItemSize+ 1
            // When mData is non-empty but holds no more than the banner entries, only the carousel
            // row is shown.
            mData.isEmpty() -> 0
            else -> 1
        }
    }


    //数据要去除banner数据
    override fun bindData(holder: ViewHolder, data: VideoBean.VideoAlbum.VideoItem, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_BANNER -> {
                // The carousel is rebuilt from the leading entries on each bind. The click handler
                // indexes into this same copy, so page positions line up with it.
                val bannerItemData = mData.take(bannerItemSize).toCollection(ArrayList())
                val bannerFeedList = ArrayList<Any>()
                val bannerTitleList = ArrayList<String>()

                // fromIterable with no scheduler emits synchronously, so both lists are filled
                // before setData below, and covers and titles stay index-aligned.
                Observable.fromIterable(bannerItemData).subscribe {
                    bannerFeedList.add(it.cover_url)
                    bannerTitleList.add(it.title)
                }
                val banner = holder.getView<BGABanner>(R.id.banner)

                banner.setAutoPlayAble(bannerFeedList.size > 1)//设置自动轮播
                banner.setData(bannerFeedList,bannerTitleList)

                banner.setAdapter(object : BGABanner.Adapter<View, Any> {
                    override fun fillBannerItem(banner: BGABanner, view: View, model: Any, position: Int) {
                        // Each page's model is a cover URL from bannerFeedList, loaded with a
                        // cross-fade into that page's image view.
                        Glide.with(mContext)
                                .load(model)
                                .transition(DrawableTransitionOptions().crossFade())
                                .into(banner.getItemImageView(position))
                    }
                })
                banner.setDelegate(object : BGABanner.Delegate<View, Any> {
                    // The hosting context must be an Activity, since it is cast for the transition
                    // launch.
                    override fun onBannerItemClick(banner: BGABanner?, view: View?, model: Any?, position: Int) {
                        //首页banner点击 播放对应的视频详情
                        goToVideoPlayer(mContext as Activity,view!!,bannerItemData[position])
                    }
                })
            }
            ITEM_TYPE_AD -> {
                // The ad is fetched asynchronously each time this row is bound, and the row is
                // only filled once onLoad arrives.
                ToutiaoAd.loadFeedBigAd(mContext, object : LoadAdListener<TTFeedAd> {

                    override fun onLoad(ad: TTFeedAd) {
                        // Any failure while filling the ad row is only logged.
                        try {
                            //可以被点击的view
                            val clickViews = ArrayList<View>()
                            // The whole row is registered as the clickable area, while the
                            // creative view list stays empty.
                            clickViews.add(holder.itemView)
                            //触发创意广告的view(点击下载或拨打电话)
                            val creativeViews = ArrayList<View>()
                            ad.registerViewForInteraction(holder.itemView as ViewGroup, clickViews, creativeViews, object : TTNativeAd.AdInteractionListener{
                                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

                                }

                                // Posts a show event; onAdClicked below posts a click event with
                                // the same identifiers.
                                override fun onAdShow(ad: TTNativeAd?) {
                                    ConfigUtils.postAdEvent("头条","YOUR_APP_ID","YOUR_AD_SLOT_ID","展示")
                                }

                                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                    ConfigUtils.postAdEvent("头条","YOUR_APP_ID","YOUR_AD_SLOT_ID","点击")
                                }
                            })
                            holder.setText(com.belbeza.dance.R.id.tv_title, ad.description)
                            // Only the first image is used, and only if the SDK reports it valid;
                            // otherwise the image view is left as it was.
                            val image: TTImage? = ad.imageList.getOrNull(0)
                            if (image != null && image.isValid) {
                                (holder.getView(R.id.iv_img) as SimpleDraweeView).setImageURI(image.imageUrl)
                            }
                            val container: FrameLayout = holder.getView(R.id.fl_video_container)
                            // Cleared first so a recycled holder does not keep a previous ad view.
                            container.removeAllViews()
                            if (ad.imageMode == 5) {
                                val adView: View? = ad.adView
                                // A view that already has a parent cannot be added again, because
                                // addView would throw IllegalStateException.
                                if (adView != null && adView.parent == null) {
                                    container.addView(adView)
                                }
                            }
                        }catch (e:Exception){
                            Logger.e(e)

                        }

                    }

                })

            }
            //运营填充类型
            ITEM_TYPE_CONTENT -> {
                //banner 数据之后的视频数据
                val item = mData[position+bannerItemSize-1]
                // The data argument of bindData is not used for this row type; the entry is looked
                // up past the banner entries instead.
                setVideoItem(holder,item)
            }
        }

    }

    /**
     * Fills a video card and wires its click to open the detail screen, with the cover as the
     * shared element.
     */
    private fun setVideoItem(holder: ViewHolder,item: VideoBean.VideoAlbum.VideoItem){
        (holder.getView(R.id.iv_img) as SimpleDraweeView).setImageURI(item.cover_url)
        (holder.getView(com.belbeza.dance.R.id.tv_title) as TextView).text = item.title
        (holder.getView(R.id.tv_duration) as TextView).text = TimeUtils.secToTime(item.duration/1000)
        (holder.getView(R.id.tv_author) as TextView).text = item.author
        // Because pv is 0 here, pv % 100 is also 0, so the count becomes a random value from 1 to
        // 50. The value is written back to the item, so later binds of the same item show the same
        // number.
        if (item.pv == 0) {
            item.pv = item.pv % 100 + (1..50).random()
        }
        (holder.getView(R.id.tv_view_count) as TextView).text = "${item.pv}万 播放"
        holder.setOnItemClickListener(View.OnClickListener {
            goToVideoPlayer(mContext as Activity,holder.getView(R.id.iv_img),item)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       // Unknown view types fall back to the plain video card layout.
       return when (viewType) {
            ITEM_TYPE_BANNER -> ViewHolder(inflaterView(R.layout.item_home_banner,parent))
            ITEM_TYPE_CONTENT -> ViewHolder(inflaterView(R.layout.item_video_list,parent))
            ITEM_TYPE_AD -> ViewHolder(inflaterView(R.layout.ad_item_short_video,parent))
            else -> ViewHolder(inflaterView(R.layout.item_video_list,parent))
        }
    }

    /**
     * Passes the item under VIDEO_DATA and a TRANSITION flag set to true. On API 21 and up, the
     * given view is paired with the name IMG_TRANSITION for a shared-element transition, which
     * only animates if the detail screen uses the same name. Older versions start normally with
     * custom enter and exit animations.
     */
    private fun goToVideoPlayer(activity: Activity, view: View, itemData: VideoBean.VideoAlbum.VideoItem) {
        val intent = Intent(activity, VideoDetailActivity::class.java)
        intent.putExtra("VIDEO_DATA",itemData)
        intent.putExtra("TRANSITION",true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, "IMG_TRANSITION"))
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle())
        } else {
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
        }
    }



    /**
     * 布局ID转view
     */
    private fun inflaterView(mLayoutId: Int,parent: ViewGroup): View {
        // If no inflater is available, an empty View is returned instead of the inflated layout.
        return mInflater?.inflate(mLayoutId, parent, false) ?: View(parent.context)

    }


    /**
     * View type ids; the values only need to differ from each other.
     */
    companion object {
        private const val ITEM_TYPE_BANNER = 1 //轮播图
        private const val ITEM_TYPE_AD = 2 //广告
        private const val ITEM_TYPE_CONTENT = 3
    }

}
