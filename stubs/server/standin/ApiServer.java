// Stand-in for the app's API server, which can't be had here. It answers the endpoints of
// network/APIRequests.java under the same paths, fields, parts, headers and JSON shapes, computing
// every answer from its store: the content in seed.json (no purchases, no money in any wallet) and
// what the app writes while it runs. It also serves the media files under media/. Nothing is paid
// here: orders are created, never settled. Tests add purchases and earnings through the methods
// marked "for tests".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class ApiServer {

    private static ApiServer shared;

    private final HttpServer http;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Request, JsonObject>> routes = new LinkedHashMap<>();
    /** The server's log; it stands in for the SMS that carries an OTP. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    final List<User> users = new ArrayList<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> doubts = new ArrayList<>();
    final List<JsonObject> answers = new ArrayList<>();
    private int nextId = 1000;

    static class User {
        int id;
        String name, email, password, phone, address = "", profile = "", referralCode, token;
        boolean phoneVerified, referralApplied;
        double balance;
        final List<Integer> courses = new ArrayList<>(), categories = new ArrayList<>();
        final List<int[]> tests = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>(), earnings = new ArrayList<>(), withdrawals = new ArrayList<>();
        final Map<Integer, Integer> viewsUsed = new HashMap<>();
    }

    static class Otp {
        String number, type, code;
        long created;
        boolean used;
    }

    static class Request {
        String path;
        String token;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
    }

    static class Part {
        String name, fileName, type;
        byte[] data;
    }

    /** The one server of this process, started on a free port of 127.0.0.1. */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) {
            shared = new ApiServer();
        }
        return shared;
    }

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::api);
        http.createContext("/media/", this::media);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getRawPath().substring("/api/".length());
        request.token = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.contains("=")) {
                    request.fields.put(decode(pair.substring(0, pair.indexOf('='))), decode(pair.substring(pair.indexOf('=') + 1)));
                }
            }
        }
        JsonObject answer;
        synchronized (this) {
            answer = route(request);
        }
        byte[] out = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    private JsonObject route(Request request) {
        String[] segments = request.path.split("/");
        for (Map.Entry<String, Function<Request, JsonObject>> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != segments.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{")) {
                    request.fields.put(pattern[i].substring(1, pattern[i].length() - 1), decode(segments[i]));
                } else {
                    match = pattern[i].equals(decode(segments[i]));
                }
            }
            if (match) {
                return route.getValue().apply(request);
            }
        }
        return null;
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = decode(exchange.getRequestURI().getRawPath().substring("/media/".length()));
        byte[] data;
        synchronized (this) {
            data = uploads.get(name);
        }
        if (data == null && !name.contains("..")) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/media/" + name)) {
                data = in == null ? null : in.readAllBytes();
            }
        }
        exchange.getRequestBody().readAllBytes();
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", mimeType(name));
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(data);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String mimeType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".html") ? "text/html" : "application/octet-stream";
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split("--" + boundary)) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = section.substring(0, headerEnd);
            Part part = new Part();
            part.name = headerValue(headers, "name");
            part.fileName = headerValue(headers, "filename");
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                }
            }
            String content = section.substring(headerEnd + 4, section.length() - 2);
            part.data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.fileName != null) {
                request.files.put(part.name, part);
                request.parts.add(part);
            } else if (part.name != null) {
                request.fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // ---------------------------------------------------------------- answers

    private static JsonObject answer(String success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message) {
        return answer("1", message);
    }

    private static JsonObject list(List<JsonObject> items, String emptyMessage) {
        JsonObject o = items.isEmpty() ? answer("0", emptyMessage) : ok("");
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        o.add("data", data);
        return o;
    }

    /** A list that may be empty: the screen then shows nothing rather than a message. */
    private static JsonObject listMaybeEmpty(List<JsonObject> items) {
        JsonObject o = list(items, "");
        o.addProperty("success", "1");
        return o;
    }

    private static final JsonObject EXPIRED = answer("4", "Session Expired. Please Log In Again");

    private List<JsonObject> seedList(String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            items.add(e.getAsJsonObject().deepCopy());
        }
        return items;
    }

    private List<JsonObject> where(String key, String field, int value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : seedList(key)) {
            if (item.get(field).getAsInt() == value) {
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject byId(String key, int id) {
        List<JsonObject> found = where(key, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private String setting(String key) {
        return seed.getAsJsonObject("settings").get(key).getAsString();
    }

    private User user(Request request) {
        for (User u : users) {
            if (u.token != null && u.token.equals(request.token)) {
                return u;
            }
        }
        return null;
    }

    private User userByEmail(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private int id(Request request, String field) {
        try {
            return Integer.parseInt(request.fields.get(field));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private String store(Part part, String folder) {
        String name = folder + "/" + (nextId++) + "-" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, part.data);
        return name;
    }

    private boolean owns(User u, JsonObject course) {
        return u.courses.contains(course.get("id").getAsInt()) || u.categories.contains(course.get("category").getAsInt());
    }

    private JsonObject ownedCourse(User u, int courseId) {
        JsonObject course = byId("courses", courseId);
        return course != null && owns(u, course) ? course : null;
    }

    /** Checks an OTP for a purpose: the code, the order, the number when given, and its age. */
    String checkOtp(String orderId, String code, String type, String number) {
        Otp otp = otps.get(orderId);
        if (otp == null || !otp.type.equals(type) || (number != null && !otp.number.equals(number))) {
            return "Invalid Order";
        }
        if (otp.used || System.currentTimeMillis() - otp.created > Long.parseLong(setting("otpMinutes")) * 60_000) {
            return "OTP Expired. Please Resend";
        }
        if (!otp.code.equals(code)) {
            return "Invalid OTP";
        }
        otp.used = true;
        return null;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // accounts
        routes.put("generate-otp", r -> {
            String number = String.valueOf(r.fields.get("number"));
            if (!number.matches("[0-9]{10}")) {
                return answer("0", "Invalid Mobile Number");
            }
            Otp otp = new Otp();
            otp.number = number;
            otp.type = String.valueOf(r.fields.get("type"));
            otp.code = String.format("%06d", random.nextInt(1_000_000));
            otp.created = System.currentTimeMillis();
            String orderId = "OTP" + (nextId++);
            otps.put(orderId, otp);
            log("SMS to " + number + ": your OTP is " + otp.code + " (" + otp.type + ", order " + orderId + ")");
            JsonObject o = ok("OTP Sent");
            o.addProperty("orderId", orderId);
            return o;
        });
        routes.put("verify-otp", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            Otp otp = otps.get(r.fields.get("orderId"));
            String type = otp == null ? "" : otp.type;
            if (!type.equals("PROFILE-PHONE-VERIFY") && !type.equals("PROFILE-PHONE-EDIT-VERIFY")) {
                return answer("0", "Invalid Order");
            }
            String error = checkOtp(r.fields.get("orderId"), r.fields.get("otp"), type, type.equals("PROFILE-PHONE-VERIFY") ? u.phone : null);
            if (error != null) {
                return answer("0", error);
            }
            u.phone = otp.number;
            u.phoneVerified = true;
            return ok("Mobile Number Verified");
        });
        routes.put("register", r -> {
            String email = String.valueOf(r.fields.get("email")).trim();
            if (email.isEmpty() || userByEmail(email) != null) {
                return answer("0", "Email Already Registered");
            }
            String error = checkOtp(r.fields.get("orderId"), r.fields.get("otp"), "SIGNUP-GOOGLE", r.fields.get("phone"));
            if (error != null) {
                return answer("0", error);
            }
            User u = new User();
            u.id = nextId++;
            u.name = r.fields.get("name");
            u.email = email;
            u.password = r.fields.get("password");
            u.phone = r.fields.get("phone");
            u.phoneVerified = true;
            u.referralCode = "REF" + u.id + hex(2).toUpperCase(Locale.ROOT);
            if (r.files.containsKey("profile")) {
                u.profile = store(r.files.get("profile"), "profiles");
            }
            users.add(u);
            return ok("Registered Successfully");
        });
        routes.put("login", r -> {
            User u = userByEmail(String.valueOf(r.fields.get("email")));
            if (u == null || !u.password.equals(r.fields.get("password"))) {
                return answer("0", "Invalid Email Or Password");
            }
            u.token = "Token " + hex(16);
            JsonObject o = ok("Logged In");
            o.addProperty("token", u.token);
            o.addProperty("email", u.email);
            o.addProperty("name", u.name);
            o.addProperty("phone", u.phone);
            o.addProperty("user_id", String.valueOf(u.id));
            return o;
        });
        routes.put("logout", r -> {
            User u = user(r);
            if (u != null) {
                u.token = null;
            }
            return ok("Logged Out");
        });
        routes.put("forgot/{email}", r -> {
            if (userByEmail(r.fields.get("email")) == null) {
                return answer("0", "Email Not Registered");
            }
            // No mail is sent: the reset request leaves only this line in the server's log, so a
            // test can check that the request was made.
            log("Mail to " + r.fields.get("email") + ": a link to reset the password");
            return ok("Password Reset Link Sent To Your Email");
        });
        routes.put("details", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject o = ok("");
            o.addProperty("name", u.name);
            o.addProperty("phone", u.phone);
            o.addProperty("address", u.address);
            o.addProperty("profile", u.profile);
            o.addProperty("otp", u.phoneVerified);
            return o;
        });
        routes.put("UpdateProfile", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            if (!r.files.containsKey("profile")) {
                return answer("0", "No Picture Given");
            }
            u.profile = store(r.files.get("profile"), "profiles");
            return ok("Profile Picture Updated");
        });
        routes.put("address", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            u.address = String.valueOf(r.fields.get("address"));
            return ok("Address Updated");
        });
        routes.put("UpdatePassword", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            if (!u.password.equals(r.fields.get("old_password"))) {
                return answer("0", "Current Password Is Wrong");
            }
            if (!String.valueOf(r.fields.get("new_password")).equals(r.fields.get("confirm_password"))) {
                return answer("0", "Passwords Do Not Match");
            }
            u.password = r.fields.get("new_password");
            return ok("Password Updated");
        });

        // home
        routes.put("banners", r -> list(seedList("banners"), "No Banners"));
        routes.put("contact", r -> list(seedList("contact"), "No Contact"));
        routes.put("transactions", r -> {
            User u = user(r);
            return u == null ? EXPIRED : list(u.transactions, "No Transactions Found");
        });

        // courses and their purchase
        routes.put("coursecategory", r -> {
            JsonObject o = list(seedList("categories"), "No Courses Found");
            o.addProperty("tc", url() + "media/tc.html");
            return o;
        });
        routes.put("courses/{id}", r -> list(where("courses", "category", id(r, "id")), "No Courses Found"));
        routes.put("r&e", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject o = ok("");
            o.addProperty("Referral_Code", u.referralCode);
            o.addProperty("Balance", u.balance);
            o.addProperty("Status", true);
            o.addProperty("referral_applicable_status", !u.referralApplied);
            o.addProperty("user", u.email);
            o.addProperty("minBalance", setting("minBalance"));
            o.addProperty("paymentGW", setting("paymentGW"));
            return o;
        });
        routes.put("apply", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            String code = String.valueOf(r.fields.get("coupon")).trim();
            User owner = null;
            for (User other : users) {
                if (other.referralCode.equalsIgnoreCase(code)) {
                    owner = other;
                }
            }
            if (owner == null) {
                return answer("0", "Invalid Referral Code");
            }
            if (owner == u) {
                return answer("0", "You Cannot Apply Your Own Referral Code");
            }
            if (u.referralApplied) {
                return answer("0", "A Referral Code Is Already Applied");
            }
            double amount;
            try {
                amount = Double.parseDouble(r.fields.get("amount"));
            } catch (RuntimeException e) {
                return answer("0", "Invalid Amount");
            }
            double discount = Math.round(amount * Double.parseDouble(setting("referralDiscountPercent"))) / 100.0;
            JsonObject o = ok("Referral Code Applied");
            o.addProperty("original_amount", r.fields.get("amount"));
            o.addProperty("discount", discount);
            o.addProperty("reduced_amount", Math.round((amount - discount) * 100) / 100.0);
            return o;
        });
        routes.put("checkca/{id}", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject course = byId("courses", id(r, "id"));
            if (course == null) {
                return answer("3", "Course Not Found");
            }
            return owns(u, course) ? answer("2", "You Have Already Purchased This Course") : ok("Available");
        });
        routes.put("getorderid/{price}", r -> {
            JsonObject o = ok("Order Created");
            // The order id is made locally from random hex rather than created with Razorpay, and
            // the key is a fixed test value that the Checkout stub's empty setKeyID ignores.
            o.addProperty("orderid", "order_" + hex(8));
            o.addProperty("api_key", "rzp_test_standin");
            o.addProperty("merchant_name", "Coaching Institute");
            o.addProperty("base_64_img", "");
            log("Razorpay order for " + r.fields.get("price") + " paise");
            return o;
        });
        routes.put("cashfreeOid", r -> {
            JsonObject o = ok("Order Created");
            o.addProperty("app_id", "standin-app");
            // The order id and the token are made locally from a counter and random hex; nothing
            // is registered with Cashfree, and the CFPaymentService stub never reads the token.
            o.addProperty("order_id", "CF" + (nextId++));
            o.addProperty("notify_url", url() + "api/notify");
            o.addProperty("payment_mode", "");
            o.addProperty("token", hex(16));
            o.addProperty("service_mode", "TEST");
            log("Cashfree order for " + r.fields.get("amount"));
            return o;
        });

        // my courses
        routes.put("purchasedccl", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            List<JsonObject> owned = new ArrayList<>();
            for (JsonObject category : seedList("categories")) {
                int id = category.get("id").getAsInt();
                boolean any = u.categories.contains(id);
                for (JsonObject course : where("courses", "category", id)) {
                    any |= owns(u, course);
                }
                if (any) {
                    owned.add(category);
                }
            }
            return list(owned, "You Have Not Purchased Any Course Yet");
        });
        routes.put("purchasedcl/{id}", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            List<JsonObject> owned = new ArrayList<>();
            for (JsonObject course : where("courses", "category", id(r, "id"))) {
                if (owns(u, course)) {
                    course.addProperty("cc", where("videos", "course", course.get("id").getAsInt()).size());
                    owned.add(course);
                }
            }
            return list(owned, "Course Not Purchased");
        });
        routes.put("liveclassl/{id}", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            if (ownedCourse(u, id(r, "id")) == null) {
                return answer("0", "Course Not Purchased");
            }
            JsonObject o = list(where("liveClasses", "course", id(r, "id")), "No Live Classes Yet");
            o.addProperty("playerUrl", url() + setting("playerUrl"));
            o.addProperty("licenseUrl", url() + setting("licenseUrl"));
            return o;
        });
        routes.put("videosl/{id}", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject course = ownedCourse(u, id(r, "id"));
            if (course == null) {
                return answer("0", "Course Not Purchased");
            }
            int limit = course.get("CourseViews").getAsInt();
            List<JsonObject> videos = where("videos", "course", id(r, "id"));
            for (JsonObject v : videos) {
                int used = u.viewsUsed.getOrDefault(v.get("id").getAsInt(), 0);
                v.addProperty("cc", limit);
                v.addProperty("c", used);
                v.addProperty("video_views", limit - used);
                v.addProperty("progress", limit == 0 ? 100 : used * 100 / limit);
            }
            JsonObject o = list(videos, "No Videos Yet");
            o.addProperty("playerUrl", url() + setting("playerUrl"));
            o.addProperty("ip", setting("ip"));
            o.addProperty("licenseUrl", url() + setting("licenseUrl"));
            o.addProperty("index", seed.getAsJsonObject("settings").get("index").getAsInt());
            return o;
        });
        routes.put("decreaseviews/{id}", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject video = byId("videos", id(r, "id"));
            JsonObject course = video == null ? null : ownedCourse(u, video.get("course").getAsInt());
            if (course == null) {
                return answer("0", "Course Not Purchased");
            }
            int used = u.viewsUsed.getOrDefault(video.get("id").getAsInt(), 0);
            int limit = course.get("CourseViews").getAsInt();
            if (used >= limit) {
                return answer("0", "No Views Left For This Video");
            }
            u.viewsUsed.put(video.get("id").getAsInt(), used + 1);
            JsonObject o = ok("");
            o.addProperty("views", limit - used - 1);
            return o;
        });

        // doubts and answers
        routes.put("get-doubts", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            if (ownedCourse(u, id(r, "courseId")) == null) {
                return answer("0", "Course Not Purchased");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : doubts) {
                if (d.get("user").getAsInt() == u.id && d.get("course").getAsInt() == id(r, "courseId")) {
                    mine.add(d);
                }
            }
            return listMaybeEmpty(mine);
        });
        routes.put("edit-create-doubt", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            String message = String.valueOf(r.fields.get("message")).trim();
            if (message.isEmpty()) {
                return answer("0", "Please Write Your Doubt");
            }
            if ("True".equals(r.fields.get("edit"))) {
                JsonObject d = doubt(u, id(r, "doubtId"));
                if (d == null) {
                    return answer("0", "Doubt Not Found");
                }
                if (d.get("teacherResponseStatus").getAsBoolean()) {
                    return answer("0", "An Answered Doubt Cannot Be Edited");
                }
                d.addProperty("message", message);
                return ok("Doubt Updated");
            }
            if (ownedCourse(u, id(r, "courseId")) == null) {
                return answer("0", "Course Not Purchased");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", nextId++);
            d.addProperty("user", u.id);
            d.addProperty("course", id(r, "courseId"));
            d.addProperty("message", message);
            d.addProperty("date", today());
            d.addProperty("teacherResponseStatus", false);
            d.addProperty("teacherResponse", "");
            doubts.add(d);
            return ok("Doubt Submitted");
        });
        routes.put("delete-doubt", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject d = doubt(u, id(r, "doubtId"));
            if (d == null) {
                return answer("0", "Doubt Not Found");
            }
            doubts.remove(d);
            return ok("Doubt Deleted");
        });
        routes.put("get-questions", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            if (ownedCourse(u, id(r, "courseId")) == null) {
                return answer("0", "Course Not Purchased");
            }
            List<JsonObject> questions = where("questions", "course", id(r, "courseId"));
            for (JsonObject q : questions) {
                JsonObject a = answerOf(u, q.get("id").getAsInt());
                q.addProperty("pdf", url() + "media/" + q.get("pdf").getAsString());
                q.addProperty("userUploadStatus", a != null);
                q.addProperty("teacherUploadStatus", a != null && a.has("teacherResponse"));
            }
            return list(questions, "No Questions Yet");
        });
        routes.put("submit-answer", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject question = byId("questions", id(r, "questionId"));
            if (question == null || ownedCourse(u, question.get("course").getAsInt()) == null) {
                return answer("0", "Question Not Found");
            }
            if (answerOf(u, question.get("id").getAsInt()) != null) {
                return answer("0", "Answer Already Submitted");
            }
            JsonObject a = new JsonObject();
            a.addProperty("user", u.id);
            a.addProperty("question", question.get("id").getAsInt());
            a.addProperty("answer", String.valueOf(r.fields.get("answer")));
            JsonArray files = new JsonArray();
            for (Part part : r.parts) {
                files.add(file(store(part, "answers"), part.fileName, part.type));
            }
            a.add("files", files);
            answers.add(a);
            return ok("Answer Submitted");
        });
        routes.put("view-answer", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            JsonObject a = answerOf(u, id(r, "questionId"));
            if (a == null) {
                return answer("0", "No Answer Submitted");
            }
            JsonObject o = ok("");
            o.addProperty("studentResponse", a.get("answer").getAsString());
            o.addProperty("userUploadStatus", a.getAsJsonArray("files").size() > 0);
            o.add("userFile", a.getAsJsonArray("files"));
            boolean replied = a.has("teacherResponse");
            o.addProperty("teacherResponse", replied ? a.get("teacherResponse").getAsString() : "");
            o.addProperty("teacherUploadStatus", replied);
            o.add("teacherFile", replied ? a.getAsJsonArray("teacherFiles") : new JsonArray());
            return o;
        });

        // knowledge library and daily quiz
        routes.put("get-sections", r -> list(seedList("sections"), "No Sections"));
        routes.put("get-content/{id}", r -> list(where("content", "section", id(r, "id")), "Nothing Here Yet"));
        routes.put("currentAffairs", r -> {
            JsonArray items = seed.getAsJsonObject("currentAffairs").getAsJsonArray(String.valueOf(r.fields.get("language")).toLowerCase(Locale.ROOT));
            List<JsonObject> list = new ArrayList<>();
            if (items != null) {
                items.forEach(e -> list.add(e.getAsJsonObject()));
            }
            return list(list, "No Current Affairs In This Language");
        });
        routes.put("blogs", r -> list(seedList("blogs"), "No Articles Yet"));
        routes.put("books", r -> list(seedList("books"), "No Book Reviews Yet"));
        routes.put("ht", r -> list(seedList("ht"), "Nothing Here Yet"));
        routes.put("freecoursecat", r -> list(seedList("freeCategories"), "No Free Courses Yet"));
        routes.put("freevideos", r -> list(where("freeVideos", "category", id(r, "c_id")), "No Videos Yet"));
        routes.put("quiz", r -> list(seedList("quiz"), "No Quiz Yet"));

        // test series
        routes.put("testseries", r -> {
            JsonObject o = list(seedList("testSeries"), "No Test Series Yet");
            o.addProperty("tc", url() + "media/tc.html");
            return o;
        });
        routes.put("singleTestsList", r -> {
            List<JsonObject> tests = where("singleTests", "series", id(r, "ts_id"));
            for (JsonObject t : tests) {
                t.addProperty("full", "0");
                t.addProperty("t", t.get("id").getAsInt());
            }
            return list(tests, "No Single Tests");
        });
        routes.put("purchasedtsl", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            List<JsonObject> owned = new ArrayList<>();
            for (int[] test : u.tests) {
                JsonObject item = byId(test[1] == 1 ? "testSeries" : "singleTests", test[0]);
                JsonObject o = new JsonObject();
                o.addProperty("t", test[0]);
                o.addProperty("TestSeriesTitle", item.has("Title") ? item.get("Title").getAsString() : item.get("title").getAsString());
                o.addProperty("full_access", test[1]);
                owned.add(o);
            }
            return list(owned, "You Have Not Purchased Any Test Series Yet");
        });
        routes.put("tests/{id}/{full_access}", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            int id = id(r, "id");
            boolean full = id(r, "full_access") == 1;
            boolean owned = false;
            for (int[] test : u.tests) {
                owned |= test[0] == id && (test[1] == 1) == full;
            }
            if (!owned) {
                return answer("0", "Test Series Not Purchased");
            }
            return list(full ? where("papers", "series", id) : where("papers", "test", id), "No Papers Yet");
        });

        // refer & earn
        routes.put("MyEarnings", r -> {
            User u = user(r);
            return u == null ? EXPIRED : list(u.earnings, "No Earnings Yet");
        });
        routes.put("withdrawl", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            double amount;
            try {
                amount = Double.parseDouble(r.fields.get("amount"));
            } catch (RuntimeException e) {
                return answer("0", "Invalid Amount");
            }
            if (amount < Double.parseDouble(setting("minBalance"))) {
                return answer("0", "Minimum Withdrawal Amount Is ₹ " + setting("minBalance"));
            }
            if (amount > u.balance) {
                return answer("0", "Insufficient Balance");
            }
            boolean paytm = "1".equals(r.fields.get("method"));
            JsonObject w = new JsonObject();
            w.addProperty("withdrawl_amount", r.fields.get("amount"));
            w.addProperty("Mode", paytm);
            w.addProperty("date", today());
            w.addProperty("paytm_phone_no", paytm ? r.fields.get("phone") : "");
            w.addProperty("email", u.email);
            w.addProperty("name_of_bank_user", paytm ? "" : r.fields.get("bank_user_name"));
            w.addProperty("bank_name", paytm ? "" : r.fields.get("bank_name"));
            w.addProperty("account_no", paytm ? "" : r.fields.get("ac_no"));
            w.addProperty("IFSC", paytm ? "" : r.fields.get("IFSC"));
            w.addProperty("payment_status", "pending");
            w.addProperty("remark", "Withdrawal Requested");
            w.addProperty("user", u.email);
            u.withdrawals.add(0, w);
            u.balance -= amount;
            JsonObject o = list(Collections.singletonList(w), "");
            o.addProperty("message", "Withdrawal Requested");
            return o;
        });
        routes.put("withdrawlHistory", r -> {
            User u = user(r);
            if (u == null) {
                return EXPIRED;
            }
            return listMaybeEmpty(u.withdrawals);
        });
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    private JsonObject doubt(User u, int id) {
        for (JsonObject d : doubts) {
            if (d.get("id").getAsInt() == id && d.get("user").getAsInt() == u.id) {
                return d;
            }
        }
        return null;
    }

    private JsonObject answerOf(User u, int questionId) {
        for (JsonObject a : answers) {
            if (a.get("user").getAsInt() == u.id && a.get("question").getAsInt() == questionId) {
                return a;
            }
        }
        return null;
    }

    private JsonObject file(String stored, String fileName, String type) {
        JsonObject f = new JsonObject();
        f.addProperty("fileName", fileName);
        f.addProperty("mimeType", type == null ? mimeType(fileName) : type);
        f.addProperty("answerFile", url() + "media/" + stored);
        return f;
    }

    // ---------------------------------------------------------------- for tests

    /** For tests: the user with this email now owns the course. */
    public synchronized void addCoursePurchase(String email, int courseId) {
        userByEmail(email).courses.add(courseId);
    }

    /** For tests: the user now owns a test series (full) or a single test. */
    public synchronized void addTestPurchase(String email, int id, boolean fullSeries) {
        userByEmail(email).tests.add(new int[]{id, fullSeries ? 1 : 0});
    }

    /** For tests: a transaction of the user's, as the payment side would record it. */
    public synchronized void addTransaction(String email, String courseName, String status, String price, String paidPrice) {
        JsonObject t = new JsonObject();
        t.addProperty("course_name", courseName);
        t.addProperty("status", status);
        t.addProperty("trans_id", "pay_" + hex(6));
        t.addProperty("date", today());
        t.addProperty("course_price", price);
        t.addProperty("paid_price", paidPrice);
        userByEmail(email).transactions.add(0, t);
    }

    /** For tests: a referral credit to the user, as a settled purchase by another user would give. */
    public synchronized void addEarning(String email, String throughEmail, double amount) {
        User u = userByEmail(email);
        JsonObject e = new JsonObject();
        e.addProperty("date", today());
        e.addProperty("through_email", throughEmail);
        e.addProperty("amount", String.valueOf(amount));
        e.addProperty("previous_balance", String.valueOf(u.balance));
        u.balance += amount;
        e.addProperty("new_balance", String.valueOf(u.balance));
        u.earnings.add(0, e);
    }

    /** For tests: the teacher's reply to a user's answer, with its files. */
    public synchronized void addTeacherResponse(String email, int questionId, String response, String fileName) {
        JsonObject a = answerOf(userByEmail(email), questionId);
        a.addProperty("teacherResponse", response);
        JsonArray files = new JsonArray();
        files.add(file(fileName, fileName, null));
        a.add("teacherFiles", files);
    }

    /** For tests: the teacher's reply to a user's doubts on a course. */
    public synchronized void answerDoubts(String email, String response) {
        for (JsonObject d : doubts) {
            if (d.get("user").getAsInt() == userByEmail(email).id) {
                d.addProperty("teacherResponseStatus", true);
                d.addProperty("teacherResponse", response);
            }
        }
    }

    /** For tests: a registered user, as register would make after a verified OTP. */
    public synchronized void addUser(String name, String email, String password, String phone) {
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.email = email;
        u.password = password;
        u.phone = phone;
        u.referralCode = "REF" + u.id + hex(2).toUpperCase(Locale.ROOT);
        users.add(u);
    }

    /** For tests: the user's referral code. */
    public synchronized String referralCode(String email) {
        return userByEmail(email).referralCode;
    }
}
