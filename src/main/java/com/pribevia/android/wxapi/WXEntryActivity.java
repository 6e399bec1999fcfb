/*
 * Activity built on BaseActivity that supplies only its layout resource; it returns 0 for the
 * toolbar layout and leaves the init, request and done hooks empty.
 */
package com.pribevia.android.wxapi;

import android.os.Bundle;

import com.droid.base.activity.BaseActivity;
import com.pribevia.android.R;

public class WXEntryActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }
}
