/*
 * Holds a display name together with a mutable selection flag for a list row.
 */
package com.pribevia.android.common.dialog.entity;

public class NormalEntity {

    public NormalEntity(String name) {
        this.name = name;
    }

    public boolean isSelect;
    public String name;
}
