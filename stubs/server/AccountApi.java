package server;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Server stand-in: sign-in by SMS code (the code goes to the server's log in place of an SMS
 * gateway), file upload with a thumbnail, and the user's location.
 */
class AccountApi {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final int TINY_SIZE = 200;

    static void register() {
        Server.route("phone/code", false, AccountApi::sendCode);
        Server.route("login/code", false, AccountApi::login);
        Server.route("file/upload", false, AccountApi::upload);
        Server.route("user/location", true, AccountApi::location);
        Server.route("user/info", false, AccountApi::userInfo);
        Server.route("user/identity", true, AccountApi::changeIdentity);
        Server.route("geek/complete", true, AccountApi::geekComplete);
        Server.route("boss/complete", true, AccountApi::bossComplete);
        Server.route("boss/info", true, call -> Map.of("user", boss(call.user)));
    }

    /** t: the login ticket (no secret key is sent with this call); the account's User. */
    private static Object userInfo(Server.Call call) {
        Store.Account account = Server.store().byTicket(call.need("t", "请先登录"));
        if (account == null) {
            throw new Server.Fail(Server.TICKET_ILLEGAL, "登录已失效，请重新登录");
        }
        return user(account);
    }

    /** The account as the app's User, with the profile of its current role on top and both sides below. */
    static Map<String, Object> user(Store.Account account) {
        boolean boss = account.identity == 2;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("account", account.phone);
        user.put("identity", account.identity);
        user.put("userName", boss ? account.boss.userName : account.geek.userName);
        user.put("avatar", boss ? account.boss.avatar : account.geek.avatar);
        user.put("gender", boss ? account.boss.gender : account.geek.gender);
        user.put("birthYear", boss ? account.boss.birthYear : account.geek.birthYear);
        user.put("birthMonth", boss ? account.boss.birthMonth : account.geek.birthMonth);
        user.put("weixin", boss ? account.boss.weixin : account.geek.weixin);
        user.put("email", boss ? account.boss.email : account.geek.email);
        Store.Geek g = account.geek;
        Map<String, Object> geek = new LinkedHashMap<>();
        geek.put("userId", account.id);
        geek.put("des", g.des);
        geek.put("goWorkYear", g.goWorkYear);
        geek.put("goWorkMonth", g.goWorkMonth);
        geek.put("wechatNo", g.weixin);
        geek.put("jobStatus", g.jobStatus);
        geek.put("geekExps", g.exps);
        geek.put("geekEdus", g.edus);
        geek.put("geekProjects", g.projects);
        if (account.location != null) {
            geek.put("lng", account.location.lng);
            geek.put("lat", account.location.lat);
        }
        user.put("geek", geek);
        return user;
    }

    /** The boss side of the account as the app's Boss. */
    static Map<String, Object> boss(Store.Account account) {
        Store.Boss b = account.boss;
        Map<String, Object> boss = new LinkedHashMap<>();
        boss.put("id", account.id);
        boss.put("accid", account.accid);
        boss.put("account", account.phone);
        boss.put("identity", account.identity);
        boss.put("userName", b.userName);
        boss.put("avatar", b.avatar);
        boss.put("gender", b.gender);
        boss.put("birthYear", b.birthYear);
        boss.put("birthMonth", b.birthMonth);
        boss.put("weixin", b.weixin);
        boss.put("email", b.email);
        boss.put("createTime", account.createTime);
        return boss;
    }

    /** identity: 1 job seeker, 2 boss; the account now acts in that role. */
    private static Object changeIdentity(Server.Call call) {
        int identity = identity(call.get("identity"));
        synchronized (Server.store()) {
            call.user.identity = identity;
        }
        return loginResp(call.user);
    }

    private static int identity(String value) {
        if (!value.equals("1") && !value.equals("2")) {
            throw new Server.Fail(Server.ERROR, "未知的身份");
        }
        return Integer.parseInt(value);
    }

    /** The first job intention; the account becomes a job seeker. */
    private static Object geekComplete(Server.Call call) {
        Store.Want want = new Store.Want();
        want.jobType = number(call.need("jobTypeIds", "请选择期望职位"), "请选择期望职位");
        want.jobTypeDes = call.get("jobTypeDes");
        want.cityId = (int) number(call.need("cityId", "请选择工作城市"), "请选择工作城市");
        want.cityName = call.get("cityName");
        want.salaryStart = call.need("salaryStart", "请选择期望薪资");
        want.salaryEnd = call.need("salaryEnd", "请选择期望薪资");
        synchronized (Server.store()) {
            want.id = Server.store().nextId();
            want.geekId = call.user.id;
            call.user.geek.wants.add(want);
            call.user.identity = 1;
        }
        return loginResp(call.user);
    }

