// Stand-in for the ad SDK's ad image description.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final int mWidth;
    private final int mHeight;
    private final String mImageUrl;

    public TTImage(int width, int height, String imageUrl) {
        mWidth = width;
        mHeight = height;
        mImageUrl = imageUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isValid() {
        return mWidth > 0 && mHeight > 0 && mImageUrl != null;
    }
}
