package com.belbeza.app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.belbeza.app.api.ApiService
import com.belbeza.app.api.BaseResponse
import com.belbeza.app.api.RetrofitMgr
import com.belbeza.app.utils.ConfigUtils
import com.belbeza.app.utils.StatusBarUtil
import com.belbeza.app.utils.ad.ToutiaoAd
import com.github.nukc.stateview.StateView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * App-own base of the screens: sets the layout, lays a loading/retry state view over the content,
 * then runs initView and initData. Requests made through addSubscription are cancelled, and
 * the screen's feed-ad loader released, in onDestroy.
 */
abstract class BaseActivity : AppCompatActivity() {
    val mApi: ApiService = RetrofitMgr.api
    var mStateView: StateView? = null
    private val mCompositeDisposable = CompositeDisposable()

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    /**
     * Runs when the retry view is tapped.
     */
    open fun retryRequest() {
    }

    /**
     * Whether onCreate turns the status bar to dark icons over the content.
     */
    open fun darkStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        if (darkStatusBar()) {
            StatusBarUtil.darkMode(this)
        }
        mStateView = StateView.inject(findViewById<ViewGroup>(android.R.id.content))
        mStateView?.setOnRetryClickListener(StateView.OnRetryClickListener {
            mStateView?.showLoading()
            retryRequest()
        })
        initView()
        initData()
    }

    /**
     * Requests on the io pool and calls onResponse on the main thread with the data of a code 0
     * reply; failures are only logged.
     */
    fun <T> addSubscription(request: Observable<BaseResponse<T>>, onResponse: (T) -> Unit) {
        ConfigUtils.addSubscription(untilDestroy(request), onResponse)
    }

    /**
     * As above; onError gets the server's msg or the transport error's text.
     */
    fun <T> addSubscription(request: Observable<BaseResponse<T>>, onResponse: (T) -> Unit, onError: (String) -> Unit) {
        ConfigUtils.addSubscription(untilDestroy(request), onResponse, onError)
    }

    private fun <T> untilDestroy(request: Observable<T>): Observable<T> {
        return request.doOnSubscribe { mCompositeDisposable.add(it) }
    }

    fun closeKeyboard(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.dispose()
        ToutiaoAd.release(this)
    }
}
