package com.pribevia.android.common.activity;

import com.droid.base.activity.BaseActivity;
import com.pribevia.lbase.dialog.ProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Base of the app's screens: droid's BaseActivity template (toolbar and content layouts, initActivity then
 * requestData, the state views and loadingShow/loadingClose) with the app's own loading dialog, which
 * fragments and features also show on their host.
 */
public abstract class MaskActivity extends BaseActivity {

    private ProgressDialog mLoadingDialog;

    /**
     * Shows the loading dialog with this message, or changes the message of the one showing.
     */
    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.show(msg);
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public <T> void requestNoloading(Call<T> call, Callback<T> callback) {
        requestNoLoading(call, callback);
    }
}
