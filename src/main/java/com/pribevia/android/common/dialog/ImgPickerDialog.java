/*
 * Shows a bottom sheet with camera, gallery and cancel entries, but launches nothing itself. Each
 * tap dismisses the sheet and reports the choice to the ImageUploadDialogListener passed in the
 * constructor. The caller then starts the camera or gallery in onTake or onPick and handles the
 * result. With a null listener every tap only closes the sheet.
 */
package com.pribevia.android.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pribevia.android.R;
import com.pribevia.android.views.BottomView;

/**
 * 图片选择Dialog，
 * 目前接口只能用拍照或从相册获取的结果
 *
 */
public class ImgPickerDialog {
    private Activity activity;

    /**
     * Set once in the constructor; may be null, and every callback is guarded for that.
     */
    private ImageUploadDialogListener mImageUploadDialogListener;


    /**
     * The listener is kept for the life of this object and is not replaced later.
     */
    public ImgPickerDialog(Activity activity, ImageUploadDialogListener dialogListener) {
        this.activity = activity;
        mImageUploadDialogListener = dialogListener;
    }

    /**
     * Uses the same dialog_upload_image layout as ImageUploadDialog, so both sheets share view ids
     * and look.
     */
    public void show() {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        /* 底部弹出框 */
        View photoDialogView = inflater.inflate(R.layout.dialog_upload_image, null);
        TextView photographTextView = photoDialogView
                .findViewById(R.id.tv_open_camera);
        TextView albumTextView = photoDialogView
                .findViewById(R.id.tv_open_gallery);
        TextView cancelTextView = photoDialogView
                .findViewById(R.id.tv_cancel);
        final BottomView bv = new BottomView(activity,
                R.style.BottomViewTheme_Defalut, photoDialogView);
        bv.setBottomAnimation(R.style.BottomToTopAnim);
        bv.showBottomView(true);
        // Unlike the other pickers, cancel is also reported, via onCancel, so the caller can tell
        // that the user dismissed the sheet without choosing.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                if (mImageUploadDialogListener != null) {
                    mImageUploadDialogListener.onCancel();
                }
            }
        });
        // Dismissal always happens before onTake, so the sheet is already closing when the caller
        // launches the camera.
        photographTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                // 进入相机
                if (mImageUploadDialogListener != null) {
                    mImageUploadDialogListener.onTake();
                }
            }
        });
        // Maps the gallery entry to onPick, again only after the sheet is dismissed.
        albumTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                // 从图库获取
                if (mImageUploadDialogListener != null) {
                    mImageUploadDialogListener.onPick();
                }
            }
        });
    }

    /**
     * 图片选择操作的监听
     */
    public interface ImageUploadDialogListener {
        /**
         * 从图库获取图片
         *
         */
        void onPick();

        /**
         * 进入相机
         *
         */
        void onTake();

        /**
         * 取消
         *
         */
        void onCancel();

    }

}
