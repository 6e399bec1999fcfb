package com.shehuan.nicedialog;

import android.os.Bundle;

/**
 * Stand-in for NiceDialog (library not served here): a BaseNiceDialog built from a layout id,
 * whose views the caller's ViewConvertListener wires. Recreated without its listener (after the
 * process or activity was rebuilt), it closes instead of showing unwired.
 */
public class NiceDialog extends BaseNiceDialog {

    private static final String LAYOUT_ID = "layout_id";
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        options().putInt(LAYOUT_ID, layoutId);
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (convertListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected int intLayoutId() {
        return options().getInt(LAYOUT_ID);
    }

    @Override
    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
