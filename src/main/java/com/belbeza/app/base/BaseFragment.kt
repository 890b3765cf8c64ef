package com.belbeza.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.belbeza.app.api.ApiService
import com.belbeza.app.api.BaseResponse
import com.belbeza.app.api.RetrofitMgr
import com.belbeza.app.utils.ConfigUtils
import com.github.nukc.stateview.StateView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * App-own base of the tab and page fragments: inflates layoutId under a loading/retry state view,
 * runs initView once the view exists, and lazyLoad once the fragment is first really shown: not
 * while it is hidden, nor while it is a pager page that is not the current one (such pages are
 * held below RESUMED). Requests made through addSubscription are cancelled with the view.
 */
abstract class BaseFragment : Fragment() {
    val mApi: ApiService = RetrofitMgr.api
    var mStateView: StateView? = null
    private val mCompositeDisposable = CompositeDisposable()
    private var mLoaded = false

    abstract fun layoutId(): Int

    abstract fun initView()

    /**
     * Loads the fragment's data; runs once per view when first shown, and again on a retry tap.
     */
    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        inflater.inflate(layoutId(), root, true)
        mStateView = StateView.inject(root)
        mStateView?.setOnRetryClickListener(StateView.OnRetryClickListener { lazyLoad() })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        loadIfShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        loadIfShown()
    }

    private fun loadIfShown() {
        if (!mLoaded && isResumed && !isHidden) {
            mLoaded = true
            lazyLoad()
        }
    }

    fun <T> addSubscription(request: Observable<BaseResponse<T>>, onResponse: (T) -> Unit) {
        ConfigUtils.addSubscription(untilViewDestroyed(request), onResponse)
    }

    fun <T> addSubscription(request: Observable<BaseResponse<T>>, onResponse: (T) -> Unit, onError: (String) -> Unit) {
        ConfigUtils.addSubscription(untilViewDestroyed(request), onResponse, onError)
    }

    private fun <T> untilViewDestroyed(request: Observable<T>): Observable<T> {
        return request.doOnSubscribe { mCompositeDisposable.add(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCompositeDisposable.clear()
        mStateView = null
        mLoaded = false
    }
}
