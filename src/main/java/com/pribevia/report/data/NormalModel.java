/*
 * Serializable holder with one int per MCP counter; its field names match the ReportActionConstant
 * values.
 */
package com.pribevia.report.data;

import com.pribevia.report.db.DBConfig;

import java.io.Serializable;

/**
 * 正常的正式的方案
 */
public class NormalModel implements Serializable{
    private static final long serialVersionUID = DBConfig.SERIAL_VERSION_UID;
    public int kz_mcp_c;
    public int kz_mcp_f;
    public int kz_mcp_r;
    public int kz_mcp_s;
}
