/*
 * Inline null guards: each returns its argument or throws NullPointerException, and the
 * two-argument form uses String.valueOf(message) as the message.
 */
package com.pribevia.lib.tlog.utils;

/**<br/>
 * 参数有效性验证工具类
 */

public class Argumention {

    public static <T> T checkNull(T attr) {
        if (null == attr) {

            throw new NullPointerException();
        }
        return attr;
    }

    public static <T> T checkNull(T attr, Object message) {
        if (null == attr) {

            throw new NullPointerException(String.valueOf(message));
        }
        return attr;
    }
}
