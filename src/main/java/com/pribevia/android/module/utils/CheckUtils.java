/*
 * Checks a user-entered mobile number, showing a toast and returning false when it is empty or
 * malformed.
 */
package com.pribevia.android.module.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.pribevia.android.App;

public class CheckUtils {

    /**
     * Needs exactly 11 digits starting with 13 to 19: 13812345678 passes, 12812345678 fails.
     */
    public static boolean verifyPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(App.getInstance(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!phone.matches("^(13|14|16|15|17|18|19)\\d{9}$")) {
            Toast.makeText(App.getInstance(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
