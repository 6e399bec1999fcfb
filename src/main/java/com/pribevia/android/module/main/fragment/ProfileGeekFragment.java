/*
 * Concrete profile screen that supplies its layout, binds its views with ButterKnife and plugs
 * into ProfileFragment's photo grid with no initial photos. An upload success only saves the
 * current user back through UserManager, and delImage does nothing.
 */
package com.pribevia.android.module.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribevia.android.R;
import com.pribevia.android.module.user.adapter.PhotoBigPicAdapter;
import com.pribevia.android.module.user.bean.PicBigBean;
import com.pribevia.android.module.user.bean.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ProfileGeekFragment extends ProfileFragment implements PhotoBigPicAdapter.OnAddClickListener {


    @BindView(R.id.iv_avatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_city_age)
    TextView tvCityAge;
    @BindView(R.id.tv_city_limit)
    TextView tvCityLimit;
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_yue_require)
    TextView tvYueRequire;


    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Binding must come before super.initFragment, which reaches gvPhotos through showImage.
        ButterKnife.bind(this, getView());
        super.initFragment(savedInstanceState);
    }

    @Override
    protected List<PicBigBean> getRolePics() {
        // A fresh empty list means the grid starts with only the add tile.
        return new ArrayList<>();
    }

    @Override
    protected void addImage(PicBigBean picBean) {
        // The user is reloaded if still null and then saved through UserManager; picBean itself is
        // not stored anywhere here.
        if (user == null) {
            user = UserManager.getUser();
        }
        UserManager.saveUser(user);
    }

    @Override
    protected void delImage(PicBigBean picBean) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read on every resume; initData runs only when a geek profile is present.
        user = UserManager.getUser();
        if (user != null && user.getGeek() != null) {
            initData();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile_geek;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    public static ProfileGeekFragment newInstance() {
        Bundle args = new Bundle();
        ProfileGeekFragment fragment = new ProfileGeekFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initData() {

    }

    @OnClick({R.id.iv_set, R.id.rl_edit_base_info, R.id.rl_vip, R.id.rl_my_radio, R.id.rl_my_like, R.id.rl_desc, R.id.rl_yue_require})
    public void onClick(View view) {
        // With only a default branch, each bound click returns without action.
        switch (view.getId()) {
            default:
                return;
        }
    }
}
