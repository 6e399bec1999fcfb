package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for XPopup's image loader (library not served here): the app's way of putting an image
 * into the full-screen viewer's ImageView, and of getting it as a file.
 */
public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
