package com.belbeza.app.presenter

import com.belbeza.app.base.BasePresenter
import com.belbeza.app.ui.activity.MainActivity
import com.belbeza.app.utils.Logger

class HomeFgPresenter(view: MainActivity) : BasePresenter<MainActivity>(view) {

    fun getAppConf() {
        // Local copy, so the subscription and its callback use the same view.
        val view = mView
        view.addSubscription(mApi.getAppConf("")) { appConf ->
            Logger.d(view)
            Logger.d(appConf.splash_skip_prob)
        }
    }
}
