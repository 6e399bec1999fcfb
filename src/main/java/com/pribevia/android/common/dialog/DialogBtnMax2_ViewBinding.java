/*
 * Binds DialogBtnMax2's annotated view fields and sends clicks on its two button containers to its
 * onClick; unbind undoes all of it. ButterKnife.bind(this) in the dialog finds this class by its
 * name, and every lookup is made under the dialog window's decor view.
 */
package com.pribevia.android.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lxj.xpopupext.R;

public class DialogBtnMax2_ViewBinding implements Unbinder {
  private DialogBtnMax2 target;

  private View viewBtnLeft;
  private View viewBtnRight;

  @UiThread
  public DialogBtnMax2_ViewBinding(DialogBtnMax2 target) {
    // Uses the window's decor view as the root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBtnMax2_ViewBinding(final DialogBtnMax2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, com.pribevia.android.R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvBtn = Utils.findRequiredViewAsType(source, com.pribevia.android.R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, com.pribevia.android.R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view = Utils.findRequiredView(source, com.pribevia.android.R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, com.pribevia.android.R.id.btn_left, "field 'mBtnLeft'", LinearLayout.class);
    // Kept so that unbind can remove the listener.
    viewBtnLeft = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.pribevia.android.R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = Utils.castView(view, com.pribevia.android.R.id.btn_right, "field 'mBtnRight'", LinearLayout.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mLine = Utils.findRequiredView(source, com.pribevia.android.R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBtnMax2 target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvBtn = null;
    target.mTvCancel = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLine = null;

    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
