// Stand-in for the app's web API (which cannot be had here): a small HTTP server on 127.0.0.1
// that serves every call of BRILifeWebService from the data in api-data.json.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * handle maps each request path to a route, checks the method, any forced failure and the bearer
 * token, then route builds a JSON body from the loaded data. Every reply has success, code and
 * message, with data on success and code 00 meaning success. Tokens, changed passwords and forced
 * failures are shared across requests, so they live in concurrent collections, because the handler
 * threads run in parallel.
 */
public class ApiServer {
    /**
     * Routes answered on GET; inbox, which carries the CIF in its path, is also GET and is matched
     * apart in handle.
     */
    private static final List<String> GET_PATHS = Arrays.asList("product", "performance", "contact", "fund");
    /**
     * Routes answered on POST with a form body; login is the only one taken without a valid token.
     */
    private static final List<String> POST_PATHS = Arrays.asList("login", "policy", "logout", "stage", "statement",
            "fundbalance", "ultrxbalance", "policystag", "btp", "payment", "change", "nab", "sendmsg");

    /**
     * serializeNulls keeps fields set to JSON null, such as nulled fund values, in the JSON sent
     * instead of dropping them.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;
    /** Tokens handed out and not yet logged out, including the fresh one that goes with a 400. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Passwords changed through api/change, by user id. */
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    /** Statuses a test has the server answer on a route, with an error body, instead of its data. */
    private final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();

    private ApiServer() throws IOException {
        // The data is read once from the classpath, so edits made through data() last for this
        // server's life.
        InputStream in = ApiServer.class.getResourceAsStream("/stubs/api/api-data.json");
        if (in == null) throw new IOException("resource /stubs/api/api-data.json not found");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        // Port 0 lets the system pick a free loopback port, which baseUrl reads back; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Daemon threads let the JVM exit even if stop is never called.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // One context takes every path; handle does its own routing.
        server.createContext("/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.server.start();
        return api;
    }

    public String baseUrl() {
        // The app's calls are this base plus api/ and the route; handle strips /index.php again.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/";
    }

    public void stop() {
        // Delay 0 closes at once; shutdownNow then interrupts the handler threads.
        server.stop(0);
        executor.shutdownNow();
    }

    /** The served data; a test may change it before the app asks for it. */
    public JsonObject data() {
        // The returned object is the one route reads from, so an edit shows in every later reply,
        // as when a fund balance is nulled.
        return data;
    }

    /** From now on the route (e.g. "login") is answered with the given status. */
    public void fail(String route, int status) {
        // Entries are never removed here, so the route stays failed for the rest of this server's
        // life.
        failures.put(route, status);
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = start();
        System.out.println("API stub listening at " + api.baseUrl());
        // Joining the current thread waits forever, keeping the process up while the daemon
        // threads serve.
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Both /index.php/api/x and /api/x reach the same route.
            if (path.startsWith("/index.php/")) path = path.substring("/index.php".length());
            String method = ex.getRequestMethod();
            byte[] raw = readAll(ex.getRequestBody());
            if (!path.startsWith("/api/")) { send(ex, 404, error("404", "Alamat tidak ditemukan")); return; }
            String route = path.substring("/api/".length());
            String arg = null;
            // Exactly one segment after inbox/ becomes route inbox with that segment as arg:
            // inbox/1234 gives arg 1234. A path like inbox/a/b keeps its full route and gets 404.
            if (route.startsWith("inbox/") && route.length() > 6 && route.indexOf('/', 6) < 0) {
                arg = route.substring(6);
                route = "inbox";
            }
            boolean get = GET_PATHS.contains(route) || "inbox".equals(route);
            if (!get && !POST_PATHS.contains(route)) { send(ex, 404, error("404", "Alamat tidak ditemukan")); return; }
            // A known route called with the wrong method gets 405, for example GET on api/login.
            if (!method.equals(get ? "GET" : "POST")) { send(ex, 405, error("405", "Metode tidak diizinkan")); return; }
            // Forced failures are checked before the token, so a failed route answers its status
            // even to a request without a token.
            Integer failure = failures.get(route);
            if (failure != null) { send(ex, failure, error(String.valueOf(failure), "Kesalahan server")); return; }
            Map<String, String> form = parseForm(new String(raw, StandardCharsets.UTF_8));
            String token = bearer(ex);
            // Every route but login needs a bearer token from the valid set; otherwise the 400
            // body carries a new token the client can go on with.
            if (!"login".equals(route) && (token == null || !tokens.contains(token))) {
                JsonObject body = new JsonObject();
                body.addProperty("token", newToken());
                body.addProperty("message", "Token tidak valid atau sudah berakhir, silakan masuk kembali");
                send(ex, 400, body);
                return;
            }
            route(ex, route, arg, form, token);
        } catch (Exception e) {
            send(ex, 500, error("99", "Kesalahan server: " + e));
        } finally {
            // Closing in finally ends the exchange on every path, including after an error reply.
            ex.close();
        }
    }

