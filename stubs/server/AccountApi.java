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

    /** What a sign-in or a change of role answers (LoginResp). */
    static Map<String, Object> loginResp(Store.Account account) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("secretKey", account.secretKey);
        resp.put("ticket", account.ticket);
        resp.put("accid", account.accid);
        resp.put("token", account.imToken);
        resp.put("completeFlag", account.completeFlag);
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
