// Stand-in for NetEase IM UI kit's BaseMessageActivity (see README): a chat screen. Extras: "account" (the partner),
// "customization" (SessionCustomization). It shows the layout the subclass names and puts its MessageFragment into the
// fragment's container.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

public abstract class BaseMessageActivity extends AppCompatActivity {
    protected String sessionId;
    protected SessionCustomization customization;

    protected abstract MessageFragment fragment();

    /** The layout; 0 puts the fragment straight into the window. */
    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /** Whether the screen wants the proximity sensor (for voice playback, which the stand-in has none of). */
    protected boolean enableSensor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        initToolBar();
        MessageFragment fragment = fragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commit();
        }
    }

    public void setSubTitle(String subTitle) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setSubtitle(subTitle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
