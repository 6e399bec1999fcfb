package com.pribevia.lbase.util;

import android.content.Context;

/**
 * Converts dp to pixels by screen density, rounding to nearest: 10 dp at density 1.5 gives 15.
 */
public class Scale {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
