package server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: the chat calls to the app's server (chat/*): the relationship between a job seeker and a boss, and the custom messages it puts into their conversation through ChatRelay.
 * chat/hello makes or renews the Relation of the pair (about the geek's jobId or the boss's position of jobTypeId) and,
 * the first time, puts the position's card into their conversation. An exchange (phone, WeChat, resume) asked by one
 * side reaches the other as a request; agreed, each side gets the other's phone or WeChat id (a resume: a Delivery,
 * geek to boss); a phone or WeChat exchange agreed makes an Interview. A request is answered once.
 */
class ChatApi {
    /** Custom message codes, as the app's CustomAttachmentType. */
    private static final String JOB_CARD = "1", WECHAT = "2", PHONE = "3", PHONE_TIPS = "4", PHONE_BODY = "5",
            WECHAT_TIPS = "6", WECHAT_BODY = "7", RESUME = "10", RESUME_TIPS = "11";

    static void register() {
        Server.route("chat/hello", true, ChatApi::hello);
        for (String kind : new String[]{"phone", "wechat", "resume"}) {
            Server.route("chat/" + kind + "/ask", true, call -> ask(call, kind));
            Server.route("chat/" + kind + "/answer", true, call -> answer(call, kind));
        }
    }

    private static boolean isBoss(Store.Account account) {
        return account.identity == 2;
    }

    private static Store.Account partner(Server.Call call) {
        Store.Account partner = Server.store().byAccid(call.need("toId", "缺少聊天对象"));
        if (partner == null || partner == call.user) {
            throw new Server.Fail(Server.ERROR, "聊天对象不存在");
        }
        return partner;
    }

    /** The relation of the pair, or null. Call with the store locked. */
    private static Store.Relation relation(Store.Account me, Store.Account partner) {
        long geekId = isBoss(me) ? partner.id : me.id, bossId = isBoss(me) ? me.id : partner.id;
        for (Store.Relation r : Server.store().relations) {
            if (r.geekId == geekId && r.bossId == bossId) {
                return r;
            }
        }
        return null;
    }

    private static String name(Store.Account account, boolean boss) {
        return boss ? account.boss.userName : account.geek.userName;
    }

    /** Names the IM account after the profile of the role it chats in, once that profile has a name. */
    private static void publishName(Store.Account account, boolean boss) {
        if (!name(account, boss).isEmpty()) {
            ChatRelay.user(account.accid, name(account, boss), boss ? account.boss.avatar : account.geek.avatar);
        }
    }

    private static Object hello(Server.Call call) throws IOException {
        Store.Account me = call.user, partner = partner(call);
        Store store = Server.store();
        boolean boss = isBoss(me);
        Store.Relation relation;
        Store.Job job;
        boolean first;
        synchronized (store) {
            job = boss ? bossJob(me.id, parseLong(call.get("jobTypeId"))) : store.jobs.get(parseLong(call.get("jobId")));
            relation = relation(me, partner);
            first = relation == null;
            if (first) {
                relation = new Store.Relation();
                relation.geekId = boss ? partner.id : me.id;
                relation.bossId = boss ? me.id : partner.id;
                store.relations.add(relation);
            }
            if (job != null && job.bossId == relation.bossId) {
                relation.jobId = job.id;
            }
            relation.time = System.currentTimeMillis();
            job = store.jobs.get(relation.jobId);
        }
        publishName(me, boss);
        publishName(partner, !boss);
        if (first && job != null) {
            ChatRelay.sendCustom(me.accid, partner.accid, JOB_CARD, jobCard(job));
        }
        Store.Account geek = boss ? partner : me, bossAccount = boss ? me : partner;
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("userName", name(partner, !boss));
        resp.put("userIcon", boss ? partner.geek.avatar : partner.boss.avatar);
        resp.put("title", boss ? (job != null ? job.jobName : "") : companyName(bossAccount) + " · " + bossAccount.boss.doType);
        resp.put("isFirstHi", first ? 1 : 0);
        resp.put("isExchangeMobile", relation.agreed.contains("phone") ? 1 : 0);
        resp.put("isExchangeWeixin", relation.agreed.contains("wechat") ? 1 : 0);
        resp.put("isExchangeResume", relation.agreed.contains("resume") ? 1 : 0);
        resp.put("toGeekId", geek.id);
        resp.put("toBossId", bossAccount.id);
        return resp;
    }

    /** The boss's position of that job type, an open one first. Call with the store locked. */
    private static Store.Job bossJob(long bossId, long jobType) {
        Store.Job found = null;
        for (Store.Job job : Server.store().jobs.values()) {
            if (job.bossId == bossId && job.jobType == jobType && (found == null || found.status != 1)) {
                found = job;
            }
        }
        return found;
    }

    private static String companyName(Store.Account boss) {
        synchronized (Server.store()) {
            Store.Company company = Server.store().companies.get(boss.boss.companyId);
            return company == null ? "" : company.shortName.isEmpty() ? company.companyName : company.shortName;
        }
    }

