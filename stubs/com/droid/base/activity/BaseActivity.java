package com.droid.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.droid.base.view.StateLayout;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Stand-in for com.droid.base.activity.BaseActivity, the screen template of the app's base library (not
 * served). onCreate lays out the toolbar layout above the content layout, then calls initActivity and
 * requestData. The content can be replaced by the application's loading, HTTP-error and business-error
 * layouts; loadingShow/loadingClose show a progress dialog over the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private StateLayout mStateLayout;

    /** Content layout; 0 for none. */
    protected abstract int getLayout();

    /** Layout shown above the content; 0 for none. */
    protected abstract int getToolbarLayout();

    /** Called from onCreate once the views of both layouts exist. */
    protected abstract void initActivity(Bundle savedInstanceState);

    /** Called from onCreate after initActivity. */
    protected abstract void requestData();

    /** Called after a request made with requestNoLoading has reached its callback. */
    protected abstract void requestDone();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateLayout = new StateLayout(getLayoutInflater(), getToolbarLayout(), getLayout());
        setContentView(mStateLayout);
        initActivity(savedInstanceState);
        requestData();
    }

    public void showLoading() {
        mStateLayout.showLoading();
    }

    public void showContent() {
        mStateLayout.showContent();
    }

    public void showHttpError() {
        mStateLayout.showHttpError();
    }

    public void showBizError() {
        mStateLayout.showBizError();
    }

    /** Shows the progress dialog with this message, or changes the message of the one showing. */
    public void loadingShow(String msg) {
        mStateLayout.showProgress(msg, null);
    }

    public void loadingClose() {
        mStateLayout.closeProgress();
    }

    /** Enqueues the call without showing the progress dialog; requestDone follows the callback. */
    public <T> void requestNoLoading(Call<T> call, Callback<T> callback) {
        StateLayout.enqueueThen(call, callback, this::requestDone);
    }
}
