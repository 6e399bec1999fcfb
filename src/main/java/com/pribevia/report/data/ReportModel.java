/*
 * One upload record: date8 is the day as a yyyyMMdd int, and normal maps counter keys to counts.
 */
package com.pribevia.report.data;

import com.pribevia.report.db.DBConfig;

import java.io.Serializable;
import java.util.Map;

/**<br/>
 * 日上报的数据
 */
public class ReportModel implements Serializable{
    private static final long serialVersionUID = DBConfig.SERIAL_VERSION_UID;
    public int date8;
    public Map<String,Integer> normal;
}
