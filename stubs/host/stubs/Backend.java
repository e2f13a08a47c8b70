// Stand-in for the driver backend, a server that can't be had here: a small working server on
// 127.0.0.1 (JDK HttpServer) with only the calls DriverApi makes. Its state lives in memory,
// loaded from backend.json beside it; every answer is worked out from that state.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    /** The port that the app's api_server string points at. */
    public static final int PORT = 18090;
    private static final Pattern SESSION = Pattern.compile("SESSION=([\\w-]+)");

    private static HttpServer server;
    private static JsonArray drivers;
    private static JsonArray orders;
    private static final Map<String, JsonObject> sessions = new HashMap<>();

    /** Starts the server once; every call reloads backend.json, forgetting all changes and sessions. */
    public static synchronized void start() throws IOException {
        JsonObject data = JsonParser.parseReader(
                new InputStreamReader(Backend.class.getResourceAsStream("/backend.json"), UTF_8)).getAsJsonObject();
        drivers = data.getAsJsonArray("drivers");
        orders = data.getAsJsonArray("orders");
        sessions.clear();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/driver/", Backend::handle);
            server.start();
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher session = SESSION.matcher(cookie == null ? "" : cookie);
        JsonObject me = session.find() ? sessions.get(session.group(1)) : null;
        String call = exchange.getRequestURI().getPath().substring("/driver/".length());
        JsonObject answer;
        if (call.equals("login")) {
            answer = login(p, exchange);
        } else if (call.equals("changePassword")) {
            answer = changePassword(p);
        } else if (me == null) {
            answer = answer(false, "请先登录");
        } else if (call.equals("orders")) {
            answer = orders(me, p);
        } else if (call.equals("working")) {
            me.addProperty("working", p.get("working"));
            answer = answer(true, "1".equals(p.get("working")) ? "已上班" : "已下线");
        } else if (call.equals("turnDrivers")) {
            answer = turnDrivers(me, p);
        } else if (call.equals("turnOrder")) {
            answer = turnOrder(me, p);
        } else if (call.equals("turnDetail")) {
            answer = turnDetail(me, p);
        } else if (call.equals("dealTurn")) {
            answer = dealTurn(me, p);
        } else {
            answer = answer(false, "没有这个接口");
        }
        byte[] body = answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Checks the mobile and the MD5 of the password; success opens a session, sent as a cookie. */
    private static JsonObject login(Map<String, String> p, HttpExchange exchange) {
        JsonObject driver = find(drivers, "mobile", p.get("mobile"));
        if (driver == null || !text(driver, "password").equals(p.get("password"))) {
            return answer(false, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, driver);
        exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
        JsonObject appuser = new JsonObject();
        for (String key : new String[]{"id", "name", "mobile", "working"}) {
            appuser.add(key, driver.get(key));
        }
        appuser.addProperty("token", token);
        JsonObject answer = answer(true, "登录成功");
        answer.add("appuser", appuser);
        return answer;
    }

    private static JsonObject changePassword(Map<String, String> p) {
        JsonObject driver = find(drivers, "mobile", p.get("mobile"));
        if (driver == null || !text(driver, "password").equals(p.get("oldPassword"))) {
            return answer(false, "手机号或原密码错误");
        }
        driver.addProperty("password", p.get("newPassword"));
        return answer(true, "密码已修改");
    }

    /** The driver's orders of one type, and those handed to the driver and not answered yet ("turn"). */
    private static JsonObject orders(JsonObject me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            boolean turn = text(me, "id").equals(text(order, "turnTo"));
            if (text(order, "type").equals(p.get("type")) && (turn || text(me, "id").equals(text(order, "driver")))) {
                JsonObject row = order.deepCopy();
                row.addProperty("turn", turn);
                list.add(row);
            }
        }
        JsonObject answer = answer(true, "");
        answer.add("list", list);
        return answer;
    }

    /**
     * The other drivers, nearest to lat/lng first; oid "1" keeps only those without an order. The
     * position is kept as the asking driver's last one.
     */
    private static JsonObject turnDrivers(JsonObject me, Map<String, String> p) {
        double lat = Double.parseDouble(p.get("lat"));
        double lng = Double.parseDouble(p.get("lng"));
        me.addProperty("lat", lat);
        me.addProperty("lng", lng);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : drivers) {
            JsonObject driver = element.getAsJsonObject();
            int orderCount = 0;
            for (JsonElement order : orders) {
                if (text(driver, "id").equals(text(order.getAsJsonObject(), "driver"))) {
                    orderCount++;
                }
            }
            if (driver == me || ("1".equals(p.get("oid")) && orderCount > 0)) {
                continue;
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"id", "name", "mobile"}) {
                info.add(key, driver.get(key));
            }
            info.addProperty("distance", Math.round(metres(lat, lng,
                    driver.get("lat").getAsDouble(), driver.get("lng").getAsDouble())));
            info.addProperty("orderCount", orderCount);
            found.add(info);
        }
        found.sort(Comparator.comparingLong(info -> info.get("distance").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject answer = answer(true, "");
        answer.add("list", list);
        return answer;
    }

    /** Hands the asking driver's order (by id) to another driver, with the sender's last position. */
    private static JsonObject turnOrder(JsonObject me, Map<String, String> p) {
        JsonObject order = find(orders, "id", p.get("code"));
        if (order == null || !text(me, "id").equals(text(order, "driver"))) {
            return answer(false, "订单不存在");
        }
        if (find(drivers, "id", p.get("driverId")) == null) {
            return answer(false, "骑手不存在");
        }
        order.addProperty("turnTo", p.get("driverId"));
        order.addProperty("takeType", p.get("takeType"));
        order.addProperty("comment", p.get("remark"));
        order.addProperty("latitude", text(me, "lat"));
        order.addProperty("longitude", text(me, "lng"));
        return answer(true, "转单成功，等待对方接单");
    }

    /** The order handed to the asking driver (by order code) with its goods and the hand-over. */
    private static JsonObject turnDetail(JsonObject me, Map<String, String> p) {
        JsonObject order = handedTo(me, p.get("code"));
        if (order == null) {
            return answer(false, "转单不存在");
        }
        JsonObject sender = find(drivers, "id", text(order, "driver"));
        JsonObject record = order.deepCopy();
        record.add("shopper", sender.get("name"));
        record.add("shoppermobile", sender.get("mobile"));
        record.addProperty("distance", Math.round(metres(
                order.get("businessaddresslat").getAsDouble(), order.get("businessaddresslng").getAsDouble(),
                order.get("useraddresslat").getAsDouble(), order.get("useraddresslng").getAsDouble())));
        JsonObject answer = answer(true, "");
        answer.add("GoodsSellRecord", record);
        for (String key : new String[]{"gsc", "comment", "takeType", "latitude", "longitude"}) {
            answer.add(key, order.get(key));
        }
        return answer;
    }

    /** type "1" makes the order the asking driver's, "2" refuses it; both end the hand-over. */
    private static JsonObject dealTurn(JsonObject me, Map<String, String> p) {
        JsonObject order = handedTo(me, p.get("code"));
        if (order == null) {
            return answer(false, "转单不存在");
        }
        order.remove("turnTo");
        if ("1".equals(p.get("type"))) {
            order.add("driver", me.get("id"));
            return answer(true, "接单成功");
        }
        return answer(true, "已拒绝转单");
    }

    private static JsonObject handedTo(JsonObject me, String orderCode) {
        JsonObject order = find(orders, "ordercode", orderCode);
        return order != null && text(me, "id").equals(text(order, "turnTo")) ? order : null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject answer(boolean success, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Great-circle distance in metres. */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
