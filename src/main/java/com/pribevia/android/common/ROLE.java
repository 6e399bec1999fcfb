package com.pribevia.android.common;

import java.io.Serializable;

/**
 * 描述：身份（求职者 / 招聘者）
 */
public enum ROLE implements Serializable {

    /**
     * get() returns the identity code that UserManager.getIdentity() holds: 0 none, 1 geek, 2 boss.
     */
    NONE(0), GEEK(1), BOSS(2);

    private static final long serialVersionUID = -1L;

    ROLE(int role) {
        this.role = role;
    }

    private int role;

    public int get() {
        return role;
    }
}