    private void route(HttpExchange ex, String route, String arg, Map<String, String> f, String token) throws IOException {
        switch (route) {
            case "login": login(ex, f); return;
            case "change": change(ex, f); return;
            case "logout": {
                // Removes the token the request came with, so a later call with it meets the 400
                // in handle.
                tokens.remove(token);
                JsonObject d = new JsonObject();
                d.addProperty("username", f.get("username"));
                d.addProperty("user_signin", 0);
                send(ex, 200, ok(d, "Berhasil keluar"));
                return;
            }
            case "sendmsg": sendMessage(ex, f); return;
            case "policy": {
                // An empty list gives an error body with code 20, but still HTTP 200.
                JsonArray list = where("policies", "cif_no", f.get("cif_no"));
                send(ex, 200, list.size() == 0 ? error("20", "Anda belum memiliki polis") : ok(list, "Data polis"));
                return;
            }
            case "policystag": {
                JsonArray list = new JsonArray();
                // Keeps only the user's policies that have at least one stage row.
                for (JsonElement p : where("policies", "cif_no", f.get("cif_no")))
                    if (where("stages", "policy_no", str(p, "policy_no")).size() > 0) list.add(p);
                send(ex, 200, list.size() == 0 ? error("21", "Tidak ada polis yang memiliki tahapan") : ok(list, "Data polis"));
                return;
            }
            case "stage": {
                JsonArray list = where("stages", "policy_no", f.get("policy_no"));
                send(ex, 200, list.size() == 0 ? error("40", "Polis ini tidak memiliki tahapan") : ok(list, "Data tahapan"));
                return;
            }
            case "statement": listOrNotFound(ex, where("statements", "policy_no", f.get("policy_no")), "Data transaksi"); return;
            case "payment": listOrNotFound(ex, where("payments", "policy_no", f.get("policy_no")), "Data pembayaran"); return;
            case "ultrxbalance": {
                JsonArray list = new JsonArray();
                for (JsonElement t : where("fund_transactions", "policy_no", f.get("policy_no")))
                    if (str(t, "fund_code").equals(f.get("fund_code"))) list.add(t);
                listOrNotFound(ex, list, "Data detail saldo investasi");
                return;
            }
            case "fundbalance": {
                JsonArray list = where("fund_balances", "policy_no", f.get("policy_no"));
                // No balances gives the not-found body; the null message is never read, since
                // listOrNotFound uses it only for a non-empty list.
                if (list.size() == 0) { listOrNotFound(ex, list, null); return; }
                double total = 0;
                // A saldo that is absent or JSON null reads as empty and is skipped: balances
                // 100.50 and null give a total of 100.50.
                for (JsonElement b : list) if (!str(b, "saldo").isEmpty()) total += Double.parseDouble(str(b, "saldo"));
                JsonObject body = ok(list, "Data saldo investasi");
                // Locale.US keeps a dot before the two decimals whatever the JVM's default locale.
                body.addProperty("total", String.format(Locale.US, "%.2f", total));
                send(ex, 200, body);
                return;
            }
            case "nab": listOrNotFound(ex, where("nab", "fund_code", f.get("fund_code")), "Data harga unit harian"); return;
            case "btp": printPayment(ex, f); return;
            // Unlike the routes above, inbox answers with an empty list and code 00 when nothing
            // matches.
            case "inbox": send(ex, 200, ok(where("inbox", "cif_no", arg), "Data pesan masuk")); return;
            case "product": send(ex, 200, ok(data.get("products"), "Data produk")); return;
            case "performance": send(ex, 200, ok(data.get("performance"), "Data kinerja dana")); return;
            case "fund": send(ex, 200, ok(data.get("funds"), "Data dana")); return;
            case "contact": send(ex, 200, ok(data.get("contact"), "Data kontak")); return;
            default: send(ex, 404, error("404", "Alamat tidak ditemukan"));
        }
    }

    private void login(HttpExchange ex, Map<String, String> f) throws IOException {
        // The app signs in with the CIF number as the username.
        JsonObject user = first(where("users", "cif_no", f.get("username")));
        // An unknown user gets 404 with code 11, while a wrong password below gets 200 with code
        // 10.
        if (user == null) { send(ex, 404, error("11", "Username tidak terdaftar")); return; }
        // password() prefers a password changed through api/change, so only the new one works
        // after a change.
        if (!password(user).equals(f.get("password"))) { send(ex, 200, error("10", "Password salah")); return; }
        JsonObject d = new JsonObject();
        d.addProperty("id", str(user, "id"));
        d.addProperty("nama", str(user, "nama"));
        d.addProperty("cif_no", str(user, "cif_no"));
        // Each login issues another token; earlier ones stay valid until each is logged out.
        d.addProperty("token", newToken());
        d.addProperty("user_signin", 1);
        // A user row without ownership_ul makes this throw, which handle answers with 500.
        d.addProperty("ownership_ul", user.get("ownership_ul").getAsInt());
        send(ex, 200, ok(d, "Login berhasil"));
    }

