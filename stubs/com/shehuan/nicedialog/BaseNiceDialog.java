package com.shehuan.nicedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for NiceDialog's base class (library not served here): a DialogFragment that inflates
 * a layout, lets the subclass wire it, and sizes its window: screen width less the margin (dp) on
 * each side, the given gravity and dim, closing on an outside tap when asked. The options live in
 * the arguments, so they survive the fragment being recreated.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    private static final String MARGIN = "margin";
    private static final String DIM = "dim_amount";
    private static final String GRAVITY = "gravity";
    private static final String OUT_CANCEL = "out_cancel";

    protected abstract int intLayoutId();

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    protected Bundle options() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public BaseNiceDialog setMargin(int margin) {
        options().putInt(MARGIN, margin);
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        options().putFloat(DIM, dimAmount);
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        options().putInt(GRAVITY, gravity);
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        options().putBoolean(OUT_CANCEL, outCancel);
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, getClass().getName() + System.identityHashCode(this));
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options().getBoolean(OUT_CANCEL, true));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = options().getFloat(DIM, 0.5f);
        params.gravity = options().getInt(GRAVITY, Gravity.CENTER);
        int margin = (int) (options().getInt(MARGIN, 0) * getResources().getDisplayMetrics().density);
        // Width is always the screen less the margins, and height always wraps; NiceDialog itself
        // also takes a fixed width and height in dp through setWidth and setHeight, which this
        // stub lacks.
        params.width = getResources().getDisplayMetrics().widthPixels - 2 * margin;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
