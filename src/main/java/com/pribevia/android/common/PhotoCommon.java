package com.pribevia.android.common;

import android.app.Activity;

import com.pribevia.android.R;
import com.pribevia.android.module.utils.ImageUtils;

/**
 * Getting a photo for the current screen: the picked or shot image comes back to the activity's
 * onActivityResult. Also the app's built-in default avatars, numbered 1 to 16.
 */
public class PhotoCommon {

    private static final int[] DEFAULT_AVATARS = {
            R.mipmap.ic_default_avatar_1, R.mipmap.ic_default_avatar_2, R.mipmap.ic_default_avatar_3,
            R.mipmap.ic_default_avatar_4, R.mipmap.ic_default_avatar_5, R.mipmap.ic_default_avatar_6,
            R.mipmap.ic_default_avatar_7, R.mipmap.ic_default_avatar_8, R.mipmap.ic_default_avatar_9,
            R.mipmap.ic_default_avatar_10, R.mipmap.ic_default_avatar_11, R.mipmap.ic_default_avatar_12,
            R.mipmap.ic_default_avatar_13, R.mipmap.ic_default_avatar_14, R.mipmap.ic_default_avatar_15,
            R.mipmap.ic_default_avatar_16,
    };

    /**
     * Opens the camera.
     */
    public static void startShotPhoto(Activity activity) {
        ImageUtils.takeCamera(activity);
    }

    /**
     * Opens the album to pick one photo.
     */
    public static void startLocalPhoto(Activity activity) {
        ImageUtils.takeAlbum(activity, 1);
    }

    /**
     * The drawable of default avatar index (1 to 16).
     */
    public static int getDefaultAvatarId(int index) {
        return DEFAULT_AVATARS[index - 1];
    }
}
