/*
 * Presenter bound to a MainActivity that asks for the app configuration through the inherited mApi
 * and mView, then logs the view and the splash skip value.
 */
package com.belbeza.app.presenter

import com.belbeza.app.base.BasePresenter
import com.belbeza.app.ui.activity.MainActivity
import com.belbeza.app.utils.Logger

class HomeFgPresenter(view: MainActivity) : BasePresenter<MainActivity>(view) {

    fun getAppConf() {
        mView.addSubscription(mApi.getAppConf("")) { appConf ->
            Logger.d(mView)
            Logger.d(appConf.splash_skip_prob)
        }
    }
}
