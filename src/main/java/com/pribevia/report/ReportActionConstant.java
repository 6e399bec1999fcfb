/*
 * Counter keys stored as the action value and used as map keys in each uploaded ReportModel;
 * MaskReportManager passes only the four MCP keys to DbOpManager.
 */
package com.pribevia.report;

/**
 * 上传的格式常量数据
 * c:request_count
 * f:request_fail
 * r:response_success
 * s:business_success
 */
public class ReportActionConstant {
    public static final String MCP_REQUEST_COUNT = "kz_mcp_c";
    public static final String MCP_REQUEST_FAILED = "kz_mcp_f";
    public static final String MCP_REQUEST_SUCCESS = "kz_mcp_r";
    public static final String MCP_REQUEST_BISINESS_SUCCESS = "kz_mcp_s";
    public static final String MQTT_CONNECTED_COUNT = "kz_mqtt_c";
    public static final String MQTT_SUCCESS_COUNT = "kz_mqtt_s";
    public static final String MQTT_FAILED_COUNT = "kz_mqtt_f";
    public static final String UI_BLOCK = "kz_block";
    public static final String FLOW = "kz_flow";
}
