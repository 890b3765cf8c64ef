/*
 * Wraps the ad SDK so the app can initialize it, show a splash ad inside a given container and
 * load feed ads for a screen. Splash results reach an AdEventListener: onAdFailed on error,
 * timeout, a missing view or a finishing activity, onAdFinished on skip or countdown end, and
 * onAdClicked on click. Clicks and shows are also posted through ConfigUtils.postAdEvent. Feed
 * loads pass only the first returned ad to a LoadAdListener. mTTAdNativeMap is shared state: feed
 * loads fill it per Context, release removes one entry and each splash load empties it.
 */
package com.belbeza.app.utils.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.belbeza.app.MyApp
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.SysUtils
import com.belbeza.app.utils.UIUtils

object ToutiaoAd {

    /**
     * Holds one TTAdNative per Context so that repeated feed loads from the same screen reuse it.
     * A splash load empties it, and release drops a screen's entry when it is destroyed.
     */
    private val mTTAdNativeMap = HashMap<Context, TTAdNative>()
    /**
     * Passed as the timeout of every splash load. When it runs out, onTimeout reports onAdFailed.
     */
    private const val mTimeout = 3000

    /**
     * Initializes the SDK with the application-wide MyApp.context, so no screen is needed. The app
     * name comes from SysUtils.
     */
    fun initialize() {
        TTAdSdk.init(
            MyApp.context,
            TTAdConfig.Builder()
                .appId("YOUR_TOUTIAO_APP_ID")
                .useTextureView(true)
                .appName(SysUtils.getAppName())
                .titleBarTheme(0)
                .debug(true)
                // network types allowed for direct download
                .directDownloadNetworkType(4, 5)
                .build()
        )
    }

    /**
     * loadSplashAd calls this before loading anything.
     */
    fun requestPermission(ctx: Context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(ctx)
    }

    /**
     * ctx is cast to BaseActivity once the ad loads, so callers pass a BaseActivity.
     */
    fun loadSplashAd(ctx: Context, vg: ViewGroup, listener: AdEventListener) {
        requestPermission(ctx)
        // Empties the whole cache, not just this screen's entry. After a splash load, each
        // screen's next loadFeedBigAd creates a fresh TTAdNative.
        mTTAdNativeMap.clear()
        // This native is never stored in mTTAdNativeMap, so it serves only this one load.
        val adNative = TTAdSdk.getAdManager().createAdNative(ctx)
        val slot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(UIUtils.getScreenWidthPx(), UIUtils.dp2px(UIUtils.getScreenHeightDp() - 100))
            .build()
        adNative.loadSplashAd(slot, object : TTAdNative.SplashAdListener {
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Logger.d("开屏广告请求成功")
                val splashView: View? = ad?.splashView
                if (splashView != null) {
                    // If the activity is finishing, the view is not attached and the caller gets
                    // onAdFailed instead.
                    if (!(ctx as BaseActivity).isFinishing) {
                        // Clears the container first so the splash view is its only child.
                        vg.removeAllViews()
                        vg.addView(splashView)
                    } else {
                        listener.onAdFailed()
                    }
                } else {
                    listener.onAdFailed()
                }
                // This is registered whenever ad is non-null, even after onAdFailed was reported
                // above.
                ad?.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        Logger.d("开屏广告点击")
                        ConfigUtils.postAdEvent("头条", "YOUR_TOUTIAO_APP_ID", "YOUR_SPLASH_CODE_ID", "点击")
                        listener.onAdClicked()
                    }

                    // Skip and countdown end both map to onAdFinished, so the caller cannot tell
                    // them apart.
                    override fun onAdSkip() {
                        Logger.d("开屏广告跳过")
                        listener.onAdFinished()
                    }

                    // A show only posts the event and logs it. The listener gets no callback.
                    override fun onAdShow(view: View?, type: Int) {
                        ConfigUtils.postAdEvent("头条", "YOUR_TOUTIAO_APP_ID", "YOUR_SPLASH_CODE_ID", "展示")
                        Logger.d("开屏广告展示")
                    }

                    override fun onAdTimeOver() {
                        Logger.d("开屏广告倒计时结束")
                        listener.onAdFinished()
                    }
                })
                // interaction type 4: download ad
                if (ad?.interactionType == 4) {
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        // This flag belongs to this listener, so the downloading log appears once,
                        // on the first progress update, rather than on every update.
                        var hasShow = false
                        override fun onIdle() {
                        }

                        override fun onDownloadActive(
                            totalBytes: Long, currBytes: Long,
                            fileName: String, appName: String
                        ) {
                            if (!hasShow) {
                                Logger.d("下载中...")
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(
                            totalBytes: Long, currBytes: Long,
                            fileName: String, appName: String
                        ) {
                            Logger.d("下载暂停...")
                        }

                        override fun onDownloadFailed(
                            totalBytes: Long, currBytes: Long,
                            fileName: String, appName: String
                        ) {
                            Logger.d("下载失败...")
                        }

                        override fun onDownloadFinished(
                            totalBytes: Long,
                            fileName: String, appName: String
                        ) {
                            Logger.d("下载完成...")
                        }

                        override fun onInstalled(fileName: String, appName: String) {
                            Logger.d("安装完成...")
                        }
                    })
                }
            }

            // A timeout after mTimeout is reported the same way as a load error.
            override fun onTimeout() {
                Logger.d("开屏广告超时")
                listener.onAdFailed()
            }

            override fun onError(code: Int, msg: String?) {
                Logger.d("开屏广告失败")
                Logger.d(code)
                Logger.d(msg)
                listener.onAdFailed()
            }
        }, mTimeout)
    }

    /**
     * Drops this screen's cached TTAdNative so the map stops holding its Context. Without this
     * call, the entry stays until the next splash load clears the map.
     */
    fun release(ctx: Context) {
        mTTAdNativeMap.remove(ctx)
    }

    /**
     * Reuses the TTAdNative cached for ctx, or creates one and caches it.
     */
    fun loadFeedBigAd(ctx: Context, listener: LoadAdListener<TTFeedAd>) {
        var adNative: TTAdNative? = mTTAdNativeMap[ctx]
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(ctx)
            mTTAdNativeMap[ctx] = adNative
        }
        val slot = AdSlot.Builder()
            .setCodeId("YOUR_FEED_CODE_ID")//广告位id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setAdCount(3)
            .setExpressViewAcceptedSize(640f, 320f)//期望模板广告view的size
            .build()
        adNative!!.loadFeedAd(slot, object : TTAdNative.FeedAdListener {
            // Errors are only logged. The listener is never called, so the caller hears nothing on
            // failure.
            override fun onError(code: Int, msg: String) {
                Logger.d(code, msg)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // A null or empty list skips the listener, but the list is still logged.
                if (ads != null && ads.size > 0) {
                    listener.onLoad(ads[0])
                }
                Logger.d(ads)
            }
        })
    }

}