    /** Name, avatar, job title and the company joined; the account becomes a boss in that company. */
    private static Object bossComplete(Server.Call call) {
        String name = call.need("userName", "请填写姓名");
        String avatar = call.need("avatar", "请上传头像");
        String doType = call.need("doType", "请填写职务");
        long companyId = number(call.need("companyId", "请选择公司"), "请选择公司");
        synchronized (Server.store()) {
            if (!Server.store().companies.containsKey(companyId)) {
                throw new Server.Fail(Server.ERROR, "公司不存在");
            }
            Store.Boss boss = call.user.boss;
            boss.userName = name;
            boss.avatar = avatar;
            boss.doType = doType;
            boss.companyId = companyId;
            call.user.identity = 2;
            call.user.bossCompanyFlag = 1;
        }
        return loginResp(call.user);
    }

    static long number(String value, String message) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Server.Fail(Server.ERROR, message);
        }
    }

    private static String phone(Server.Call call) {
        String phone = call.need("account", "请输入手机号");
        if (!PHONE.matcher(phone).matches()) {
            throw new Server.Fail(Server.ERROR, "请输入正确的手机号");
        }
        return phone;
    }

    private static Object sendCode(Server.Call call) {
        String phone = phone(call);
        String code = Server.store().newCode(phone);
        Server.log("SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    private static Object login(Server.Call call) {
        String phone = phone(call);
        if (!Server.store().takeCode(phone, call.need("code", "请输入验证码"))) {
            throw new Server.Fail(Server.ERROR, "验证码错误");
        }
        Store.Account account = Server.store().login(phone);
        return loginResp(account);
    }

    /**
     * 1 once both sides of the account are filled in (a job intention; the boss profile of
     * boss/complete), so that a change of role needs no onboarding; 0 while either is missing.
     */
    static int completeFlag(Store.Account account) {
        synchronized (Server.store()) {
            account.completeFlag = !account.geek.wants.isEmpty() && !account.boss.userName.isEmpty() ? 1 : 0;
            return account.completeFlag;
        }
    }

    /** What a sign-in or a change of role answers (LoginResp). */
    static Map<String, Object> loginResp(Store.Account account) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("secretKey", account.secretKey);
        resp.put("ticket", account.ticket);
        resp.put("accid", account.accid);
        resp.put("token", account.imToken);
        resp.put("completeFlag", completeFlag(account));
        resp.put("bossCompanyFlag", account.bossCompanyFlag);
        resp.put("identity", account.identity);
        return resp;
    }

    /** Keeps the image and a thumbnail of at most TINY_SIZE pixels a side; both are served at /file/. */
    private static Object upload(Server.Call call) throws IOException {
        Server.Upload file = call.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new Server.Fail(Server.ERROR, "请选择要上传的图片");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.bytes));
        if (image == null) {
            throw new Server.Fail(Server.ERROR, "不支持的图片格式");
        }
        double scale = Math.min(1.0, (double) TINY_SIZE / Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage tiny = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tiny.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream tinyBytes = new ByteArrayOutputStream();
        ImageIO.write(tiny, "png", tinyBytes);

        int dot = file.fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : file.fileName.substring(dot).toLowerCase();
        String contentType = file.contentType.contains("*") ? URLConnection.guessContentTypeFromName(file.fileName) : file.contentType;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", call.origin + "/file/" + Server.store().putFile(extension, contentType, file.bytes));
        data.put("tinyUrl", call.origin + "/file/" + Server.store().putFile(".png", "image/png", tinyBytes.toByteArray()));
        return data;
    }

    private static Object location(Server.Call call) {
        Store.Location location = new Store.Location();
        location.lng = call.needDouble("lng", "位置信息有误");
        location.lat = call.needDouble("lat", "位置信息有误");
        location.cityCode = call.get("cityCode");
        location.city = call.get("city");
        location.address = call.get("address");
        call.user.location = location;
        return null;
    }
}
