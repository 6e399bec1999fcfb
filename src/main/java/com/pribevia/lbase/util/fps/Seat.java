/*
 * Maps each on-screen position to a combination of Android Gravity flags, which getGravity()
 * returns for placing the fps view.
 */
package com.pribevia.lbase.util.fps;

import android.view.Gravity;

/**
 * 坐席（定位）
 * <p>
 * 控件显示的定位。
 */
public enum Seat {
    /**
     * END and START follow the layout direction, so the RIGHT and LEFT positions switch sides in
     * right-to-left locales.
     */
    TOP_RIGHT(Gravity.TOP | Gravity.END),
    TOP_LEFT(Gravity.TOP | Gravity.START),
    TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    RIGHT_CENTER(Gravity.CENTER_VERTICAL | Gravity.END),
    LEFT_CENTER(Gravity.CENTER_VERTICAL | Gravity.START),
    CENTER(Gravity.CENTER),
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.END),
    BOTTOM_LEFT(Gravity.BOTTOM | Gravity.START),
    BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),;

    //坐席对应的gravity值。
    private int gravity;

    Seat(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
