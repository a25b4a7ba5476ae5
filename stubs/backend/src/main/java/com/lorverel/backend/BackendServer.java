// Stand-in for the school's jeecg-boot server and for the update service (fir.im), for runs and tests on this
// machine: a small HTTP server on 127.0.0.1, written from the app's calls, keeping its state in memory.
// Start: java -jar zhijiaoyunban-backend-1.0.0.jar PORT [seed.json]
package com.lorverel.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
    /** The path every school API lives under. */
    public static final String BASE = "/jeecg-boot/";

    /** One call: the request, its parameters and the user its token belongs to. */
    public static class Call {
        public final HttpExchange exchange;
        public final byte[] body;
        public final Map<String, String> query = new HashMap<>();
        public final String username;

        Call(HttpExchange exchange, String username) throws IOException {
            this.exchange = exchange;
            this.username = username;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
        }

        public JsonElement json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** What a school API does; it answers an envelope, or throws Refused. */
    public interface Route {
        JsonObject handle(Call call) throws IOException;
    }

    /** A refusal carried in the envelope. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    private static class App {
        String token;
        String build;
        String versionShort;
        String name;
        String changelog;
        byte[] apk;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /**
     * Tokens here never expire and stay valid until the server stops, unlike jeecg-boot, whose
     * login tokens expire.
     */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, App> apps = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> menus = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> myMenus = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> workflows = new ConcurrentHashMap<>();
    private final Map<String, String> scores = new ConcurrentHashMap<>();
    private final Map<String, Integer> portraitReads = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
    private final Map<String, String> meetingCodes = new ConcurrentHashMap<>();
    private final Map<String, java.util.Set<String>> meetingSigns = new ConcurrentHashMap<>();
    private final Map<String, String> pcLogins = new ConcurrentHashMap<>();
    private final Map<String, String> uniVersions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uniPackages = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                dispatch(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        routes.put("POST zhxy/users/login", this::login);
        routes.put("POST uploadController/upload", this::upload);
        routes.put("POST app/uniUpdate/getWhetherUpdateUniApp", this::uniUpdate);
        routes.put("POST zhxy/users/permissionsApp/GetUserPower", call -> ok(menus.getOrDefault(call.username, new JsonArray())));
        routes.put("POST app/individualCenter/permission/getCustomPermissionList", this::myMenus);
        routes.put("POST wfTodo/getWorkFlowList", this::workflowList);
        routes.put("GET jshx/zhcx/getTeacherScoreAll", call -> {
            portraitReads.merge(call.username, 1, Integer::sum);
            return ok(new com.google.gson.JsonPrimitive(scores.getOrDefault(call.username, "")));
        });
        routes.put("GET qrcode/queryByCode", this::queryByCode);
        routes.put("POST xtbgMeeting/meetingSign", this::meetingSign);
        routes.put("POST sys/scanLogin", this::pcLogin);
        routes.put("POST app/individualCenter/permission/setCustomPermission", call -> {
            myMenus.put(call.username, call.json().getAsJsonArray());
            return ok(new com.google.gson.JsonPrimitive("保存成功"));
        });
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]));
        try (InputStream seed = args.length > 1 ? Files.newInputStream(Paths.get(args[1]))
                : BackendServer.class.getResourceAsStream("/seed.json")) {
            backend.seed(JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        backend.start();
        System.out.println("backend listening on http://127.0.0.1:" + backend.port() + BASE);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Users, apps, scan codes and meetings from a seed document like seed.json. */
    public void seed(JsonObject seed) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            addUser(user.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            publishApp(app.get("id").getAsString(), app.get("token").getAsString(), app.get("build").getAsString(),
                    app.get("versionShort").getAsString(), app.get("changelog").getAsString(), new byte[0]);
        }
        if (seed.has("codes")) {
            for (JsonElement code : seed.getAsJsonArray("codes")) {
                addCode(code.getAsJsonObject().get("code").getAsString(), code.getAsJsonObject());
            }
        }
        if (seed.has("meetings")) {
            for (JsonElement meeting : seed.getAsJsonArray("meetings")) {
                addMeeting(meeting.getAsJsonObject().get("meetingGuid").getAsString(),
                        meeting.getAsJsonObject().get("signInCode").getAsString());
            }
        }
    }

    /**
     * A user: username and password, the fields the login answers with, the workbench menus (modules with their
     * menus as children) and the ids of the menus in "my console".
     */
    public void addUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        String username = copy.get("username").getAsString();
        JsonElement userMenus = copy.remove("menus");
        JsonElement mine = copy.remove("myMenus");
        JsonElement flows = copy.remove("workflows");
        JsonElement score = copy.remove("score");
        workflows.put(username, flows == null ? new JsonArray() : flows.getAsJsonArray());
        if (score != null) {
            scores.put(username, score.toString());
        }
        JsonArray normalized = new JsonArray();
        if (userMenus != null) {
            userMenus.getAsJsonArray().forEach(menu -> normalized.add(menu(menu.getAsJsonObject())));
        }
        menus.put(username, normalized);
        myMenus.put(username, mine == null ? new JsonArray() : mine.getAsJsonArray());
        users.put(username, copy);
    }

    // a menu with every field the app reads: strings default to "", lists to []
    private static JsonObject menu(JsonObject given) {
        JsonObject menu = new JsonObject();
        for (String field : new String[]{"type", "module", "menuID", "menuUrl", "menuImage", "uniUrl", "uniId", "uniTable",
                "lcId", "isShow", "uniImage", "android", "menuType", "name", "redirect", "parentId", "id"}) {
            menu.addProperty(field, given.has(field) ? given.get(field).getAsString() : "");
        }
        JsonArray children = new JsonArray();
        if (given.has("children")) {
            given.getAsJsonArray("children").forEach(child -> children.add(menu(child.getAsJsonObject())));
        }
        menu.add("children", children);
        menu.add("list", new JsonArray());
        return menu;
    }

    // "my console": the user's menus whose ids were saved, in the saved order
    private JsonObject myMenus(Call call) {
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonElement module : menus.getOrDefault(call.username, new JsonArray())) {
            for (JsonElement child : module.getAsJsonObject().getAsJsonArray("children")) {
                byId.put(child.getAsJsonObject().get("id").getAsString(), child.getAsJsonObject());
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement id : myMenus.getOrDefault(call.username, new JsonArray())) {
            JsonObject item = byId.get(id.getAsString());
            if (item != null) {
                result.add(item);
            }
        }
        return ok(result);
    }

    public void publishApp(String id, String token, String build, String versionShort, String changelog, byte[] apk) {
        App app = new App();
        app.token = token;
        app.build = build;
        app.versionShort = versionShort;
        app.name = "职教云办";
        app.changelog = changelog;
        app.apk = apk;
        apps.put(id, app);
    }

    /** What a scanned api_<code> stands for: its mini program (uniId, uniUrl) and record (dataId). */
    public void addCode(String code, JsonObject data) {
        JsonObject copy = data.deepCopy();
        copy.addProperty("code", code);
        codes.put(code, copy);
    }

    /** A meeting and the code its sign-in QR carries. */
    public void addMeeting(String meetingGuid, String signInCode) {
        meetingCodes.put(meetingGuid, signInCode);
        meetingSigns.put(meetingGuid, java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    public java.util.Set<String> meetingSigns(String meetingGuid) {
        return meetingSigns.get(meetingGuid);
    }

    /** How often the user's portrait data was read. */
    public int portraitReads(String username) {
        return portraitReads.getOrDefault(username, 0);
    }

    /** A computer waiting to be authorised: the id its login QR carries. */
    public void awaitPcLogin(String id) {
        pcLogins.put(id, "");
    }

    /** Who authorised the computer's login, "" while nobody has. */
    public String pcLogin(String id) {
        return pcLogins.get(id);
    }

    /** A mini program's latest version and its .wgt package. */
    public void publishUniApp(String appId, String version, byte[] wgt) {
        uniVersions.put(appId, version);
        uniPackages.put("uniapp/" + appId + "/" + version + ".wgt", wgt);
    }

    /** An uploaded file by the path the upload answered, or null. */
    public byte[] upload(String path) {
        return uploads.get(path);
    }

    /** Adds a school API; every one but the login needs a valid token. */
    public void route(String method, String name, Route route) {
        routes.put(method + " " + name, route);
    }

    public JsonObject user(String username) {
        return users.get(username);
    }

    public static JsonObject ok(JsonElement result) {
        JsonObject envelope = envelope("200", "操作成功");
        envelope.addProperty("success", true);
        envelope.add("result", result);
        return envelope;
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", false);
        envelope.addProperty("code", code);
        envelope.addProperty("status", code);
        envelope.addProperty("message", message);
        envelope.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return envelope;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.startsWith("/apps/")) {
            updateService(exchange, path);
            return;
        }
        byte[] wgt = path.startsWith(BASE) ? uniPackages.get(path.substring(BASE.length())) : null;
        if (wgt != null) {
            send(exchange, 200, "application/octet-stream", wgt);
            return;
        }
        Route route = path.startsWith(BASE) ? routes.get(method + " " + path.substring(BASE.length())) : null;
        if (route == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        String username = token == null ? null : sessions.get(token);
        if (username == null && !path.equals(BASE + "zhxy/users/login")) {
            send(exchange, 401, "application/json", gson.toJson(envelope("401", "Token失效，请重新登录")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer;
        try {
            answer = route.handle(new Call(exchange, username));
        } catch (Refused e) {
            answer = envelope("500", e.getMessage());
        }
        send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(Call call) {
        JsonObject request = call.json().getAsJsonObject();
        JsonObject user = users.get(request.get("username").getAsString());
        if (user == null || !user.get("password").getAsString().equals(request.get("password").getAsString())) {
            throw new Refused("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("username").getAsString());
        JsonObject result = user.deepCopy();
        result.remove("password");
        JsonObject envelope = ok(result);
        envelope.addProperty("message", "登录成功");
        envelope.addProperty("token", token);
        return envelope;
    }

    private JsonObject upload(Call call) {
        String contentType = call.exchange.getRequestHeaders().getFirst("Content-Type");
        Multipart.Part file = Multipart.parse(contentType, call.body).get("file");
        if (file == null) {
            throw new Refused("没有上传文件");
        }
        String path = "uploads/" + call.query.getOrDefault("type", "file") + "/" + UUID.randomUUID() + "-" + file.filename;
        uploads.put(path, file.content);
        JsonArray result = new JsonArray();
        result.add(path);
        return ok(result);
    }

    // whether a newer version than the one the app has is published, and where its package is
    private JsonObject uniUpdate(Call call) {
        JsonObject request = call.json().getAsJsonObject();
        String appId = request.get("appId").getAsString();
        String latest = uniVersions.get(appId);
        JsonObject result = new JsonObject();
        boolean newer = latest != null && compareVersions(latest, request.get("version").getAsString()) > 0;
        result.addProperty("whetherUpdate", newer);
        if (newer) {
            result.addProperty("downLoadUrl", "uniapp/" + appId + "/" + latest + ".wgt");
        }
        return ok(result);
    }

    // the user's to-do ("todo") or done items, a page of them
    private JsonObject workflowList(Call call) {
        JsonObject request = call.json().getAsJsonObject();
        String status = request.get("status").getAsString();
        int pageNo = request.get("pageNo").getAsInt();
        int pageSize = request.get("pageSize").getAsInt();
        JsonArray matching = new JsonArray();
        for (JsonElement item : workflows.getOrDefault(call.username, new JsonArray())) {
            if (status.equals(item.getAsJsonObject().get("status").getAsString())) {
                matching.add(item);
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++) {
            records.add(matching.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", matching.size());
        page.addProperty("size", pageSize);
        page.addProperty("current", pageNo);
        page.addProperty("pages", (matching.size() + pageSize - 1) / pageSize);
        return ok(page);
    }

    private JsonObject queryByCode(Call call) {
        JsonObject data = codes.get(call.query.getOrDefault("code", ""));
        if (data == null) {
            throw new Refused("二维码无效");
        }
        return ok(data);
    }

    private JsonObject meetingSign(Call call) {
        JsonObject request = call.json().getAsJsonObject();
        String meeting = request.get("meetingGuid").getAsString();
        String code = meetingCodes.get(meeting);
        if (code == null) {
            throw new Refused("会议不存在");
        }
        if (!code.equals(request.get("signInCode").getAsString())) {
            throw new Refused("签到码错误");
        }
        meetingSigns.get(meeting).add(request.get("username").getAsString());
        return ok(new com.google.gson.JsonPrimitive("签到成功"));
    }

    // the login address a computer's QR names: the phone's token authorises the waiting computer
    private JsonObject pcLogin(Call call) {
        JsonObject request = call.json().getAsJsonObject();
        String id = request.has("lowerCaseCaptcha") ? request.get("lowerCaseCaptcha").getAsString() : "";
        if (!pcLogins.containsKey(id)) {
            throw new Refused("二维码已过期，请刷新");
        }
        pcLogins.put(id, call.username);
        JsonObject envelope = ok(JsonNull.INSTANCE);
        envelope.addProperty("message", "授权登录成功");
        return envelope;
    }

    static int compareVersions(String a, String b) {
        String[] left = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] right = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int x = i < left.length ? Integer.parseInt(left[i]) : 0;
            int y = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    // fir.im: GET /apps/latest/<id>?api_token=<token>, and the APK it names
    private void updateService(HttpExchange exchange, String path) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/apps/download/")) {
            App app = apps.get(path.substring("/apps/download/".length()).replace(".apk", ""));
            if (app == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/vnd.android.package-archive", app.apk);
            }
            return;
        }
        String id = path.substring("/apps/latest/".length());
        App app = apps.get(id);
        String token = new Call(exchange, null).query.get("api_token");
        if (app == null || !app.token.equals(token)) {
            JsonObject error = new JsonObject();
            error.addProperty("message", app == null ? "app not found" : "api_token invalid");
            send(exchange, app == null ? 404 : 401, "application/json", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String installUrl = "http://" + host + "/apps/download/" + id + ".apk";
        JsonObject latest = new JsonObject();
        latest.addProperty("name", app.name);
        latest.addProperty("version", app.build);
        latest.addProperty("build", app.build);
        latest.addProperty("versionShort", app.versionShort);
        latest.addProperty("changelog", app.changelog);
        latest.addProperty("installUrl", installUrl);
        latest.addProperty("install_url", installUrl);
        latest.addProperty("direct_install_url", installUrl);
        latest.addProperty("update_url", "http://" + host + "/apps/" + id);
        latest.addProperty("updated_at", System.currentTimeMillis() / 1000);
        JsonObject binary = new JsonObject();
        binary.addProperty("fsize", app.apk.length);
        latest.add("binary", binary);
        send(exchange, 200, "application/json", gson.toJson(latest).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
