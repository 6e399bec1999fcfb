/*
 * Registers the geek/ resume routes; each acts on the calling user's Store.Geek and takes the
 * shared store's monitor around the store data it reads or changes. Edit handlers validate their
 * parameters first. findOrAdd then either updates the entry whose id matches or, for id 0, appends
 * a new entry with the store's next id. Delete handlers refuse when removeIf matches nothing.
 * detail assembles the whole profile: it derives work years and age in whole months from year and
 * month strings (-1 when unparsable, shown as empty) and sorts experiences by their start text,
 * newest first. wants gives each intention the first- and second-level dictionary entries whose
 * second level, or any third-level child of it, carries the intention's job type.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ObjLongConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToLongFunction;

/**
 * Server stand-in: a job seeker's intentions and online resume: basic info, self-introduction, status, work, education, projects, the preview, the attachment resume.
 * The attachment resume is "sent" by writing the mail to the server's log (there is no mail server here).
 */
class ResumeApi {

    /** Job-search states 1..4, as R.array.job_status_array. */
    static final String[] JOB_STATUS = {"离职-随时到岗", "在职-月内到岗", "在职-考虑机会", "在职-暂不考虑"};
    private static final int MAX_WANTS = 5;
    private static final String TO_NOW = "至今";

    static void register() {
        Server.route("geek/want/list", true, call -> Map.of("list", wants(call.user.geek)));
        Server.route("geek/want/edit", true, ResumeApi::editWant);
        Server.route("geek/want/delete", true, call -> remove(call.user.geek.wants, w -> w.id == id(call, "wantId"), "求职意向不存在"));
        Server.route("geek/preview", true, call -> detail(call.user));
        Server.route("geek/base/info", true, ResumeApi::baseInfo);
        Server.route("geek/base/edit", true, ResumeApi::editBaseInfo);
        Server.route("geek/des/edit", true, ResumeApi::editDes);
        Server.route("geek/status/edit", true, ResumeApi::editStatus);
        Server.route("geek/exp/edit", true, ResumeApi::editExp);
        Server.route("geek/exp/delete", true, call -> remove(call.user.geek.exps, e -> e.id == id(call, "geekExpId"), "工作经历不存在"));
        Server.route("geek/edu/edit", true, ResumeApi::editEdu);
        Server.route("geek/edu/delete", true, call -> remove(call.user.geek.edus, e -> e.id == id(call, "geekEduId"), "教育经历不存在"));
        Server.route("geek/project/edit", true, ResumeApi::editProject);
        Server.route("geek/project/delete", true, call -> remove(call.user.geek.projects, p -> p.id == id(call, "geekProjectId"), "项目经历不存在"));
        Server.route("geek/resume/info", true, ResumeApi::resumeInfo);
        Server.route("geek/resume/send", true, ResumeApi::sendResume);
    }

    /**
     * The whole resume of a job seeker (GeekDetailResp): the profile with its contact details, the
     * intentions and the work, education and project experiences, newest first. What the geek's own
     * overview and preview show, and a boss's view of the candidate.
     */
    static Map<String, Object> detail(Store.Account account) throws IOException {
        Store.Geek geek = account.geek;
        Map<String, Object> resp = new LinkedHashMap<>();
        synchronized (Server.store()) {
            resp.put("geekId", account.id);
            resp.put("accid", account.accid);
            resp.put("tel", account.phone);
            resp.put("userName", geek.userName);
            resp.put("avatar", geek.avatar);
            resp.put("gender", geek.gender);
            resp.put("weixin", geek.weixin);
            resp.put("email", geek.email);
            resp.put("des", geek.des);
            resp.put("eduDes", geek.eduDes);
            int years = workYears(geek);
            resp.put("expYear", years < 0 ? "" : years == 0 ? "1年以内" : years + "年");
            resp.put("expLog", years < 0 ? "" : years == 0 ? "工作1年以内" : years + "年工作经验");
            int age = age(geek);
            resp.put("age", age < 0 ? "" : age + "岁");
            resp.put("jobStatusDes", geek.jobStatus >= 1 && geek.jobStatus <= 4 ? JOB_STATUS[geek.jobStatus - 1] : "");
            resp.put("wantList", wants(geek));
            resp.put("geekExps", newestFirst(geek.exps, e -> e.startTime));
            resp.put("geekEdus", newestFirst(geek.edus, e -> e.startTime));
            resp.put("geekProjects", newestFirst(geek.projects, p -> p.startTime));
        }
        return resp;
    }

