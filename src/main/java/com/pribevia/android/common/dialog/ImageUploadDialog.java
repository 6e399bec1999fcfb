/*
 * Shows a bottom sheet with camera, gallery and cancel entries and hands each choice straight to
 * the static PhotoCommon helpers with the hosting activity. Unlike the other pickers it has no
 * mode or listener, so the activity receives whatever those helpers deliver.
 */
package com.pribevia.android.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pribevia.android.R;
import com.pribevia.android.common.PhotoCommon;
import com.pribevia.android.views.BottomView;

public class ImageUploadDialog {
    public int maxSize;
    private Activity activity;
    public ImageUploadDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call inflates its own view and BottomView, so the listeners act only on the sheet
     * created in that call.
     */
    public void show(){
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
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
            }
        });
        // Dismisses first, then calls PhotoCommon.startShotPhoto with the activity that was passed
        // to the constructor.
        photographTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                PhotoCommon.startShotPhoto(activity);
            }
        });
        // Same order as the camera entry, but calls PhotoCommon.startLocalPhoto instead.
        albumTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                PhotoCommon.startLocalPhoto(activity);
            }
        });
    }
}
