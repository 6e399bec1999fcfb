package com.pribevia.android.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A sheet at the bottom of the screen, full width, showing the given content view in a dialog of
 * the given theme.
 */
public class BottomView {

    private final Dialog mDialog;
    private final View mContentView;
    /**
     * Window animation style; 0 keeps the theme's.
     */
    private int mAnimationStyle;

    public BottomView(Context context, int themeResId, View contentView) {
        mDialog = new Dialog(context, themeResId);
        mContentView = contentView;
    }

    public void setBottomAnimation(int animationStyle) {
        mAnimationStyle = animationStyle;
    }

    /**
     * Shows the sheet; canceledOnTouchOutside lets a tap outside it, like back, close it.
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        // The same content view may come back after an earlier sheet was dismissed.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        mDialog.setContentView(mContentView);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (mAnimationStyle != 0) {
                window.setWindowAnimations(mAnimationStyle);
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    public void dismissBottomView() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
