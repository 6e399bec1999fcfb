package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Server stand-in: the IM relay that plays NetEase's IM cloud for the chat SDK stand-in
 * (stubs/com/netease/nimlib/sdk). Accounts are the IM accounts and tokens that sign-in hands out
 * (Store.Account accid / imToken). Each message is kept with sender, receiver, time and read state;
 * every change gets the next sequence number, and a client's sync hands it what changed for it
 * since the number it last saw. Other handlers put messages into a conversation with send / sendCustom.
 *
 * Protocol: POST /im/{call}, JSON body with "accid" and "token"; the answer is JSON with "code"
 * (200 ok, 302 wrong account or token, 404 no such receiver or message):
 * login {} · send {id, to, type, content, attach} → {time} · sync {since, wait ms} → {seq, msgs, users, notes}
 * (held open up to wait while nothing is new) · read {with} (what with sent is read) · revoke {id} · user {name, avatar}.
 * A message: {id, from, to, type (text|tip|location|custom), content, attach (JSON text), time, read, revoked}.
 */
public class ChatRelay {
    private static final long MAX_WAIT_MS = 25000;

    private static ChatRelay current;

    private static final class Msg {
        String id;
        String from;
        String to;
        String type;
        String content;
        String attach;
        long time;
        boolean read;
        boolean revoked;
        /** Kept from the sender: only the receiver sees it (what the server tells one side). */
        transient boolean toOnly;
        transient long seq;
    }

    private static final class User {
        String accid;
        String name;
        String avatar;
        transient long seq;
    }

    private static final class Note {
        String from;
        String content;
    }

    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Msg> byId = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, List<Note>> notes = new HashMap<>();
    private long seq;

    /** A fresh relay on the running server, under /im/. */
    static void register() {
        current = new ChatRelay();
        Server.addContext("/im/", current::serve);
    }

    /** Puts a message from one account to another into their conversation; returns its id. */
    public static String send(String from, String to, String type, String content, String attach) {
        return put(from, to, type, content, attach, false);
    }

    private static String put(String from, String to, String type, String content, String attach, boolean toOnly) {
        Msg m = new Msg();
        m.id = UUID.randomUUID().toString();
        m.from = from;
        m.to = to;
        m.type = type;
        m.content = content;
        m.attach = attach;
        m.toOnly = toOnly;
        current.add(m);
        return m.id;
    }

    /**
     * A custom message in the form the app's ChatMessageParser reads: {"msgType": code, "body": body}
     * (codes as CustomAttachmentType: "1" job card, "3" phone request, "5" phone result, …).
     */
    public static String sendCustom(String from, String to, String msgType, Object body) {
        return sendCustom(from, to, msgType, body, false);
    }

    /** As sendCustom; with toOnly the message shows in the receiver's conversation alone. */
    public static String sendCustom(String from, String to, String msgType, Object body, boolean toOnly) {
        Map<String, Object> attach = new LinkedHashMap<>();
        attach.put("msgType", msgType);
        attach.put("body", body);
        return put(from, to, "custom", "", Server.GSON.toJson(attach), toOnly);
    }

    /** Names an account as the IM cloud shows it to others (the app's server does so for both sides of a chat). */
    public static void user(String accid, String name, String avatar) {
        current.setUser(accid, name, avatar, true, true);
    }

    /** A one-off custom notification to an account (not kept in the conversation). */
    public static void notify(String from, String to, String content) {
        Note n = new Note();
        n.from = from;
        n.content = content;
        synchronized (current) {
            current.notes.computeIfAbsent(to, k -> new ArrayList<>()).add(n);
            current.notifyAll();
        }
    }

    private synchronized void add(Msg m) {
        m.time = System.currentTimeMillis();
        m.seq = ++seq;
        msgs.add(m);
        byId.put(m.id, m);
        Server.log("im " + m.from + " -> " + m.to + ": " + m.type + " " + (m.attach != null ? m.attach : m.content));
        notifyAll();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().replaceAll("^/im/+", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        int code;
        try {
            JsonObject body = JsonParser.parseString(
                    new String(Server.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            String accid = text(body, "accid");
            Store.Account account = accid == null ? null : Server.store().byAccid(accid);
            if (account == null || !account.imToken.equals(text(body, "token"))) {
                code = 302;
            } else {
                code = handle(call, accid, body, answer);
            }
        } catch (InterruptedException e) {
            return;
        } catch (RuntimeException e) {
            Server.log("/im/" + call + " failed: " + e);
            code = 400;
        }
        answer.put("code", code);
        byte[] bytes = Server.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private int handle(String call, String accid, JsonObject body, Map<String, Object> answer)
            throws InterruptedException {
        switch (call) {
            case "login":
                return 200;
            case "send": {
                if (Server.store().byAccid(text(body, "to")) == null) {
                    return 404;
                }
                Msg m = new Msg();
                m.id = text(body, "id");
                m.from = accid;
                m.to = text(body, "to");
                m.type = text(body, "type");
                m.content = text(body, "content");
                m.attach = text(body, "attach");
                add(m);
                answer.put("time", m.time);
                return 200;
            }
            case "sync":
                sync(accid, body.get("since").getAsLong(), Math.min(body.get("wait").getAsLong(), MAX_WAIT_MS), answer);
                return 200;
            case "read":
                read(accid, text(body, "with"));
                return 200;
            case "revoke":
                return revoke(accid, text(body, "id"));
            case "user":
                user(accid, body);
                return 200;
            default:
                return 404;
        }
    }

    private synchronized void sync(String accid, long since, long wait, Map<String, Object> answer)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + wait;
        while (true) {
            List<Msg> news = new ArrayList<>();
            for (Msg m : msgs) {
                if (m.seq > since && (m.from.equals(accid) && !m.toOnly || m.to.equals(accid))) {
                    news.add(m);
                }
            }
            List<User> changed = new ArrayList<>();
            for (User u : users.values()) {
                if (u.seq > since) {
                    changed.add(u);
                }
            }
            List<Note> mine = notes.remove(accid);
            long left = deadline - System.currentTimeMillis();
            if (!news.isEmpty() || !changed.isEmpty() || mine != null || left <= 0) {
                answer.put("seq", seq);
                answer.put("msgs", news);
                answer.put("users", changed);
                answer.put("notes", mine == null ? new ArrayList<>() : mine);
                return;
            }
            wait(left);
        }
    }

    private synchronized void read(String accid, String with) {
        for (Msg m : msgs) {
            if (!m.read && m.to.equals(accid) && m.from.equals(with)) {
                m.read = true;
                m.seq = ++seq;
            }
        }
        notifyAll();
    }

    private synchronized int revoke(String accid, String id) {
        Msg m = byId.get(id);
        if (m == null || !m.from.equals(accid)) {
            return 404;
        }
        m.revoked = true;
        m.type = "tip";
        m.content = "";
        m.attach = null;
        m.seq = ++seq;
        notifyAll();
        return 200;
    }

    private void user(String accid, JsonObject body) {
        setUser(accid, text(body, "name"), text(body, "avatar"), body.has("name"), body.has("avatar"));
    }

    private synchronized void setUser(String accid, String name, String avatar, boolean hasName, boolean hasAvatar) {
        User u = users.computeIfAbsent(accid, k -> new User());
        u.accid = accid;
        if (hasName) {
            u.name = name;
        }
        if (hasAvatar) {
            u.avatar = avatar;
        }
        u.seq = ++seq;
        notifyAll();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
