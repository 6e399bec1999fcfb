// Stand-in for NetEase IM UI kit's Badger (see README): the launcher badge, a device feature; the count goes to the log.
package com.netease.nim.uikit.common.badger;

import android.util.Log;

public class Badger {
    public static void updateBadgerCount(int count) {
        Log.i("Badger", "unread " + count);
    }
}
