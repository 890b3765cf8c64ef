// Stand-in for the ad SDK's ad loader: delivers one plain ad on the main looper for every request.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    public TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * The timeout is ignored here, and onError and onTimeout never fire, unlike the SDK, which
     * reports failed or slow loads through them.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        mHandler.post(() -> listener.onSplashAdLoad(new TTSplashAd(new View(mContext))));
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        mHandler.post(() -> {
            List<TTFeedAd> ads = new ArrayList<>();
            ads.add(new TTFeedAd());
            listener.onFeedAdLoad(ads);
        });
    }
}
