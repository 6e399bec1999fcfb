package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Part of the XPopup stand-in (library not served here): the confirm popup of XPopup.Builder.asConfirm.
 * It fills the caller's layout through the views with ids tv_title, tv_content, tv_cancel and
 * tv_confirm (looked up by name in the app's package; a missing one is skipped), or builds a plain
 * one in code when no layout is given. A button calls its listener, then closes the popup.
 */
public class ConfirmPopupView extends BasePopupView {

    private final int bindLayoutId;
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, int bindLayoutId, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean hideCancel) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // With bindLayoutId 0 this stub builds a plain card in code, where XPopup's own confirm
        // popup inflates a layout bundled with the library.
        TextView[] views = bindLayoutId == 0 ? buildDefaultLayout()
                : new TextView[]{find("tv_title"), find("tv_content"), find("tv_cancel"), find("tv_confirm")};
        TextView tvTitle = views[0];
        TextView tvContent = views[1];
        TextView tvCancel = views[2];
        TextView tvConfirm = views[3];
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
        if (tvCancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
            }
            tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        if (tvConfirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                tvConfirm.setText(confirmText);
            }
            tvConfirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // The popup closes after every confirm tap here, whereas XPopup's confirm popup
                // closes only when the builder's autoDismiss option is on.
                dismiss();
            });
        }
    }

    private TextView find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A white card: title, content, then cancel and confirm side by side (returned in that order). */
    private TextView[] buildDefaultLayout() {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(20), dp(20), dp(20), dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        card.setBackground(background);
        TextView tvTitle = text(17, 0xFF222222, true);
        card.addView(tvTitle, new LinearLayout.LayoutParams(-1, -2));
        TextView tvContent = text(15, 0xFF555555, false);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -2);
        contentParams.topMargin = dp(12);
        card.addView(tvContent, contentParams);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView tvCancel = text(15, 0xFF888888, false);
        tvCancel.setText("取消");
        buttons.addView(tvCancel);
        TextView tvConfirm = text(15, 0xFF02B28C, true);
        tvConfirm.setText("确定");
        buttons.addView(tvConfirm);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        buttonParams.topMargin = dp(12);
        card.addView(buttons, buttonParams);
        addView(card, new LayoutParams(dp(280), -2));
        return new TextView[]{tvTitle, tvContent, tvCancel, tvConfirm};
    }

    private TextView text(int sp, int color, boolean bold) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }
}
