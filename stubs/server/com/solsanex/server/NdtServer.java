/*
 * Replacement backend (stubs/server). The app's own server can't be had, so this small working
 * server answers the paths the app calls under /test/app, the files under /files and the HTML
 * pages, computing every answer from the request and its state in memory, which ndt-data.json
 * seeds. Start it alone with the port as the argument; tests start it in-process.
 */
package com.solsanex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class NdtServer {

    /** A refused request, answered with result "0" and this message. */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    /** Computes the data of one path's answer. */
    interface Route {
        Object answer(Request request) throws Failure;
    }

    /** One request: the parameters of its query and its form body. */
    class Request {
        private final Map<String, String> params = new HashMap<>();

        String param(String name) {
            return params.get(name);
        }

        /**
         * The user that signed the request: loginName names them, and the sign must be
         * MD5(timestamp + password + "@ydkb") in upper case, with the stored password.
         */
        JsonObject user() throws Failure {
            JsonObject user = find(rows("users"), "username", param("loginName"));
            if (user == null || param("timestamp") == null
                    || !sign(param("timestamp"), text(user, "password")).equals(param("sign"))) {
                throw new Failure("请先登录");
            }
            return user;
        }
    }

    private final Gson mGson = new Gson();
    private final JsonObject mState;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final HttpServer mServer;

    public static void main(String[] args) throws IOException {
        NdtServer server = new NdtServer(Integer.parseInt(args[0]));
        System.out.println("NDT server: -Dndt.domain=" + server.getDomain());
    }

    public NdtServer(int port) throws IOException {
        try (InputStream in = NdtServer.class.getResourceAsStream("/ndt-data.json")) {
            mState = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        mRoutes.put("/version/appInfo.htm", request -> mState.get("version"));
        mRoutes.put("/user/userLogin.htm", this::login);
        mRoutes.put("/user/userInfo.htm", request -> withoutPassword(request.user()));
        mRoutes.put("/news/oneHot.htm", request -> datas(filter(rows("news"), news -> news.has("hot"))));
        mRoutes.put("/company/logo.htm", request -> {
            JsonObject logo = new JsonObject();
            logo.add("logo", mState.get("banners"));
            return logo;
        });
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
    }

    /** What ndt.domain is set to for the app to use this server. */
    public String getDomain() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private Object login(Request request) throws Failure {
        JsonObject user = find(rows("users"), "username", request.param("userName"));
        if (user == null || !text(user, "password").equals(request.param("passWord"))) {
            throw new Failure("用户名或密码错误");
        }
        JsonObject uid = new JsonObject();
        uid.add("uid", user.get("uid"));
        uid.add("nick", user.get("nick"));
        return uid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String api = path.startsWith("/test/app/") ? path.substring("/test/app".length()) : null;
        JsonObject pages = mState.getAsJsonObject("pages");
        if (path.startsWith("/files/")) {
            InputStream file = NdtServer.class.getResourceAsStream(path);
            send(exchange, file == null ? 404 : 200, "application/octet-stream",
                    file == null ? new byte[0] : read(file));
        } else if (api != null && pages.has(api)) {
            send(exchange, 200, "text/html; charset=utf-8", withDomain(exchange, pages.get(api).getAsString()));
        } else if (api != null && mRoutes.containsKey(api)) {
            Request request = new Request();
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
            JsonObject envelope = new JsonObject();
            try {
                Object data;
                synchronized (mState) {
                    data = mRoutes.get(api).answer(request);
                }
                envelope.addProperty("result", "1");
                envelope.addProperty("msg", "操作成功");
                envelope.add("data", mGson.toJsonTree(data));
            } catch (Failure failure) {
                envelope.addProperty("result", "0");
                envelope.addProperty("msg", failure.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", withDomain(exchange, mGson.toJson(envelope)));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Data may name this server as {domain}; it becomes the address the request came to. */
    private static byte[] withDomain(HttpExchange exchange, String text) {
        String domain = "http://" + exchange.getRequestHeaders().getFirst("Host");
        return text.replace("{domain}", domain).getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int split = pair.indexOf('=');
            String name = split < 0 ? pair : pair.substring(0, split);
            String value = split < 0 ? "" : pair.substring(split + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String sign(String timestamp, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((timestamp + password + "@ydkb").getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : mState.getAsJsonArray(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (row.has(key) && text(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (keep.test(row)) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** A list answer: the rows in data.datas. */
    private JsonObject datas(List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        data.add("datas", array);
        return data;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String text(JsonObject row, String key) {
        return row.get(key).getAsString();
    }
}