    private void change(HttpExchange ex, Map<String, String> f) throws IOException {
        JsonObject user = first(where("users", "id", f.get("id")));
        String newPassword = f.get("new_password");
        // An unknown id and a wrong old password both get the same 404 with code 12.
        if (user == null || !password(user).equals(f.get("old_password"))) {
            send(ex, 404, error("12", "Password lama salah"));
            return;
        }
        // A missing or empty new password is rejected only after the old one has matched.
        if (newPassword == null || newPassword.isEmpty()) { send(ex, 200, error("13", "Password baru harus diisi")); return; }
        // Kept in memory by user id, so the change lasts until the server stops, and the data file
        // stays as it was.
        passwords.put(str(user, "id"), newPassword);
        JsonObject d = new JsonObject();
        d.addProperty("id", f.get("id"));
        d.addProperty("old_password", f.get("old_password"));
        d.addProperty("new_password", newPassword);
        send(ex, 200, ok(d, "Password berhasil diubah"));
    }

    private void sendMessage(HttpExchange ex, Map<String, String> f) throws IOException {
        int tipe;
        try {
            // A missing tipe is null, which parseInt also rejects with NumberFormatException, so
            // it gets code 14 as well.
            tipe = Integer.parseInt(f.get("tipe"));
        } catch (NumberFormatException e) {
            send(ex, 200, error("14", "Tipe pesan tidak valid"));
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("cif_no", f.get("cif_no"));
        d.addProperty("email", f.get("email"));
        d.addProperty("tipe", tipe);
        d.addProperty("pesan", f.get("pesan"));
        send(ex, 200, ok(d, "Pesan berhasil dikirim"));
    }

    private void printPayment(HttpExchange ex, Map<String, String> f) throws IOException {
        LocalDate from;
        LocalDate to;
        try {
            // Both ends must be ISO dates such as 2024-01-31; a missing field makes parse throw
            // NullPointerException and gets the same code 31.
            from = LocalDate.parse(f.get("initial_period"));
            to = LocalDate.parse(f.get("final_period"));
        } catch (DateTimeParseException | NullPointerException e) {
            send(ex, 200, error("31", "Format periode harus yyyy-MM-dd"));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : where("print_payments", "policy_no", f.get("policy_no"))) {
            // Only the first ten characters of trx_date are parsed, so a date with a time part
            // counts as that day; a shorter text throws, which gives a 500.
            LocalDate d = LocalDate.parse(str(row, "trx_date").substring(0, 10));
            // Both ends are inclusive: a row dated exactly on from or to is kept.
            if (!d.isBefore(from) && !d.isAfter(to)) list.add(row);
        }
        send(ex, 200, list.size() == 0
                ? error("30", "Tidak ada pembayaran pada periode tersebut") : ok(list, "Data bukti bayar"));
    }

    // ---- helpers ----

    private void listOrNotFound(HttpExchange ex, JsonArray list, String message) throws IOException {
        // An empty list gives code 30 with an empty data array, still with HTTP 200.
        if (list.size() > 0) { send(ex, 200, ok(list, message)); return; }
        JsonObject body = error("30", "Data tidak ditemukan");
        body.add("data", new JsonArray());
        send(ex, 200, body);
    }

    /** Rows of the named data list whose field (compared as text) equals value. */
    private JsonArray where(String list, String field, String value) {
        JsonArray out = new JsonArray();
        // A null value matches no row; a field that is missing or JSON null reads as empty text,
        // so an empty value matches exactly those rows.
        for (JsonElement e : data.getAsJsonArray(list))
            if (value != null && value.equals(str(e, field))) out.add(e);
        return out;
    }

    private static JsonObject first(JsonArray list) {
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    private static String str(JsonElement row, String field) {
        JsonElement v = row.getAsJsonObject().get(field);
        // getAsString also turns numbers into text, so a numeric 1001 in the data matches the form
        // value "1001".
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private String password(JsonObject user) {
        String changed = passwords.get(str(user, "id"));
        return changed != null ? changed : str(user, "password");
    }

    private String newToken() {
        // 32 hex characters; the token becomes valid as soon as it is made.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        // The Bearer prefix is matched without regard to case; nothing but spaces after it counts
        // as no token.
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String t = h.substring(7).trim();
        return t.isEmpty() ? null : t;
    }

    private static JsonObject ok(JsonElement payload, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", "00");
        body.addProperty("message", message);
        body.add("data", payload);
        return body;
    }

    private static JsonObject error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // Keys and values are URL-decoded as UTF-8, so + becomes a space. A pair without =
            // gets an empty value, and a repeated key keeps its last value.
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is taken from the encoded bytes, so it counts UTF-8 bytes, not characters.
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
