// Stand-in for the SDK's server, for local runs and tests: an in-memory HTTP server on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class SdkServer {
    public String latestVersion;
    public int updateType;
    public int loginFcm;
    public int payFcm;
    public boolean needreport;
    public String hotline;
    /** Orders that count as paid. Only tests add to it: the pay stand-in itself answers unpaid. */
    public final Set<String> paidOrders = new HashSet<>();

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();
    private final JsonArray gifts;
    private final JsonArray customers;
    private final String agreement;
    private final String privacy;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> claims = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private int nextUid = 10001;
    private int nextOrder = 100001;

    private static class Account {
        String uid, uname, pwd, token, phone = "", bindPhone = "0", fcm = "0";
    }

    private static class Order {
        String uid;
    }

    private static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    private SdkServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = SdkServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        gifts = seed.getAsJsonArray("gifts");
        customers = seed.getAsJsonArray("customers");
        agreement = seed.get("agreement").getAsString();
        privacy = seed.get("privacy").getAsString();
        latestVersion = seed.get("latestVersion").getAsString();
        updateType = seed.get("updateType").getAsInt();
        hotline = seed.get("hotline").getAsString();
        loginFcm = seed.get("loginFcm").getAsInt();
        payFcm = seed.get("payFcm").getAsInt();
        needreport = seed.get("needreport").getAsBoolean();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static SdkServer start(int port) {
        try {
            return new SdkServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, List.of()));
    }

    public static void main(String[] args) {
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("SDK stand-in server: " + server.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? url() : "http://" + host;

        if (path.equals("/download/llhy_update.apk")) {
            byte[] apk = new byte[200 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31 + (i >> 10));
            }
            send(ex, "application/vnd.android.package-archive", apk);
            return;
        }
        if (path.equals("/pay/page")) {
            Order order = orders.get(p.get("orderId"));
            String text = order != null ? "订单 " + p.get("orderId") + " 未支付" : "订单不存在";
            String html = "<html><head><meta charset=\"utf-8\"></head><body><p>" + text
                    + "</p><a href=\"#\">返回游戏</a></body></html>";
            send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        try {
            reply = route(path, p, base);
        } catch (Refusal r) {
            reply = reply(400, r.getMessage(), JsonNull.INSTANCE);
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String path, Map<String, String> p, String base) {
        switch (path) {
            case "/":
                return ok(new JsonObject());
            case "/api/member/reg": {
                String uname = p.get("uname");
                check(!accounts.containsKey(uname), "账号已存在");
                check(validLength(uname), "账号长度需为3-20位");
                check(validLength(p.get("pwd")), "密码长度需为3-20位");
                addAccount(uname, p.get("pwd"));
                return ok(new JsonObject());
            }
            case "/api/member/fastreg":
                return ok(obj("uname", freeName(), "pwd", randomText(8)));
            case "/api/member/login": {
                if ("3".equals(p.get("reg_type"))) {
                    String phone = p.get("phone");
                    check(phone != null && p.get("code") != null && p.get("code").equals(codes.get(phone)), "验证码错误");
                    Account a = accounts.values().stream()
                            .filter(x -> x.bindPhone.equals("1") && x.phone.equals(phone)).findFirst().orElse(null);
                    boolean isNew = a == null;
                    if (isNew) {
                        a = addAccount(freeName(), randomText(8));
                        a.phone = phone;
                        a.bindPhone = "1";
                    }
                    return ok(login(a, isNew));
                }
                Account a = accounts.get(p.get("uname"));
                check(a != null, "账号不存在");
                check(a.pwd.equals(p.get("pwd")), "密码错误");
                return ok(login(a, false));
            }
            case "/api/member/tourist":
                return ok(login(addAccount(freeName(), randomText(8)), true));
            case "/api/member/token": {
                Account a = byUid(p.get("uid"));
                check(a != null && a.token != null && a.token.equals(p.get("token")), "登录已失效，请重新登录");
                return ok(loginReturn(a, false));
            }
            case "/api/member/unlogin":
                return ok(new JsonObject());
            case "/api/member/code": {
                String phone = p.get("phone");
                check(phone != null && phone.matches("\\d{11}"), "手机号格式错误");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[sdk-server] verification code for " + phone + ": " + code);
                return ok(new JsonObject());
            }
            case "/api/member/bind_phone_code": {
                checkCode(p);
                Account a = find(p);
                check(a != null, "账号不存在");
                a.phone = p.get("phone");
                a.bindPhone = "1";
                return ok(new JsonObject());
            }
            case "/api/member/reset": {
                Account a = accounts.get(p.get("uname"));
                check(a != null, "账号不存在");
                check(a.bindPhone.equals("1"), "账号未绑定手机");
                check(p.get("code") != null && p.get("code").equals(codes.get(a.phone)), "验证码错误");
                check(validLength(p.get("pwd")), "密码长度需为3-20位");
                a.pwd = p.get("pwd");
                return ok(new JsonObject());
            }
            case "/api/member/password": {
                Account a = accounts.get(p.get("uname"));
                check(a != null, "账号不存在");
                check(a.pwd.equals(p.get("pwd")), "密码错误");
                check(validLength(p.get("newpwd")), "密码长度需为3-20位");
                a.pwd = p.get("newpwd");
                return ok(new JsonObject());
            }
            case "/api/member/setFcm": {
                check(!empty(p.get("idcard")) && !empty(p.get("truename")), "请填写完整的实名信息");
                Account a = find(p);
                check(a != null, "账号不存在");
                a.fcm = "1";
                return ok(new JsonObject());
            }
            case "/api/member/gift": {
                JsonArray list = new JsonArray();
                for (JsonElement g : gifts) {
                    JsonObject gift = g.getAsJsonObject().deepCopy();
                    String code = claims.get(gift.get("giftId").getAsString() + ":" + p.get("uid"));
                    if (code != null) {
                        gift.addProperty("gifttype", 1);
                        gift.addProperty("getCode", code);
                    }
                    list.add(gift);
                }
                return ok(list);
            }
            case "/api":
            case "/api/": {
                JsonObject gift = null;
                for (JsonElement g : gifts) {
                    if (g.getAsJsonObject().get("giftId").getAsString().equals(p.get("giftId"))) {
                        gift = g.getAsJsonObject();
                    }
                }
                check(gift != null, "礼包不存在");
                String key = p.get("giftId") + ":" + p.get("uid");
                if (!claims.containsKey(key)) {
                    int left = gift.get("giftNum").getAsInt();
                    check(left > 0, "礼包已领完");
                    gift.addProperty("giftNum", left - 1);
                    claims.put(key, "LL" + p.get("giftId") + randomText(10).toUpperCase());
                }
                return reply(200, claims.get(key), new JsonObject());
            }
            case "/api/member/customer":
                return ok(customers);
            case "/api/member/agreement":
                return ok(obj("content", agreement, "privacy", privacy));
            case "/api/member/checkVersion":
                return ok(obj("version", latestVersion, "updateType", updateType,
                        "newVersionUrl", base + "/download/llhy_update.apk"));
            case "/api/member/device":
            case "/api/member/getUserInfo":
            case "/api/ad/report":
                return ok(new JsonObject());
            case "/api/paycenter/pay/report":
                return ok(obj("needreport", needreport));
            case "/api/member/addOrder": {
                Account a = byUid(p.get("uid"));
                check(a != null && a.token != null && a.token.equals(p.get("sessionid")), "登录已失效，请重新登录");
                String id = String.valueOf(nextOrder++);
                Order order = new Order();
                order.uid = a.uid;
                orders.put(id, order);
                return ok(obj("orderid", id, "ext", p.get("extension"), "hotline", hotline));
            }
            case "/paycenter/pay/prepay": {
                String id = p.get("orderId");
                check(orders.containsKey(id), "订单不存在");
                String payUrl = base + "/pay/page?orderId=" + encode(id) + "&payType=" + encode(p.getOrDefault("payType", ""));
                return ok(obj("pay_url", payUrl, "orderid", id));
            }
            case "/paycenter/pay/payQuery": {
                Order order = orders.get(p.get("orderId"));
                check(order != null, "订单不存在");
                check(paidOrders.contains(p.get("orderId")), "订单未支付");
                return reply(200, "支付成功", new JsonObject());
            }
            default:
                return reply(404, "接口不存在", JsonNull.INSTANCE);
        }
    }

    private Account addAccount(String uname, String pwd) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.uname = uname;
        a.pwd = pwd;
        accounts.put(uname, a);
        return a;
    }

    private Account byUid(String uid) {
        return accounts.values().stream().filter(a -> a.uid.equals(uid)).findFirst().orElse(null);
    }

    private Account find(Map<String, String> p) {
        Account a = byUid(p.get("uid"));
        return a != null ? a : accounts.get(p.get("uname"));
    }

    private JsonObject login(Account a, boolean isNew) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return loginReturn(a, isNew);
    }

    private JsonObject loginReturn(Account a, boolean isNew) {
        return obj("uid", a.uid, "uname", a.uname, "pwd", a.pwd, "token", a.token, "phone", a.phone,
                "bindPhone", a.bindPhone, "fcm", a.fcm, "loginFcm", loginFcm, "payFcm", payFcm, "newRegist", isNew);
    }

    private void checkCode(Map<String, String> p) {
        String code = codes.get(p.get("phone"));
        check(code != null && code.equals(p.get("code")), "验证码错误");
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Refusal(msg);
        }
    }

    private static boolean validLength(String s) {
        return s != null && s.length() >= 3 && s.length() <= 20;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String freeName() {
        String name;
        do {
            name = "ll" + (100000 + random.nextInt(900000));
        } while (accounts.containsKey(name));
        return name;
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private JsonObject ok(JsonElement data) {
        return reply(200, "ok", data);
    }

    private JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
