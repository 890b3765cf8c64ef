/*
 * Keeps one shared GSY video player and its orientation helper, so that a screen can drive
 * playback through plain calls. initVideoPlayer must run first. It stores the activity and player,
 * builds the player options, and wires the prepare, fullscreen and lock callbacks. The other
 * methods act on those stored references, and the activity passes its pause, back, configuration
 * and destroy events here. onDestroy clears the references, so a later screen must call
 * initVideoPlayer again. Every method catches exceptions and logs them instead of throwing.
 */
package com.belbeza.app.utils

import android.content.res.Configuration
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.belbeza.app.R

/**
 * 视频播放工具类
 */
object VideoPlayer {
    var mContext : FragmentActivity ?= null
    var mVideoPlayer : StandardGSYVideoPlayer?= null
    /**
     * Created anew by each initVideoPlayer call and shared by the callbacks, the fullscreen button
     * and the back and configuration handlers.
     */
    private var mOrientationUtils : OrientationUtils ?= null
    private var mIsPause = false
    /**
     * Set once the video is prepared or started. onDestroy releases the player only while this is
     * true.
     */
    private var mIsPlay = false
    /**
     * Copied from initVideoPlayer so that onConfigurationChanged can skip rotation handling for
     * players that may not rotate.
     */
    private var mCanRotate = false

    fun initVideoPlayer( ctx : FragmentActivity, videoPlayer : StandardGSYVideoPlayer
                         , canRotate : Boolean = true, onPrepared : (() -> Unit)? = null){
        try {
            mContext = ctx
            mVideoPlayer = videoPlayer

            mVideoPlayer?.setEnlargeImageRes(R.mipmap.video_enlarge)

            mVideoPlayer?.setShrinkImageRes(R.mipmap.video_shrink)

            mOrientationUtils = OrientationUtils(mContext, mVideoPlayer)

            // Sensor rotation stays off until onPrepared, and stays off for good when canRotate is
            // false.
            mOrientationUtils?.setEnable(false)

            mCanRotate = canRotate

            val gsyVideoOption = GSYVideoOptionBuilder()

            // Automatic rotation and size-based fullscreen are switched off, so fullscreen starts
            // only through the button listener set below.
            gsyVideoOption.setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(false)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .setVideoAllCallBack(object : GSYSampleCallBack() {
                        override fun onPrepared(url: String?, vararg objects: Any?) {
                            super.onPrepared(url, *objects)

                            if (canRotate) {
                                mOrientationUtils?.setEnable(true)
                            }
                            mIsPlay = true

                            // The caller's hook runs after rotation and the play flag are updated,
                            // so it sees the player as playing.
                            onPrepared?.invoke()
                        }

                        override fun onPlayError(url: String?, vararg objects: Any?) {
                            // Only a toast is shown here, and the play flag is left unchanged.
                            SysUtils.showToast("播放失败 :(")
                        }

                        override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                            super.onQuitFullscreen(url, *objects)

                            // Leaving fullscreen returns the orientation helper to portrait.
                            mOrientationUtils?.backToProtVideo()
                        }
                    })
                    .setLockClickListener { _, lock ->
                        if (canRotate) {
                            // Locking the screen freezes orientation and unlocking restores it,
                            // but only for players that may rotate.
                            mOrientationUtils?.setEnable(!lock)
                        }
                    }.build(mVideoPlayer)

            mVideoPlayer?.let { player ->
                player.fullscreenButton?.setOnClickListener {
                    // Rotates first, then moves the player into its fullscreen window.
                    mOrientationUtils?.resolveByClick()

                    player.startWindowFullscreen(mContext, true, true)
                }
            }

        } catch (e : Exception){
            Logger.e(e)
        }
    }


    fun setUp(url : String, cache : Boolean, title : String){
        try {
            // Needs initVideoPlayer first, or nothing is set up. The cache flag and title go
            // straight to the player.
            mVideoPlayer?.setUp(url, cache, title)
        } catch (e : Exception){
            Logger.e(e)
        }
    }

    fun setCoverImg(imgUrl : String){
        try {
            // The thumbnail view is built from the stored activity. Without a context, the
            // non-null assertion below throws, and the exception is only logged.
            val imageView = ImageView(mContext)
            ImgLoader.loadImg(mContext!!, imgUrl, imageView)
            mVideoPlayer?.thumbImageView = imageView
        } catch (e : Exception){
            Logger.e(e)
        }
    }

    fun startPlay(){
        try {
            mVideoPlayer?.let {
                it.startPlayLogic()
                mIsPlay = true
            }
        } catch (e : Exception){
            Logger.e(e)
        }
    }

    fun onPause(){
        try {
            mVideoPlayer?.let {
                // Pauses currentPlayer rather than the embedded view, so that a fullscreen window
                // is paused as well.
                it.currentPlayer.onVideoPause()
                mIsPause = true
            }
        } catch (e : Exception){
            Logger.e(e)
        }
    }

    fun onBackPressed() : Boolean {
        try {
            if (mOrientationUtils != null) {
                // Portrait is restored first. The manager then closes any fullscreen window, and
                // true tells the activity that the back press was consumed.
                mOrientationUtils?.backToProtVideo()
            }
            mContext?.let {
                if (GSYVideoManager.backFromWindowFull(it)) {
                    return true
                }
            }
        } catch (e : Exception){
            Logger.e(e)
        }
        return false
    }

    fun onResume(){
        try {
        } catch (e : Exception){
            Logger.e(e)
        }
    }

    fun onDestroy(){
        try {
            if (mIsPlay) {
                mVideoPlayer?.currentPlayer?.release()
            }
            mIsPlay = false
            mOrientationUtils?.releaseListener()
            // Dropping the references releases the activity and views. Until initVideoPlayer runs
            // again, the null-safe calls do nothing.
            mVideoPlayer = null
            mOrientationUtils = null
            mContext = null
        } catch (e : Exception){
            Logger.e(e)
        }
    }

    fun onConfigurationChanged(newConfig:Configuration){
        try {
            if (mCanRotate) {
                // Lets the player enter or leave fullscreen to match the new orientation, but only
                // when rotation was allowed.
                mVideoPlayer?.onConfigurationChanged(mContext!!, newConfig, mOrientationUtils, true, true)
            }
        } catch (e : Exception){
            Logger.e(e)
        }
    }


}
