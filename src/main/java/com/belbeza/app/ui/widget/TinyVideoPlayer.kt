/*
 * Turns the library's standard video player into a small tap-to-toggle player with its own layout
 * and a semi-transparent play icon. The icon is hidden once playback is prepared or a tap leaves
 * it playing, and shown again on pause or completion. Taps go through clickStartIcon, while double
 * taps do nothing.
 */
package com.belbeza.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.belbeza.app.R
import com.belbeza.app.utils.Logger

class TinyVideoPlayer @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : StandardGSYVideoPlayer(ctx, attrs) {
    override fun init(context: Context?) {
        // super.init runs first so the layout from getLayoutId is inflated before the icon view is
        // looked up.
        super.init(context)
        (findViewById(R.id.iv_icon_play) as ImageView).alpha = 0.6f
    }

    override fun getLayoutId(): Int {
        return R.layout.wg_tiny_video_player
    }

    // Double taps are ignored
    override fun touchDoubleUp() {

    }

    // Disables seek, volume and brightness gestures after the default handling
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }

    override fun touchSurfaceUp() {
        clickStartIcon()
        // The icon is hidden only if the toggle left the player playing; otherwise it is left as
        // it was.
        if (CURRENT_STATE_PLAYING == mCurrentState) {
            (findViewById(R.id.iv_icon_play) as ImageView).visibility = View.GONE
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        Logger.d(mCurrentState)
        (findViewById(R.id.iv_icon_play) as ImageView).visibility = View.GONE
    }

    override fun onAutoCompletion() {
        // Both stored positions are zeroed before clickStartIcon, so the next start is not tied to
        // the finished position.
        mSaveChangeViewTIme = 0
        mCurrentPosition = 0
        clickStartIcon()
        (findViewById(R.id.iv_icon_play) as ImageView).visibility = View.VISIBLE
    }

    override fun onVideoPause() {
        super.onVideoPause()
        (findViewById(R.id.iv_icon_play) as ImageView).visibility = View.VISIBLE
    }
}
