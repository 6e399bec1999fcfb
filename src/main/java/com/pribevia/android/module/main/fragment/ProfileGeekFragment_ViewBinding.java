/*
 * Extends the base binding for ProfileGeekFragment. The constructor first lets the parent bind
 * gvPhotos, then looks up each required view in the source tree, casts it into the fragment's
 * fields and attaches click listeners that forward to the fragment's onClick. The click views are
 * kept in private fields so unbind can detach those listeners. unbind clears this class's
 * references first and then calls the parent, which clears gvPhotos.
 */
package com.pribevia.android.module.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribevia.android.R;

public class ProfileGeekFragment_ViewBinding extends ProfileFragment_ViewBinding {
  private ProfileGeekFragment target;

  /**
   * Held only so unbind can remove the listener; rl_vip is both a bound field and a click source.
   */
  private View vipView;
  private View ivSetView;
  private View rlEditBaseInfoView;
  private View rlMyRadioView;
  private View rlMyLikeView;
  private View rlDescView;
  private View rlYueRequireView;

  @UiThread
  public ProfileGeekFragment_ViewBinding(ProfileGeekFragment target, View source) {
    // The parent constructor binds gvPhotos and keeps its own copy of target, which its unbind
    // clears separately.
    super(target, source);

    this.target = target;

    // One local is reused for every click view, and each is stored in its field before the next
    // lookup.
    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCityAge = Utils.findRequiredViewAsType(source, R.id.tv_city_age, "field 'tvCityAge'", TextView.class);
    target.tvCityLimit = Utils.findRequiredViewAsType(source, R.id.tv_city_limit, "field 'tvCityLimit'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; castView then checks the type
    // for the rl_vip field.
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rl_vip' and method 'onClick'");
    target.rl_vip = Utils.castView(view, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    vipView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvYueRequire = Utils.findRequiredViewAsType(source, R.id.tv_yue_require, "field 'tvYueRequire'", TextView.class);
    // These views have no field in the fragment, so they are only looked up and wired to onClick.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onClick'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_base_info, "method 'onClick'");
    rlEditBaseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_radio, "method 'onClick'");
    rlMyRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_like, "method 'onClick'");
    rlMyLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_desc, "method 'onClick'");
    rlDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yue_require, "method 'onClick'");
    rlYueRequireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileGeekFragment target = this.target;
    // A second unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.tvNickname = null;
    target.tvCityAge = null;
    target.tvCityLimit = null;
    target.rl_vip = null;
    target.tvMobile = null;
    target.tvDesc = null;
    target.tvYueRequire = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes that capture target.
    vipView.setOnClickListener(null);
    vipView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    rlEditBaseInfoView.setOnClickListener(null);
    rlEditBaseInfoView = null;
    rlMyRadioView.setOnClickListener(null);
    rlMyRadioView = null;
    rlMyLikeView.setOnClickListener(null);
    rlMyLikeView = null;
    rlDescView.setOnClickListener(null);
    rlDescView = null;
    rlYueRequireView.setOnClickListener(null);
    rlYueRequireView = null;

    // Called last so the parent clears gvPhotos and its own target after this class's cleanup.
    super.unbind();
  }
}
