package com.pribevia.android.module.utils.fresco;

import android.net.Uri;

/**
 * Turns an image address (a web address, or "res:///" + a resource id) into the Uri that Fresco's
 * views load. A null or empty address gives Uri.EMPTY, which shows the view's placeholder.
 */
public class FrescoUtil {

    public static Uri parse(String address) {
        if (address == null || address.isEmpty()) {
            return Uri.EMPTY;
        }
        return Uri.parse(address);
    }
}
