package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server stand-in: what a job seeker sees of the positions: home tabs and feed, position detail, collecting, a boss's positions, the "me" page counts and lists.
 */
class GeekJobApi {

    /** The labels of Geek.jobStatus 1..4 (the app's job_status_array). */
    private static final String[] JOB_STATUS = {"离职-随时到岗", "在职-月内到岗", "在职-考虑机会", "在职-暂不考虑"};
    private static final long DAY = 24 * 3600 * 1000L;

    static void register() {
        Server.route("geek/home/tabs", true, call -> {
            synchronized (Server.store()) {
                return list(new ArrayList<>(call.user.geek.wants), false);
            }
        });
        Server.route("geek/home/jobs", true, GeekJobApi::feed);
        Server.route("geek/job/detail", true, call -> one("detail", detail(job(call), call.user)));
        Server.route("geek/job/collect", true, GeekJobApi::collect);
        Server.route("geek/boss/jobs", true, GeekJobApi::bossJobs);
        Server.route("geek/check", true, call -> one("all", complete(call.user.geek) ? 1 : 0));
        Server.route("geek/info", true, call -> one("user", AccountApi.user(call.user)));
        Server.route("geek/pad", true, GeekJobApi::pad);
        Server.route("geek/pad/list", true, GeekJobApi::padList);
        Server.route("geek/resume/refresh", true, call -> {
            call.user.geek.refreshTime = System.currentTimeMillis();
            return null;
        });
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    /** A CommonListResp: the rows under list, and hasNext/hasNextPage when more pages follow. */
    private static Map<String, Object> list(List<?> rows, boolean more) {
        Map<String, Object> data = one("list", rows);
        data.put("hasNext", more);
        data.put("hasNextPage", more);
        return data;
    }

    /** The open positions of the intention's job type (or one below it) in its city, in the industries asked, sorted and paged. */
    private static Object feed(Server.Call call) throws IOException {
        Set<Long> types = jobTypes(number(call, "jobTypeId", 0));
        long cityId = number(call, "cityId", 0);
        Set<Long> industries = new HashSet<>();
        for (String id : call.get("industryIds").split(",")) {
            if (!id.isBlank()) {
                industries.add(JobApi.whole(id));
            }
        }
        int pageNum = (int) Math.max(1, number(call, "pageNum", 1));
        int pageSize = (int) Math.max(1, number(call, "pageSize", 15));
        Store store = Server.store();
        List<Store.Job> found = new ArrayList<>();
        synchronized (store) {
            for (Store.Job job : store.jobs.values()) {
                Store.Company company = company(job);
                if (job.status == 1 && types.contains(job.jobType) && inCity(job, cityId)
                        && (industries.isEmpty() || company != null && industries.contains(company.industryId))) {
                    found.add(job);
                }
            }
        }
        Comparator<Store.Job> newest = Comparator.comparingLong((Store.Job job) -> Math.max(job.refreshTime, job.createTime))
                .thenComparingLong(job -> job.id).reversed();
        Store.Location at = call.user.location;
        // 1 推荐: the nearest first when the job seeker's place is known; 2 最新: the latest published or refreshed first.
        found.sort(number(call, "orderBy", 1) == 1 && at != null
                ? Comparator.comparingDouble((Store.Job job) -> metres(at, job)).thenComparing(newest) : newest);
        List<Map<String, Object>> rows = new ArrayList<>();
        int from = Math.min(found.size(), (pageNum - 1) * pageSize);
        for (Store.Job job : found.subList(from, Math.min(found.size(), from + pageSize))) {
            rows.add(row(job, call.user, "addressStr"));
        }
        return list(rows, from + pageSize < found.size());
    }

    private static long number(Server.Call call, String key, long fallback) {
        String value = call.get(key);
        try {
            return value.isEmpty() ? fallback : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Server.Fail(Server.ERROR, "参数有误: " + key);
        }
    }

    /** The job type and every type below it in the job-type tree (every type for 0). */
    private static Set<Long> jobTypes(long type) throws IOException {
        Set<Long> types = new HashSet<>();
        types.add(type);
        addTypes(DictApi.data("jobtype.json"), type == 0, type, types);
        return types;
    }

    private static void addTypes(JsonElement nodes, boolean under, long type, Set<Long> into) {
        for (JsonElement node : nodes.getAsJsonArray()) {
            JsonObject object = node.getAsJsonObject();
            boolean in = under || object.get("id").getAsLong() == type;
            if (in) {
                into.add(object.get("id").getAsLong());
            }
            if (object.has("child")) {
                addTypes(object.get("child"), in, type, into);
            }
        }
    }

    /**
     * A position's city is the map's city code (cityId) with the district code (adCode) beside it;
     * an intention's is the city's area code, whose first four digits start the district code.
     */
    private static boolean inCity(Store.Job job, long cityId) {
        return cityId == 0 || job.cityId == cityId || job.adCode / 100 == cityId / 100;
    }

    private static Store.Company company(Store.Job job) {
        Store.Account boss = Server.store().byId(job.bossId);
        return boss == null ? null : Server.store().companies.get(boss.boss.companyId);
    }

    private static double metres(Store.Location at, Store.Job job) {
        double lat1 = Math.toRadians(at.lat), lat2 = Math.toRadians(job.lat);
        double dLat = lat2 - lat1, dLng = Math.toRadians(job.lng - at.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** "850m", "3.2km"; empty while the job seeker's place is unknown. */
    private static String distance(Store.Account viewer, Store.Job job) {
        if (viewer.location == null) {
            return "";
        }
        double m = metres(viewer.location, job);
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    private static String salary(Store.Job job) {
        return job.lowSalary + "-" + job.highSalary + "K";
    }

    private static String join(String... parts) {
        List<String> shown = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.isBlank()) {
                shown.add(part);
            }
        }
        return String.join("·", shown);
    }

    /** A row of the feed and of the job seeker's lists (HomeListJob, GeekPositionListBean); the place under addressKey. */
    private static Map<String, Object> row(Store.Job job, Store.Account viewer, String addressKey) {
        Store.Account boss = Server.store().byId(job.bossId);
        Store.Company company = company(job);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("jobId", job.id);
        row.put("jobName", job.jobName);
        row.put("salary", salary(job));
        row.put(addressKey, join(job.cityName, job.adName, job.businessArea));
        row.put("distance", distance(viewer, job));
        row.put("experienceDes", job.experienceDes);
        row.put("eduDes", job.eduDes);
        row.put("userName", boss == null ? "" : boss.boss.userName);
        row.put("doType", boss == null ? "" : boss.boss.doType);
        row.put("avatar", boss == null ? "" : boss.boss.avatar);
        row.put("companyName", company == null ? "" : company.shortName.isEmpty() ? company.companyName : company.shortName);
        row.put("lat", String.valueOf(job.lat));
        row.put("lng", String.valueOf(job.lng));
        row.put("bossId", job.bossId);
        row.put("userId", job.bossId);
        return row;
    }

    private static Store.Job job(Server.Call call) {
        Store.Job job = Server.store().jobs.get(number(call, "jobId", 0));
        if (job == null) {
            throw new Server.Fail(Server.ERROR, "职位不存在");
        }
        return job;
    }

    /** A position as its detail page shows it (GeekJobDetail); also what a boss previews of his own. */
    static Map<String, Object> detail(Store.Job job, Store.Account viewer) throws IOException {
        Store.Account boss = Server.store().byId(job.bossId);
        Store.Company company = company(job);
        Map<String, Object> detail = row(job, viewer, "addressStr");
        detail.put("jobStatus", job.status);
        detail.put("salaryDesc", salary(job) + (job.monthSalary.isEmpty() || "12".equals(job.monthSalary) ? "" : "·" + job.monthSalary + "薪"));
        detail.put("salaryDetail", job.lowSalary + "K-" + job.highSalary + "K" + (job.monthSalary.isEmpty() ? "" : "，" + job.monthSalary + "个月"));
        detail.put("addressDetail", join(job.address, job.houseNo).replace("·", " "));
        detail.put("details", job.details);
        detail.put("lat", job.lat);
        detail.put("lng", job.lng);
        detail.put("gender", boss == null ? 0 : boss.boss.gender);
        detail.put("accid", boss == null ? "" : boss.accid);
        detail.put("companyName", company == null ? "" : company.companyName);
        detail.put("companyShortName", company == null ? "" : company.shortName);
        detail.put("companyLogo", company == null ? "" : company.logo);
        detail.put("companyScaleDes", company == null ? "" : join(company.scaleDes, company.industryLabel));
        detail.put("collected", viewer.geek.collected.contains(job.id));
        List<Map<String, Object>> labels = new ArrayList<>();
        for (JsonElement group : DictApi.data("welfare.json").getAsJsonArray()) {
            for (JsonElement label : group.getAsJsonObject().getAsJsonArray("child")) {
                if (job.wellLabelIds.contains(label.getAsJsonObject().get("id").getAsLong())) {
                    Map<String, Object> bean = one("id", label.getAsJsonObject().get("id").getAsInt());
                    bean.put("wellName", label.getAsJsonObject().get("wellName").getAsString());
                    labels.add(bean);
                }
            }
        }
        detail.put("wellLabels", labels);
        return detail;
    }

    /** type 1 collects an open position, 2 lets one go. */
    private static Object collect(Server.Call call) {
        Store.Job job = job(call);
        synchronized (Server.store()) {
            if ("1".equals(call.get("type"))) {
                if (job.status != 1) {
                    throw new Server.Fail(Server.ERROR, "职位已关闭，不能收藏");
                }
                call.user.geek.collected.add(job.id);
            } else {
                call.user.geek.collected.remove(job.id);
            }
        }
        return null;
    }

    /** A boss with his company and open positions (JobListByBossVo). */
    private static Object bossJobs(Server.Call call) {
        Store.Account boss = Server.store().byId(number(call, "bossId", 0));
        if (boss == null || boss.identity == 0) {
            throw new Server.Fail(Server.ERROR, "招聘者不存在");
        }
        List<Map<String, Object>> jobs = new ArrayList<>();
        synchronized (Server.store()) {
            List<Store.Job> open = new ArrayList<>(Server.store().jobs.values());
            open.removeIf(job -> job.bossId != boss.id || job.status != 1);
            open.sort(Comparator.comparingLong((Store.Job job) -> job.id).reversed());
            for (Store.Job job : open) {
                Map<String, Object> item = one("jobId", job.id);
                item.put("jobName", job.jobName);
                item.put("salary", salary(job));
                item.put("address", join(job.cityName, job.adName));
                item.put("experienceDes", job.experienceDes);
                item.put("eduDes", job.eduDes);
                jobs.add(item);
            }
        }
        Store.Company company = Server.store().companies.get(boss.boss.companyId);
        Map<String, Object> vo = list(jobs, false);
        vo.put("avatar", boss.boss.avatar);
        vo.put("userName", boss.boss.userName);
        vo.put("doType", boss.boss.doType);
        vo.put("companyName", company == null ? "" : company.companyName);
        return one("detail", vo);
    }

    /** A resume a boss can talk about: basic info, an intention and an education. */
    static boolean complete(Store.Geek geek) {
        return !geek.userName.isEmpty() && geek.gender != 0 && !geek.birthYear.isEmpty() && !geek.eduDes.isEmpty()
                && !geek.wants.isEmpty() && !geek.edus.isEmpty();
    }

    /** The "me" page (GeekMyJobPadResp): profile line, counts from the job seeker's relations, status, resume state. */
    private static Object pad(Server.Call call) {
        Store.Account me = call.user;
        Store.Geek geek = me.geek;
        Store store = Server.store();
        Map<String, Object> pad = new LinkedHashMap<>();
        synchronized (store) {
            pad.put("pass", store.relations.stream().filter(r -> r.geekId == me.id).count());
            pad.put("delivered", store.deliveries.stream().filter(d -> d.geekId == me.id).count());
            pad.put("interview", store.interviews.stream().filter(i -> i.geekId == me.id).count());
            pad.put("collect", geek.collected.size());
            pad.put("iWant", geek.wants.size());
        }
        int work = ResumeApi.workYears(geek), age = ResumeApi.age(geek);
        pad.put("workYear", work < 0 ? "" : work == 0 ? "1年以内" : work + "年");
        pad.put("eduDes", geek.eduDes);
        pad.put("age", age < 0 ? "" : age + "岁");
        pad.put("gender", geek.gender);
        pad.put("userName", geek.userName);
        pad.put("avatar", geek.avatar);
        pad.put("jobStatus", JOB_STATUS[geek.jobStatus >= 1 && geek.jobStatus <= 4 ? geek.jobStatus - 1 : 0]);
        pad.put("isAll", complete(geek) ? "已完善" : "待完善");
        pad.put("isShow", geek.email.isEmpty() ? "未填写邮箱" : geek.email);
        pad.put("day", String.valueOf((System.currentTimeMillis() - me.createTime) / DAY + 1));
        pad.put("refreshStatus", geek.refreshTime / DAY == System.currentTimeMillis() / DAY ? 1 : 0);
        pad.put("completeFlag", AccountApi.completeFlag(me));
        return pad;
    }

    /** jobStatus (JobStatus): 1 talked about, 2 resume sent, 3 interviews, 4 collected; the latest first. */
    private static Object padList(Server.Call call) {
        long me = call.user.id;
        Store store = Server.store();
        List<Long> ids = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            switch ((int) number(call, "jobStatus", 0)) {
                case 1:
                    store.relations.stream().filter(r -> r.geekId == me).forEach(r -> ids.add(0, r.jobId));
                    break;
                case 2:
                    store.deliveries.stream().filter(d -> d.geekId == me).forEach(d -> ids.add(0, d.jobId));
                    break;
                case 3:
                    store.interviews.stream().filter(i -> i.geekId == me).forEach(i -> ids.add(0, i.jobId));
                    break;
                case 4:
                    call.user.geek.collected.forEach(id -> ids.add(0, id));
                    break;
                default:
                    throw new Server.Fail(Server.ERROR, "未知的职位状态");
            }
            for (long id : new LinkedHashSet<>(ids)) {
                Store.Job job = store.jobs.get(id);
                if (job != null) {
                    rows.add(row(job, call.user, "address"));
                }
            }
        }
        return list(rows, false);
    }
}
