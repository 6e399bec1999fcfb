/*
 * Binds the two views of a NormalAdapter row holder by id and clears them on unbind. The holder
 * fields must exist with matching types for the lookups to succeed.
 */
package com.pribevia.android.common.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevia.android.R;

public class NormalAdapter$NormalHolder_ViewBinding implements Unbinder {
  private NormalAdapter.NormalHolder target;

  @UiThread
  public NormalAdapter$NormalHolder_ViewBinding(NormalAdapter.NormalHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if cb_check is absent from the row layout or is not a
    // CheckBox.
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalAdapter.NormalHolder target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbCheck = null;
    target.mTvName = null;
  }
}
