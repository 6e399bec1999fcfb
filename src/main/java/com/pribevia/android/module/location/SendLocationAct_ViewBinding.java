/*
 * Connects the btn_back view to SendLocationAct.onClick through a debouncing listener and removes
 * it on unbind. The one-argument constructor searches from the window's decor view, and
 * findRequiredView throws when btn_back is absent.
 */
package com.pribevia.android.module.location;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevia.android.R;

public class SendLocationAct_ViewBinding implements Unbinder {
  private SendLocationAct target;

  private View onClickView;

  @UiThread
  public SendLocationAct_ViewBinding(SendLocationAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendLocationAct_ViewBinding(final SendLocationAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    onClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    onClickView.setOnClickListener(null);
    onClickView = null;
  }
}
