/*
 * start builds one instance from the levels file and routes every request on both servers to
 * handle. handle is synchronized on that instance, so http and https requests are answered one at
 * a time against the same lists. handle first takes any injected status and resets it to zero, so
 * it affects only a single answer. It then picks the level list by the first path segment and
 * passes the query and body to answer. answer filters, sorts and pages, with page 2 at limit 12
 * giving entries 12 to 23. Level objects stay in memory, so a recordDownload count shows in later
 * answers in the same JVM. A bad number or bad JSON becomes 400, and an unknown app or action
 * becomes 404.
 */
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's web API (api.php on app.workshop.example, workshop.example and
 * app.levels.example): http on 80 and https on 443 of this machine, which the hosts file of the
 * run (-Djdk.net.hosts.file=stubs/hosts) maps those names to. The https key is the PKCS12 at
 * -Dstand.in.keystore (password changeit), which the run also trusts.
 *
 * Levels come from -Dstand.in.levels (stubs/levels.json): "angrybird" serves
 * /angrybird/workshop/api.php and "arcaneArray" /arcaneArray/workshop/api.php. Actions:
 *   getRecentLevels  limit (12), sort newest|popular|rating, difficulty (0 = all), page (1)
 *   searchLevels     query or keyword, in name or description; paged only when limit is given
 *   getLevelById     id
 *   recordDownload   id: the level's downloads go up by one
 *   uploadLevel      POST, JSON body: kept; the answer holds every entry received so far
 * Every answer is {"success": true, "data": ..., "total": n} or {"success": false, "message": ...}.
 *
 * start() runs it once per JVM (Robolectric may load this class in several sandboxes, so the one
 * shared piece, the injected status, lives in the system properties). failNext(500) makes the
 * next answer that HTTP status.
 */
public final class WebApiServer {
    private static final String NEXT_STATUS = "stand.in.web.nextStatus";
    private final Map<String, List<JSONObject>> levels = new HashMap<>();
    private final List<JSONObject> uploads = new ArrayList<>();
    private final AtomicInteger nextStatus = new AtomicInteger();

    public static void start() {
        synchronized (System.class) {
            if (System.getProperties().get(NEXT_STATUS) != null) {
                return;
            }
            try {
                WebApiServer api = new WebApiServer();
                // Listens where the run's hosts file puts the API's names (127.0.0.1 in stubs/hosts).
                InetAddress local = InetAddress.getByName("app.levels.example");
                HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
                char[] password = "changeit".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (FileInputStream in = new FileInputStream(System.getProperty("stand.in.keystore"))) {
                    keys.load(in, password);
                }
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, password);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(factory.getKeyManagers(), null, null);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                http.createContext("/", api::handle);
                https.createContext("/", api::handle);
                // Started from a daemon thread, so the servers' threads are daemons and let the
                // JVM end.
                Thread starter = new Thread(() -> {
                    http.start();
                    https.start();
                });
                starter.setDaemon(true);
                starter.start();
                starter.join();
                System.getProperties().put(NEXT_STATUS, api.nextStatus);
            } catch (Exception e) {
                throw new IllegalStateException("web API stand-in: " + e, e);
            }
        }
    }

    public static void failNext(int status) {
        start();
        ((AtomicInteger) System.getProperties().get(NEXT_STATUS)).set(status);
    }

    private WebApiServer() throws IOException, JSONException {
        String file = System.getProperty("stand.in.levels", "stubs/levels.json");
        JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String app : new String[] {"angrybird", "arcaneArray"}) {
            JSONArray array = all.getJSONArray(app);
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
            levels.put(app, list);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = nextStatus.getAndSet(0);
        JSONObject reply;
        try {
            if (status != 0) {
                reply = failure("服务器内部错误");
            } else {
                status = 200;
                String[] path = exchange.getRequestURI().getPath().split("/");
                List<JSONObject> list = path.length > 1 ? levels.get(path[1]) : null;
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                byte[] body = exchange.getRequestBody().readAllBytes();
                reply = list == null ? null : answer(list, query, body);
                if (reply == null) {
                    status = 404;
                    reply = failure("未知请求");
                }
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = failure("请求无效: " + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(List<JSONObject> list, Map<String, String> query, byte[] body) throws JSONException {
        String action = String.valueOf(query.get("action"));
        List<JSONObject> found = new ArrayList<>();
        switch (action) {
            case "getRecentLevels":
                int difficulty = number(query, "difficulty", 0);
                for (JSONObject level : list) {
                    if (difficulty == 0 || level.optInt("difficulty") == difficulty) {
                        found.add(level);
                    }
                }
                found.sort(order(String.valueOf(query.get("sort"))));
                return page(found, number(query, "limit", 12), number(query, "page", 1));
            case "searchLevels":
                String word = query.getOrDefault("query", query.getOrDefault("keyword", "")).toLowerCase();
                for (JSONObject level : list) {
                    if ((level.optString("name") + "\n" + level.optString("description")).toLowerCase().contains(word)) {
                        found.add(level);
                    }
                }
                return page(found, number(query, "limit", found.size()), number(query, "page", 1));
            case "getLevelById":
            case "recordDownload":
                int id = number(query, "id", -1);
                for (JSONObject level : list) {
                    if (level.getInt("id") == id) {
                        if (action.equals("recordDownload")) {
                            level.put("downloads", level.optInt("downloads") + 1);
                        }
                        return new JSONObject().put("success", true).put("data", level);
                    }
                }
                return failure("关卡不存在: " + id);
            case "uploadLevel":
                uploads.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                return page(uploads, uploads.size(), 1);
            default:
                return null;
        }
    }

    private static Comparator<JSONObject> order(String sort) {
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject l) -> l.optString("publishDate"))
                .thenComparingInt(l -> l.optInt("id"));
        switch (sort) {
            case "popular":
                return Comparator.comparingInt((JSONObject l) -> l.optInt("downloads")).thenComparing(newest).reversed();
            case "rating":
                return Comparator.comparingDouble((JSONObject l) -> l.optDouble("rating")).thenComparing(newest).reversed();
            default:
                return newest.reversed();
        }
    }

    private static JSONObject page(List<JSONObject> found, int limit, int page) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(found.size(), page * limit); i++) {
            data.put(found.get(i));
        }
        return new JSONObject().put("success", true).put("data", data).put("total", found.size());
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("success", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
