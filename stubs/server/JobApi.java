package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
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
        Server.route("job/my/list", true, JobApi::myList);
        Server.route("job/refresh", true, JobApi::refresh);
        Server.route("job/preview", true, JobApi::preview);
        Server.route("job/status", true, JobApi::status);
        Server.route("boss/home/tabs", true, JobApi::homeTabs);
        Server.route("boss/home/geeks", true, JobApi::homeGeeks);
        Server.route("boss/geek/detail", true, JobApi::geekDetail);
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

    /** Page pageNum (from 1) of pageSize (15 when not sent) items, under listKey, and whether more follow under moreKey. */
    static Map<String, Object> page(Server.Call call, List<?> all, String listKey, String moreKey) {
        int size = (int) Math.max(1, call.get("pageSize").isEmpty() ? 15 : whole(call.get("pageSize")));
        int from = (int) Math.min(all.size(), (Math.max(1, whole(call.get("pageNum"))) - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put(listKey, new ArrayList<>(all.subList(from, to)));
        page.put(moreKey, to < all.size());
        return page;
    }

    /** jobStatus: the boss's positions in that status, last refreshed or published first (JobMyResp). */
    private static Object myList(Server.Call call) {
        int status = (int) whole(call.get("jobStatus"));
        List<Store.Job> jobs = new ArrayList<>();
        synchronized (Server.store()) {
            for (Store.Job job : Server.store().jobs.values()) {
                if (job.bossId == call.user.id && job.status == status) {
                    jobs.add(job);
                }
            }
        }
        jobs.sort(Comparator.comparingLong((Store.Job job) -> job.refreshTime).thenComparingLong(job -> job.id).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Job job : jobs) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", job.id);
            row.put("jobName", job.jobName);
            row.put("address", job.address);
            row.put("experienceDes", job.experienceDes);
            row.put("eduDes", job.eduDes);
            row.put("lowSalary", job.lowSalary);
            row.put("highSalary", job.highSalary);
            row.put("refreshStatus", refreshedToday(job) ? 1 : 0);
            rows.add(row);
        }
        return page(call, rows, "result", "hasNext");
    }

    /** Refreshed (after publishing) today. */
    private static boolean refreshedToday(Store.Job job) {
        return job.refreshTime > job.createTime && LocalDate.ofInstant(Instant.ofEpochMilli(job.refreshTime), ZoneId.systemDefault()).equals(LocalDate.now());
    }

    /** jobId: an open position goes to the top of the lists, once a day. */
    private static Object refresh(Server.Call call) {
        synchronized (Server.store()) {
            Store.Job job = own(call);
            if (job.status != 1) {
                throw new Server.Fail(Server.ERROR, "只有招聘中的职位可以刷新");
            }
            if (refreshedToday(job)) {
                throw new Server.Fail(Server.ERROR, "今天已刷新过了");
            }
            job.refreshTime = System.currentTimeMillis();
        }
        return null;
    }

    /** jobId, status: 1 closes an open position, 2 opens a closed one. */
    private static Object status(Server.Call call) {
        int status = (int) whole(call.get("status"));
        synchronized (Server.store()) {
            Store.Job job = own(call);
            if (status == 1 && job.status == 1) {
                job.status = 4;
            } else if (status == 2 && job.status == 4) {
                job.status = 1;
            } else {
                throw new Server.Fail(Server.ERROR, "职位状态已变更，请刷新后重试");
            }
        }
        return null;
    }

    /** jobId: the boss's own position as a job seeker sees it, with its status (GeekJobDetailResp). */
    private static Object preview(Server.Call call) throws IOException {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("detail", GeekJobApi.detail(own(call), call.user));
        return resp;
    }

    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : separator).append(part);
            }
        }
        return sb.toString();
    }

    /** One tag per open position of the boss, oldest first: its job type as id, name, city and place (JobTagListResp). */
    private static Object homeTabs(Server.Call call) {
        List<Map<String, Object>> tags = new ArrayList<>();
        synchronized (Server.store()) {
            List<Store.Job> jobs = new ArrayList<>(Server.store().jobs.values());
            jobs.sort(Comparator.comparingLong(job -> job.id));
            for (Store.Job job : jobs) {
                if (job.bossId == call.user.id && job.status == 1) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("id", job.jobType);
                    tag.put("level", 0);
                    tag.put("name", job.jobName);
                    tag.put("status", job.status);
                    tag.put("cityName", job.cityName);
                    // the city's area code, as intentions name their city (the district code's first four digits)
                    tag.put("cityId", job.adCode > 0 ? job.adCode / 100 * 100 : job.cityId);
                    tag.put("lat", job.lat);
                    tag.put("lng", job.lng);
                    tags.add(tag);
                }
            }
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("jobTagList", tags);
        return resp;
    }

    /**
     * jobTypeId, cityName, cityId, lat, lng, pageNum, pageSize: the other accounts with a job intention
     * of that job type in that city, last refreshed resume first (CommonListResp of BossHomeListBean).
     * The city is matched by its area code, or else by its name ("北京" and "北京市" alike).
     */
    private static Object homeGeeks(Server.Call call) {
        long jobType = whole(call.get("jobTypeId"));
        long cityId = whole(call.get("cityId"));
        String cityName = call.get("cityName");
        String city = cityName.replaceAll("市$", "");
        java.util.function.Predicate<Store.Want> inCity = w -> w.cityId == cityId || !city.isEmpty() && city.equals(w.cityName.replaceAll("市$", ""));
        List<Store.Account> found = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (Server.store()) {
            for (Store.Account account : Server.store().accounts()) {
                if (account.id != call.user.id && account.geek.wants.stream().anyMatch(w -> w.jobType == jobType && inCity.test(w))) {
                    found.add(account);
                }
            }
        }
        found.sort(Comparator.comparingLong((Store.Account a) -> a.geek.refreshTime).reversed());
        for (Store.Account account : found) {
            Store.Geek geek = account.geek;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("geekId", account.id);
            row.put("userName", geek.userName);
            row.put("avatar", geek.avatar);
            row.put("gender", geek.gender);
            row.put("eduDes", geek.eduDes);
            int years = ResumeApi.workYears(geek), age = ResumeApi.age(geek);
            row.put("userDesc", join(" | ", years < 0 ? "" : years == 0 ? "1年以内" : years + "年", geek.eduDes, age < 0 ? "" : age + "岁"));
            String distance = distance(account.location, call);
            row.put("distance", distance);
            row.put("locationDesc", join(" · ", account.geek.wants.stream().filter(inCity).findFirst().get().cityName, distance));
            Store.Exp last = geek.exps.isEmpty() ? null : geek.exps.get(geek.exps.size() - 1);
            row.put("expLog", last == null ? "" : join(" · ", last.company, last.jobTypeDes));
            rows.add(row);
        }
        return page(call, rows, "list", "hasNextPage");
    }

    /** How far the account's last location is from lat/lng of the call ("" when either is unknown). */
    private static String distance(Store.Location at, Server.Call call) {
        double lat = Double.parseDouble(call.get("lat").isEmpty() ? "0" : call.get("lat"));
        double lng = Double.parseDouble(call.get("lng").isEmpty() ? "0" : call.get("lng"));
        if (at == null || lat == 0 && lng == 0) {
            return "";
        }
        double dLat = Math.toRadians(at.lat - lat), dLng = Math.toRadians(at.lng - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(at.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return String.format("%.1fkm", 2 * 6371 * Math.asin(Math.sqrt(h)));
    }

    /** geekId: that job seeker's online resume, phone and IM account (GeekDetailResp). */
    private static Object geekDetail(Server.Call call) throws IOException {
        Store.Account account = Server.store().byId(whole(call.get("geekId")));
        if (account == null || account.geek.wants.isEmpty()) {
            throw new Server.Fail(Server.ERROR, "该牛人不存在");
        }
        return ResumeApi.detail(account);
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
