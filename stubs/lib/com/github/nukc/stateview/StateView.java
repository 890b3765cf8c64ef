// Stand-in for the state view library: an overlay that shows loading or a retry prompt over a parent's content.
package com.github.nukc.stateview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateView extends FrameLayout {
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private final ProgressBar mLoadingView;
    private final TextView mRetryView;
    private OnRetryClickListener mRetryClickListener;

    /**
     * Builds a plain progress bar and retry text in code, where the library inflates its loading
     * and retry layouts.
     */
    public StateView(Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRetryView = new TextView(context);
        mRetryView.setText("点击重试");
        mRetryView.setOnClickListener(v -> retry());
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mRetryView.getVisibility() == VISIBLE) {
                retry();
            }
        });
        setVisibility(GONE);
    }

    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showLoading() {
        show(true);
    }

    public void showRetry() {
        show(false);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(boolean loading) {
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        mRetryView.setVisibility(loading ? GONE : VISIBLE);
        setVisibility(VISIBLE);
        bringToFront();
    }

    private void retry() {
        if (mRetryClickListener != null) {
            mRetryClickListener.onRetryClick();
        }
    }
}
