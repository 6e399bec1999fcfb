/*
 * Finds every @BindView field of CityFragment inside the given root view and routes taps on the
 * back and confirm views to CityFragment.onClick, which tells them apart by view id. It keeps
 * those two views so that unbind can detach their listeners after nulling all the fields. unbind
 * works once per instance; a second call throws.
 */
package com.pribevia.android.module.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevia.android.R;

public class CityFragment_ViewBinding implements Unbinder {
  private CityFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View mIvBackView;

  private View mTvNextView;

  @UiThread
  public CityFragment_ViewBinding(CityFragment target, View source) {
    this.target = target;

    target.mListP = Utils.findRequiredViewAsType(source, R.id.list_p, "field 'mListP'", ListView.class);
    target.mListC = Utils.findRequiredViewAsType(source, R.id.list_c, "field 'mListC'", ListView.class);
    View view;
    // Fetched as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // The debouncing listener filters out a click that arrives before the previous one has been
    // handled, so a double tap does not post the events twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    mTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
    // These fields are declared as View, so no cast is needed.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTitleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListP = null;
    target.mListC = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvNext = null;
    target.mActivityMain = null;
    target.mStatusBar = null;
    target.mTitleDivider = null;

    // The listeners are removed from the kept views so they stop calling into a fragment whose
    // fields are now null.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
  }
}
