/*
 * Stores app settings in one private SharedPreferences file and runs Retrofit calls as RxJava
 * subscriptions. Each request goes through addSubscription, which switches it to the io-to-main
 * schedulers, splits the BaseResponse envelope into success or error callbacks, and keeps the
 * Disposable in one shared CompositeDisposable that finalize clears. getAppConf and getUser try
 * MyApp's in-memory copy first, then JSON saved under their key, then a default object.
 */
package com.belbeza.app.utils

import android.content.Context

import com.belbeza.app.MyApp
import com.belbeza.app.api.BaseResponse
import com.belbeza.app.api.RetrofitMgr
import com.belbeza.app.model.entity.AppConf
import com.belbeza.app.model.entity.User
import com.belbeza.app.rx.scheduler.SchedulerUtils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 配置存储工具
 */

object ConfigUtils {
    /**
     * Name of the preferences file that every put and get method below opens; renaming it leaves
     * values already saved in the old file unread.
     */
    private val CONFIG_FILE_NAME = "config"
    //管理订阅
    private var mCompositeDisposable = CompositeDisposable()

    /**
     * Tracks a subscription so finalize can dispose it; the Retrofit overloads below all end here.
     */
    fun addSubscription(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    fun finalize() {
        Logger.d("finalize")
        // clear disposes every tracked subscription but keeps the container open, and nothing here
        // calls dispose, so later addSubscription calls still work.
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.clear()
        }
    }

    /**
     * 发起广告数据接口
     */
    fun postAdEvent(provider: String, app_id: String, ad_id: String, action: String) {
        // The result is ignored, and failures only reach the logging overload's default error
        // handler.
        addSubscription(
            RetrofitMgr.api.postAdAction(provider, app_id, ad_id, action),
            {}
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // Retrofit+RX 封装
    ///////////////////////////////////////////////////////////////////////////
    fun <T> addSubscription(
        request: Observable<BaseResponse<T>>,
        onSuccess: (result: T) -> Unit,
        onError: (errMsg: String) -> Unit
    ) {
        val disposable = request.compose(SchedulerUtils.ioToMain())
            .subscribe(
                { r ->
                    if (r.code == BaseResponse.SUCESS) {
                        // Exceptions thrown by onSuccess are logged here so they reach neither
                        // onError nor the Rx error path.
                        try {
                            onSuccess(r.data)
                        } catch (e: Exception) {
                            Logger.e(e)
                        }
                    } else {
                        // The envelope's code is not SUCESS, so its msg goes to onError; transport
                        // failures arrive at the second lambda as e.toString().
                        onError(r.msg)
                    }
                },
                { e ->
                    onError(e.toString())
                }
            )
        addSubscription(disposable)
    }

    fun <T> addSubscription(
        request: Observable<BaseResponse<T>>,
        onSuccess: (result: T) -> Unit
    ) {
        // For callers without their own error handling: failures are only logged.
        addSubscription(request, onSuccess) {errMsg->
            Logger.e(errMsg)
        }
    }




    /**
     * 获取 appConf 信息
     */
    fun getAppConf(): AppConf {
        // Example: with MyApp.appConf null and fromJson returning null for the stored "appConf"
        // string, a new AppConf() is returned; nothing is written back to MyApp or preferences.
        return MyApp.appConf ?: JsonUtils.fromJson(getString("appConf", ""), AppConf::class.java) ?: AppConf()
    }

    /**
     * 获取用户基本数据
     */
    fun getUser(): User {
        return MyApp.user ?: JsonUtils.fromJson(getString("user", ""), User::class.java) ?: User()
    }

    fun putBoolean(key: String, value: Boolean) {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get sees the value; the other put methods work the same way.
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        return sp.getBoolean(key, defValue)
    }

    fun putString(key: String, value: String) {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        sp.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        return sp.getString(key, defValue) ?: defValue
    }

    fun putInt(key: String, value: Int) {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        sp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        return sp.getInt(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        sp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        val sp = MyApp.context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)
        return sp.getLong(key, defValue)
    }
}
