// Stand-in for the ad SDK's feed ad; behaves as the plain native ad.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
}
