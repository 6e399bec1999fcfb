package com.pribevia.android.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.android.R;
import com.pribevia.android.common.activity.MaskActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows the photo picked from the album (the Uri in the starting intent's data) for a last look:
 * "下一步" returns it to the caller with RESULT_OK, back returns nothing.
 */
public class SelectAlbumActivity extends MaskActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * This id comes from the com.lxj.xpopupext R class, as in SelectAlbumActivity_ViewBinding.
     */
    @BindView(com.lxj.xpopupext.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.iv_content)
    ImageView imageView;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_album;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The views of both layouts exist now, so the binding can find them.
        ButterKnife.bind(this);
        mTvTitle.setText("选择图片");
        mTvNext.setText("下一步");
        if (getIntent().getData() != null) {
            imageView.setImageURI(getIntent().getData());
        }
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    void onClick(View view) {
        if (view.getId() == R.id.tv_next) {
            setResult(Activity.RESULT_OK, new Intent().setData(getIntent().getData()));
        }
        finish();
    }
}
