/*
 * Serializable base for stored entities whose long primary key id is assigned by auto increment on
 * insert.
 */
package com.pribevia.android.base;

import com.pribevia.lbase.orm.db.annotation.PrimaryKey;

import java.io.Serializable;

public class BaseEntityAuto implements Serializable {

    private static final long serialVersionUID = -1L;

    public BaseEntityAuto() {
    }

    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id; // 自增的主键

}
