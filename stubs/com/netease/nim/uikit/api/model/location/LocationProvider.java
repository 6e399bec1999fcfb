// Stand-in for NetEase IM UI kit's LocationProvider (see README): the app picks and shows places for chat.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    /** Lets the user pick a place; the callback sends it as a location message. */
    void requestLocation(Context context, Callback callback);

    /** Shows a location message's place. */
    void openMap(Context context, double longitude, double latitude, String address);
}
