package com.belbeza.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Process

import com.facebook.drawee.backends.pipeline.Fresco
import com.belbeza.app.model.entity.AppConf
import com.belbeza.app.model.entity.User
import com.belbeza.app.utils.ad.ToutiaoAd
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import kotlin.properties.Delegates

class MyApp : Application() {

    companion object {
        lateinit var instance: MyApp
        val context: Context
            get() = instance.applicationContext
        var user: User? = null
        var appConf: AppConf? = null
        var mainThreadId: Int by Delegates.notNull()

        var handler: Handler by Delegates.notNull()
        val mainHandler: Handler
            get() = handler
    }

    override fun onCreate() {
        super.onCreate()
        // Set before initConfig so that code run during SDK setup can already read context through
        // instance.
        instance = this
        // Created in onCreate, which runs on the main thread, so it posts to the main looper and
        // mainThreadId is the main thread's id.
        // Reading handler before this throws.
        handler = Handler()
        mainThreadId = Process.myTid()
        initConfig()
    }

    private fun initConfig() {
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        ToutiaoAd.initialize()
        Fresco.initialize(this)
    }
}
