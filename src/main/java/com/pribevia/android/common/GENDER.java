/*
 * Gender values, each carrying an int code read through get(): BOY is 1, GRIL is 2, NONE is 0.
 */
package com.pribevia.android.common;

import java.io.Serializable;

/**
 * 描述：性别
 */
public enum GENDER implements Serializable {

    BOY(1), GRIL(2), NONE(0);

    private static final long serialVersionUID = -1L;

    GENDER(int gender) {
        this.gender = gender;
    }

    private int gender;

    public int get() {
        return gender;
    }
}
