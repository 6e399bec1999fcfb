/*
 * Shows a full-width dialog with a title, a message and up to two buttons; a tap on either button
 * is reported to a DialogBtnMax2Listener, and then the dialog dismisses. Callers set text and
 * colors through the chaining setters first, then call show, showLeft, ShowRight or showTwo, which
 * read those fields only when called. ButterKnife binds the views in onCreate, which the Dialog
 * runs during the first super.show(), so each show variant calls show() before touching any view.
 * show() gives the layout with only the right button, and the other variants change visibility on
 * top of it.
 */
package com.pribevia.android.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.android.R;

public class DialogBtnMax2 extends Dialog {

    /**
     * The title id comes from the library's R class, not the app's.
     */
    @BindView(com.lxj.xpopupext.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_btn)
    TextView mTvBtn;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.btn_left)
    LinearLayout mBtnLeft;
    @BindView(R.id.btn_right)
    LinearLayout mBtnRight;
    @BindView(R.id.line)
    View mLine;

    private String mTitle;
    private String mContent;
    /**
     * Colors are parsed with Color.parseColor, so they must be in a form it accepts, such as
     * #RRGGBB; any other form throws when the dialog is shown.
     */
    private String mBtnLeftColor = "#999999";
    private String mBtnRightColor = "#646464";

    private String mBtnLeftText;
    private String mBtnRightText;


    DialogBtnMax2Listener mListener;

    /**
     * The listener may be null; clicks then only dismiss the dialog.
     */
    public DialogBtnMax2(@NonNull Activity context, DialogBtnMax2Listener listener) {
        super(context, R.style.dialog_style);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_btnmax);
        ButterKnife.bind(this);
    }

    /**
     * 设置标题
     */
    public DialogBtnMax2 setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * 设置提示内容
     */
    public DialogBtnMax2 setContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * 左边按钮文字
     */
    public DialogBtnMax2 setBtnLeftText(String leftText) {
        mBtnLeftText = leftText;
        return this;
    }

    /**
     * 右边按钮文字
     */
    public DialogBtnMax2 setBtnRightText(String rightText) {
        mBtnRightText = rightText;
        return this;
    }

    /**
     * 左边按钮颜色
     */
    public DialogBtnMax2 setBtnLeftColor(String color) {
        mBtnLeftColor = color;
        return this;
    }

    /**
     * 右边按钮颜色
     */
    public DialogBtnMax2 setBtnRightColor(String color) {
        mBtnRightColor = color;
        return this;
    }


    /**
     * Runs the listener first and dismisses afterwards; any other id returns without dismissing.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (mListener != null) {
                    mListener.onLeftClick();
                }
                break;
            case R.id.btn_right:
                if (mListener != null) {
                    mListener.onRightClick();
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which binds the views
        // used below.
        super.show();
        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mTvContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        mTvBtn.setText(TextUtils.isEmpty(mBtnRightText) ? "" : mBtnRightText);
        // The left button is hidden here; showLeft and showTwo make it visible again.
        mBtnLeft.setVisibility(View.GONE);
        mTvBtn.setTextColor(Color.parseColor(mBtnRightColor));
        Window dialogWindow = getWindow();
        // Widens the window to the screen width after showing, overriding the style's size.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    /**
     * 显示取消
     * btn_left button
     */
    public void showLeft() {
        show();
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
    }

    /**
     * 显示btn_right button
     * 确定 button
     */
    public void ShowRight() {
        show();
        mBtnLeft.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.GONE);
    }


    /**
     * 显示btn_left btn_right button
     * 取消 确定 button
     */
    public void showTwo() {
        show();
        // Only showTwo hides an empty title and sets the left button's text and color; the other
        // variants leave these as they are in the layout.
        mTvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mTvContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        mTvBtn.setText(TextUtils.isEmpty(mBtnRightText) ? "" : mBtnRightText);
        mTvCancel.setText(TextUtils.isEmpty(mBtnLeftText) ? "" : mBtnLeftText);
        mTvBtn.setTextColor(Color.parseColor(mBtnRightColor));
        mTvCancel.setTextColor(Color.parseColor(mBtnLeftColor));
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    public interface DialogBtnMax2Listener {
        void onLeftClick();

        void onRightClick();
    }
}
