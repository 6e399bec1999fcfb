// Stand-in for the inside of NetEase's IM SDK (see README): the services NIMClient hands out. It talks to the IM relay
// of the server stand-in (stubs/server/ChatRelay.java) over HTTP: POST <relay>/im/<call> with a JSON body that carries
// "accid" and "token"; answers are JSON with "code" (200 ok, 302 wrong account or token). A background thread
// long-polls /im/sync; what it brings is merged and handed to the observers on the main thread, where all state lives.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NimCore implements AuthService, AuthServiceObserver, SdkLifecycleObserver, MsgService,
        MsgServiceObserve, UserService, UserServiceObserve {
    private static final String TAG = "NimCore";
    /** How long the relay may hold a sync call open when nothing is new for the account. */
    private static final int SYNC_WAIT_MS = 20000;

    private static NimCore instance = new NimCore(null);

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-relay");
        t.setDaemon(true);
        return t;
    });
    private final String relay;
    private final String storageRoot;
    private boolean initDone;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    /** Bumped by each login and logout; work begun under an older value is dropped. */
    private volatile int generation;
    private LoginInfo loginInfo;
    private InvocationFuture<LoginInfo> loginFuture;
    private MsgAttachmentParser parser;

    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final Map<String, IMMessage> messages = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, Map<String, Object>> localExtensions = new HashMap<>();

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Boolean>> initObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> deletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<NimUserInfo>>> userObservers = new CopyOnWriteArrayList<>();

    private NimCore(SDKOptions options) {
        String link = options == null || options.serverConfig == null ? null : options.serverConfig.defaultLink;
        if (link != null && !link.contains("://")) {
            link = "http://" + link;
        }
        relay = link == null ? null : link.replaceAll("/+$", "");
        storageRoot = options == null ? null : options.sdkStorageRootPath;
    }

    public static NimCore get() {
        return instance;
    }

    /** A fresh SDK (as at process start): the old one stops talking to the relay; info, if given, logs in. */
    static void init(Context context, LoginInfo info, SDKOptions options) {
        instance.generation++;
        instance.io.shutdownNow();
        instance = new NimCore(options);
        instance.initDone = true;
        if (info != null) {
            instance.login(info);
        }
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in (or logging-in) account. */
    public String getAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    // ---- auth ----

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (loginFuture != null && (status == StatusCode.LOGINING || status == StatusCode.LOGINED)
                && loginInfo.getAccount().equals(info.getAccount())
                && loginInfo.getToken().equals(info.getToken())) {
            return loginFuture;
        }
        if (loginInfo != null && !loginInfo.getAccount().equals(info.getAccount())) {
            clearState();
        }
        int gen = ++generation;
        InvocationFuture<LoginInfo> future = new InvocationFuture<>();
        loginInfo = info;
        loginFuture = future;
        setStatus(StatusCode.LOGINING);
        io.execute(() -> {
            int code = 0;
            Exception error = null;
            try {
                code = post("/im/login", auth(info)).getInt("code");
            } catch (Exception e) {
                error = e;
            }
            int result = code;
            Exception failure = error;
            main.post(() -> {
                if (gen != generation) {
                    future.complete(0, null, new IllegalStateException("superseded by a later login or logout"));
                    return;
                }
                if (result == 200) {
                    loadLocalExtensions();
                    setStatus(StatusCode.LOGINED);
                    startSync(gen, info);
                } else {
                    setStatus(result == 302 ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                }
                future.complete(result, info, failure);
            });
        });
        return future;
    }

    @Override
    public void logout() {
        generation++;
        loginInfo = null;
        loginFuture = null;
        clearState();
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        toggle(statusObservers, observer, register);
    }

    @Override
    public void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register) {
        toggle(initObservers, observer, register);
        if (register && initDone) {
            main.post(() -> {
                if (initObservers.contains(observer)) {
                    observer.onEvent(true);
                }
            });
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        fire(statusObservers, code);
    }

    /**
     * Unlike the SDK, which keeps each account's history in a local database across logout, this
     * stub holds sessions, messages and users only in memory. Logging out or switching account
     * therefore drops them, and the next login rebuilds them from a sync that starts again at
     * zero.
     */
    private void clearState() {
        boolean had = !sessions.isEmpty();
        sessions.clear();
        messages.clear();
        users.clear();
        localExtensions.clear();
        if (had) {
            fire(deletedObservers, null);
        }
    }

    // ---- sync ----

    private void startSync(int gen, LoginInfo info) {
        Thread t = new Thread(() -> {
            long since = 0;
            while (gen == generation) {
                try {
                    JSONObject r = post("/im/sync", auth(info).put("since", since).put("wait", SYNC_WAIT_MS));
                    // A rejected sync ends the session as UNLOGIN. The SDK has finer states for
                    // this, such as KICKOUT, which this stub's StatusCode lacks.
                    if (r.getInt("code") != 200) {
                        main.post(() -> {
                            if (gen == generation) {
                                generation++;
                                setStatus(StatusCode.UNLOGIN);
                            }
                        });
                        return;
                    }
                    since = r.getLong("seq");
                    main.post(() -> {
                        if (gen == generation) {
                            merge(r);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "sync: " + e);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        }, "nim-relay-sync");
        t.setDaemon(true);
        t.start();
    }

    private void merge(JSONObject r) {
        String me = getAccount();
        List<NimUserInfo> changedUsers = new ArrayList<>();
        JSONArray us = r.optJSONArray("users");
        for (int i = 0; us != null && i < us.length(); i++) {
            JSONObject u = us.optJSONObject(i);
            NimUserInfo info = new NimUserInfo(u.optString("accid"), optString(u, "name"), optString(u, "avatar"));
            users.put(info.getAccount(), info);
            changedUsers.add(info);
        }
        Set<String> touched = new LinkedHashSet<>();
        List<IMMessage> received = new ArrayList<>();
        List<IMMessage> changed = new ArrayList<>();
        JSONArray ms = r.optJSONArray("msgs");
        for (int i = 0; ms != null && i < ms.length(); i++) {
            JSONObject o = ms.optJSONObject(i);
            String from = o.optString("from");
            boolean mine = from.equals(me);
            String partner = mine ? o.optString("to") : from;
            MsgTypeEnum type = MsgTypeEnum.valueOf(o.optString("type"));
            String content = optString(o, "content");
            // A revoked message is rewritten in place into a tip text. The SDK instead reports a
            // revoke through its own observer and leaves it to the app to insert a tip.
            if (o.optBoolean("revoked")) {
                content = (mine ? "你" : "对方") + "撤回了一条消息";
            }
            MsgAttachment attachment = parseAttachment(type, optString(o, "attach"));
            MsgStatusEnum st = o.optBoolean("read") ? MsgStatusEnum.read
                    : mine ? MsgStatusEnum.success : MsgStatusEnum.unread;
            String id = o.optString("id");
            IMMessage m = messages.get(id);
            if (m == null) {
                m = new IMMessage(id, partner, SessionTypeEnum.P2P, from, type, content, attachment, o.optLong("time"));
                m.setLocalExtension(localExtensions.get(id));
                messages.put(id, m);
                received.add(m);
            } else {
                m.setBody(type, content, attachment);
                m.setTime(o.optLong("time"));
                changed.add(m);
            }
            m.setStatus(st);
            place(m);
            touched.add(partner);
        }
        if (!changedUsers.isEmpty()) {
            fire(userObservers, changedUsers);
        }
        JSONArray ns = r.optJSONArray("notes");
        for (int i = 0; ns != null && i < ns.length(); i++) {
            JSONObject n = ns.optJSONObject(i);
            fire(notificationObservers, new CustomNotification(n.optString("from"), optString(n, "content")));
        }
        if (!received.isEmpty()) {
            fire(receiveObservers, received);
        }
        for (IMMessage m : changed) {
            fire(msgStatusObservers, m);
        }
        notifyRecent(touched);
    }

    private MsgAttachment parseAttachment(MsgTypeEnum type, String json) {
        if (json == null) {
            return null;
        }
        if (type == MsgTypeEnum.location) {
            return LocationAttachment.fromJson(json);
        }
        if (type == MsgTypeEnum.custom && parser != null) {
            try {
                return parser.parse(json);
            } catch (RuntimeException e) {
                Log.w(TAG, "custom attachment not parsed: " + json, e);
            }
        }
        return null;
    }

    /** Puts the message into its session, which stays ordered by time. */
    private void place(IMMessage m) {
        List<IMMessage> list = sessions.get(m.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(m.getSessionId(), list);
        }
        list.remove(m);
        int i = list.size();
        while (i > 0 && list.get(i - 1).getTime() > m.getTime()) {
            i--;
        }
        list.add(i, m);
    }

    private void notifyRecent(Set<String> sessionIds) {
        if (sessionIds.isEmpty()) {
            return;
        }
        List<RecentContact> list = new ArrayList<>();
        for (String id : sessionIds) {
            list.add(recentContact(id));
        }
        fire(recentObservers, list);
    }

    private RecentContact recentContact(String sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        IMMessage last = list.get(list.size() - 1);
        int unread = 0;
        for (IMMessage m : list) {
            if (m.getStatus() == MsgStatusEnum.unread) {
                unread++;
            }
        }
        NimUserInfo from = users.get(last.getFromAccount());
        return new RecentContact(last, from == null ? null : from.getName(), unread);
    }

    // ---- messages ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        InvocationFuture<Void> future = new InvocationFuture<>();
        message.setStatus(MsgStatusEnum.sending);
        messages.put(message.getUuid(), message);
        place(message);
        notifyRecent(Collections.singleton(message.getSessionId()));
        LoginInfo info = loginInfo;
        io.execute(() -> {
            int code = 0;
            long time = 0;
            Exception error = null;
            try {
                MsgAttachment attachment = message.getAttachment();
                JSONObject r = post("/im/send", auth(info).put("id", message.getUuid())
                        .put("to", message.getSessionId()).put("type", message.getMsgType().name())
                        .put("content", message.getContent())
                        .put("attach", attachment == null ? null : attachment.toJson(true)));
                code = r.getInt("code");
                time = r.optLong("time");
            } catch (Exception e) {
                error = e;
            }
            int result = code;
            long sentAt = time;
            Exception failure = error;
            main.post(() -> {
                if (result == 200) {
                    if (message.getStatus() == MsgStatusEnum.sending) {
                        message.setStatus(MsgStatusEnum.success);
                    }
                    message.setTime(sentAt);
                    place(message);
                } else {
                    message.setStatus(MsgStatusEnum.fail);
                }
                fire(msgStatusObservers, message);
                notifyRecent(Collections.singleton(message.getSessionId()));
                future.complete(result, null, failure);
            });
        });
        return future;
    }

    /**
     * The conversations as they stand when the answer is handed over on the main thread (the SDK reads its store
     * then), so a sync merged before the answer is in it.
     */
    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<List<RecentContact>>() {
            @Override
            public void setCallback(RequestCallback<List<RecentContact>> callback) {
                main.post(() -> {
                    List<RecentContact> list = new ArrayList<>();
                    for (String id : sessions.keySet()) {
                        list.add(recentContact(id));
                    }
                    Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
                    callback.onSuccess(list);
                });
            }
        };
    }

    @Override
    public RecentContact queryRecentContact(String sessionId, SessionTypeEnum sessionType) {
        return sessions.containsKey(sessionId) ? recentContact(sessionId) : null;
    }

    /**
     * Only the local extension is kept, in a per-account JSON file under sdkStorageRootPath. The
     * SDK's updateIMMessage saves the message itself to its local database.
     */
    @Override
    public void updateIMMessage(IMMessage message) {
        IMMessage stored = messages.get(message.getUuid());
        if (stored != null && stored != message) {
            stored.setLocalExtension(message.getLocalExtension());
        }
        localExtensions.put(message.getUuid(), message.getLocalExtension());
        saveLocalExtensions();
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public List<IMMessage> queryMessages(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessions.get(sessionId);
        boolean any = false;
        for (IMMessage m : list == null ? Collections.<IMMessage>emptyList() : list) {
            if (m.getStatus() == MsgStatusEnum.unread) {
                m.setStatus(MsgStatusEnum.read);
                any = true;
            }
        }
        if (!any) {
            return;
        }
        notifyRecent(Collections.singleton(sessionId));
        postQuietly("/im/read", "with", sessionId);
    }

    @Override
    public void revokeMessage(IMMessage message) {
        // Nothing reports whether the revoke took, whereas the SDK's revokeMessage returns a
        // future with the outcome. Here the message changes only when a later sync brings it back
        // marked revoked.
        postQuietly("/im/revoke", "id", message.getUuid());
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        toggle(recentObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        toggle(msgStatusObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        toggle(deletedObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        toggle(notificationObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        toggle(receiveObservers, observer, register);
    }

    // ---- users ----

    @Override
    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        InvocationFuture<Void> future = new InvocationFuture<>();
        LoginInfo info = loginInfo;
        io.execute(() -> {
            try {
                JSONObject body = auth(info);
                for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                    body.put(e.getKey().getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                }
                future.complete(post("/im/user", body).getInt("code"), null, null);
            } catch (Exception e) {
                future.complete(0, null, e);
            }
        });
        return future;
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        toggle(userObservers, observer, register);
    }

    // ---- local extensions, kept under sdkStorageRootPath per account ----

    private File localExtensionFile() {
        return storageRoot == null || getAccount() == null ? null
                : new File(storageRoot, getAccount() + "/local_extension.json");
    }

    private void loadLocalExtensions() {
        File file = localExtensionFile();
        if (file == null || !file.exists()) {
            return;
        }
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> ids = all.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject ext = all.getJSONObject(id);
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, ext.get(key));
                }
                localExtensions.put(id, map);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "local extensions not read: " + e);
        }
    }

    private void saveLocalExtensions() {
        File file = localExtensionFile();
        if (file == null) {
            return;
        }
        try {
            JSONObject all = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> e : localExtensions.entrySet()) {
                if (e.getValue() != null) {
                    all.put(e.getKey(), new JSONObject(e.getValue()));
                }
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(all.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "local extensions not saved: " + e);
        }
    }

    // ---- plumbing ----

    private static <T> void toggle(List<T> list, T item, boolean register) {
        if (item == null) {
            return;
        }
        if (register) {
            if (!list.contains(item)) {
                list.add(item);
            }
        } else {
            list.remove(item);
        }
    }

    private static <T> void fire(List<Observer<T>> observers, T event) {
        for (Observer<T> o : observers) {
            o.onEvent(event);
        }
    }

    private static String optString(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }

    private static JSONObject auth(LoginInfo info) throws JSONException {
        return new JSONObject().put("accid", info == null ? null : info.getAccount())
                .put("token", info == null ? null : info.getToken());
    }

    /** Posts the logged-in account's call with one value in the background; nothing waits for the answer. */
    private void postQuietly(String path, String key, String value) {
        LoginInfo info = loginInfo;
        io.execute(() -> {
            try {
                post(path, auth(info).put(key, value));
            } catch (Exception e) {
                Log.w(TAG, path + ": " + e);
            }
        });
    }

    private JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        if (relay == null) {
            throw new IOException("no IM server set (SDKOptions.serverConfig)");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(relay + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(SYNC_WAIT_MS + 10000);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] b = new byte[8192];
                for (int n; in != null && (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            c.disconnect();
        }
    }
}
