/*
 * Serializable base for stored entities whose long primary key id the caller sets before saving.
 */
package com.pribevia.android.base;

import com.pribevia.lbase.orm.db.annotation.PrimaryKey;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    private static final long serialVersionUID = -1L;

    public BaseEntity() {
    }

    @PrimaryKey(PrimaryKey. AssignType.BY_MYSELF)
    public long id; // 自定义主键
}
