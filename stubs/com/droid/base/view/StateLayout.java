package com.droid.base.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.droid.base.BaseApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Part of the stand-in for the app's base library com.droid.base (not served): the root view of a
 * BaseActivity or BaseFragment. It holds the toolbar layout above a frame with the content layout, shows
 * the application's state layouts (loading, errors) in place of the content, and a progress dialog over it.
 */
public class StateLayout extends LinearLayout {

    private final FrameLayout mFrame;
    private final View mContent;
    private final SparseArray<View> mStates = new SparseArray<>();
    private final LayoutInflater mInflater;
    private ProgressDialog mProgress;

    /** A layout id of 0 means none. */
    public StateLayout(LayoutInflater inflater, int toolbarLayout, int contentLayout) {
        super(inflater.getContext());
        mInflater = inflater;
        setOrientation(VERTICAL);
        if (toolbarLayout != 0) {
            inflater.inflate(toolbarLayout, this, true);
        }
        mFrame = new FrameLayout(getContext());
        addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mContent = contentLayout == 0 ? null : inflater.inflate(contentLayout, mFrame, false);
        if (mContent != null) {
            mFrame.addView(mContent);
        }
    }

    public void showContent() {
        show(0);
    }

    public void showLoading() {
        showState(BaseApplication.getInstance().getLoadingLayout());
    }

    /** The request itself failed. */
    public void showHttpError() {
        showState(BaseApplication.getInstance().getHttpErrorLayout());
    }

    /** The server answered with a business error. */
    public void showBizError() {
        showState(BaseApplication.getInstance().getBErrorLayout());
    }

    /**
     * Shows the progress dialog with this message, or changes the message of the one showing; its dismissal,
     * by closeProgress or by the user, reaches onDismiss (null for none).
     */
    public void showProgress(String msg, DialogInterface.OnDismissListener onDismiss) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(getContext());
            mProgress.setOnDismissListener(onDismiss);
        }
        mProgress.setMessage(msg);
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    public void closeProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /** Shows the given layout (inflated on first use) in place of the content. */
    private void showState(int layout) {
        if (layout != 0 && mStates.get(layout) == null) {
            View state = mInflater.inflate(layout, mFrame, false);
            mStates.put(layout, state);
            mFrame.addView(state);
        }
        show(layout);
    }

    private void show(int layout) {
        if (mContent != null) {
            mContent.setVisibility(layout == 0 ? VISIBLE : INVISIBLE);
        }
        for (int i = 0; i < mStates.size(); i++) {
            mStates.valueAt(i).setVisibility(mStates.keyAt(i) == layout ? VISIBLE : GONE);
        }
    }

    /** Enqueues the call with no progress dialog; {@code done} runs after the caller's callback, on either end. */
    public static <T> void enqueueThen(Call<T> call, final Callback<T> callback, final Runnable done) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
                done.run();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
                done.run();
            }
        });
    }
}
