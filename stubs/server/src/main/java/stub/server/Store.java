// Stand-in for the app's API server: the in-memory data behind it, loaded from the seed file,
// and the JSON shapes of the app's models (api/response, model/) built from that data.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Tables of rows (Gson objects) loaded from seed.json, the sessions and activation codes, the
 * served files, and the renderers that turn rows into the JSON the app's models read.
 */
final class Store {
    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;
    static final String[] TABLES = {"cities", "categories", "cuisines", "meals", "foods", "facilities", "options",
            "app_versions", "users", "places", "media", "questions", "comments", "likes", "follows", "posts", "tags",
            "offs", "off_categories", "off_uses", "collections", "brands", "ads", "coupons", "coupon_uses",
            "transactions", "messages", "payments", "reports", "contacts", "place_suggestions", "edit_suggests",
            "ownership_requests", "mag_posts"};
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    JsonObject settings;
    String base = "http://127.0.0.1/";
    private final SecureRandom random = new SecureRandom();

    // ---------------------------------------------------------------- loading

    /** Drops all state and loads the seed again (file from tortavex.stub.seed or stubs/server/seed.json). */
    void load() {
        tables.clear();
        tokens.clear();
        codes.clear();
        files.clear();
        fileTypes.clear();
        String path = System.getProperty("tortavex.stub.seed", "stubs/server/seed.json");
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + Paths.get(path).toAbsolutePath(), e);
        }
        settings = seed.getAsJsonObject("settings");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            putFile(e.getKey(), png(e.getValue().getAsString()), "image/png");
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            putFile(e.getAsString(), ("placeholder video " + e.getAsString()).getBytes(StandardCharsets.UTF_8), "video/mp4");
        }
        for (String t : TABLES) {
            List<JsonObject> rows = new ArrayList<>();
            if (seed.has(t)) {
                for (JsonElement e : seed.getAsJsonArray(t)) rows.add(e.getAsJsonObject().deepCopy());
            }
            tables.put(t, rows);
        }
        if (seed.has("generate")) {
            for (JsonElement g : seed.getAsJsonArray("generate")) generate(g.getAsJsonObject());
        }
        long now = now();
        for (List<JsonObject> rows : tables.values()) {
            long next = rows.stream().mapToLong(r -> L(r, "id")).max().orElse(0) + 1;
            for (JsonObject r : rows) {
                if (!r.has("id")) r.addProperty("id", next++);
                r.addProperty("at", now - (long) (D(r, "hours_ago") * HOUR));
                if (r.has("expires_in_days")) r.addProperty("expire_at", now + (long) (D(r, "expires_in_days") * DAY));
            }
        }
        for (JsonObject u : rows("users")) {
            u.addProperty("club_expire", L(u, "club_days") > 0 ? now + L(u, "club_days") * DAY : 0);
        }
        // media embedded in places, posts and comments go to the media table
        explodeMedia("places", "media", "place");
        explodeMedia("places", "menu_images", "menu");
        explodeMedia("posts", "media", "post");
        explodeMedia("comments", "media", "comment");
    }

    /** Adds count rows made from a template: "{n}" in strings, "cycle" lists picked in turn, "linear" [a, b] = a + (n-1)*b. */
    private void generate(JsonObject g) {
        List<JsonObject> rows = rows(S(g, "table"));
        JsonObject cycle = g.has("cycle") ? g.getAsJsonObject("cycle") : new JsonObject();
        JsonObject linear = g.has("linear") ? g.getAsJsonObject("linear") : new JsonObject();
        for (int n = 1; n <= L(g, "count"); n++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", L(g, "first_id") + n - 1);
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("template").entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    r.addProperty(e.getKey(), v.getAsString().replace("{n}", String.valueOf(n)));
                } else {
                    r.add(e.getKey(), v.deepCopy());
                }
            }
            for (Map.Entry<String, JsonElement> e : cycle.entrySet()) {
                JsonArray a = e.getValue().getAsJsonArray();
                r.add(e.getKey(), a.get((n - 1) % a.size()).deepCopy());
            }
            for (Map.Entry<String, JsonElement> e : linear.entrySet()) {
                JsonArray a = e.getValue().getAsJsonArray();
                r.addProperty(e.getKey(), a.get(0).getAsDouble() + (n - 1) * a.get(1).getAsDouble());
            }
            rows.add(r);
        }
    }

    private void explodeMedia(String table, String key, String kind) {
        for (JsonObject r : rows(table)) {
            if (!r.has(key)) continue;
            for (JsonElement e : r.getAsJsonArray(key)) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("owner", kind + ":" + L(r, "id"));
                m.addProperty("at", L(r, "at"));
                insert("media", m);
            }
            r.remove(key);
        }
    }

    void putFile(String name, byte[] data, String type) {
        files.put(name, data);
        fileTypes.put(name, type);
    }

    /** Stores an uploaded file under files/uploads/ and returns its path on this server. */
    String saveUpload(StubServer.Upload up) {
        byte[] d = up.data;
        String ext = d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' ? "png"
                : d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 ? "jpg" : "bin";
        String name = "uploads/" + (files.size() + 1) + "-" + Long.toHexString(random.nextLong() & 0xffffffL) + "." + ext;
        putFile(name, d, ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg" : "application/octet-stream");
        System.out.println("[stub-server] stored upload " + up.filename + " as " + url("/files/" + name));
        return "/files/" + name;
    }

    /** A 48x48 PNG in one colour ("#rrggbb"), written by hand so that no desktop toolkit is needed. */
    static byte[] png(String colour) {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, z.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- rows

    List<JsonObject> rows(String table) {
        List<JsonObject> r = tables.get(table);
        if (r == null) throw new IllegalArgumentException("no table " + table);
        return r;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    long count(String table, Predicate<JsonObject> p) {
        return rows(table).stream().filter(p).count();
    }

    JsonObject find(String table, long id) {
        for (JsonObject r : rows(table)) if (L(r, "id") == id) return r;
        return null;
    }

    /** Appends a row with the next id and the current time (unless it has one) and returns it. */
    JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : rows(table)) max = Math.max(max, L(r, "id"));
        row.addProperty("id", max + 1);
        if (!row.has("at")) row.addProperty("at", now());
        rows(table).add(row);
        return row;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long L(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : (long) e.getAsDouble();
    }

    static double D(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String S(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean B(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsLong());
        return out;
    }

    static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingLong((JsonObject r) -> L(r, "at")).reversed().thenComparing(r -> -L(r, "id"));
    }

    // ---------------------------------------------------------------- users, credit, club

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : rows("users")) if (S(u, "mobile").equals(mobile)) return u;
        return null;
    }

    JsonObject userByUsername(String username) {
        for (JsonObject u : rows("users")) if (!username.isEmpty() && S(u, "username").equalsIgnoreCase(username)) return u;
        return null;
    }

    /** Makes a new 5-digit activation code for the mobile, "sends" it by writing it to the log, and keeps it. */
    String newCode(String mobile) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + ": activation code " + code);
        return code;
    }

    String newToken(long userId) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.US, "%02x", x));
        tokens.put(sb.toString(), userId);
        return sb.toString();
    }

    long credit(long userId) {
        return rows("transactions").stream().filter(t -> L(t, "user_id") == userId).mapToLong(t -> L(t, "amount")).sum();
    }

    JsonObject addTransaction(long userId, long amount, String description, String typeLabel) {
        JsonObject t = new JsonObject();
        t.addProperty("user_id", userId);
        t.addProperty("amount", amount);
        t.addProperty("description", description);
        t.addProperty("type_label", typeLabel);
        t.addProperty("tracking_number", String.format(Locale.US, "%010d", Math.floorMod(random.nextLong(), 10_000_000_000L)));
        return insert("transactions", t);
    }

    boolean clubActive(JsonObject u) {
        return L(u, "club_expire") > now();
    }

    long unread(long userId) {
        return count("messages", m -> L(m, "user_id") == userId && !B(m, "read"));
    }

    JsonObject like(long userId, String kind, long target) {
        for (JsonObject r : rows("likes")) {
            if (L(r, "user_id") == userId && S(r, "kind").equals(kind) && L(r, "target_id") == target) return r;
        }
        return null;
    }

    JsonObject follow(long userId, String kind, long target) {
        for (JsonObject r : rows("follows")) {
            if (L(r, "user_id") == userId && S(r, "kind").equals(kind) && L(r, "target_id") == target) return r;
        }
        return null;
    }

    long likesOf(String kind, long target) {
        return count("likes", r -> S(r, "kind").equals(kind) && L(r, "target_id") == target);
    }

    List<Long> followedPlaces(long userId) {
        return where("follows", f -> L(f, "user_id") == userId && S(f, "kind").equals("place")).stream()
                .map(f -> L(f, "target_id")).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- places: rates, hours, distance

    /** q1..q5 averages, rate_value (mean of the non-zero q1..q4) and rates_count, from the seed's base rates and the users' answers. */
    double[] rates(JsonObject p) {
        double[] base = new double[6];
        if (p.has("rates")) {
            JsonArray a = p.getAsJsonArray("rates");
            for (int i = 0; i < 6 && i < a.size(); i++) base[i] = a.get(i).getAsDouble();
        }
        List<JsonObject> answers = where("questions", q -> L(q, "place_id") == L(p, "id"));
        double[] out = new double[7];
        for (int i = 0; i < 5; i++) {
            double sum = base[i] * base[5];
            double n = base[i] > 0 ? base[5] : 0;
            for (JsonObject q : answers) {
                long v = L(q, "q" + (i + 1));
                if (v > 0) {
                    sum += v;
                    n++;
                }
            }
            out[i] = n > 0 ? Math.round(sum / n * 10) / 10.0 : 0;
        }
        double sum = 0;
        int n = 0;
        for (int i = 0; i < 4; i++) {
            if (out[i] > 0) {
                sum += out[i];
                n++;
            }
        }
        out[5] = n > 0 ? Math.round(sum / n * 10) / 10.0 : 0;
        out[6] = base[5] + answers.size();
        return out;
    }

    static String today() {
        return DAYS[LocalDateTime.now().getDayOfWeek().getValue() - 1];
    }

    static String hoursOn(JsonObject p, String day) {
        return p.has("work_time") ? S(p.getAsJsonObject("work_time"), day) : "";
    }

    /** Open now: today's ranges such as "12-16,19-23" (hours or H:mm; an end before the start runs past midnight). */
    static boolean openNow(JsonObject p) {
        if (B(p, "closed") || L(p, "work_time_type") == 0) return false;
        LocalDateTime t = LocalDateTime.now();
        int now = t.getHour() * 60 + t.getMinute();
        for (String range : hoursOn(p, today()).split(",")) {
            String[] ab = range.trim().split("-");
            if (ab.length != 2) continue;
            int a = minutes(ab[0]), b = minutes(ab[1]);
            if (a < 0 || b < 0) continue;
            if (a < b ? now >= a && now < b : now >= a || now < b) return true;
        }
        return false;
    }

    private static int minutes(String s) {
        try {
            String[] hm = s.trim().split(":");
            return Integer.parseInt(hm[0]) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1]) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double distance(JsonObject p, double lat, double lng) {
        return distance(D(p, "lat"), D(p, "lng"), lat, lng);
    }

    static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.1f km", metres / 1000);
    }

    boolean liveOff(JsonObject o) {
        return L(o, "expire_at") > now();
    }

    List<JsonObject> liveOffsOf(long placeId) {
        return where("offs", o -> L(o, "place_id") == placeId && liveOff(o));
    }

    long usageCount(JsonObject off) {
        return L(off, "usage_base") + count("off_uses", u -> L(u, "off_id") == L(off, "id"));
    }

    // ---------------------------------------------------------------- dates

    static LocalDateTime local(long at) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault());
    }

    /** Solar Hijri date "yyyy/MM/dd" (and " HH:mm" when asked), by the usual day-count arithmetic. */
    static String jalali(long at, boolean withTime) {
        LocalDateTime t = local(at);
        int gy = t.getYear(), gm = t.getMonthValue(), gd = t.getDayOfMonth();
        int[] gdm = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gdm[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        String d = String.format(Locale.US, "%04d/%02d/%02d", jy, jm, jd);
        return withTime ? d + String.format(Locale.US, " %02d:%02d", t.getHour(), t.getMinute()) : d;
    }

    static String ago(long at) {
        long s = Math.max(0, (now() - at) / 1000);
        if (s < 60) return "just now";
        long[] spans = {60, 3600, 86400, 30 * 86400L, 365 * 86400L};
        String[] names = {"minute", "hour", "day", "month", "year"};
        int i = spans.length - 1;
        while (s < spans[i]) i--;
        long n = s / spans[i];
        return n + " " + names[i] + (n == 1 ? "" : "s") + " ago";
    }

    static void stamp(JsonObject out, long at) {
        out.addProperty("created", local(at).format(CREATED));
        out.addProperty("created_jalali", jalali(at, false));
        out.addProperty("created_time_ago", ago(at));
    }

    // ---------------------------------------------------------------- renderers

    String url(String path) {
        if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** A reference row (city, category, option, ad, brand, tag ...) as stored, with image paths made into URLs. */
    JsonObject plain(JsonObject row) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            String k = e.getKey();
            if (k.equals("at") || k.equals("hours_ago") || k.equals("places") || k.equals("discover")) continue;
            boolean isUrl = k.equals("image") || k.equals("thumbnail") || k.equals("guid") || k.equals("dl_url") || k.equals("video");
            o.add(k, isUrl ? new JsonPrimitive(url(e.getValue().getAsString())) : e.getValue().deepCopy());
        }
        return o;
    }

    JsonArray refs(String table, List<Long> ids) {
        JsonArray a = new JsonArray();
        for (long id : ids) {
            JsonObject r = find(table, id);
            if (r != null) a.add(plain(r));
        }
        return a;
    }

    JsonArray sorted(String table) {
        JsonArray a = new JsonArray();
        rows(table).stream().sorted(Comparator.comparingLong(r -> L(r, "sort"))).forEach(r -> a.add(plain(r)));
        return a;
    }

    /** UserModel. mobile only when asked (own data, contacts); followerState/followers for the viewer. */
    JsonObject userJson(JsonObject u, long viewer, boolean withMobile) {
        long id = L(u, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (String k : new String[]{"name", "username", "gender", "bio", "instagram_id"}) o.addProperty(k, S(u, k));
        o.addProperty("mobile", withMobile ? S(u, "mobile") : "");
        o.addProperty("avatar", url(S(u, "avatar")));
        o.addProperty("city_id", L(u, "city_id"));
        o.addProperty("follows_count", count("follows", f -> L(f, "user_id") == id && S(f, "kind").equals("user")));
        o.addProperty("followers_count", count("follows", f -> L(f, "target_id") == id && S(f, "kind").equals("user")));
        o.addProperty("comments_count", count("comments", c -> L(c, "user_id") == id));
        o.addProperty("club_state", clubActive(u));
        JsonObject f = viewer == 0 ? null : follow(viewer, "user", id);
        o.addProperty("followerState", f != null ? "follow" : "unFollow");
        JsonArray followers = new JsonArray();
        if (f != null) followers.add(followJson(f, 0, false));
        o.add("followers", followers);
        o.add("followings", new JsonArray());
        return o;
    }

    JsonObject userJson(long id, long viewer) {
        JsonObject u = find("users", id);
        return u == null ? null : userJson(u, viewer, false);
    }

    /** FollowModel; with the other side's user when asked. */
    JsonObject followJson(JsonObject f, long viewer, boolean withUsers) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(f, "id"));
        o.addProperty("user_id", L(f, "user_id"));
        boolean user = S(f, "kind").equals("user");
        o.addProperty("followed_user_id", user ? L(f, "target_id") : 0);
        o.addProperty("followed_place_id", user ? 0 : L(f, "target_id"));
        o.addProperty("followed_collection_id", 0);
        o.addProperty("created", local(L(f, "at")).format(CREATED));
        if (withUsers && user) {
            JsonObject a = userJson(L(f, "user_id"), viewer), b = userJson(L(f, "target_id"), viewer);
            if (a != null) o.add("follower_user", a);
            if (b != null) o.add("following_user", b);
        }
        return o;
    }

    JsonObject likeJson(JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(l, "id"));
        o.addProperty("user_id", L(l, "user_id"));
        o.addProperty("created", local(L(l, "at")).format(CREATED));
        return o;
    }

    /** likeState (under the given key) and the viewer's own like record. */
    void likeState(JsonObject o, String key, long viewer, String kind, long target) {
        JsonObject l = viewer == 0 ? null : like(viewer, kind, target);
        o.addProperty(key, l != null ? "like" : "unLike");
        JsonArray likes = new JsonArray();
        if (l != null) likes.add(likeJson(l));
        o.add("likes", likes);
    }

    JsonArray mediaJson(String owner, int max) {
        JsonArray a = new JsonArray();
        for (JsonObject m : where("media", m -> S(m, "owner").equals(owner))) {
            if (a.size() >= max) break;
            JsonObject o = new JsonObject();
            o.addProperty("id", L(m, "id"));
            o.addProperty("gallery_id", Long.parseLong(owner.substring(owner.indexOf(':') + 1)));
            o.addProperty("image", url(S(m, "image")));
            o.addProperty("image_thumbnail", url(S(m, "image")));
            o.addProperty("video", url(S(m, "video")));
            stamp(o, L(m, "at"));
            o.remove("created_time_ago");
            JsonObject u = L(m, "user_id") == 0 ? null : userJson(L(m, "user_id"), 0);
            if (u != null) o.add("user", u);
            a.add(o);
        }
        return a;
    }

    /** PlaceModel: the list-cell shape, or the full page (comments, menu, posts, viewer's questions, city). */
    JsonObject placeJson(JsonObject p, long viewer, boolean full) {
        long id = L(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (String k : new String[]{"title", "description", "address", "phone", "instagram", "telegram", "website", "email"}) {
            o.addProperty(k, S(p, k));
        }
        o.addProperty("menu_url", url(S(p, "menu_url")));
        o.addProperty("order_url", url(S(p, "order_url")));
        o.addProperty("lat", D(p, "lat"));
        o.addProperty("lng", D(p, "lng"));
        o.addProperty("owner_user_id", L(p, "owner_user_id"));
        o.addProperty("city_id", L(p, "city_id"));
        o.addProperty("image", url(S(p, "image")));
        o.addProperty("video", url(S(p, "video")));
        o.addProperty("share_link", base + "share/place/" + id);
        int type = (int) L(p, "work_time_type");
        o.addProperty("work_time_type", type);
        JsonObject wt = new JsonObject();
        for (String d : new String[]{"sat", "sun", "mon", "tue", "wed", "thu", "fri"}) wt.addProperty(d, hoursOn(p, d));
        o.add("work_time", wt);
        o.addProperty("work_time_state", openNow(p));
        o.addProperty("work_time_details", type == 1 ? S(p, "work_time_details") : hoursOn(p, today()));
        double[] r = rates(p);
        for (int i = 0; i < 5; i++) o.addProperty("q" + (i + 1) + "_value", r[i]);
        o.addProperty("rate_value", r[5]);
        o.addProperty("rates_count", (int) r[6]);
        o.addProperty("closed", B(p, "closed"));
        o.addProperty("special", B(p, "special"));
        o.addProperty("club_state", B(p, "club_state"));
        o.addProperty("comments_count", count("comments", c -> L(c, "place_id") == id && L(c, "parent_id") == 0));
        o.add("categories", refs("categories", ids(p, "categories")));
        o.add("cuisines", refs("cuisines", ids(p, "cuisines")));
        o.add("foods", refs("foods", ids(p, "foods")));
        o.add("facilities", refs("facilities", ids(p, "facilities")));
        o.add("media", mediaJson("place:" + id, full ? Integer.MAX_VALUE : 1));
        JsonArray offs = new JsonArray();
        // The place page lists its offs with OffAdapter, which shows each off's place address.
        for (JsonObject off : liveOffsOf(id)) offs.add(offJson(off, viewer, full ? p : null, 0, 0));
        o.add("offs", offs);
        likeState(o, "like_state", viewer, "place", id);
        JsonObject f = viewer == 0 ? null : follow(viewer, "place", id);
        o.addProperty("follow_state", f != null ? "follow" : "unFollow");
        JsonArray follows = new JsonArray();
        if (f != null) follows.add(followJson(f, 0, false));
        o.add("follows", follows);
        o.add("price_classes", settings.getAsJsonObject("price_classes").deepCopy());
        if (full) {
            o.add("comments", latestComments(c -> L(c, "place_id") == id, viewer));
            o.add("menu_images", mediaJson("menu:" + id, Integer.MAX_VALUE));
            JsonArray posts = new JsonArray();
            where("posts", x -> L(x, "place_id") == id).stream().sorted(newestFirst()).limit(10)
                    .forEach(x -> posts.add(postJson(x, viewer, false)));
            o.add("posts", posts);
            JsonArray questions = new JsonArray();
            for (JsonObject q : where("questions", q -> L(q, "place_id") == id && L(q, "user_id") == viewer && viewer != 0)) {
                questions.add(questionJson(q));
            }
            o.add("questions", questions);
            JsonObject city = find("cities", L(p, "city_id"));
            if (city != null) o.add("city", plain(city));
        }
        return o;
    }

    JsonObject placeRef(long id) {
        JsonObject p = find("places", id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", p == null ? "" : S(p, "title"));
        o.addProperty("image", p == null ? "" : url(S(p, "image")));
        return o;
    }

    JsonObject questionJson(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(q, "id"));
        o.addProperty("place_id", L(q, "place_id"));
        for (int i = 1; i <= 5; i++) o.addProperty("q" + i, L(q, "q" + i));
        return o;
    }

    JsonArray latestComments(Predicate<JsonObject> on, long viewer) {
        JsonArray a = new JsonArray();
        where("comments", c -> on.test(c) && L(c, "parent_id") == 0).stream().sorted(newestFirst()).limit(3)
                .forEach(c -> a.add(commentJson(c, viewer, true, false)));
        return a;
    }

    /** CommentModel, with its replies (oldest first) when deep, and the place or post it belongs to when asked. */
    JsonObject commentJson(JsonObject c, long viewer, boolean deep, boolean context) {
        long id = L(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("message", S(c, "message"));
        stamp(o, L(c, "at"));
        o.addProperty("parent_id", L(c, "parent_id"));
        JsonObject u = L(c, "user_id") == 0 ? null : userJson(L(c, "user_id"), viewer);
        if (u != null) o.add("user", u);
        o.addProperty("admin_id", L(c, "admin_id"));
        o.addProperty("author", c.has("author") ? L(c, "author") : 1);
        o.addProperty("author_label", S(c, "author_label"));
        o.addProperty("likes_count", likesOf("comment", id));
        likeState(o, "likeState", viewer, "comment", id);
        JsonArray replies = new JsonArray();
        if (deep) {
            where("comments", r -> L(r, "parent_id") == id).stream().sorted(newestFirst().reversed())
                    .forEach(r -> replies.add(commentJson(r, viewer, false, false)));
        }
        o.add("child_comments", replies);
        o.add("media", mediaJson("comment:" + id, 6));
        if (context && L(c, "place_id") != 0) o.add("place", placeRef(L(c, "place_id")));
        if (context && L(c, "post_id") != 0) {
            JsonObject post = find("posts", L(c, "post_id"));
            JsonObject ref = new JsonObject();
            ref.addProperty("id", L(c, "post_id"));
            ref.addProperty("title", post == null ? "" : S(post, "title"));
            ref.addProperty("place_id", post == null ? 0 : L(post, "place_id"));
            ref.add("media", new JsonArray());
            o.add("post", ref);
        }
        return o;
    }

    /** PostModel; the page form carries the 3 latest comments with their replies. */
    JsonObject postJson(JsonObject p, long viewer, boolean full) {
        long id = L(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("place_id", L(p, "place_id"));
        o.addProperty("title", S(p, "title"));
        o.addProperty("description", S(p, "description"));
        stamp(o, L(p, "at"));
        o.addProperty("likes_count", likesOf("post", id));
        o.addProperty("comments_count", count("comments", c -> L(c, "post_id") == id && L(c, "parent_id") == 0));
        o.addProperty("views_count", L(p, "views_count"));
        o.addProperty("share_link", base + "share/post/" + id);
        o.add("tags", refs("tags", ids(p, "tags")));
        o.add("media", mediaJson("post:" + id, full ? Integer.MAX_VALUE : 3));
        o.add("comments", full ? latestComments(c -> L(c, "post_id") == id, viewer) : new JsonArray());
        likeState(o, "likeState", viewer, "post", id);
        return o;
    }

    /** OffModel, with its place (list-cell form) when placeRow is given; distance from lat/lng when both are non-zero. */
    JsonObject offJson(JsonObject off, long viewer, JsonObject placeRow, double lat, double lng) {
        long id = L(off, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", S(off, "title"));
        o.addProperty("description", S(off, "description"));
        o.addProperty("image", url(S(off, "image")));
        stamp(o, L(off, "at"));
        o.addProperty("expire_datetime_millis", Math.max(0, L(off, "expire_at") - now()));
        o.addProperty("expire_datetime_jalali", jalali(L(off, "expire_at"), true));
        String type = S(off, "off_type");
        o.addProperty("off_type", type);
        o.addProperty("off_value", L(off, "off_value"));
        o.addProperty("off_label", type.equals("1") ? L(off, "off_value") + "%" : S(off, "off_label"));
        o.addProperty("off_usage_count", usageCount(off));
        o.addProperty("special", B(off, "special"));
        o.addProperty("time", S(off, "time"));
        o.addProperty("share_link", base + "share/off/" + id);
        JsonObject p = find("places", L(off, "place_id"));
        o.addProperty("distance", p != null && (lat != 0 || lng != 0) ? distanceText(distance(p, lat, lng)) : "");
        if (placeRow != null) {
            JsonObject pj = placeJson(placeRow, viewer, false);
            pj.add("offs", new JsonArray());
            o.add("place", pj);
        }
        return o;
    }

    JsonObject offJson(JsonObject off, long viewer, double lat, double lng) {
        return offJson(off, viewer, find("places", L(off, "place_id")), lat, lng);
    }

    /** CollectionModel, with the given place cells when asked. */
    JsonObject collectionJson(JsonObject c, long viewer, List<JsonObject> places) {
        long id = L(c, "id");
        JsonObject o = plain(c);
        o.remove("city_id");
        o.addProperty("collection_places_count", ids(c, "places").size());
        likeState(o, "likeState", viewer, "collection", id);
        if (places != null) {
            JsonArray a = new JsonArray();
            for (JsonObject p : places) a.add(placeJson(p, viewer, false));
            o.add("places", a);
        }
        return o;
    }

    List<JsonObject> placesOf(JsonObject holder) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids(holder, "places")) {
            JsonObject p = find("places", id);
            if (p != null) out.add(p);
        }
        return out;
    }

    JsonObject transactionJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(t, "id"));
        o.addProperty("description", S(t, "description"));
        stamp(o, L(t, "at"));
        o.addProperty("tracking_number", S(t, "tracking_number"));
        o.addProperty("amount", L(t, "amount"));
        o.addProperty("type_label", S(t, "type_label"));
        return o;
    }

    JsonObject messageJson(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(m, "id"));
        o.addProperty("description", S(m, "description"));
        stamp(o, L(m, "at"));
        o.addProperty("user_read", B(m, "read"));
        return o;
    }

    /** Activity score used for the active-user lists: comments, likes and follows in the last 30 days. */
    long activity(long userId) {
        long since = now() - 30 * DAY;
        return count("comments", c -> L(c, "user_id") == userId && L(c, "at") >= since)
                + count("likes", c -> L(c, "user_id") == userId && L(c, "at") >= since)
                + count("follows", c -> L(c, "user_id") == userId && L(c, "at") >= since);
    }
}
