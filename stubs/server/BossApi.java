package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server stand-in: an employer's "me" page, received resumes, interviews, communicated list, profile, company certification and leaving the company.
 * There is no reviewer here: a submitted certification stays under review for REVIEW_MS, and the
 * first read after that decides it: it passes when the licence name is the full name of the
 * company the boss joined, else it is refused.
 */
public class BossApi {

    public static final long REVIEW_MS = 2000;
    private static final String[] AUTH_STR = {"", "未认证", "审核中", "已认证", "认证失败"};

    static void register() {
        Server.route("boss/pad", true, BossApi::pad);
        Server.route("boss/pad/list", true, BossApi::interviews);
        Server.route("boss/chat/list", true, BossApi::communicated);
        Server.route("boss/resume/list", true, BossApi::resumes);
        Server.route("boss/base/info", true, BossApi::baseInfo);
        Server.route("boss/base/edit", true, BossApi::editBaseInfo);
        Server.route("boss/auth/submit", true, BossApi::submitAuth);
        Server.route("boss/auth/detail", true, BossApi::authDetail);
        Server.route("boss/company/quit", true, BossApi::quit);
    }

    /** The "me" page: profile, company, counts, certification and days of use (BossMyPadResp). */
    private static Object pad(Server.Call call) {
        Store.Account me = call.user;
        Store store = Server.store();
        Map<String, Object> resp = new LinkedHashMap<>();
        synchronized (store) {
            review(me.boss);
            Store.Company company = store.companies.get(me.boss.companyId);
            int open = 0;
            for (Store.Job job : store.jobs.values()) {
                if (job.bossId == me.id && job.status == 1) open++;
            }
            int delivered = 0, interviews = 0;
            for (Store.Delivery d : store.deliveries) if (d.bossId == me.id) delivered++;
            for (Store.Interview i : store.interviews) if (i.bossId == me.id) interviews++;
            resp.put("bossName", me.boss.userName);
            resp.put("avatar", me.boss.avatar);
            resp.put("gender", me.boss.gender);
            resp.put("doType", me.boss.doType);
            resp.put("company", company == null ? "" : company.shortName.isEmpty() ? company.companyName : company.shortName);
            resp.put("pass", communicatedGeeks(me).size());
            resp.put("interview", interviews);
            resp.put("delivered", delivered);
            resp.put("positionCountStr", open + "个在招职位");
            resp.put("auth", me.boss.auth);
            resp.put("authStr", AUTH_STR[me.boss.auth]);
        }
        resp.put("day", String.valueOf((System.currentTimeMillis() - me.createTime) / 86_400_000L + 1));
        resp.put("completeFlag", AccountApi.completeFlag(me));
        return resp;
    }

    /** Decides a certification under review once REVIEW_MS have passed since it was submitted. */
    private static void review(Store.Boss boss) {
        if (boss.auth != 2 || System.currentTimeMillis() - boss.authTime < REVIEW_MS) return;
        Store.Company company = Server.store().companies.get(boss.companyId);
        boss.auth = company != null && company.companyName.equals(boss.authCompanyName) ? 3 : 4;
    }

    /** Interviews (jobStatus 3): the job seekers who agreed an exchange with me, newest first. */
    private static Object interviews(Server.Call call) {
        if (!"3".equals(call.get("jobStatus"))) {
            throw new Server.Fail(Server.ERROR, "不支持的列表");
        }
        List<Object> list = new ArrayList<>();
        synchronized (Server.store()) {
            for (Store.Interview i : Server.store().interviews) {
                if (i.bossId == call.user.id) list.add(0, geekRow(i.geekId, i.time));
            }
        }
        return page(list, "hasNext", false);
    }

    /** Communicated (jobStatus 1): each job seeker I chatted with, once, newest first. */
    private static Object communicated(Server.Call call) {
        if (!"1".equals(call.get("jobStatus"))) {
            throw new Server.Fail(Server.ERROR, "不支持的列表");
        }
        List<Object> list = new ArrayList<>();
        synchronized (Server.store()) {
            Set<Long> seen = new LinkedHashSet<>();
            List<Store.Relation> relations = Server.store().relations;
            for (int n = relations.size() - 1; n >= 0; n--) {
                Store.Relation r = relations.get(n);
                if (r.bossId == call.user.id && seen.add(r.geekId)) list.add(geekRow(r.geekId, r.time));
            }
        }
        return page(list, "hasNext", false);
    }

    private static Set<Long> communicatedGeeks(Store.Account me) {
        Set<Long> geeks = new LinkedHashSet<>();
        for (Store.Relation r : Server.store().relations) if (r.bossId == me.id) geeks.add(r.geekId);
        return geeks;
    }

