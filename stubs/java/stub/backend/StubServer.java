// Stand-in for the ride-dispatch service's back end, which cannot be had here: a small HTTP server
// on 127.0.0.1 that answers the app's two API clients from its own data (Backend, seeded from
// /stub/backend/seed.json). It prints each OTP it makes instead of sending an SMS.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a loopback HTTP API by keying each handler as "METHOD path" and having it answer from one
 * shared Backend instance. For every request, the query string and the body (form, JSON or
 * multipart) are merged into one field map, with body fields overriding query fields of the same
 * name. The request is then dispatched while holding the Backend's monitor, so handlers and the
 * public driver-side methods (accept, arriving, arrived, startRide) never touch its data at the
 * same time. Token-guarded routes answer 401 unless a Bearer token maps to an agent. A path that
 * is unknown gives 404, or 405 if it is registered under another method, and GET on a stored
 * uploads/ path returns the file bytes. start binds and serves, and stop halts the server and its
 * daemon threads.
 */
public final class StubServer {

    /** What a route gets: the merged query/body fields, the caller's agent (by token) and any file parts. */
    private record Call(Map<String, String> params, Backend.Agent agent, Map<String, Upload> files) {}
    private record Upload(String filename, byte[] bytes) {}

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final Backend data = new Backend();
    private final Map<String, Function<Call, Backend.Reply>> routes = new HashMap<>();
    private final Set<String> authorised = new HashSet<>();
    private final HttpServer server;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        route("POST api/agent/login", c -> data.login(c.params));
        route("POST api/agent/verify/otp", c -> data.verifyOtp(c.params));
        route("GET api/user/services", c -> new Backend.Reply(200, data.services()));
        route("GET api/user/estimated/price", c -> data.estimate(c.params));
        route("GET api/user/geo/zone", c -> data.geoZones());
        route("POST api/user/add/tempUser", c -> data.createUser(c.params));
        route("POST api/user/check/isUserExist", c -> data.isUserExist(c.params));
        route("POST api/user/addUserWalletBalance", c -> data.topUpUser(c.params));
        route("POST api/agent/addProviderWalletBalance", c -> data.topUpProvider(c.params));
        route("POST api/agent/send_request", c -> data.sendRequest(c.params));
        route("GET api/agent/getRideRequestDetail", c -> data.requestDetail(c.params));
        route("GET api/agent/getAgentSpecificRideRequests", c -> data.agentRequests(c.params));
        route("GET api/provider/getZoneSpeificProviders", c -> data.zoneDrivers(c.params));
        route("GET api/agent/getWalletHistory", c -> data.walletHistory(c.params));
        route("GET api/agent/getCommisionDetails", c -> data.commission());
        route("POST api/agent/cancel_request", c -> data.cancelRequest(c.params));
        // The older client's calls: the agent is known by "Authorization: Bearer <access_token>".
        authorised("POST api/agent/change/password", c -> data.changePassword(c.agent, c.params));
        authorised("GET api/agent/profile", c -> new Backend.Reply(200, data.profileJson(c.agent)));
        authorised("POST api/agent/profile", c -> {
            Upload pic = c.files.get("picture");
            return data.updateProfile(c.agent, c.params, pic == null ? null : pic.filename, pic == null ? null : pic.bytes);
        });
        authorised("GET api/agent/vehicles", c -> new Backend.Reply(200, data.vehicles()));
        authorised("POST api/agent/vehicle", c -> data.setVehicle(c.agent, c.params));
        // Driver side, for trying the app by hand: form fields request_id, provider_id, latitude, longitude.
        route("POST stub/driver/accept", c -> driver(c, () -> data.accept(num(c, "request_id"), num(c, "provider_id"))));
        route("POST stub/driver/arriving", c -> driver(c, () -> data.arriving(num(c, "request_id"),
                dec(c, "latitude"), dec(c, "longitude"))));
        route("POST stub/driver/arrived", c -> driver(c, () -> data.arrived(num(c, "request_id"))));
        route("POST stub/driver/start", c -> driver(c, () -> data.startRide(num(c, "request_id"))));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    // ---- public API ----