    /** Whole years worked since goWorkYear-goWorkMonth; -1 when not given. */
    static int workYears(Store.Geek geek) {
        return yearsSince(geek.goWorkYear, geek.goWorkMonth);
    }

    /** Age in whole years from birthYear-birthMonth; -1 when not given. */
    static int age(Store.Geek geek) {
        return yearsSince(geek.birthYear, geek.birthMonth);
    }

    private static int yearsSince(String year, String month) {
        try {
            LocalDate now = LocalDate.now();
            int months = (now.getYear() - Integer.parseInt(year)) * 12 + now.getMonthValue()
                    - (month.isEmpty() ? 1 : Integer.parseInt(month));
            return Math.max(0, months / 12);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static <T> List<T> newestFirst(List<T> list, java.util.function.Function<T, String> start) {
        List<T> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing(start).reversed());
        return sorted;
    }

    /** The intentions (GeekJobWant), each with the first and second level of its job type. */
    private static List<Map<String, Object>> wants(Store.Geek geek) throws IOException {
        JsonElement tree = DictApi.data("jobtype.json");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (Server.store()) {
            for (Store.Want want : geek.wants) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", want.id);
                bean.put("geekId", want.geekId);
                bean.put("jobType", want.jobType);
                bean.put("jobTypeDes", want.jobTypeDes);
                for (JsonElement one : tree.getAsJsonArray()) {
                    for (JsonElement two : one.getAsJsonObject().getAsJsonArray("child")) {
                        JsonObject level = two.getAsJsonObject();
                        boolean holds = level.get("id").getAsLong() == want.jobType;
                        if (level.has("child")) {
                            for (JsonElement three : level.getAsJsonArray("child")) {
                                holds |= three.getAsJsonObject().get("id").getAsLong() == want.jobType;
                            }
                        }
                        if (holds) {
                            bean.put("jobTypeOne", one.getAsJsonObject().get("id").getAsLong());
                            bean.put("jobTypeDesOne", one.getAsJsonObject().get("name").getAsString());
                            bean.put("jobTypeTwo", level.get("id").getAsLong());
                            bean.put("jobTypeDesTwo", level.get("name").getAsString());
                        }
                    }
                }
                bean.put("cityId", want.cityId);
                bean.put("cityName", want.cityName);
                bean.put("salaryStart", want.salaryStart);
                bean.put("salaryEnd", want.salaryEnd);
                bean.put("industryId", want.industryId);
                bean.put("industryDes", want.industryDes);
                list.add(bean);
            }
        }
        return list;
    }

    /** A numeric parameter; 0 when absent, refused when not a number. */
    private static long id(Server.Call call, String key) {
        String value = call.get(key);
        try {
            return value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Server.Fail(Server.ERROR, "参数错误");
        }
    }

    /** The entry of the list with the id, or for id 0 a new one added to it and given the store's next id; else refused. */
    private static <T> T findOrAdd(List<T> list, long id, ToLongFunction<T> idOf, ObjLongConsumer<T> giveId,
            Supplier<T> create, String missing) {
        if (id == 0) {
            T created = create.get();
            list.add(created);
            giveId.accept(created, Server.store().nextId());
            return created;
        }
        return list.stream().filter(entry -> idOf.applyAsLong(entry) == id).findFirst()
                .orElseThrow(() -> new Server.Fail(Server.ERROR, missing));
    }

    private static <T> Object remove(List<T> list, Predicate<T> match, String missing) {
        synchronized (Server.store()) {
            if (!list.removeIf(match)) {
                throw new Server.Fail(Server.ERROR, missing);
            }
        }
        return null;
    }

