// Stand-in for the ad SDK's splash ad: a plain view that reports show, then time over after a 3 s countdown.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mSplashView;

    public TTSplashAd(View splashView) {
        mSplashView = splashView;
    }

    public View getSplashView() {
        return mSplashView;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * No skip is ever reported here, unlike the SDK's splash, whose skip button calls onAdSkip.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        mSplashView.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE_BROWSER));
        mHandler.post(() -> listener.onAdShow(mSplashView, INTERACTION_TYPE_BROWSER));
        mHandler.postDelayed(listener::onAdTimeOver, 3000);
    }
}
