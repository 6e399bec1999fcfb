/*
 * Registers report/user, which rejects a missing or self target, maps each comma-separated reason
 * id to its reporttype.json name (unknown ids refused, repeats dropped), then stores the report
 * under the store lock and logs it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: reports of a chat partner (report/user), kept with their reasons.
 */
class ReportApi {

    static void register() {
        Server.route("report/user", true, ReportApi::report);
    }

    /**
     * beReportUserId: the partner's IM account; reportType: the chosen reasons' ids, comma-separated
     * (names from dict/reportType, whatever reportTypeDetail says); detail: free text.
     */
    private static Object report(Server.Call call) throws IOException {
        Store.Account reported = Server.store().byAccid(call.need("beReportUserId", "缺少举报对象"));
        if (reported == null) {
            throw new Server.Fail(Server.ERROR, "举报对象不存在");
        }
        if (reported == call.user) {
            throw new Server.Fail(Server.ERROR, "不能举报自己");
        }
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonElement type : DictApi.data("reporttype.json").getAsJsonArray()) {
            JsonObject object = type.getAsJsonObject();
            names.put(object.get("id").getAsString(), object.get("value").getAsString());
        }
        Store.Report report = new Store.Report();
        report.typeIds = new ArrayList<>();
        report.typeNames = new ArrayList<>();
        for (String id : call.need("reportType", "请至少选择一种举报类型").split(",")) {
            String name = names.get(id.trim());
            if (name == null) {
                throw new Server.Fail(Server.ERROR, "未知的举报类型");
            }
            if (!report.typeIds.contains(id.trim())) {
                report.typeIds.add(id.trim());
                report.typeNames.add(name);
            }
        }
        report.reporterId = call.user.id;
        report.reportedId = reported.id;
        report.detail = call.get("detail");
        report.time = System.currentTimeMillis();
        synchronized (Server.store()) {
            Server.store().reports.add(report);
        }
        Server.log("report of " + reported.accid + " by " + call.user.accid + ": " + report.typeNames + " " + report.detail);
        return null;
    }
}