    /** Refuses an end before the start ("yyyy" or "yyyy-MM", compared as text). */
    private static void inOrder(String start, String end) {
        if (!TO_NOW.equals(end) && end.compareTo(start) < 0) {
            throw new Server.Fail(Server.ERROR, "结束时间不能早于开始时间");
        }
    }

    private static Object editWant(Server.Call call) {
        long wantId = id(call, "wantId");
        long jobType = id(call, "jobTypeIds");
        String jobTypeDes = call.need("jobTypeDes", "请选择期望职位");
        String salaryStart = call.need("salaryStart", "请选择期望薪资");
        String cityName = call.need("cityName", "请选择期望城市");
        String industryDes = call.need("industryDes", "请选择期望行业");
        Store.Geek geek = call.user.geek;
        synchronized (Server.store()) {
            if (wantId == 0 && geek.wants.size() >= MAX_WANTS) {
                throw new Server.Fail(Server.ERROR, "最多添加" + MAX_WANTS + "个求职意向");
            }
            Store.Want want = findOrAdd(geek.wants, wantId, w -> w.id, (w, newId) -> {
                w.id = newId;
                w.geekId = call.user.id;
            }, Store.Want::new, "求职意向不存在");
            want.jobType = jobType;
            want.jobTypeDes = jobTypeDes;
            want.industryId = id(call, "industryId");
            want.industryDes = industryDes;
            want.salaryStart = salaryStart;
            want.salaryEnd = call.get("salaryEnd");
            want.cityId = (int) id(call, "cityId");
            want.cityName = cityName;
        }
        return null;
    }

    private static Object baseInfo(Server.Call call) {
        Store.Geek geek = call.user.geek;
        Map<String, Object> info = new LinkedHashMap<>();
        synchronized (Server.store()) {
            info.put("avatar", geek.avatar);
            info.put("userName", geek.userName);
            info.put("gender", geek.gender);
            info.put("goWorkYear", geek.goWorkYear);
            info.put("goWorkMonth", geek.goWorkMonth);
            info.put("birthYear", geek.birthYear);
            info.put("birthMonth", geek.birthMonth);
            info.put("edu", geek.edu);
            info.put("eduDes", geek.eduDes);
            info.put("weixin", geek.weixin);
            info.put("email", geek.email);
        }
        return info;
    }

    private static Object editBaseInfo(Server.Call call) {
        String avatar = call.need("avatar", "请选择头像");
        String userName = call.need("userName", "请填写姓名");
        String birthYear = call.need("birthYear", "请填写出生年月");
        String goWorkYear = call.need("goWorkYear", "请填写参加工作时间");
        String eduDes = call.need("eduDes", "请填写最高学历");
        String weixin = call.need("weixin", "请填写微信号");
        String email = call.get("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Server.Fail(Server.ERROR, "邮箱格式不正确");
        }
        Store.Geek geek = call.user.geek;
        synchronized (Server.store()) {
            geek.avatar = avatar;
            geek.userName = userName;
            geek.gender = (int) id(call, "gender");
            geek.birthYear = birthYear;
            geek.birthMonth = call.get("birthMonth");
            geek.goWorkYear = goWorkYear;
            geek.goWorkMonth = call.get("goWorkMonth");
            geek.edu = id(call, "edu");
            geek.eduDes = eduDes;
            geek.weixin = weixin;
            if (!email.isEmpty()) {
                geek.email = email;
            }
        }
        return null;
    }

    private static Object editDes(Server.Call call) {
        String des = call.need("des", "请输入内容");
        if (des.length() > 500) {
            throw new Server.Fail(Server.ERROR, "自我介绍不能超过500字");
        }
        synchronized (Server.store()) {
            call.user.geek.des = des;
        }
        return null;
    }

    private static Object editStatus(Server.Call call) {
        long status = id(call, "jobStatus");
        if (status < 1 || status > JOB_STATUS.length) {
            throw new Server.Fail(Server.ERROR, "请选择求职状态");
        }
        synchronized (Server.store()) {
            call.user.geek.jobStatus = (int) status;
        }
        return null;
    }

