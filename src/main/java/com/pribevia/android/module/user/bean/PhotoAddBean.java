/*
 * Serializable type with no fields; toString returns a fixed string.
 */
package com.pribevia.android.module.user.bean;

import java.io.Serializable;

public class PhotoAddBean implements Serializable{

    @Override
    public String toString() {
        return "PhotoAddBean{}";
    }
}