    /** The position as the app's JobCardBean reads it. */
    private static Map<String, Object> jobCard(Store.Job job) throws IOException {
        Store.Account boss = Server.store().byId(job.bossId);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("jobId", job.id);
        card.put("bossId", job.bossId);
        card.put("jobName", job.jobName);
        card.put("salaryDesc", job.lowSalary + "K - " + job.highSalary + "K");
        card.put("addressStr", (job.cityName + " " + job.adName).trim());
        card.put("experienceDes", job.experienceDes);
        card.put("eduDes", job.eduDes);
        card.put("userName", boss.boss.userName);
        card.put("doType", boss.boss.doType);
        card.put("avatar", boss.boss.avatar);
        card.put("companyName", companyName(boss));
        card.put("wellLabels", JobApi.wellLabels(job.wellLabelIds));
        return card;
    }

    /** What the partner is asked, and the tip the asker gets. */
    private static Object ask(Server.Call call, String kind) {
        Store.Account me = call.user, partner = partner(call);
        boolean agreedBefore;
        synchronized (Server.store()) {
            Store.Relation relation = relation(me, partner);
            if (relation == null) {
                throw new Server.Fail(Server.ERROR, "请先打个招呼");
            }
            agreedBefore = relation.agreed.contains(kind) && !kind.equals("resume");
            if (!agreedBefore) {
                relation.asked.put(kind, me.id);
            }
        }
        if (agreedBefore) { // already exchanged: the partner's number again
            result(kind, me, partner);
            return null;
        }
        String request, tip;
        switch (kind) {
            case "phone":
                request = "对方想与您交换电话，是否同意？";
                tip = "已向对方发送交换电话的请求";
                break;
            case "wechat":
                request = "对方想与您交换微信，是否同意？";
                tip = "已向对方发送交换微信的请求";
                break;
            default:
                request = isBoss(me) ? "对方想要一份您的简历，是否同意？" : "对方想发送简历给您，是否同意？";
                tip = isBoss(me) ? "已向对方索要简历" : "已向对方发送简历的请求";
        }
        tell(partner, me, code(kind), msg(request));
        tell(me, partner, tipCode(kind), msg(tip));
        return null;
    }

    /** isAgree 1/0 to the partner's pending request; a request is answered once. */
    private static Object answer(Server.Call call, String kind) {
        Store.Account me = call.user, partner = partner(call);
        boolean agree = "1".equals(call.get("isAgree"));
        Store store = Server.store();
        synchronized (store) {
            Store.Relation relation = relation(me, partner);
            Long asker = relation == null ? null : relation.asked.get(kind);
            if (asker == null || asker != partner.id) {
                throw new Server.Fail(Server.ERROR, "该请求已处理");
            }
            relation.asked.remove(kind);
            if (agree) {
                relation.agreed.add(kind);
                long now = System.currentTimeMillis();
                if (kind.equals("resume")) {
                    Store.Delivery delivery = new Store.Delivery();
                    delivery.geekId = relation.geekId;
                    delivery.bossId = relation.bossId;
                    delivery.jobId = relation.jobId;
                    delivery.time = now;
                    store.deliveries.add(delivery);
                } else if (!hasInterview(relation)) {
                    Store.Interview interview = new Store.Interview();
                    interview.geekId = relation.geekId;
                    interview.bossId = relation.bossId;
                    interview.jobId = relation.jobId;
                    interview.time = now;
                    store.interviews.add(interview);
                }
            }
        }
        String what = kind.equals("phone") ? "交换电话" : kind.equals("wechat") ? "交换微信" : "简历";
        if (!agree) {
            tell(partner, me, tipCode(kind), msg("对方拒绝了您的" + what + "请求"));
            tell(me, partner, tipCode(kind), msg("您已拒绝对方的" + what + "请求"));
        } else if (kind.equals("resume")) {
            Store.Account geek = isBoss(me) ? partner : me, boss = isBoss(me) ? me : partner;
            tell(boss, geek, RESUME_TIPS, msg("对方的简历已发送给您，可在收到的简历中查看"));
            tell(geek, boss, RESUME_TIPS, msg("您的简历已发送给对方"));
        } else {
            result(kind, partner, me);
            result(kind, me, partner);
        }
        return null;
    }

    private static boolean hasInterview(Store.Relation relation) {
        for (Store.Interview i : Server.store().interviews) {
            if (i.geekId == relation.geekId && i.bossId == relation.bossId && i.jobId == relation.jobId) {
                return true;
            }
        }
        return false;
    }

    /** Tells to the phone or WeChat id of other (as other's current role has it). */
    private static void result(String kind, Store.Account to, Store.Account other) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (kind.equals("phone")) {
            body.put("msg", "对方的电话：");
            body.put("phone", other.phone);
        } else {
            body.put("msg", "对方的微信：");
            body.put("weixin", isBoss(other) ? other.boss.weixin : other.geek.weixin);
        }
        tell(to, other, kind.equals("phone") ? PHONE_BODY : WECHAT_BODY, body);
    }

    /** A custom message in the conversation of to with partner that only to sees. */
    private static void tell(Store.Account to, Store.Account partner, String msgType, Map<String, Object> body) {
        ChatRelay.sendCustom(partner.accid, to.accid, msgType, body, true);
    }

    private static String code(String kind) {
        return kind.equals("phone") ? PHONE : kind.equals("wechat") ? WECHAT : RESUME;
    }

    private static String tipCode(String kind) {
        return kind.equals("phone") ? PHONE_TIPS : kind.equals("wechat") ? WECHAT_TIPS : RESUME_TIPS;
    }

    private static Map<String, Object> msg(String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msg", text);
        return body;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