    private static Object editExp(Server.Call call) {
        long expId = id(call, "geekExpId");
        String company = call.need("companyName", "请填写公司名称");
        String start = call.get("startTime");
        String end = call.get("endTime");
        if (!start.matches("\\d{4}-\\d{2}")) {
            throw new Server.Fail(Server.ERROR, "请填写工作经历开始时间");
        }
        end = end.startsWith(TO_NOW) ? TO_NOW : end;
        if (!end.equals(TO_NOW) && !end.matches("\\d{4}-\\d{2}")) {
            throw new Server.Fail(Server.ERROR, "请填写工作经历结束时间");
        }
        inOrder(start, end);
        String jobTypeDes = call.need("jobTypeDes", "请选择职位类型");
        String jobDes = call.need("jobDes", "请填写工作内容");
        synchronized (Server.store()) {
            Store.Exp exp = findOrAdd(call.user.geek.exps, expId, e -> e.id, (e, newId) -> e.id = newId, Store.Exp::new, "工作经历不存在");
            exp.company = company;
            exp.startTime = start;
            exp.endTime = end;
            exp.jobType = id(call, "jobType");
            exp.jobTypeDes = jobTypeDes;
            exp.jobDes = jobDes;
        }
        return null;
    }

    private static Object editEdu(Server.Call call) {
        long eduId = id(call, "geekEduId");
        String school = call.need("schoolName", "请填写学校名称");
        String degreeDes = call.need("degreeDes", "请填写学历");
        String start = call.need("startTime", "请填写时间段");
        String end = call.need("endTime", "请填写时间段");
        inOrder(start, end);
        synchronized (Server.store()) {
            Store.Edu edu = findOrAdd(call.user.geek.edus, eduId, e -> e.id, (e, newId) -> e.id = newId, Store.Edu::new, "教育经历不存在");
            edu.schoolName = school;
            edu.degree = id(call, "degree");
            edu.degreeDes = degreeDes;
            edu.majorDes = call.get("majorDes");
            edu.startTime = start;
            edu.endTime = end;
            edu.eduDes = call.get("eduDes");
        }
        return null;
    }

    private static Object editProject(Server.Call call) {
        long projectId = id(call, "geekProjectId");
        String name = call.need("projectName", "请填写项目名称");
        String role = call.need("role", "请填写担任的角色");
        String start = call.get("startTime");
        String end = call.get("endTime");
        if (!start.matches("\\d{4}-\\d{2}") || !end.matches("\\d{4}-\\d{2}")) {
            throw new Server.Fail(Server.ERROR, "请填写项目经历时间");
        }
        inOrder(start, end);
        String projectDes = call.need("projectDes", "请填写项目描述");
        String score = call.need("score", "请填写项目业绩");
        synchronized (Server.store()) {
            Store.Project project = findOrAdd(call.user.geek.projects, projectId, p -> p.id, (p, newId) -> p.id = newId,
                    Store.Project::new, "项目经历不存在");
            project.projectName = name;
            project.role = role;
            project.startTime = start;
            project.endTime = end;
            project.projectDes = projectDes;
            project.score = score;
        }
        return null;
    }

    /** The attachment resume's file name, from the profile's name (the phone number until one is set). */
    private static String resumeDocName(Store.Account account) {
        String name = account.geek.userName.isEmpty() ? account.phone : account.geek.userName;
        return name + "的简历.pdf";
    }

    private static Object resumeInfo(Server.Call call) {
        Map<String, Object> info = new LinkedHashMap<>();
        synchronized (Server.store()) {
            info.put("resumeDocName", resumeDocName(call.user));
            info.put("email", call.user.geek.email);
        }
        return info;
    }

    private static Object sendResume(Server.Call call) {
        String email;
        String doc;
        synchronized (Server.store()) {
            email = call.user.geek.email;
            doc = resumeDocName(call.user);
        }
        if (email.isEmpty()) {
            throw new Server.Fail(Server.ERROR, "您尚未填写邮箱");
        }
        Server.log("mail to " + email + ": 附件简历 " + doc);
        return null;
    }
}
