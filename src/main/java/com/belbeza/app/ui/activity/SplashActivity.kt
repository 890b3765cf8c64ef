/*
 * Gets or makes the install's uuid and asks the server for the user and app config by it. On
 * success, both are set on MyApp and also stored as JSON in ConfigUtils. MainActivity then opens
 * in one of three ways: at once when the config turns ads off, after the splash ad finishes or
 * fails, or straight from the error callback. openMain is the only path to the next screen, and it
 * opens it at most once.
 */
package com.belbeza.app.ui.activity

import android.content.Intent
import com.belbeza.app.MyApp
import com.belbeza.app.R
import com.belbeza.app.base.BaseActivity
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.JsonUtils
import com.belbeza.app.utils.ad.AdEventListener
import com.belbeza.app.utils.ad.ToutiaoAd
import kotlinx.android.synthetic.main.activity_splash.*
import java.util.UUID

/**
 * 启动页：加载用户和配置，配置开启广告时展示开屏广告，然后进入首页
 */
class SplashActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
    }

    override fun initData() {
        // The install's uuid is made once and kept.
        var uuid = ConfigUtils.getString("uuid", "")
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            ConfigUtils.putString("uuid", uuid)
        }
        // On failure the stored or default config stands.
        addSubscription(mApi.getUserAppConf(uuid, ""), {
            MyApp.user = it.user
            MyApp.appConf = it.appConf
            // Stored as JSON under "user" and "appConf"; StartTest reads the user back through
            // ConfigUtils.getUser.
            ConfigUtils.putString("user", JsonUtils.toJson(it.user))
            ConfigUtils.putString("appConf", JsonUtils.toJson(it.appConf))
            if (it.appConf.enable_ad) {
                // The ad is drawn into fl_splash_container; finishing and failing both lead on to
                // openMain, while a click does nothing here.
                ToutiaoAd.loadSplashAd(this, fl_splash_container, object : AdEventListener {
                    override fun onAdClicked() {
                    }

                    override fun onAdFinished() {
                        openMain()
                    }

                    override fun onAdFailed() {
                        openMain()
                    }
                })
            } else {
                openMain()
            }
        }, {
            // The error callback gets the server's msg or the transport error's text; either way
            // the app still moves on.
            openMain()
        })
    }

    private fun openMain() {
        // finish() marks this activity as finishing, so any later call opens no second
        // MainActivity.
        if (!isFinishing) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * A retry tap here only shows BaseActivity's loading view; no request is repeated.
     */
    override fun retryRequest() {
    }
}