    /** Binds to 127.0.0.1 on the port (0 = a free one), loads a fresh copy of the seed and serves. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The OTP last made for that agent's number, or null. */
    public String lastOtp(String countryCode, String mobile) {
        synchronized (data) { return data.lastOtp(countryCode, mobile); }
    }

    /** A driver accepts a request that was sent to them; they are then on the way (arriving). */
    public void accept(int requestId, int providerId) { synchronized (data) { data.accept(requestId, providerId); } }

    /** The accepted driver reports their position on the way to the pick-up. */
    public void arriving(int requestId, double lat, double lng) { synchronized (data) { data.arriving(requestId, lat, lng); } }

    public void arrived(int requestId) { synchronized (data) { data.arrived(requestId); } }

    /** The ride starts: isRideStarted=1, the request is converted (isConvertToRide=1) and gets a linkRide. */
    public void startRide(int requestId) { synchronized (data) { data.startRide(requestId); } }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub back end on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void route(String key, Function<Call, Backend.Reply> f) { routes.put(key, f); }

    private void authorised(String key, Function<Call, Backend.Reply> f) {
        routes.put(key, f);
        authorised.add(key);
    }

    private Backend.Reply driver(Call c, Runnable action) {
        try {
            action.run();
            return Backend.ok("success", "200", "Request updated.", "data", data.requestJson(data.request(num(c, "request_id"))));
        } catch (IllegalArgumentException | IllegalStateException e) {
            return new Backend.Reply(422, Backend.obj("message", e.getMessage()));
        }
    }
    private static int num(Call c, String field) {
        Integer v = Backend.parseInt(c.params.getOrDefault(field, ""));
        if (v == null) throw new IllegalArgumentException("The " + field + " field must be a number.");
        return v;
    }
    private static double dec(Call c, String field) {
        Double v = Backend.parseDouble(c.params.getOrDefault(field, ""));
        if (v == null) throw new IllegalArgumentException("The " + field + " field must be a number.");
        return v;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params, files);

            Backend.Reply reply;
            synchronized (data) {
                if (method.equals("GET") && path.startsWith("uploads/") && data.upload(path) != null) {
                    byte[] bytes = data.upload(path);
                    String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
                            : path.endsWith(".webp") ? "image/webp" : "image/jpeg";
                    send(ex, 200, type, bytes);
                    return;
                }
                String key = method + " " + path;
                Function<Call, Backend.Reply> f = routes.get(key);
                Backend.Agent agent = null;
                if (f == null) {
                    boolean otherMethod = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                    reply = otherMethod
                            ? new Backend.Reply(405, Backend.obj("status", "failed", "code", "405", "message", method + " is not allowed on /" + path))
                            : new Backend.Reply(404, Backend.obj("status", "failed", "code", "404", "message", "No such endpoint: /" + path));
                } else if (authorised.contains(key) && (agent = agentOf(ex)) == null) {
                    reply = new Backend.Reply(401, Backend.obj("error", "token_invalid"));
                } else {
                    reply = f.apply(new Call(params, agent, files));
                }
            }
            send(ex, reply.http(), JSON, GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, JSON, GSON.toJson(Backend.obj("status", "failed", "code", "500",
                    "message", "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Backend.Agent agentOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return data.agent(data.agentIdForToken(h.substring(7).trim()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Form-encoded, JSON and multipart bodies all end up as fields (files apart). */
    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, Upload> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                for (String k : o.keySet()) {
                    JsonElement v = o.get(k);
                    if (!v.isJsonNull()) params.put(k, v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            int headersEnd = indexOf(body, headEnd, start);
            if (headersEnd < 0) break;
            int next = indexOf(body, delim, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentEnd = Math.max(headersEnd + 4, next - 2);                                  // CRLF before the delimiter
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, contentEnd);
            String name = headerAttr(headers, "name"), filename = headerAttr(headers, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Upload(filename, content));
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerAttr(String headers, String attr) {
        Matcher m = Pattern.compile("[;\\s]" + attr + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
