/*
 * Binds the album-selection screen's back icon, title, next button and content image from a root
 * view into the activity's fields. Clicks on back and next are both routed to the activity's
 * single onClick, which must tell them apart by view id. unbind() undoes everything that the
 * constructor set up.
 */
package com.pribevia.android.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lxj.xpopupext.R;

public class SelectAlbumActivity_ViewBinding implements Unbinder {
  private SelectAlbumActivity target;

  private View ivBackView;

  private View tvNextView;

  @UiThread
  public SelectAlbumActivity_ViewBinding(SelectAlbumActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAlbumActivity_ViewBinding(final SelectAlbumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.pribevia.android.R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, com.pribevia.android.R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back or next triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.pribevia.android.R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, com.pribevia.android.R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, com.pribevia.android.R.id.iv_content, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAlbumActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind() call fails here
    // instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvNext = null;
    target.imageView = null;

    // The listeners are detached through the saved view references, because the target's fields
    // were already nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
