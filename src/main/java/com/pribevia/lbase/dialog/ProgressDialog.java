/*
 * Builds a title-less dialog that shows a spinning progress bar beside a single-line white
 * message, on a rounded, partly see-through black background four fifths of the display wide. The
 * constructor works out sizes into static fields, builds the inner DialogView, attaches it to the
 * window and styles the decor view. show(String) then displays the dialog if it is hidden and
 * replaces the message. The rounded background drawable is created once and shared by every
 * instance, and setCancelable(false) keeps the user from dismissing the dialog.
 */
package com.pribevia.lbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevia.lbase.LBase;
import com.pribevia.lbase.util.Scale;

/**
 * 当耗时操作并将进度对话框设置为不可取消时，在其进度对话框提示信息非常有用
 */
public class ProgressDialog extends Dialog {
	private static final int BACKGROUND_COLOR = Color.rgb(0, 0, 0);
	private static final int TEXT_COLOR = Color.rgb(255, 255, 255);
	/**
	 * Alpha runs from 0 to 255, so 180 leaves the black background about 70% opaque.
	 */
	private static final int BACKGROUND_ALPHA = 180;

	/**
	 * These are static, so each construction overwrites them with values for its own display and
	 * context. DialogView reads padding10 through the outer class.
	 */
	private static int width;
	private static int height;
	private static int padding10;

	/**
	 * Once built, this is shared by all instances, and its corner radius stays whatever the first
	 * construction's padding gave.
	 */
	private static GradientDrawable mGradientDrawable;
	private DialogView mDialogView;
	private Context mContext;
	private boolean mCancelable = false;

	public ProgressDialog(Context context) {
		super(context);
		this.mContext = context;

		// Integer division runs first: a 1080 px display gives 1080 / 5 = 216, and 216 * 4 = 864
		// px.
		width = LBase.getApplication().getDisplayWidth() / 5 * 4;
		height = ViewGroup.LayoutParams.WRAP_CONTENT;
		padding10 = Scale.dip2px(mContext, 10);

		// 不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// This comes after the no-title request, because Android throws if a window feature is
		// requested after content has been added.
		mDialogView = new DialogView(mContext);
		getWindow().addContentView(mDialogView, new ViewGroup.LayoutParams(width, height));

		// The decor view's own background is replaced, so the rounded shape frames the padded
		// content row.
		getWindow().getDecorView().setBackgroundDrawable(getViewGradientDrawable(padding10));
		// setAlpha acts on the shared drawable, so it sets the transparency for every dialog that
		// uses it.
		getWindow().getDecorView().getBackground().setAlpha(BACKGROUND_ALPHA);

		// 不可取消进度对话框
		setCancelable(mCancelable);
	}

	/**
	 * The dialog is shown only when hidden, so calling this again while it is showing only updates
	 * the text.
	 */
	public void show(String message) {
		if (!isShowing()) {
			show();
		}
		mDialogView.setText(message);
	}

	/**
	 * 获取进度对话框的背景
	 */
	private static GradientDrawable getViewGradientDrawable(int padding10) {
		// Created lazily: the first call fixes the radius and color, and later calls return the
		// same object whatever padding is passed.
		if (null == mGradientDrawable) {
			mGradientDrawable = new GradientDrawable();
			mGradientDrawable.setCornerRadius(padding10);
			mGradientDrawable.setColor(BACKGROUND_COLOR);
		}
		return mGradientDrawable;
	}

	/**
	 * 内部类，向外部提供进度对话框的进度条和对应的提示信息
	 */
	class DialogView extends LinearLayout {
		/**
		 * Fixed child slots: initProgressBar puts the progress bar at index 0 and initTextView
		 * puts the text view at index 1.
		 */
		private static final int INDEX0 = 0;
		private static final int INDEX1 = 1;
		private ProgressBar mProgressBar;
		private TextView mTextView;

		public DialogView(Context context) {
			super(context);
			initView();
			initProgressBar();
			initTextView();
		}

		private void initView() {
			setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			setPadding(padding10, padding10, padding10, padding10);
			setGravity(Gravity.CENTER_VERTICAL);
			setOrientation(HORIZONTAL);
		}

		private void initProgressBar() {
			// The null and child-slot checks let these init methods run again without creating or
			// adding a second view.
			if (null == mProgressBar) {
				mProgressBar = new ProgressBar(ProgressDialog.this.mContext);
			}
			if (getChildAt(INDEX0) == null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				addView(mProgressBar, INDEX0, params);
			}
		}

		private void initTextView() {
			if (null == mTextView) {
				mTextView = new TextView(ProgressDialog.this.mContext);
			}
			if (getChildAt(INDEX1) == null) {
				// With MATCH_PARENT width the text takes the rest of the row after the progress
				// bar, and single-line mode cuts long messages with an ellipsis at the end.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				params.setMargins(Scale.dip2px(ProgressDialog.this.mContext, 10), 0, 0, 0);
				mTextView.setGravity(Gravity.CENTER_VERTICAL);
				mTextView.setTextColor(TEXT_COLOR);
				mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				mTextView.setSingleLine(true);
				mTextView.setEllipsize(TextUtils.TruncateAt.END);
				addView(mTextView, INDEX1, params);
			}
		}

		/**
		 * initTextView runs again only if the text view is missing, although the constructor has
		 * already created it.
		 */
		public void setText(String message) {
			if (null == mTextView) {
				initTextView();
			}
			mTextView.setText(message);
		}
	}
}
