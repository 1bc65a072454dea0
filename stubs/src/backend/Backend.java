package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (rest-api/v130/... under ApiConfig.baseUrls), which can't be had
 * here. A small HTTP server on loopback that computes every answer from stubs/data.json: the
 * configuration, genres, countries, filtered and paged search, pages of blogs, notifications,
 * titles with seasons and subtitles, stored movie requests, sign-in and sign-out with the devices
 * they record. The subscription part is a stand-in: every user is unpaid unless a test's own call
 * (setSubscription) gives one. Files under media/ are served from stubs/media, and every image
 * address answers with one placeholder picture.
 */
public class Backend {

    private final HttpServer server;
    private final File dir;
    private final JsonObject data;
    private final Map<String, List<String>> devices = new HashMap<>();
    private final Map<String, Long> subscriptions = new HashMap<>();
    /** The movie requests received, in order. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    /** When set, the server probe answers with text that is not JSON. */
    public volatile boolean garbage;

    private Backend(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String text = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", url())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free loopback port with the data of the given stubs folder. */
    public static Backend start(File dir) throws IOException {
        return new Backend(dir);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The configuration that rest-api/v130/config sends, to change before the app asks. */
    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** Gives a user an active subscription until the given time (seconds since 1970). */
    public synchronized void setSubscription(String userId, long expireSeconds) {
        subscriptions.put(userId, expireSeconds);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        try {
            if (path.startsWith("/media/")) {
                File file = new File(dir, path.substring(1));
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            } else if (path.startsWith("/image/")) {
                send(exchange, 200, Files.readAllBytes(new File(dir, "media/placeholder.png").toPath()));
            } else if (!path.startsWith("/rest-api/v130/")) {
                send(exchange, 404, new byte[0]);
            } else if (!data.get("api_key").getAsString().equals(params.get("API-KEY"))) {
                send(exchange, 401, "{\"status\":\"error\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                JsonElement answer = answer(path.substring("/rest-api/v130/".length()), params);
                if (answer == null) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonElement answer(String call, Map<String, String> p) {
        switch (call) {
            case "test":
                return garbage ? JsonParser.parseString("\"not json\"") : status("success");
            case "config": {
                JsonObject config = config().deepCopy();
                config.add("genre", data.get("genres"));
                config.add("country", data.get("countries"));
                return config;
            }
            case "all_genre":
                return data.get("genres");
            case "search":
                return search(p);
            case "blogs":
                return page(data.getAsJsonArray("blogs"), number(p, "page"), data.get("blog_page_size").getAsInt());
            case "notifications": {
                JsonObject slider = new JsonObject();
                slider.add("slide", data.get("notifications"));
                JsonObject home = new JsonObject();
                home.add("slider", slider);
                return home;
            }
            case "content_by_genre_id":
            case "content_by_country_id": {
                String key = call.endsWith("genre_id") ? "genre" : "country";
                JsonArray items = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("titles")) {
                    if (t.getAsJsonObject().getAsJsonArray(key).contains(new JsonPrimitive(p.get("id")))) {
                        items.add(poster(t.getAsJsonObject()));
                    }
                }
                return page(items, number(p, "page"), data.get("list_page_size").getAsInt());
            }
            case "single_details":
                return details(p.get("type"), p.get("id"));
            case "request": {
                requests.add(p);
                return status("success");
            }
            case "login":
                return login(p.get("email"), p.get("password"), p.get("android_id"));
            case "logout": {
                List<String> list = devices.get(p.get("user_id"));
                return status(list != null && list.remove(p.get("android_id")) ? "success" : "error");
            }
            case "check_user_subscription_status":
                return subscription(p.get("user_id"), p.get("android_id"));
            default:
                return null;
        }
    }

    /** Titles of the asked type whose title holds q and that pass every filter; 0 means any. */
    private JsonElement search(Map<String, String> p) {
        String q = p.getOrDefault("q", "").toLowerCase();
        String type = p.getOrDefault("type", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("titles")) {
            JsonObject t = e.getAsJsonObject();
            boolean series = t.get("is_tvseries").getAsString().equals("1");
            int year = t.get("release").getAsInt();
            double rating = t.get("imdb_rating").getAsDouble();
            if (t.get("title").getAsString().toLowerCase().contains(q)
                    && type.contains(series ? "tvseries" : "movie")
                    && number(p, "tv_category_id") == 0
                    && matches(t, "genre", number(p, "genre_id")) && matches(t, "country", number(p, "country_id"))
                    && year >= number(p, "range_from") && year <= number(p, "range_to")
                    && rating >= number(p, "rating_min") && rating <= number(p, "rating_max")) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"videos_id", "title", "thumbnail_url", "is_tvseries"}) {
                    item.add(key, t.get(key));
                }
                found.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("movie", page(found, number(p, "page"), data.get("search_page_size").getAsInt()));
        return result;
    }

    private static boolean matches(JsonObject title, String key, int id) {
        return id == 0 || title.getAsJsonArray(key).contains(new JsonPrimitive(String.valueOf(id)));
    }

    private static JsonObject poster(JsonObject t) {
        JsonObject item = new JsonObject();
        item.add("id", t.get("videos_id"));
        item.add("title", t.get("title"));
        item.add("image_url", t.get("thumbnail_url"));
        item.add("imdb_rating", t.get("imdb_rating"));
        item.add("release", t.get("release"));
        item.add("is_persian", t.get("is_persian"));
        item.addProperty("type", t.get("is_tvseries").getAsString().equals("1") ? "tvseries" : "movie");
        return item;
    }

    /** The title with its seasons' episodes written out, each playing the sample video. */
    private JsonElement details(String type, String id) {
        for (JsonElement e : data.getAsJsonArray("titles")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean series = t.get("is_tvseries").getAsString().equals("1");
            if (!t.get("videos_id").getAsString().equals(id) || series != "tvseries".equals(type)) {
                continue;
            }
            if (series) {
                int s = 0;
                for (JsonElement season : t.getAsJsonArray("season")) {
                    s++;
                    JsonArray episodes = new JsonArray();
                    for (int n = 1; n <= season.getAsJsonObject().get("episode_count").getAsInt(); n++) {
                        JsonObject episode = new JsonObject();
                        episode.addProperty("episodes_id", id + "-" + s + "-" + n);
                        episode.addProperty("episodes_name", "قسمت " + n);
                        episode.addProperty("file_url", url() + "media/sample.mp4");
                        episodes.add(episode);
                    }
                    season.getAsJsonObject().add("episodes", episodes);
                }
            }
            return t;
        }
        return null;
    }

    /** Checks the password and records the device against the user. */
    private JsonElement login(String email, String password, String androidId) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(String.valueOf(email))
                    && user.get("password").getAsString().equals(password)) {
                List<String> list = devices.computeIfAbsent(user.get("user_id").getAsString(), k -> new ArrayList<>());
                if (!list.contains(androidId)) {
                    list.add(androidId);
                }
                JsonObject answer = status("success");
                for (String key : new String[]{"user_id", "name", "email", "profile_image_url"}) {
                    answer.add(key, user.get(key));
                }
                return answer;
            }
        }
        return status("error");
    }

    /**
     * The user's subscription, and whether this device is within the login limit: the devices
     * that signed in first, up to the limit, are valid ("1"); any other is not ("0").
     */
    private JsonElement subscription(String userId, String androidId) {
        JsonObject answer = new JsonObject();
        Long expire = subscriptions.get(userId);
        boolean active = expire != null && expire * 1000 > System.currentTimeMillis();
        answer.addProperty("status", active ? "active" : "inactive");
        answer.addProperty("package_title", active ? "اشتراک ویژه" : "");
        answer.addProperty("expire_date", active ? new SimpleDateFormat("dd-MM-yyyy").format(new Date(expire * 1000)) : "");
        answer.addProperty("expire_time", active ? String.format("%010d", expire) : "0000000000");
        List<String> list = devices.getOrDefault(userId, new ArrayList<>());
        int limit = Integer.parseInt(config().getAsJsonObject("app_config").get("login_limit").getAsString());
        int index = list.indexOf(androidId);
        answer.addProperty("user_valid_id", index >= 0 && index < limit ? "1" : "0");
        return answer;
    }

    private static JsonArray page(JsonArray items, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < Math.min(items.size(), Math.max(page, 1) * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static int number(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/rest-api/")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
