/*
 * Plays a video item passed in through the intent and lists recommended videos below it in a
 * RecyclerView. initView reads the transition flag, and initTransition either loads the video at
 * once or waits for the shared-element enter transition to end before calling initVideoData.
 * resetVideoActivity is the common path for the first item and for any related item tapped in the
 * adapter: it records watch history, restarts VideoPlayer with the item's URLs and requests
 * recommendations through retryRequest. Pause, resume, destroy and configuration changes are all
 * forwarded to VideoPlayer.
 */
package com.belbeza.app.ui.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.transition.Transition
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.model.entity.VideoBean
import com.belbeza.app.ui.adapter.VideoDetailAdapter
import com.belbeza.app.utils.Logger
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.VideoPlayer
import com.belbeza.app.utils.WatchHistoryUtils
import kotlinx.android.synthetic.main.activity_video_detail.*

/**
 * @desc 视频详情界面
 */
class VideoDetailActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_video_detail
    }

    private val mAdapter: VideoDetailAdapter by lazy {
        VideoDetailAdapter(this, ArrayList())
    }
    private var transition: Transition? = null
    // Null until a video is set; retryRequest dereferences it with !!, so it must run only after
    // resetVideoActivity.
    private var itemData: VideoBean.VideoAlbum.VideoItem? = null
    private var isTransition: Boolean = false

    companion object {
        const val BUNDLE_VIDEO_DATA = "VIDEO_DATA"

        const val TRANSITION = "TRANSITION"
        const val IMG_TRANSITION = "IMG_TRANSITION"
    }

    override fun initView() {
        // The extra defaults to false, so callers that don't set it get the plain non-animated
        // path.
        isTransition = intent.getBooleanExtra(TRANSITION, false)
        initTransition()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        StatusBarUtil.immersive(this)
        StatusBarUtil.setPaddingSmart(this, mVideoView)
    }

    override fun initData() {
        // A tapped related video replays inside this same activity instead of opening a new one.
        mAdapter.mOnItemClickRelatedVideo = { itemView: VideoBean.VideoAlbum.VideoItem ->
            resetVideoActivity(itemView)
        }
    }

    fun initVideoData() {
        // The cast throws if the BUNDLE_VIDEO_DATA extra is absent or of another type.
        itemData = intent.getSerializableExtra(BUNDLE_VIDEO_DATA) as VideoBean.VideoAlbum.VideoItem
        resetVideoActivity(itemData!!)
    }

    private fun resetVideoActivity(videoItem: VideoBean.VideoAlbum.VideoItem) {
        itemData = videoItem
        // The item goes into the adapter first; recommendations are appended later by
        // retryRequest's success callback.
        mAdapter.addData(videoItem)
        WatchHistoryUtils.putVideo(itemData!!)

        VideoPlayer.initVideoPlayer(this, mVideoView)
        VideoPlayer.setCoverImg(videoItem.cover_url)
        VideoPlayer.setUp(videoItem.play_url, true, "")
        VideoPlayer.startPlay()
        mVideoView.backButton.setOnClickListener { onBackPressed() }
        retryRequest()
    }

    override fun retryRequest() {
        // Recommendations are keyed by the current item's id and category; failures are only
        // logged.
        addSubscription(mApi.getRecommendVideoList(itemData!!.id, itemData!!.category),
                { data -> mAdapter.addData(data) },
                { errorMsg -> Logger.e(errorMsg) }
        )

    }

    override fun onBackPressed() {
        // A true result means the player handled back itself, so the activity stays open.
        if (VideoPlayer.onBackPressed()) {
            return
        }
        // super.onBackPressed lets the framework finish the activity and play the return
        // shared-element transition; otherwise it finishes with custom exit animations.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed()
        } else {
            finish()
            overridePendingTransition(R.anim.anim_out, R.anim.anim_in)
        }
    }

    override fun onPause() {
        super.onPause()
        VideoPlayer.onPause()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayer.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoPlayer.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        VideoPlayer.onConfigurationChanged(newConfig)
    }

    private fun initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition()
            // The name must match the shared element on the calling screen for the animation to
            // pair them.
            ViewCompat.setTransitionName(mVideoView, IMG_TRANSITION)
            addTransitionListener()
            startPostponedEnterTransition()
        } else {
            initVideoData()
        }
    }

    @SuppressLint("NewApi")
    private fun addTransitionListener() {
        // When the window has no shared-element enter transition, no listener is added.
        transition = window.sharedElementEnterTransition
        if (transition != null) {
            transition!!.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition?) {
                    Logger.d("onTransitionEnd()------")
                    // Loading waits until the animation ends, and the listener then removes itself
                    // so this runs only once.
                    initVideoData()
                    this@VideoDetailActivity.transition?.removeListener(this)
                }

                override fun onTransitionResume(transition: Transition?) {
                }

                override fun onTransitionPause(transition: Transition?) {
                }

                override fun onTransitionCancel(transition: Transition?) {
                }

                override fun onTransitionStart(transition: Transition?) {
                }
            })
        }
    }
}
