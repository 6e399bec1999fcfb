/*
 * Declares a MaskActivity subclass whose hooks all do nothing: getLayout and getToolbarLayout both
 * return 0, and setup and data loading have empty bodies.
 */
package com.pribevia.android.module.share.activity;

import android.os.Bundle;

import com.pribevia.android.common.activity.MaskActivity;

public class ShareSinaActivity extends MaskActivity {

    @Override
    protected int getLayout() {
        return 0;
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
