// Stand-in for the ride-dispatch service's back end, which cannot be had here: the data and the
// rules behind every call the app makes (agents, OTP sessions, customers, drivers, services, zones,
// fares, ride requests, wallets and their history). StubServer puts it on HTTP.
package stub.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Backend {

    /** One HTTP answer: status code and a body that Gson turns into JSON. */
    record Reply(int http, Object body) {}

    // ---- data, as in seed.json (money is kept in whole rials) ----

    static final class Agent {
        int id; Integer distributor_id, fleet_vehicle_id;
        String name, first_name, last_name, email, country_code, mobile, password, mobile2, mobile3;
        String issue_place, issue_date, ic_passport, status, status_by, referral_code, rating, picture;
        String created_at, updated_at;
        long wallet_balance;
        transient Set<String> trustedDevices = new HashSet<>();
        transient byte[] pictureBytes;
    }
    static final class User {
        int id; String first_name, last_name, email, country_code, mobile, password, login_by, device_type;
        long wallet_balance;
        String fullName() { return first_name + " " + last_name; }
    }
    static final class Provider {
        int id, zone_id; String first_name, last_name, country_code, mobile, gender, rating, status;
        List<Integer> service_types = new ArrayList<>();
        double latitude, longitude; long wallet_balance;
        String fullName() { return first_name + " " + last_name; }
    }
    static final class Service {
        int id, capacity, status; String name, provider_name, image, calculator, description;
        double fixed, price, minute, distance;
    }
    static final class Zone {
        int id; String city_name; double min_lat, max_lat, min_lng, max_lng;
        boolean contains(double lat, double lng) {
            return lat >= min_lat && lat <= max_lat && lng >= min_lng && lng <= max_lng;
        }
    }
    static final class Vehicle { int id; String vehicle_number, vehicle_model; }
    static final class Commission { String takeme_commission_percentage, agent_commission_percentage; }
    static final class History {
        String from_name, to_name, from_type, to_type; long amount; String executed_at, status, via;
    }
    static final class Seed {
        List<Agent> agents; List<User> users; List<Provider> providers; List<Service> services;
        List<Zone> zones; List<Vehicle> vehicles; Commission commission;
    }
    /** A ride request made by an agent for a customer. */
    static final class Req {
        int id, agent_id, user_id, service_id, zone_id; Integer provider_id;
        double s_lat, s_lng, d_lat, d_lng; String s_address, d_address, distance, estimation_time;
        long fare; List<Integer> offeredTo = new ArrayList<>();
        int isConvertToRide, isProviderArrived, isRideStarted, isProviderArriving, isCancelled, isCancelByAgent, isAvailable;
        String provider_c_latitude, provider_c_longitude, provider_reached_at, provider_accepted_at, created_at;
        Map<String, Object> linkRide;
    }

    static final double AVERAGE_SPEED_KMH = 30;
    private static final long OTP_LIFETIME_MS = 10 * 60 * 1000;
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Seed d;
    private final List<Req> requests = new ArrayList<>();
    private final Map<Integer, List<History>> histories = new HashMap<>();
    private final Map<String, String[]> pendingOtps = new HashMap<>();   // phone -> {otp, expiry}
    private final Map<String, String> lastOtps = new HashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId, nextRequestId = 1, nextRideId = 1;

    /** Loads a fresh copy of the seed data from the class path. */
    Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/stub/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("seed /stub/backend/seed.json not on the class path");
            d = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        nextUserId = d.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
    }

    // ---- helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Reply ok(String status, String code, String message, Object... more) {
        Map<String, Object> m = obj("status", status, "code", code, "message", message);
        m.putAll(obj(more));
        return new Reply(200, m);
    }
    /** HTTP 422 the way the service reports invalid input: a message and errors per field. */
    static Reply invalid(String field, String error) {
        return new Reply(422, obj("message", "The given data was invalid.", "errors", obj(field, List.of(error))));
    }
    static String now() { return ISO.format(Instant.now()); }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static String cc(String countryCode) {
        String digits = countryCode == null ? "" : countryCode.replaceAll("\\D", "");
        return digits.isEmpty() ? "" : "+" + digits;
    }
    /** Digits only, without leading zeros: "0777 000 001" and "777000001" are the same number. */
    static String mob(String mobile) {
        return mobile == null ? "" : mobile.replaceAll("\\D", "").replaceFirst("^0+", "");
    }
    static String phoneKey(String countryCode, String mobile) { return cc(countryCode) + mob(mobile); }

    static Integer parseInt(String s) {
        try { return Integer.valueOf(s.trim()); } catch (Exception e) { return null; }
    }
    static Double parseDouble(String s) {
        try { double v = Double.parseDouble(s.trim()); return Double.isFinite(v) ? v : null; } catch (Exception e) { return null; }
    }
    /** A positive whole amount of money ("25" or "25.0"), or null. */
    static Long parseAmount(String s) {
        Double v = parseDouble(s == null ? "" : s);
        return v == null || v <= 0 || v != Math.rint(v) ? null : (long) (double) v;
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
    static long minutesFor(double km) { return Math.max(1, Math.round(km / AVERAGE_SPEED_KMH * 60)); }
    /** Fixed price (covering the first `distance` km), then a price per km and per minute. */
    static long fare(Service s, double km) {
        return Math.round(s.fixed + s.price * Math.max(0, km - s.distance) + s.minute * minutesFor(km));
    }

    Agent agent(Integer id) { return id == null ? null : d.agents.stream().filter(a -> a.id == id).findFirst().orElse(null); }
    Agent agentByPhone(String c, String m) {
        return d.agents.stream().filter(a -> phoneKey(a.country_code, a.mobile).equals(phoneKey(c, m))).findFirst().orElse(null);
    }
    User user(Integer id) { return id == null ? null : d.users.stream().filter(u -> u.id == id).findFirst().orElse(null); }
    User userByPhone(String c, String m) {
        return d.users.stream().filter(u -> phoneKey(u.country_code, u.mobile).equals(phoneKey(c, m))).findFirst().orElse(null);
    }
    Provider provider(Integer id) { return id == null ? null : d.providers.stream().filter(p -> p.id == id).findFirst().orElse(null); }
    Provider providerByPhone(String c, String m) {
        return d.providers.stream().filter(p -> phoneKey(p.country_code, p.mobile).equals(phoneKey(c, m))).findFirst().orElse(null);
    }
    Service service(Integer id) { return id == null ? null : d.services.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    Zone zone(Integer id) { return id == null ? null : d.zones.stream().filter(z -> z.id == id).findFirst().orElse(null); }
    Req request(int id) { return requests.stream().filter(r -> r.id == id).findFirst().orElse(null); }
    Req requiredRequest(int id) {
        Req r = request(id);
        if (r == null) throw new IllegalArgumentException("No request " + id);
        return r;
    }

    String lastOtp(String countryCode, String mobile) { return lastOtps.get(phoneKey(countryCode, mobile)); }
    Integer agentIdForToken(String token) { return token == null ? null : accessTokens.get(token); }

    // ---- agent login ----

    Reply login(Map<String, String> p) {
        if (blank(p.get("mobile"))) return invalid("mobile", "The mobile field is required.");
        Agent a = agentByPhone(p.get("country_code"), p.get("mobile"));
        if (a == null) return invalid("mobile", "The selected mobile is invalid.");
        String device = p.get("device_token");
        if (!blank(device) && a.trustedDevices.contains(device)) {
            // This device already passed an OTP for this agent: no new OTP is needed.
            return ok("success", "200", "logged in successfully.", "data", obj("distributor_id", a.distributor_id,
                    "access_token", newToken(a), "name", a.name, "email", a.email, "id", a.id,
                    "wallet_balance", a.wallet_balance));
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        String key = phoneKey(a.country_code, a.mobile);
        pendingOtps.put(key, new String[]{otp, String.valueOf(System.currentTimeMillis() + OTP_LIFETIME_MS)});
        lastOtps.put(key, otp);
        System.out.println("OTP for " + key + ": " + otp);
        return ok("success", "200", "otp send successfully.");
    }

    Reply verifyOtp(Map<String, String> p) {
        if (blank(p.get("otp"))) return invalid("otp", "The otp field is required.");
        Agent a = agentByPhone(p.get("country_code"), p.get("mobile"));
        if (a == null) return invalid("mobile", "The selected mobile is invalid.");
        String key = phoneKey(a.country_code, a.mobile);
        String[] pending = pendingOtps.get(key);
        if (pending == null) return ok("error", "422", "otp is invalid.");
        if (Long.parseLong(pending[1]) < System.currentTimeMillis()) {
            pendingOtps.remove(key);
            return ok("error", "422", "otp has expired, please ask for a new one.");
        }
        if (!pending[0].equals(p.get("otp").trim())) return ok("error", "422", "otp is invalid.");
        pendingOtps.remove(key);
        if (!blank(p.get("device_token"))) a.trustedDevices.add(p.get("device_token"));
        String refresh = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.add(refresh);
        return ok("success", "200", "logged in successfully.", "data", obj("distributor_id", a.distributor_id,
                "access_token", newToken(a), "name", a.name, "email", a.email, "id", a.id,
                "wallet_balance", a.wallet_balance, "refresh_token", refresh));
    }

    private String newToken(Agent a) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        accessTokens.put(token, a.id);
        return token;
    }

    // ---- customers ----

    Reply isUserExist(Map<String, String> p) {
        if (mob(p.get("mobile_number")).isEmpty()) return invalid("mobile_number", "The mobile number field is required.");
        User u = userByPhone(p.get("country_code"), p.get("mobile_number"));
        if (u == null) return ok("failed", "304", "User not found.");
        return ok("success", "200", "User found.", "data", obj("user_id", u.id, "firat_name", u.first_name,
                "last_name", u.last_name, "wallet_balance", u.wallet_balance));
    }

    Reply createUser(Map<String, String> p) {
        Map<String, Object> errors = new LinkedHashMap<>();
        for (String f : List.of("email", "country_code", "mobile", "first_name", "last_name", "password"))
            if (blank(p.get(f))) errors.put(f, List.of("The " + f.replace('_', ' ') + " field is required."));
        String email = p.getOrDefault("email", "").trim();
        if (!errors.containsKey("email") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            errors.put("email", List.of("The email must be a valid email address."));
        if (!errors.containsKey("email") && d.users.stream().anyMatch(u -> u.email.equalsIgnoreCase(email)))
            errors.put("email", List.of("The email has already been taken."));
        if (!errors.containsKey("mobile") && userByPhone(p.get("country_code"), p.get("mobile")) != null)
            errors.put("mobile", List.of("The mobile has already been taken."));
        if (!errors.isEmpty()) return new Reply(422, obj("message", "The given data was invalid.", "errors", errors));
        User u = new User();
        u.id = nextUserId++;
        u.email = email; u.country_code = cc(p.get("country_code")); u.mobile = mob(p.get("mobile"));
        u.first_name = p.get("first_name").trim(); u.last_name = p.get("last_name").trim();
        u.password = p.get("password"); u.login_by = p.get("login_by"); u.device_type = p.get("device_type");
        d.users.add(u);
        return ok("success", "200", "User account created successfully.", "data", obj("user_id", u.id));
    }

    // ---- services, fares, zones, commission ----

    List<Service> services() { return d.services; }

    Reply estimate(Map<String, String> p) {
        Double sLat = parseDouble(p.getOrDefault("s_latitude", "")), sLng = parseDouble(p.getOrDefault("s_longitude", ""));
        Double dLat = parseDouble(p.getOrDefault("d_latitude", "")), dLng = parseDouble(p.getOrDefault("d_longitude", ""));
        if (sLat == null || sLng == null) return invalid("s_latitude", "The pick-up location is invalid.");
        if (dLat == null || dLng == null) return invalid("d_latitude", "The drop location is invalid.");
        Service s = service(parseInt(p.getOrDefault("service_type", "")));
        if (s == null) return invalid("service_type", "The selected service type is invalid.");
        double km = haversineKm(sLat, sLng, dLat, dLng);
        return new Reply(200, obj("estimated_fare", fare(s, km), "distance", Math.round(km * 100) / 100.0,
                "time", minutesFor(km) + " mins", "service_type", s.id, "base_price", s.fixed));
    }

    Reply geoZones() {
        List<Object> zones = new ArrayList<>();
        for (Zone z : d.zones) zones.add(obj("id", z.id, "city_name", z.city_name));
        return new Reply(200, obj("success", 1, "geozone", zones));
    }

    Reply zoneDrivers(Map<String, String> p) {
        Zone z = zone(parseInt(p.getOrDefault("zone_id", "")));
        List<Object> list = new ArrayList<>();
        if (z != null) for (Provider v : d.providers) if (v.zone_id == z.id) list.add(obj("name", v.fullName(),
                "mobile_number", v.country_code + v.mobile, "rating", v.rating, "gender", v.gender, "status", v.status));
        if (list.isEmpty()) return ok("failed", "304", "No provider found in this zone.");
        return ok("success", "200", "Providers of " + z.city_name + " found successfully.", "data", list);
    }

    Reply commission() {
        return ok("success", "200", "Commission details found successfully.", "data", d.commission);
    }

    // ---- ride requests ----

    Reply sendRequest(Map<String, String> p) {
        Double sLat = parseDouble(p.getOrDefault("s_latitude", "")), sLng = parseDouble(p.getOrDefault("s_longitude", ""));
        Double dLat = parseDouble(p.getOrDefault("d_latitude", "")), dLng = parseDouble(p.getOrDefault("d_longitude", ""));
        if (sLat == null || sLng == null) return invalid("s_latitude", "The pick-up location is invalid.");
        if (dLat == null || dLng == null) return invalid("d_latitude", "The drop location is invalid.");
        Agent a = agent(parseInt(p.getOrDefault("agent_id", "")));
        if (a == null) return ok("failed", "500", "Agent not found.");
        User u = user(parseInt(p.getOrDefault("user_id", "")));
        if (u == null) return ok("failed", "500", "User not found.");
        Service s = service(parseInt(p.getOrDefault("service_type_id", "")));
        if (s == null) return ok("failed", "500", "Service type not found.");
        double km = haversineKm(sLat, sLng, dLat, dLng);
        Double sentFare = parseDouble(p.getOrDefault("estimated_fare", ""));
        long fare = sentFare != null && sentFare > 0 ? Math.round(sentFare) : fare(s, km);
        if (a.wallet_balance < fare) return ok("failed", "304", "Agent balance is insufficient");
        Zone z = d.zones.stream().filter(x -> x.contains(sLat, sLng)).findFirst().orElse(null);
        if (z == null) return ok("failed", "304", "No geo fencing found for the pick-up location");
        List<Provider> inZone = d.providers.stream().filter(v -> v.zone_id == z.id && "active".equals(v.status)).toList();
        if (inZone.isEmpty()) return ok("failed", "304", "No provider found in your zone");
        List<Provider> offering = inZone.stream().filter(v -> v.service_types.contains(s.id)).toList();
        if (offering.isEmpty()) return ok("failed", "304", "No provider found with selected service");

        Req r = new Req();
        r.id = nextRequestId++; r.agent_id = a.id; r.user_id = u.id; r.service_id = s.id; r.zone_id = z.id;
        r.s_lat = sLat; r.s_lng = sLng; r.d_lat = dLat; r.d_lng = dLng;
        r.s_address = p.get("s_address"); r.d_address = p.get("d_address");
        Double sentKm = parseDouble(p.getOrDefault("distance", ""));
        r.distance = String.valueOf(sentKm != null && sentKm > 0 ? sentKm : Math.round(km * 100) / 100.0);
        r.estimation_time = minutesFor(km) + " mins";
        r.fare = fare; r.isAvailable = 1; r.created_at = now();
        List<Object> drivers = new ArrayList<>();
        for (Provider v : offering) {
            r.offeredTo.add(v.id);
            drivers.add(obj("name", v.fullName(), "mobile_number", v.country_code + v.mobile, "rating", v.rating,
                    "gender", v.gender, "status", v.status, "service_type", s.id, "provider_id", v.id));
        }
        requests.add(r);
        return ok("success", "200", "request send to the follwing providers", "request_id", r.id, "data", drivers);
    }

    Map<String, Object> requestJson(Req r) {
        User u = user(r.user_id);
        Provider v = provider(r.provider_id);
        Service s = service(r.service_id);
        Zone z = zone(r.zone_id);
        return obj("request_id", r.id, "provider", v == null ? null : v.fullName(), "user", u.fullName(),
                "s_latitude", String.valueOf(r.s_lat), "s_longitude", String.valueOf(r.s_lng),
                "d_latitude", String.valueOf(r.d_lat), "d_longitude", String.valueOf(r.d_lng),
                "s_address", r.s_address, "d_address", r.d_address, "isConvertToRide", r.isConvertToRide,
                "service_type", s.name, "zone", z.city_name, "distance", r.distance,
                "estimated_fare", String.valueOf(r.fare), "estimation_time", r.estimation_time, "route_key", null,
                "provider_c_latitude", r.provider_c_latitude, "provider_c_longitude", r.provider_c_longitude,
                "provider_reached_at", r.provider_reached_at, "provider_accepted_at", r.provider_accepted_at,
                "isProviderArrived", r.isProviderArrived, "isRideStarted", r.isRideStarted,
                "isProviderArriving", r.isProviderArriving, "isCancelled", r.isCancelled,
                "isCancelByAgent", r.isCancelByAgent, "isAvailable", r.isAvailable, "generated_by", "agent",
                "created_at", r.created_at, "user_phone_no", u.mobile, "user_country_code", u.country_code,
                "user_current_wallet_balnce", u.wallet_balance, "linkRide", r.linkRide);
    }

    Reply agentRequests(Map<String, String> p) {
        Integer agentId = parseInt(p.getOrDefault("agent_id", ""));
        List<Object> list = new ArrayList<>();
        for (Req r : requests) if (agentId != null && r.agent_id == agentId) list.add(requestJson(r));
        if (list.isEmpty()) return ok("failed", "304", "No Record found!");
        return ok("success", "200", "Requests found successfully.", "data", list);
    }

    Reply requestDetail(Map<String, String> p) {
        Integer id = parseInt(p.getOrDefault("request_id", ""));
        Req r = id == null ? null : request(id);
        if (r == null) return new Reply(404, obj("status", "failed", "code", "404", "message", "No Record found!"));
        return ok("success", "200", "Request found successfully.", "data", requestJson(r));
    }

    Reply cancelRequest(Map<String, String> p) {
        Integer id = parseInt(p.getOrDefault("request_id", "")), agentId = parseInt(p.getOrDefault("agent_id", ""));
        Req r = id == null ? null : request(id);
        if (r == null || agentId == null || r.agent_id != agentId) return ok("failed", "404", "No Record found!");
        if (r.provider_id != null || r.isCancelled == 1 || r.isAvailable != 1)
            return ok("failed", "304", "Request can not be cancelled now.");
        r.isCancelled = 1; r.isCancelByAgent = 1; r.isAvailable = 0;
        return ok("success", "200", "Request cancelled successfully.");
    }

    // ---- driver side (the agent app only watches these) ----

    void accept(int requestId, int providerId) {
        Req r = requiredRequest(requestId);
        Provider v = provider(providerId);
        if (v == null) throw new IllegalArgumentException("No provider " + providerId);
        if (r.isAvailable != 1 || r.isCancelled == 1) throw new IllegalStateException("Request " + requestId + " is not open");
        if (!r.offeredTo.contains(providerId)) throw new IllegalStateException("Request " + requestId + " was not sent to provider " + providerId);
        r.provider_id = v.id; r.isAvailable = 0; r.isProviderArriving = 1; r.provider_accepted_at = now();
        r.provider_c_latitude = String.valueOf(v.latitude); r.provider_c_longitude = String.valueOf(v.longitude);
    }

    void arriving(int requestId, double lat, double lng) {
        Req r = acceptedOpen(requestId);
        if (r.isProviderArrived == 1) throw new IllegalStateException("The driver has already arrived");
        Provider v = provider(r.provider_id);
        v.latitude = lat; v.longitude = lng;
        r.isProviderArriving = 1; r.provider_c_latitude = String.valueOf(lat); r.provider_c_longitude = String.valueOf(lng);
    }

    void arrived(int requestId) {
        Req r = acceptedOpen(requestId);
        r.isProviderArriving = 0; r.isProviderArrived = 1; r.provider_reached_at = now();
    }

    void startRide(int requestId) {
        Req r = acceptedOpen(requestId);
        r.isProviderArriving = 0; r.isProviderArrived = 1; r.isRideStarted = 1; r.isConvertToRide = 1;
        int rideId = nextRideId++;
        r.linkRide = obj("ride_id", rideId, "user_id", r.user_id, "booking_id", String.format("TRP%06d", rideId),
                "ride_started_at", now(), "ride_amount", String.valueOf(r.fare), "drop_distance", r.distance,
                "travel_time", r.estimation_time, "isCompleted", 0, "isCancelled", 0, "isRideExtend", 0, "isPaid", 0,
                "isExtendedRideStart", 0, "isExtendedRidefinish", 0);
    }

    private Req acceptedOpen(int requestId) {
        Req r = requiredRequest(requestId);
        if (r.provider_id == null) throw new IllegalStateException("No driver has accepted request " + requestId);
        if (r.isCancelled == 1) throw new IllegalStateException("Request " + requestId + " was cancelled");
        if (r.isRideStarted == 1) throw new IllegalStateException("The ride of request " + requestId + " has started");
        return r;
    }

    // ---- wallets ----

    private void transfer(Agent a, String toName, String toType, long amount, String via) {
        a.wallet_balance -= amount;
        History h = new History();
        h.from_name = a.name; h.to_name = toName; h.from_type = "agent"; h.to_type = toType;
        h.amount = amount; h.executed_at = now(); h.status = "success"; h.via = via;
        histories.computeIfAbsent(a.id, k -> new ArrayList<>()).add(h);
    }

    Reply topUpUser(Map<String, String> p) {
        Agent a = agent(parseInt(p.getOrDefault("agent_id", "")));
        if (a == null) return ok("failed", "404", "Agent not found.");
        Long amount = parseAmount(p.get("wallet_balance"));
        if (amount == null) return ok("failed", "422", "The amount must be a positive whole number.");
        User u = userByPhone(p.get("country_code"), p.get("mobile_number"));
        if (u == null) return ok("failed", "404", "User not found.");
        Integer requestId = parseInt(p.getOrDefault("request_id", ""));
        boolean forRide = !"1".equals(p.get("is_normal_top_up")) && requestId != null && requestId > 0;
        if (forRide) {
            // Top-up of a ride's shortfall: the request must be this agent's, for this customer and
            // still open, and the amount must bring the customer up to the ride's fare.
            Req r = request(requestId);
            if (r == null || r.agent_id != a.id || r.user_id != u.id || r.isCancelled == 1)
                return ok("failed", "404", "No open request " + requestId + " of this agent for this user.");
            Double sentFare = parseDouble(p.getOrDefault("estimated_fares", ""));
            long fare = sentFare != null && sentFare > 0 ? Math.round(sentFare) : r.fare;
            if (u.wallet_balance + amount < fare)
                return ok("failed", "422", "The amount does not cover the ride's fare of " + fare + ".");
        }
        if (a.wallet_balance < amount) return ok("failed", "304", "Agent balance is insufficient");
        u.wallet_balance += amount;
        transfer(a, u.fullName(), "user", amount, forRide ? "ride top-up (request " + requestId + ")" : "wallet top-up");
        return ok("success", "200", "Wallet balance added successfully.",
                "data", obj("wallet_balance", u.wallet_balance, "agent_wallet_balance", a.wallet_balance));
    }

    Reply topUpProvider(Map<String, String> p) {
        Agent a = agent(parseInt(p.getOrDefault("agent_id", "")));
        if (a == null) return ok("failed", "404", "Agent not found.");
        Provider v = providerByPhone(p.get("country_code"), p.get("mobile_number"));
        if (v == null) return invalid("mobile_number", "The selected mobile number is invalid.");
        Long amount = parseAmount(p.get("wallet_balance"));
        if (amount == null) return ok("failed", "422", "The amount must be a positive whole number.");
        if (a.wallet_balance < amount) return ok("failed", "304", "Agent balance is insufficient");
        v.wallet_balance += amount;
        transfer(a, v.fullName(), "provider", amount, "wallet top-up");
        return ok("success", "200", "Wallet balance added successfully.",
                "data", obj("wallet_balance", v.wallet_balance, "agent_wallet_balance", a.wallet_balance));
    }

    Reply walletHistory(Map<String, String> p) {
        Agent a = agent(parseInt(p.getOrDefault("agent_id", "")));
        if (a == null) return ok("failed", "404", "Agent not found.");
        List<History> list = histories.getOrDefault(a.id, List.of());
        long total = list.stream().mapToLong(h -> h.amount).sum();
        Map<String, Object> data = obj("current_wallet_amount", a.wallet_balance, "total_transfer", total, "history", list);
        if (list.isEmpty()) return ok("failed", "304", "No Record Found", "data", data);
        return ok("success", "200", "Agent Wallet History fetched successfully.", "data", data);
    }

    // ---- the older client's calls (agent known by its access token) ----

    Map<String, Object> profileJson(Agent a) {
        return obj("id", a.id, "name", a.name, "first_name", a.first_name, "last_name", a.last_name,
                "email", a.email, "country_code", a.country_code, "mobile", a.mobile, "mobile2", a.mobile2,
                "mobile3", a.mobile3, "issue_place", a.issue_place, "issue_date", a.issue_date,
                "ic_passport", a.ic_passport, "ic_photo", null, "family_mobile", null, "per_address", null,
                "city", null, "company", null, "logo", null, "remarks", null, "admin_approve", 1,
                "status", a.status, "status_by", a.status_by, "distributor_id", a.distributor_id,
                "wallet_balance", a.wallet_balance, "referral_code", a.referral_code, "rating", a.rating,
                "picture", a.picture, "fleet_vehicle_id", a.fleet_vehicle_id,
                "created_at", a.created_at, "updated_at", a.updated_at);
    }

    Reply changePassword(Agent a, Map<String, String> p) {
        if (blank(p.get("old_password"))) return new Reply(422, obj("message", "The old password field is required."));
        if (blank(p.get("password"))) return new Reply(422, obj("message", "The password field is required."));
        if (!a.password.equals(p.get("old_password"))) return new Reply(422, obj("message", "The old password is incorrect."));
        if (!p.get("password").equals(p.get("password_confirmation")))
            return new Reply(422, obj("message", "The password confirmation does not match."));
        if (p.get("password").length() < 6) return new Reply(422, obj("message", "The password must be at least 6 characters."));
        a.password = p.get("password");
        a.updated_at = now();
        return new Reply(200, obj("message", "Password changed successfully."));
    }

    Reply updateProfile(Agent a, Map<String, String> p, String pictureName, byte[] picture) {
        String email = p.get("email");
        if (email != null && !blank(email)) {
            if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return new Reply(422, obj("message", "The email must be a valid email address.", "errors", obj("email", List.of("The email must be a valid email address."))));
            if (d.agents.stream().anyMatch(o -> o != a && email.trim().equalsIgnoreCase(o.email)))
                return new Reply(422, obj("message", "The email has already been taken.", "errors", obj("email", List.of("The email has already been taken."))));
        }
        String mobile = p.get("mobile");
        if (mobile != null && !mob(mobile).isEmpty() && d.agents.stream().anyMatch(o -> o != a
                && phoneKey(o.country_code, o.mobile).equals(phoneKey(a.country_code, mobile))))
            return new Reply(422, obj("message", "The mobile has already been taken.", "errors", obj("mobile", List.of("The mobile has already been taken."))));
        if (p.containsKey("first_name") && !blank(p.get("first_name"))) a.first_name = p.get("first_name").trim();
        if (p.containsKey("last_name") && !blank(p.get("last_name"))) a.last_name = p.get("last_name").trim();
        a.name = (a.first_name + " " + a.last_name).trim();
        if (email != null && !blank(email)) a.email = email.trim();
        if (mobile != null && !mob(mobile).isEmpty()) a.mobile = mob(mobile);
        if (p.containsKey("issue_place")) a.issue_place = p.get("issue_place");
        if (p.containsKey("issue_date")) a.issue_date = p.get("issue_date");
        if (p.containsKey("mobile2")) a.mobile2 = p.get("mobile2");
        if (p.containsKey("mobile3")) a.mobile3 = p.get("mobile3");
        if (picture != null && picture.length > 0) {
            String name = pictureName == null ? "" : pictureName.toLowerCase(Locale.ROOT);
            String ext = name.matches(".*\\.(png|gif|webp|jpeg)$") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            a.picture = "uploads/agent_" + a.id + ext;
            a.pictureBytes = picture;
        }
        a.updated_at = now();
        return new Reply(200, profileJson(a));
    }

    /** The stored picture for a path like "uploads/agent_1.jpg", or null. */
    byte[] upload(String path) {
        return d.agents.stream().filter(a -> path.equals(a.picture)).map(a -> a.pictureBytes).findFirst().orElse(null);
    }

    List<Vehicle> vehicles() { return d.vehicles; }

    Reply setVehicle(Agent a, Map<String, String> p) {
        Integer id = parseInt(p.getOrDefault("vehicle_id", ""));
        Vehicle v = id == null ? null : d.vehicles.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (v == null) return new Reply(422, obj("message", "The selected vehicle is invalid."));
        if (d.agents.stream().anyMatch(o -> o != a && Objects.equals(o.fleet_vehicle_id, v.id)))
            return new Reply(422, obj("message", "The vehicle " + v.vehicle_number + " is assigned to another agent."));
        a.fleet_vehicle_id = v.id;
        return new Reply(200, obj("message", "Vehicle assigned successfully."));
    }
}
