package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: an employer's positions and candidates: publish and edit, the management tabs,
 * refresh, open and close, the home tabs and the matching job seekers, a candidate's resume.
 */
class JobApi {

    static void register() {
        Server.route("job/edit", true, JobApi::edit);
        Server.route("job/edit/detail", true, call -> editJob(own(call)));
    }

    /** jobId 0 publishes a new position (open at once); another id edits one of the boss's own. */
    private static Object edit(Server.Call call) {
        long jobId = AccountApi.number(call.get("jobId").isEmpty() ? "0" : call.get("jobId"), "职位不存在");
        Store.Job job = jobId == 0 ? new Store.Job() : own(call);
        String name = call.need("jobName", "请填写职位名称");
        String low = call.need("lowSalary", "请选择薪资范围");
        String high = call.need("highSalary", "请选择薪资范围");
        if (jobId == 0 && call.get("jobType").matches("0?")) {
            throw new Server.Fail(Server.ERROR, "请选择职位类型");
        }
        synchronized (Server.store()) {
            job.jobName = name;
            if (!call.get("jobType").matches("0?")) {
                job.jobType = AccountApi.number(call.get("jobType"), "请选择职位类型");
                job.jobTypeDes = call.get("jobTypeDes");
            }
            job.experience = call.get("experience");
            job.experienceDes = call.get("experienceDes");
            job.edu = call.get("edu");
            job.eduDes = call.get("eduDes");
            job.lowSalary = low;
            job.highSalary = high;
            job.monthSalary = call.get("monthSalary");
            job.details = call.get("details");
            job.lat = decimal(call.get("lat"));
            job.lng = decimal(call.get("lng"));
            job.address = call.get("address");
            job.snippet = call.get("snippet");
            job.province = call.get("province");
            job.adName = call.get("adName");
            job.businessArea = call.get("business_area");
            job.cityName = call.get("cityName");
            job.cityId = whole(call.get("cityId"));
            job.adCode = whole(call.get("adCode"));
            job.houseNo = call.get("houseNo");
            job.wellLabelIds.clear();
            for (String id : call.get("wellLabelIds").split(",")) {
                if (!id.isBlank()) {
                    job.wellLabelIds.add(whole(id.trim()));
                }
            }
            if (jobId == 0) {
                job.id = Server.store().nextId();
                job.bossId = call.user.id;
                job.createTime = job.refreshTime = System.currentTimeMillis();
                Server.store().jobs.put(job.id, job);
            }
        }
        return null;
    }

    /** The position jobId, which must be the signed-in boss's own. */
    static Store.Job own(Server.Call call) {
        Store.Job job;
        synchronized (Server.store()) {
            job = Server.store().jobs.get(whole(call.get("jobId")));
        }
        if (job == null || job.bossId != call.user.id) {
            throw new Server.Fail(Server.ERROR, "职位不存在");
        }
        return job;
    }

    /** A position as the editor reads it (EditJob). */
    private static Object editJob(Store.Job job) throws IOException {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("jobId", job.id);
        bean.put("jobName", job.jobName);
        bean.put("jobType", job.jobType);
        bean.put("jobTypeDes", job.jobTypeDes);
        bean.put("experience", whole(job.experience));
        bean.put("experienceDes", job.experienceDes);
        bean.put("edu", whole(job.edu));
        bean.put("eduDes", job.eduDes);
        bean.put("lowSalary", job.lowSalary);
        bean.put("highSalary", job.highSalary);
        bean.put("monthSalary", job.monthSalary);
        bean.put("details", job.details);
        bean.put("lat", job.lat);
        bean.put("lng", job.lng);
        bean.put("address", job.address);
        bean.put("snippet", job.snippet);
        bean.put("province", job.province);
        bean.put("cityName", job.cityName);
        bean.put("cityId", job.cityId);
        bean.put("adCode", job.adCode);
        bean.put("adName", job.adName);
        bean.put("businessArea", job.businessArea);
        bean.put("houseNo", job.houseNo);
        bean.put("wellLabels", wellLabels(job.wellLabelIds));
        return bean;
    }

    /** The welfare labels (WelfareBean: id, parent, wellName, isOneChoice) with these ids, in the data file's order. */
    static List<Map<String, Object>> wellLabels(List<Long> ids) throws IOException {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (JsonElement group : DictApi.data("welfare.json").getAsJsonArray()) {
            JsonObject g = group.getAsJsonObject();
            for (JsonElement child : g.getAsJsonArray("child")) {
                JsonObject c = child.getAsJsonObject();
                if (ids.contains(c.get("id").getAsLong())) {
                    Map<String, Object> label = new LinkedHashMap<>();
                    label.put("id", c.get("id").getAsLong());
                    label.put("parent", g.get("id").getAsLong());
                    label.put("wellName", c.get("wellName").getAsString());
                    label.put("isOneChoice", g.get("isOneChoice").getAsInt());
                    labels.add(label);
                }
            }
        }
        return labels;
    }

    static long whole(String value) {
        try {
            return value.isBlank() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double decimal(String value) {
        try {
            return value.isBlank() ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
