// Stand-in for the video player library's manager: no window fullscreen exists, so there is nothing to go back from.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
