package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (AllAPI / CommonAPI): a plain HTTP server on 127.0.0.1 that answers
 * each call in the CommonResponse shape {"code":0,"message":"..","data":..}, computed from the request
 * and the state kept in Store while it runs. SMS codes go to its log (stdout and log()).
 * Run: mvn -q exec:java@server (port 18080, or the first argument).
 */
public class Server {

    public static final int DEFAULT_PORT = 18080;
    public static final int OK = 0;
    public static final int ERROR = 1;
    public static final int TICKET_ILLEGAL = 7;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One API call as the handlers see it. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Upload> files;
        /** The signed-in account, for routes that need one. */
        public Store.Account user;
        /** scheme://host:port the client reached, for URLs handed back. */
        public final String origin;

        Call(String path, Map<String, String> params, Map<String, Upload> files, String origin) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.origin = origin;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        /** A parameter that must be present and non-blank. */
        public String need(String key, String message) {
            String value = get(key);
            if (value.isEmpty()) {
                throw new Fail(ERROR, message);
            }
            return value;
        }

        public double needDouble(String key, String message) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                throw new Fail(ERROR, message);
            }
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    /** Ends a call with a non-zero code and a message the app shows. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        /** Returns the call's data (null for none) or throws Fail. */
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    private static HttpServer http;
    private static ExecutorService executor;
    private static Store store;
    private static final Map<String, Route> routes = new HashMap<>();
    private static final List<String> log = new ArrayList<>();

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        log("server stand-in listening on http://" + address() + "/");
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: any free port) with empty state; returns the port.
     */
    public static synchronized int start(int port) {
        if (http != null) {
            stop();
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        store = new Store();
        routes.clear();
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", Server::serve);
        // Each part of the server adds its calls (route) and contexts (addContext) here.
        AccountApi.register();
        DictApi.register();
        CompanyApi.register();
        GeekJobApi.register();
        ResumeApi.register();
        JobApi.register();
        BossApi.register();
        ReportApi.register();
        ChatApi.register();
        ChatRelay.register();
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The running server's state. */
    public static Store store() {
        return store;
    }

    /** Adds an API call: POST /path; login routes check the ticket first (code 7 when wrong). */
    public static void route(String path, boolean login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    /** Adds a plain HTTP context (e.g. "/im/") to the running server; a longer path wins over "/". */
    public static synchronized void addContext(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    public static void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[server] " + line);
    }

    /** The log lines written so far. */
    public static List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("file/")) {
                Store.StoredFile file = store.file(path.substring("file/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = read(exchange, path);
            Map<String, Object> body = new LinkedHashMap<>();
            try {
                if (route.login) {
                    call.user = store.signedIn(call.get("t"), call.get("secretKey"));
                    if (call.user == null) {
                        throw new Fail(TICKET_ILLEGAL, "登录已失效，请重新登录");
                    }
                }
                Object data = route.handler.handle(call);
                body.put("code", OK);
                body.put("message", "success");
                body.put("data", data);
            } catch (Fail f) {
                body.put("code", f.code);
                body.put("message", f.getMessage());
                body.put("data", null);
            }
            log(exchange.getRequestMethod() + " /" + path + " -> " + body.get("code"));
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("/" + path + " failed: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** ip:port the server listens on. */
    private static String address() {
        return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    private static Call read(HttpExchange exchange, String path) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = address();
        }
        return new Call(path, params, files, "http://" + host);
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Upload> files) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break;
            }
            headerStart += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null && fileName != null) {
                Upload upload = new Upload();
                upload.fileName = fileName;
                upload.bytes = content;
                upload.contentType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        upload.contentType = line.substring("content-type:".length()).trim();
                    }
                }
                files.put(name, upload);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
