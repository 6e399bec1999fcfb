/*
 * Shows a bottom sheet with camera, gallery and cancel entries for picking photos. Callers
 * configure it through the chained setters and then call show(). Each tap first dismisses the
 * sheet and then, based on mIsPickAvatar, routes either to the ImageUtils helpers or, for the
 * camera in non-avatar mode, to PictureSelector. The listeners read the fields when tapped, so a
 * setter called after show() still affects later taps.
 */
package com.pribevia.android.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.pribevia.android.R;
import com.pribevia.android.module.utils.ImageUtils;
import com.pribevia.android.views.BottomView;

public class DialogPhotoSelect {
    /**
     * Album limit passed to ImageUtils.takeAlbum, used only when mIsPickAvatar is false; stays 6
     * unless setMax changes it.
     */
    private int mMaxNum = 6;
    private Activity activity;
    /**
     * Defaults to false; decides which branch both the camera and the gallery taps take.
     */
    private boolean mIsPickAvatar;
    private int mHasNum;

    public DialogPhotoSelect(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so it can be chained with setMax before show().
     */
    public DialogPhotoSelect setPickAvatar(boolean pickAvatar) {
        mIsPickAvatar = pickAvatar;
        return this;
    }

    public DialogPhotoSelect setMax(int max) {
        this.mMaxNum = max;
        return this;
    }

    /**
     * Inflates a new layout and builds a new BottomView on every call, so calling it twice stacks
     * two sheets.
     */
    public void show() {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        /* 底部弹出框 */
        View photoDialogView = inflater.inflate(R.layout.dialog_take_pic, null);
        TextView photographTextView = photoDialogView
                .findViewById(R.id.tv_open_camera);
        TextView albumTextView = photoDialogView
                .findViewById(R.id.tv_open_gallery);
        TextView cancelTextView = photoDialogView
                .findViewById(R.id.tv_cancel);
        // Declared final so the anonymous listeners below can capture it and dismiss this exact
        // sheet.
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
        // The sheet is dismissed before launching the camera so it is gone when the user returns
        // from the capture screen.
        photographTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                // 进入相机
                if (mIsPickAvatar) {
                    ImageUtils.takeCamera(activity);
                } else {
                    // The result comes back to the activity's onActivityResult under request code
                    // CHOOSE_REQUEST, so the activity must check for that same code.
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
        // Avatar mode calls takeAlbumWithCrop without a count; otherwise mMaxNum is passed as the
        // limit for takeAlbum.
        albumTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                if (mIsPickAvatar) {
                    ImageUtils.takeAlbumWithCrop(activity);
                } else {
                    ImageUtils.takeAlbum(activity, mMaxNum);
                }

            }
        });
    }

}
