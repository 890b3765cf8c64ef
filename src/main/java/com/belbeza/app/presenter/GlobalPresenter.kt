/*
 * Singleton that sends API requests for a MainActivity, handing each call to the activity's
 * addSubscription with a callback that logs the result.
 */
package com.belbeza.app.presenter

import com.belbeza.app.api.ApiService
import com.belbeza.app.api.RetrofitMgr
import com.belbeza.app.ui.activity.MainActivity
import com.belbeza.app.utils.Logger

object GlobalPresenter {
    /**
     * Taken from RetrofitMgr once, when the object is first accessed.
     */
    val mApi: ApiService = RetrofitMgr.api

    /**
     * 接口调用
     */
    fun testApi(v: MainActivity) {
        v.addSubscription(mApi.testApi("hello")) {
            Logger.d(it)
        }
    }

    /**
     * 获取应用配置
     */
    fun getAppConf(v: MainActivity) {
        v.addSubscription(mApi.getAppConf("")) { appConf ->
            Logger.d(v)
            Logger.d(appConf.splash_skip_prob)
        }
    }
}
