package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

/** Stand-in for XPopup's BottomPopupView (library not served here): a popup across the bottom of the screen. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        this(context, null);
    }

    public BottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupGravity = Gravity.BOTTOM;
        popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
