// Stand-in for NetEase IM UI kit's CustomAlertDialog (see README): a list of entries; a tap closes it and runs the entry.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout list;

    public CustomAlertDialog(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addItem(String title, onSeparateItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setTextColor(Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        list.addView(item);
    }
}