    /** Received resumes, newest first, page num (from 1) of size rows (BossGetGeekResume). */
    private static Object resumes(Server.Call call) {
        int num = number(call, "num"), size = number(call, "size");
        List<Store.Delivery> mine = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        int from = (num - 1) * size;
        synchronized (Server.store()) {
            for (Store.Delivery d : Server.store().deliveries) if (d.bossId == call.user.id) mine.add(0, d);
            for (int n = from; n < Math.min(mine.size(), from + size); n++) {
                Store.Delivery d = mine.get(n);
                Store.Geek geek = Server.store().byId(d.geekId).geek;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("geekId", d.geekId);
                row.put("userName", geek.userName);
                row.put("avatar", geek.avatar);
                row.put("gender", geek.gender);
                row.put("resumeLinkCreateTime", time(d.time));
                row.put("expLog", geek.exps.isEmpty() ? "" : geek.exps.get(0).company + " · " + geek.exps.get(0).jobTypeDes);
                list.add(row);
            }
        }
        return page(list, "hasNextPage", from + size < mine.size());
    }

    private static int number(Server.Call call, String key) {
        try {
            int value = Integer.parseInt(call.get(key));
            if (value > 0) return value;
        } catch (NumberFormatException ignored) {
        }
        throw new Server.Fail(Server.ERROR, "分页参数有误");
    }

    /** A job seeker's row of the interview and communicated lists (BossInvitedBean, BossConversation). */
    private static Map<String, Object> geekRow(long geekId, long time) {
        Store.Geek geek = Server.store().byId(geekId).geek;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("geekId", geekId);
        row.put("userName", geek.userName);
        row.put("gender", geek.gender);
        row.put("avatar", geek.avatar);
        row.put("age", geek.birthYear.isEmpty() ? "" : String.valueOf(year - Integer.parseInt(geek.birthYear)));
        row.put("expYear", geek.goWorkYear.isEmpty() ? "0" : String.valueOf(Math.max(0, year - Integer.parseInt(geek.goWorkYear))));
        row.put("eduDes", geek.eduDes);
        row.put("createTime", time(time));
        return row;
    }

    private static Map<String, Object> page(List<Object> list, String moreKey, boolean more) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("list", list);
        resp.put(moreKey, more);
        return resp;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** The profile the edit screen shows (BossBaseInfo). */
    private static Object baseInfo(Server.Call call) {
        Store.Boss boss = call.user.boss;
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("avatar", boss.avatar);
        resp.put("userName", boss.userName);
        resp.put("gender", boss.gender);
        resp.put("birthYear", boss.birthYear);
        resp.put("birthMonth", boss.birthMonth);
        resp.put("weixin", boss.weixin);
        resp.put("email", boss.email);
        return resp;
    }

    private static Object editBaseInfo(Server.Call call) {
        Store.Boss boss = call.user.boss;
        String userName = call.need("userName", "请填写姓名");
        synchronized (Server.store()) {
            boss.userName = userName;
            boss.avatar = call.get("avatar");
            boss.gender = call.get("gender").isEmpty() ? 0 : Integer.parseInt(call.get("gender"));
            boss.birthYear = call.get("birthYear");
            boss.birthMonth = call.get("birthMonth");
            boss.weixin = call.get("weixin");
            boss.email = call.get("email");
        }
        return null;
    }

    /** Puts the licence name and photo under review (auth 2). */
    private static Object submitAuth(Server.Call call) {
        Store.Boss boss = call.user.boss;
        String name = call.need("companyName", "请填写营业执照名称");
        String pic = call.need("companyPic", "请上传营业执照");
        synchronized (Server.store()) {
            if (boss.companyId == 0) {
                throw new Server.Fail(Server.ERROR, "请先加入公司");
            }
            boss.authCompanyName = name;
            boss.authPic = pic;
            boss.auth = 2;
            boss.authTime = System.currentTimeMillis();
        }
        return null;
    }

    /** The certified company and its licence (BossAuthedDetail). */
    private static Object authDetail(Server.Call call) {
        Store.Boss boss = call.user.boss;
        Map<String, Object> company = new LinkedHashMap<>();
        synchronized (Server.store()) {
            review(boss);
            Store.Company joined = Server.store().companies.get(boss.companyId);
            if (boss.auth != 3 || joined == null) {
                throw new Server.Fail(Server.ERROR, "您还没有通过公司认证");
            }
            company.put("id", joined.id);
            company.put("companyName", joined.companyName);
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("companyBoss", Map.of("businessImg", boss.authPic));
        resp.put("company", company);
        return resp;
    }

    /**
     * Leaves the company: the certification goes (to be made again), the open positions close,
     * and the account is marked as having left (bossCompanyFlag 3).
     */
    private static Object quit(Server.Call call) {
        Store.Account me = call.user;
        synchronized (Server.store()) {
            if (me.boss.companyId == 0 || !String.valueOf(me.boss.companyId).equals(call.get("companyId"))) {
                throw new Server.Fail(Server.ERROR, "您不在该公司");
            }
            for (Store.Job job : Server.store().jobs.values()) {
                if (job.bossId == me.id && job.status == 1) job.status = 4;
            }
            me.boss.companyId = 0;
            me.boss.auth = 1;
            me.boss.authCompanyName = "";
            me.boss.authPic = "";
            me.bossCompanyFlag = 3;
        }
        return null;
    }
}
