// Stand-in for the ad SDK's native ad: one fixed large-image ad that reports show on registration and clicks on its click views.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private static final int IMAGE_MODE_LARGE = 3;
    private final TTImage mImage = new TTImage(640, 320, "https://example.com/ad/feed.jpg");

    public String getDescription() {
        return "广告";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(mImage);
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public View getAdView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        // The SDK reports onAdShow only when the registered container is actually shown on screen,
        // not at registration.
        listener.onAdShow(this);
    }
}
