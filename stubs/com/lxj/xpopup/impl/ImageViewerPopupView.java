package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Part of the XPopup stand-in (library not served here): the full-screen image viewer of
 * XPopup.Builder.asImageViewer. The caller's loader puts the image into a full-screen ImageView
 * on the given background colour; a tap closes it.
 */
public class ImageViewerPopupView extends BasePopupView {

    private final Object url;
    private final int bgColor;
    private final XPopupImageLoader loader;

    public ImageViewerPopupView(Context context, Object url, int bgColor, XPopupImageLoader loader) {
        super(context);
        this.url = url;
        this.bgColor = bgColor;
        this.loader = loader;
        popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        popupDim = false;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setBackgroundColor(bgColor);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (loader != null) {
            loader.loadImage(0, url, imageView);
        }
    }
}
