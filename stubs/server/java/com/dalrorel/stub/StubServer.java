/*
 * Stand-in for the app's backend, which can't be had: a small in-memory HTTP server that answers
 * every endpoint the app calls (JSON envelopes over POST) from the data in stubs/server/seed.json,
 * and serves by GET the pictures the data names (plain placeholder PNGs) and the uploaded avatars.
 */
package com.dalrorel.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String base;
    /** The store: one JSON array per table, as in the seed. */
    private final JsonObject db;
    /** Last code issued per mobile by /member/sendregistcode. */
    private final Map<String, String> codes = new HashMap<>();
    /** Uploaded avatars by relative path. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    private StubServer(int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        dates(db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 ({@code port} 0 = a free port) with the seed loaded. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    /** Test hook standing for the SMS: the last code issued for {@code mobile}, or null. */
    public synchronized String issuedCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * Test hook standing for the payment provider's notification: the order is paid now.
     */
    public synchronized void markPaid(String orderId) {
        JsonObject o = need("orders", "ord_id", orderId, "订单不存在");
        o.addProperty("status", "2");
        o.addProperty("or_isuse", "0");
        o.addProperty("paydate", now());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = file(path.substring(1));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type(path), file);
                }
                return;
            }
            JsonObject reply;
            try {
                reply = call(path, body);
            } catch (Fail f) {
                reply = reply(f.code, f.getMessage(), null);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String type(String path) {
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.startsWith("/img/")) return "image/png";
        return "application/octet-stream";
    }

    /** The bytes served by GET for {@code path} (no leading '/'), or null. */
    private synchronized byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        if (path.startsWith("img/")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = path.hashCode() & 0xFFFFFF | 0x404040;
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        return null;
    }

    // ---- API ----

    /** Answers one POST; null for a path the app doesn't call. */
    private synchronized JsonObject call(String path, byte[] body) {
        if (path.equals("/Upload/HeadPic")) {
            if (body.length == 0) throw new Fail("上传失败");
            String name = "upload/headpic/" + System.currentTimeMillis() + "_" + (uploads.size() + 1) + ".jpg";
            uploads.put(name, body);
            return ok(new JsonPrimitive(name), "上传成功");
        }
        Map<String, String> p = params(body);
        String uid = p.get("mu_user_id");
        switch (path) {
            case "/member/logIn": {
                JsonObject u = find("users", "mobile", trim(p.get("mobile")));
                if (u == null || !s(u, "password").equals(p.get("password"))) throw new Fail("手机号或密码错误");
                JsonObject d = pick(u, "mu_id", "nickname", "parent_id", "mobile");
                d.addProperty("mu_type", s(u, "type"));
                return ok(d, "登录成功");
            }
            case "/member/sendregistcode": {
                String m = trim(p.get("mobile"));
                if (!m.matches("1\\d{10}")) throw new Fail(1001, "手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(m, code);
                System.out.println("[stub] code for " + m + ": " + code);
                return ok(null, "获取验证码成功");
            }
            case "/member/regist": {
                String m = checkCode(p);
                if (find("users", "mobile", m) != null) throw new Fail("该手机号已注册");
                if (trim(p.get("password")).isEmpty()) throw new Fail("请设置密码");
                JsonObject u = new JsonObject();
                u.addProperty("mu_id", nextId("users", "mu_id"));
                u.addProperty("mobile", m);
                u.addProperty("password", p.get("password"));
                u.addProperty("nickname", "用户" + m.substring(7));
                u.addProperty("type", "0");
                u.addProperty("parent_id", "");
                u.addProperty("headpic", "");
                u.addProperty("balance", "0.00");
                u.addProperty("score", "0");
                t("users").add(u);
                return ok(pick(u, "mu_id", "mobile", "nickname", "type", "parent_id", "headpic", "balance", "score"),
                        "注册成功");
            }
            case "/Member/ResetPassword": {
                String m = checkCode(p);
                JsonObject u = find("users", "mobile", m);
                if (u == null) throw new Fail("该手机号未注册");
                if (trim(p.get("password")).isEmpty()) throw new Fail("请输入新密码");
                u.addProperty("password", p.get("password"));
                return ok(null, "找回密码成功");
            }
            case "/Member/SetMemberPassword": {
                JsonObject u = user(p.get("mu_id"));
                if (!s(u, "password").equals(p.get("oldpassword"))) throw new Fail("原密码错误");
                if (trim(p.get("password")).isEmpty()) throw new Fail("请输入新密码");
                u.addProperty("password", p.get("password"));
                return ok(null, "修改密码成功");
            }
            case "/Member/MemberInfo":
                return ok(pick(user(p.get("mu_id")), "mobile", "nickname", "headpic", "balance", "score", "type"), "成功");
            case "/Member/SetMemberInfo": {
                JsonObject u = user(p.get("mu_id"));
                if (p.get("nickname") != null) u.addProperty("nickname", trim(p.get("nickname")));
                if (p.get("headpic") != null) u.addProperty("headpic", p.get("headpic"));
                return ok(null, "保存成功");
            }
            case "/Home/BaseDate": {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"brand", "drivekm", "carage"}) {
                    d.add(k, t(k).deepCopy());
                }
                d.addProperty("srcdomain", base + "/");
                return ok(d, "成功");
            }
            case "/Home/CitiesList":
                return ok(t("cities").deepCopy(), "成功");
            case "/Home/ProList": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject pr : rows("products")) {
                    if (matches(pr, "brand", p) && matches(pr, "drivekm", p) && matches(pr, "carage", p)) found.add(pr);
                }
                int page = num(p.get("page"), 1), size = num(p.get("rows"), 40);
                JsonArray list = new JsonArray();
                for (int i = Math.max(0, (page - 1) * size); i < found.size() && i < page * size; i++) {
                    list.add(goods(found.get(i)));
                }
                JsonObject d = new JsonObject();
                d.addProperty("TotalCount", String.valueOf(found.size()));
                d.add("List", list);
                return ok(d, "成功");
            }
            case "/Home/ProDetail": {
                JsonObject pr = need("products", "id", p.get("product_id"), "商品不存在");
                JsonObject d = pick(pr, "logo", "name", "price", "backamount", "info");
                d.addProperty("shareurl", base + "/share/" + s(pr, "id"));
                d.add("detail", pr.get("detail").deepCopy());
                d.addProperty("iscollect", collect(uid, s(pr, "id")) != null);
                return ok(d, "成功");
            }
            case "/Home/CollectPro": {
                user(uid);
                String id = s(need("products", "id", p.get("object_id"), "商品不存在"), "id");
                JsonObject c = collect(uid, id);
                if (c != null) {
                    t("collects").remove(c);
                    return ok(null, "取消收藏成功");
                }
                c = new JsonObject();
                c.addProperty("mu_user_id", uid);
                c.addProperty("pr_id", id);
                t("collects").add(c);
                return ok(null, "收藏成功");
            }
            case "/Member/CollectProList": {
                user(uid);
                JsonArray list = new JsonArray();
                for (JsonObject c : rows("collects")) {
                    JsonObject pr = find("products", "id", s(c, "pr_id"));
                    if (uid.equals(s(c, "mu_user_id")) && pr != null) list.add(goods(pr));
                }
                return ok(list, "成功");
            }
            case "/Home/CreateOrder": {
                user(uid);
                JsonObject pr = need("products", "id", p.get("pr_id"), "商品不存在");
                int n = num(p.get("pr_num"), 0);
                if (n < 1) throw new Fail("购买数量不正确");
                JsonObject o = new JsonObject();
                String id = nextId("orders", "ord_id");
                o.addProperty("ord_id", id);
                o.addProperty("order_no", "DR" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + id);
                o.addProperty("mu_user_id", uid);
                o.addProperty("pr_id", s(pr, "id"));
                o.addProperty("number", String.valueOf(n));
                o.addProperty("or_amount", money(dec(s(pr, "price")).multiply(BigDecimal.valueOf(n))));
                o.addProperty("status", "0");
                o.addProperty("or_isuse", "0");
                o.addProperty("payway", "2");
                o.addProperty("createdon", now());
                t("orders").add(o);
                JsonObject d = new JsonObject();
                d.addProperty("orid", id);
                d.addProperty("orno", s(o, "order_no"));
                return ok(d, "下单成功");
            }
            case "/Home/PayOrder":
                return ok(sign(p), "成功");
            case "/Member/GetOrderList": {
                user(uid);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : rows("orders")) {
                    if (uid.equals(s(o, "mu_user_id")) && any(p.get("status"), s(o, "status"))
                            && any(p.get("or_isuse"), s(o, "or_isuse"))) found.add(o);
                }
                sortNewest(found, "createdon");
                int page = num(p.get("page"), 1), size = num(p.get("rows"), 50);
                JsonArray list = new JsonArray();
                for (int i = Math.max(0, (page - 1) * size); i < found.size() && i < page * size; i++) {
                    JsonObject o = found.get(i);
                    JsonObject d = pick(o, "ord_id", "order_no", "number", "or_amount", "status", "or_isuse",
                            "createdon", "paydate", "or_usedate", "canceldate");
                    JsonObject pr = find("products", "id", s(o, "pr_id"));
                    d.addProperty("pr_logo", pr == null ? "" : s(pr, "logo"));
                    d.addProperty("pr_name", pr == null ? "" : s(pr, "name"));
                    d.addProperty("payway", num(s(o, "payway"), 0));
                    list.add(d);
                }
                return ok(list, "成功");
            }
            case "/Member/GetOrderDetail": {
                JsonObject o = need("orders", "ord_id", p.get("ord_id"), "订单不存在");
                JsonObject d = pick(o, "ord_id", "order_no", "number", "or_amount", "status", "or_isuse", "createdon",
                        "paydate", "or_usedate", "canceldate", "payway", "sp_id");
                JsonObject pr = find("products", "id", s(o, "pr_id"));
                JsonObject shop = find("shops", "id", s(o, "sp_id"));
                d.addProperty("pr_name", pr == null ? "" : s(pr, "name"));
                d.addProperty("sp_name", shop == null ? "" : s(shop, "name"));
                d.addProperty("sp_address", shop == null ? "" : s(shop, "address"));
                d.addProperty("service_time", s(o, "or_usedate"));
                JsonObject item = new JsonObject();
                item.addProperty("name", s(d, "pr_name"));
                item.addProperty("prs_id", s(o, "pr_id"));
                JsonArray items = new JsonArray();
                items.add(item);
                d.add("product_list", items);
                return ok(d, "成功");
            }
            case "/Member/CancelOrder": {
                JsonObject o = need("orders", "ord_id", p.get("ord_id"), "订单不存在");
                if (!"0".equals(s(o, "status"))) throw new Fail("只能取消未支付的订单");
                o.addProperty("status", "4");
                o.addProperty("or_isuse", "0");
                o.addProperty("canceldate", now());
                return ok(null, "取消订单成功");
            }
            case "/Discovery/ShopList": {
                JsonArray list = new JsonArray();
                for (JsonObject sh : rows("shops")) {
                    if (!s(sh, "cityid").equals(p.get("cityid"))) continue;
                    JsonObject d = pick(sh, "id", "name", "logo", "address", "mobile", "distance");
                    for (String k : new String[]{"alliance", "cnt", "lat", "lng"}) {
                        d.add(k, sh.get(k));
                    }
                    list.add(d);
                }
                return ok(list, "成功");
            }
            case "/Discovery/ShopAppointment": {
                user(uid);
                JsonObject shop = need("shops", "id", p.get("shop_id"), "门店不存在");
                if (trim(p.get("spa_date")).isEmpty()) throw new Fail("请选择预约日期");
                JsonObject a = new JsonObject();
                a.addProperty("mu_user_id", uid);
                a.addProperty("shop_id", s(shop, "id"));
                a.addProperty("spa_date", trim(p.get("spa_date")));
                for (String k : new String[]{"spa_name", "spa_mobile", "spa_content"}) {
                    a.addProperty(k, trim(p.get(k)));
                }
                t("appointments").add(a);
                return ok(null, "预约成功");
            }
            case "/Discovery/AppointmentList": {
                user(uid);
                JsonArray list = new JsonArray();
                List<JsonObject> all = rows("appointments");
                Collections.reverse(all);
                for (JsonObject a : all) {
                    JsonObject shop = find("shops", "id", s(a, "shop_id"));
                    if (!uid.equals(s(a, "mu_user_id")) || shop == null) continue;
                    JsonObject d = pick(shop, "mobile", "name", "logo", "address");
                    d.addProperty("date", s(a, "spa_date"));
                    list.add(d);
                }
                return ok(list, "成功");
            }
            case "/Member/UpdateBankInfo": {
                JsonObject u = user(p.get("mu_id"));
                String[] keys = {"bank_name", "account_no", "account_name"};
                for (String k : keys) {
                    if (trim(p.get(k)).isEmpty()) throw new Fail("请填写完整的银行卡信息");
                }
                JsonObject b = find("banks", "mu_id", s(u, "mu_id"));
                if (b == null) {
                    b = new JsonObject();
                    b.addProperty("mu_id", s(u, "mu_id"));
                    t("banks").add(b);
                }
                for (String k : keys) {
                    b.addProperty(k, p.get(k));
                }
                return ok(new JsonPrimitive(true), "绑定成功");
            }
            case "/Member/BankInfo": {
                JsonObject b = find("banks", "mu_id", s(user(p.get("mu_id")), "mu_id"));
                return ok(b == null ? null : pick(b, "bank_name", "account_no", "account_name"), "成功");
            }
            case "/Member/Cash": {
                JsonObject u = user(uid);
                BigDecimal cash;
                try {
                    cash = new BigDecimal(trim(p.get("cash")));
                } catch (NumberFormatException e) {
                    cash = BigDecimal.ZERO;
                }
                if (cash.signum() <= 0) throw new Fail("提现金额不正确");
                JsonObject b = find("banks", "mu_id", uid);
                if (b == null) throw new Fail("请先绑定银行卡");
                BigDecimal balance = dec(s(u, "balance"));
                if (balance.compareTo(cash) < 0) throw new Fail("余额不足");
                u.addProperty("balance", money(balance.subtract(cash)));
                JsonObject c = new JsonObject();
                c.addProperty("mu_user_id", uid);
                c.addProperty("bankname", s(b, "bank_name"));
                c.addProperty("bankno", s(b, "account_no"));
                c.addProperty("cash", money(cash));
                c.addProperty("fee", money(cash.multiply(new BigDecimal("0.01"))));
                c.addProperty("status", 0);
                c.addProperty("applydate", now());
                c.addProperty("paydate", "");
                t("cash").add(c);
                return ok(null, "提现申请已提交");
            }
            case "/Member/CashList": {
                user(uid);
                JsonArray list = new JsonArray();
                List<JsonObject> all = rows("cash");
                Collections.reverse(all);
                for (JsonObject c : all) {
                    if (!uid.equals(s(c, "mu_user_id"))) continue;
                    JsonObject d = pick(c, "bankname", "bankno", "cash", "fee", "applydate", "paydate");
                    d.addProperty("status", c.get("status").getAsInt());
                    list.add(d);
                }
                return ok(list, "成功");
            }
            case "/Career/GetMemberIncomeList": {
                JsonObject u = user(uid);
                String from = trim(p.get("start_time")), to = trim(p.get("end_time"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject in : rows("incomes")) {
                    String day = s(in, "createdon").substring(0, 10);
                    if ("1".equals(s(u, "type")) && uid.equals(s(in, "mu_user_id"))
                            && (from.isEmpty() || day.compareTo(from) >= 0)
                            && (to.isEmpty() || day.compareTo(to) <= 0)) found.add(in);
                }
                sortNewest(found, "createdon");
                BigDecimal total = BigDecimal.ZERO;
                JsonArray list = new JsonArray();
                for (JsonObject in : found) {
                    JsonObject o = find("orders", "ord_id", s(in, "or_id"));
                    JsonObject pr = o == null ? null : find("products", "id", s(o, "pr_id"));
                    JsonObject d = pick(in, "or_id", "icm_amount", "createdon");
                    d.addProperty("pr_name", pr == null ? "" : s(pr, "name"));
                    d.addProperty("number", o == null ? "" : s(o, "number"));
                    d.addProperty("or_amount", o == null ? "" : s(o, "or_amount"));
                    total = total.add(dec(s(in, "icm_amount")));
                    list.add(d);
                }
                JsonObject d = new JsonObject();
                d.addProperty("totle_income", money(total));
                d.add("member_income_orders", list);
                return ok(d, "成功");
            }
            case "/Career/GetMemberIncomeDetail": {
                JsonObject in = null;
                for (JsonObject i : rows("incomes")) {
                    if (s(i, "mu_user_id").equals(uid) && s(i, "or_id").equals(p.get("ord_id"))) in = i;
                }
                if (in == null) throw new Fail("收益记录不存在");
                JsonObject o = need("orders", "ord_id", s(in, "or_id"), "订单不存在");
                JsonObject pr = find("products", "id", s(o, "pr_id"));
                JsonObject buyer = find("users", "mu_id", s(o, "mu_user_id"));
                JsonObject shop = find("shops", "id", s(o, "sp_id"));
                JsonObject d = pick(in, "or_id", "mu_user_id", "icm_amount", "createdon");
                d.addProperty("pr_name", pr == null ? "" : s(pr, "name"));
                d.addProperty("number", s(o, "number"));
                d.addProperty("order_no", s(o, "order_no"));
                d.addProperty("or_amount", s(o, "or_amount"));
                d.addProperty("mobile", buyer == null ? "" : s(buyer, "mobile"));
                d.addProperty("sp_id", s(o, "sp_id"));
                d.addProperty("sp_name", shop == null ? "" : s(shop, "name"));
                d.addProperty("sp_address", shop == null ? "" : s(shop, "address"));
                return ok(d, "成功");
            }
            case "/App/CheckUpdate": {
                JsonObject best = null;
                for (JsonObject v : rows("versions")) {
                    if (s(v, "package").equals(p.get("package"))
                            && (best == null || v.get("versionCode").getAsInt() > best.get("versionCode").getAsInt())) best = v;
                }
                JsonObject d = null;
                if (best != null) {
                    d = pick(best, "versionName", "note");
                    d.addProperty("versionCode", best.get("versionCode").getAsInt());
                    d.addProperty("url", base + "/" + s(best, "url"));
                }
                return ok(d, "成功");
            }
            default:
                return null;
        }
    }

    /** The payment provider's signed order string (Alipay) or fields (WeChat) for an unpaid order. */
    private JsonObject sign(Map<String, String> p) {
        JsonObject o = need("orders", "ord_id", p.get("orid"), "订单不存在");
        if (p.get("mu_user_id") != null && !p.get("mu_user_id").equals(s(o, "mu_user_id"))) throw new Fail("订单不存在");
        if (!"0".equals(s(o, "status"))) throw new Fail("订单状态不可支付");
        String way = "1".equals(p.get("payway")) ? "1" : "2";
        o.addProperty("payway", way);
        JsonObject pr = find("products", "id", s(o, "pr_id"));
        JsonObject d = new JsonObject();
        if (way.equals("1")) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", s(o, "order_no"));
            biz.addProperty("total_amount", s(o, "or_amount"));
            biz.addProperty("subject", pr == null ? "" : s(pr, "name"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String info = "app_id=2021000000000000&biz_content=" + enc(GSON.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
            // The sign here is the lowercase hex MD5 of the unsigned order string, URL-encoded. It
            // is not the RSA2 signature (RSA with SHA-256, Base64-encoded) that the sign_type
            // field names and that Alipay's app payment uses.
            d.addProperty("payinfo", info + "&sign=" + enc(md5(info)));
        } else {
            String[][] f = {{"appid", "wx0000000000stub"}, {"noncestr", md5(o + String.valueOf(random.nextLong()))},
                    {"package", "Sign=WXPay"}, {"partnerid", "1900000109"},
                    {"prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s(o, "ord_id")},
                    {"timestamp", String.valueOf(System.currentTimeMillis() / 1000)}};
            StringBuilder sb = new StringBuilder();
            for (String[] kv : f) {
                d.addProperty(kv[0], kv[1]);
                sb.append(kv[0]).append('=').append(kv[1]).append('&');
            }
            // This follows WeChat Pay's MD5 scheme: the fields are in key order, joined as
            // key=value&, with key= added at the end, and the MD5 is uppercased. The key is the
            // fixed text "stub" rather than a merchant's API key. The appid and partnerid are also
            // fixed values, so this sign matches no real merchant.
            d.addProperty("sign", md5(sb + "key=stub").toUpperCase());
        }
        return d;
    }

    // ---- helpers ----

    /** An API error: non-zero Code, Chinese Msg, Data null. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(1, msg);
        }
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("Code", String.valueOf(code));
        r.addProperty("Msg", msg);
        r.add("Data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    private static JsonObject ok(JsonElement data, String msg) {
        return reply(0, msg, data);
    }

    /** The request's Data object as string → string; absent keys stay absent. */
    private static Map<String, String> params(byte[] body) {
        Map<String, String> p = new HashMap<>();
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            JsonElement d = e.isJsonObject() ? e.getAsJsonObject().get("Data") : null;
            if (d != null && d.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : d.getAsJsonObject().entrySet()) {
                    if (en.getValue().isJsonPrimitive()) p.put(en.getKey(), en.getValue().getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // an unreadable body has no parameters
        }
        return p;
    }

    /** The mobile whose issued code matches {@code checkcode}. */
    private String checkCode(Map<String, String> p) {
        String m = trim(p.get("mobile"));
        String code = codes.get(m);
        if (code == null || !code.equals(trim(p.get("checkcode")))) throw new Fail("验证码错误");
        return m;
    }

    private JsonArray t(String table) {
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private JsonObject need(String table, String key, String value, String msg) {
        JsonObject o = find(table, key, value);
        if (o == null) throw new Fail(msg);
        return o;
    }

    private JsonObject user(String id) {
        return need("users", "mu_id", id, "用户不存在");
    }

    private JsonObject collect(String uid, String prId) {
        for (JsonObject c : rows("collects")) {
            if (s(c, "mu_user_id").equals(uid) && s(c, "pr_id").equals(prId)) return c;
        }
        return null;
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) {
            max = Math.max(max, num(s(o, key), 0));
        }
        return String.valueOf(max + 1);
    }

    /** A product filter: absent or the list's first ("all") id passes everything. */
    private boolean matches(JsonObject pr, String key, Map<String, String> p) {
        String want = trim(p.get(key));
        return want.isEmpty() || want.equals(s(t(key).get(0).getAsJsonObject(), "id")) || want.equals(s(pr, key));
    }

    private static boolean any(String want, String value) {
        return want == null || want.equals("-1") || want.equals(value);
    }

    private static JsonObject goods(JsonObject pr) {
        return pick(pr, "id", "logo", "name", "price", "backamount");
    }

    private static void sortNewest(List<JsonObject> list, final String key) {
        Collections.sort(list, (a, b) -> s(b, key).compareTo(s(a, key)));
    }

    /** A string field, "" when absent or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The named fields of {@code o}, all as strings. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.addProperty(k, s(o, k));
        }
        return r;
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }

    private static int num(String v, int dflt) {
        try {
            return Integer.parseInt(trim(v));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static BigDecimal dec(String v) {
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Replaces every seed value {"daysAgo": n, "at": "HH:mm:ss"} by the date n days before today
     * with that time ("10:00:00" when absent; "" gives the date alone).
     */
    private static JsonElement dates(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dates(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) {
                String at = o.has("at") ? s(o, "at") : "10:00:00";
                return new JsonPrimitive(LocalDate.now().minusDays(o.get("daysAgo").getAsInt())
                        + (at.isEmpty() ? "" : " " + at));
            }
            for (String k : new ArrayList<>(o.keySet())) {
                o.add(k, dates(o.get(k)));
            }
        }
        return e;
    }
}
