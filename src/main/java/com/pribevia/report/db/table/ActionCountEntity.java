/*
 * Row type that EntityTable maps to the action_count table, with an AUTO_INCREMENT key and action,
 * count, time and updateTime as columns.
 */
package com.pribevia.report.db.table;

import com.pribevia.lbase.orm.db.annotation.PrimaryKey;
import com.pribevia.lbase.orm.db.annotation.Table;

/**
 * 每个上报事件（{@linkplain com.pribevia.report.ReportActionConstant}）一行的计数
 */
@Table("action_count")
public class ActionCountEntity {
    /**
     * Stays 0 on a new entity so insert lets SQLite assign it; LiteOrm then writes the assigned id
     * back here.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
    public String action;
    public int count;
    public long time;
    public long updateTime;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
