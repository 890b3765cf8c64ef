package com.belbeza.app.base

import com.belbeza.app.api.ApiService
import com.belbeza.app.api.RetrofitMgr

/**
 * App-own base of the presenters: keeps the view it works for and the shared api.
 */
abstract class BasePresenter<V>(protected val mView: V) {
    protected val mApi: ApiService = RetrofitMgr.api
}
