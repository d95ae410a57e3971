// Stand-in for the app's API server: account, session, club, credit and start-up calls
// (Users/*, Messages/index, Main/*, Transactions/*, OnlinePayments/request, Contacts/add,
// options/getOption, ActiveUsers/index).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static stub.server.StubServer.Refusal;
import static stub.server.StubServer.all;
import static stub.server.StubServer.items;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.Store.B;
import static stub.server.Store.DAY;
import static stub.server.Store.L;
import static stub.server.Store.S;

/** Users, sessions, club, credit, messages, activity streams, start-up data and the small misc calls. */
final class UserHandlers {
    private UserHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        server.on("Users/register", r -> {
            String mobile = mobile(r.s("mobile"));
            if (!mobile.matches("09[0-9]{9}")) throw new Refusal("Enter a valid mobile number.");
            JsonObject u = st.userByMobile(mobile);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("mobile", mobile);
                st.insert("users", u);
            }
            st.newCode(mobile);
            JsonObject o = ok("An activation code was sent to " + mobile + ".");
            o.addProperty("profileRegister", S(u, "username").isEmpty());
            return o;
        });

        server.on("Users/reSendActivationCode", r -> {
            String mobile = mobile(r.s("mobile"));
            if (st.userByMobile(mobile) == null) throw new Refusal("This mobile number is not registered.");
            st.newCode(mobile);
            return ok("A new activation code was sent to " + mobile + ".");
        });

        server.on("Users/login", r -> {
            String mobile = mobile(r.s("mobile"));
            JsonObject u = st.userByMobile(mobile);
            if (u == null) throw new Refusal("This mobile number is not registered.");
            String code = st.codes.get(mobile);
            if (code == null || !code.equals(r.s("activation_code"))) throw new Refusal("The activation code is not correct.");
            st.codes.remove(mobile);
            u.addProperty("device", r.s("device"));
            u.addProperty("os", r.s("os"));
            u.addProperty("push_token", r.s("push_token"));
            JsonObject o = ok("Welcome.");
            o.addProperty("token", st.newToken(L(u, "id")));
            o.add("user", st.userJson(u, 0, true));
            return o;
        });

        server.on("Users/setPushToken", r -> {
            st.find("users", r.need()).addProperty("push_token", r.s("pushToken"));
            return ok("");
        });

        server.on("Users/logout", r -> {
            r.need();
            st.tokens.remove(r.token);
            return ok("You are logged out.");
        });

        server.on("Users/profileEdit", r -> {
            JsonObject u = st.find("users", r.need());
            String name = r.s("name"), username = r.s("username");
            if (name.isEmpty()) throw new Refusal("Enter your name.");
            if (!username.matches("[A-Za-z0-9_.]{3,30}")) {
                throw new Refusal("A username has 3 to 30 letters, digits, dots or underscores.");
            }
            JsonObject same = st.userByUsername(username);
            if (same != null && same != u) throw new Refusal("The username " + username + " is taken.");
            long cityId = r.has("city_id") ? r.l("city_id") : L(u, "city_id");
            if (cityId != 0 && st.find("cities", cityId) == null) throw new Refusal("Unknown city.");
            String affiliate = r.s("affiliate_username");
            JsonObject referrer = null;
            if (!affiliate.isEmpty() && L(u, "affiliate_id") == 0) {
                referrer = st.userByUsername(affiliate);
                if (referrer == null || referrer == u) throw new Refusal("No other user has the username " + affiliate + ".");
            }
            String gender = r.s("gender");
            if (r.has("gender") && !gender.isEmpty() && !gender.equals("1") && !gender.equals("2")) {
                throw new Refusal("Unknown gender.");
            }
            u.addProperty("name", name);
            u.addProperty("username", username);
            u.addProperty("city_id", cityId);
            if (referrer != null) u.addProperty("affiliate_id", L(referrer, "id"));
            for (String k : new String[]{"bio", "instagram_id", "gender"}) if (r.has(k)) u.addProperty(k, r.s(k));
            StubServer.Upload avatar = r.uploads.stream().filter(f -> f.field.equals("avatar")).findFirst().orElse(null);
            if (avatar != null) {
                u.addProperty("avatar", st.saveUpload(avatar));
            } else if (r.s("delete_avatar").equals("true")) {
                u.addProperty("avatar", "");
            }
            JsonObject o = ok("Your profile was saved.");
            o.add("user", st.userJson(u, 0, true));
            return o;
        });

        server.on("Users/profileEditData", r -> {
            JsonObject u = st.find("users", r.need());
            JsonObject o = ok("");
            o.add("user", st.userJson(u, 0, true));
            JsonObject a = L(u, "affiliate_id") == 0 ? null : st.userJson(L(u, "affiliate_id"), r.viewer);
            if (a != null) o.add("affiliateUser", a);
            return o;
        });

        server.on("Users/profile", r -> {
            long me = r.need();
            JsonObject o = ok("");
            o.add("user", st.userJson(st.find("users", me), 0, true));
            o.add("myComments", all(st.where("comments", c -> L(c, "user_id") == me).stream().sorted(Store.newestFirst())
                    .limit(10).collect(Collectors.toList()), c -> st.commentJson(c, me, false, true)));
            o.add("followedPlaces", all(st.followedPlaces(me).stream().map(id -> st.find("places", id))
                    .filter(p -> p != null).collect(Collectors.toList()), p -> st.placeJson(p, me, false)));
            o.add("followingUsers", all(st.where("follows", f -> L(f, "user_id") == me && S(f, "kind").equals("user")),
                    f -> st.followJson(f, me, true)));
            return o;
        });

        server.on("Users/userProfile", r -> {
            JsonObject u = st.find("users", r.l("user_id"));
            if (u == null || S(u, "username").isEmpty()) throw new Refusal("User not found.");
            JsonObject o = ok("");
            o.add("user", st.userJson(u, r.viewer, L(u, "id") == r.viewer));
            JsonObject a = L(u, "affiliate_id") == 0 ? null : st.userJson(L(u, "affiliate_id"), r.viewer);
            if (a != null) o.add("affiliateUser", a);
            return o;
        });

        server.on("Users/clubState", r -> {
            JsonObject u = st.find("users", r.need());
            JsonObject o = ok("");
            boolean active = st.clubActive(u);
            o.addProperty("club_state", active);
            o.addProperty("club_expire_date", active ? Store.jalali(L(u, "club_expire"), false) : "");
            o.addProperty("club_activation_desc", S(st.settings, "club_desc"));
            o.addProperty("club_activation_cost", L(st.settings, "club_cost"));
            o.addProperty("user_credit", st.credit(L(u, "id")));
            return o;
        });

        server.on("Users/activateClub", r -> {
            JsonObject u = st.find("users", r.need());
            if (st.clubActive(u)) {
                throw new Refusal("Your club membership is already active until " + Store.jalali(L(u, "club_expire"), false) + ".");
            }
            long cost = L(st.settings, "club_cost"), credit = st.credit(r.viewer);
            if (credit < cost) {
                throw new Refusal("Not enough credit: the club costs " + cost + " toman and your credit is " + credit + " toman.");
            }
            long days = L(st.settings, "club_days");
            st.addTransaction(r.viewer, -cost, "Club membership for " + days + " days", "Club");
            u.addProperty("club_expire", Store.now() + days * DAY);
            return ok("Your club membership is active until " + Store.jalali(L(u, "club_expire"), false) + ".");
        });

        server.on("Users/userCredit", r -> {
            JsonObject o = ok("");
            o.addProperty("user_credit", st.credit(r.need()));
            return o;
        });

        server.on("Users/userContacts", r -> {
            long me = r.need();
            Set<String> numbers = new HashSet<>();
            if (r.json.has("phoneNumbers") && r.json.get("phoneNumbers").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("phoneNumbers")) numbers.add(mobile(e.getAsString()));
            }
            JsonObject o = ok("");
            o.add("users", all(st.where("users", u -> numbers.contains(S(u, "mobile")) && L(u, "id") != me
                    && !S(u, "username").isEmpty()), u -> st.userJson(u, me, true)));
            return o;
        });

        server.on("Messages/index", r -> {
            long me = r.need();
            List<JsonObject> rows = st.where("messages", m -> L(m, "user_id") == me);
            rows.sort(Store.newestFirst());
            JsonArray page = page(r, rows, st::messageJson);
            for (JsonElement e : page) st.find("messages", e.getAsJsonObject().get("id").getAsLong()).addProperty("read", true);
            return items(page);
        });

        server.on("Users/activityStreams", r -> {
            long me = r.need();
            JsonObject o = ok("");
            o.add("activityStreams", page(r, activities(st, me, r.s("actions"), r.s("recipient")), a -> a));
            o.add("user", st.userJson(st.find("users", me), 0, true));
            o.addProperty("unreadMessages", st.unread(me));
            return o;
        });

        server.on("Main/init", r -> {
            JsonObject o = ok("");
            if (r.viewer != 0) o.add("user", st.userJson(st.find("users", r.viewer), 0, true));
            for (String t : new String[]{"cities", "categories", "cuisines", "facilities", "foods", "meals"}) o.add(t, st.sorted(t));
            o.add("options", all(st.rows("options"), st::plain));
            String os = r.s("os").isEmpty() ? "android" : r.s("os");
            JsonObject version = st.rows("app_versions").stream().filter(v -> os.startsWith(S(v, "os"))).findFirst()
                    .orElse(st.rows("app_versions").get(0));
            o.add("appVersion", st.plain(version));
            o.addProperty("hasNotification", r.viewer != 0 && st.unread(r.viewer) > 0);
            return o;
        });

        server.on("Main/index", r -> {
            long city = r.l("city_id");
            if (st.find("cities", city) == null) throw new Refusal("Choose a city first.");
            long me = r.viewer;
            JsonObject o = ok("");
            o.add("adsPosition1", ads(st, "1"));
            o.add("adsPosition2", ads(st, "2"));
            List<JsonObject> collections = st.where("collections", c -> L(c, "city_id") == city);
            o.add("collectionPlaces", all(collections.stream().filter(c -> B(c, "discover")).collect(Collectors.toList()),
                    c -> st.collectionJson(c, me, st.placesOf(c).stream().limit(15).collect(Collectors.toList()))));
            o.add("brands", all(st.where("brands", b -> st.placesOf(b).stream().anyMatch(p -> L(p, "city_id") == city)), st::plain));
            o.add("activeUsers", activeUsers(st, city, me));
            o.add("collections", all(collections, c -> st.collectionJson(c, me, null)));
            o.addProperty("brandsShowState", B(st.settings, "brands_show_state"));
            o.addProperty("magShowState", B(st.settings, "mag_show_state"));
            return o;
        });

        server.on("ActiveUsers/index", r -> {
            JsonObject o = ok("");
            o.add("activeUsers", activeUsers(st, 0, r.viewer));
            o.add("cityActiveUsers", activeUsers(st, r.l("city_id"), r.viewer));
            return o;
        });

        server.on("Transactions/index", r -> {
            long me = r.need();
            List<JsonObject> rows = st.where("transactions", t -> L(t, "user_id") == me);
            rows.sort(Store.newestFirst());
            return items(page(r, rows, st::transactionJson));
        });

        server.on("Transactions/registerCoupon", r -> {
            long me = r.need();
            String code = r.s("coupon_code");
            if (code.isEmpty()) throw new Refusal("Enter a coupon code.");
            JsonObject c = st.rows("coupons").stream().filter(x -> S(x, "code").equalsIgnoreCase(code)).findFirst().orElse(null);
            if (c == null) throw new Refusal("The coupon code " + code + " is not valid.");
            if (c.has("expire_at") && L(c, "expire_at") < Store.now()) throw new Refusal("The coupon code " + code + " has expired.");
            if (st.count("coupon_uses", u -> L(u, "user_id") == me && S(u, "code").equals(S(c, "code"))) > 0) {
                throw new Refusal("You have already used the coupon code " + code + ".");
            }
            JsonObject use = new JsonObject();
            use.addProperty("user_id", me);
            use.addProperty("code", S(c, "code"));
            st.insert("coupon_uses", use);
            st.addTransaction(me, L(c, "amount"), "Coupon " + S(c, "code"), "Coupon");
            return ok(L(c, "amount") + " toman was added to your credit.");
        });

        server.on("OnlinePayments/request", r -> {
            long me = r.need();
            if (r.l("amount") < 100) throw new Refusal("The smallest amount is 100 toman.");
            if (r.l("type") != 2) throw new Refusal("Unknown payment type.");
            JsonObject p = new JsonObject();
            p.addProperty("user_id", me);
            p.addProperty("amount", r.l("amount"));
            p.addProperty("type", r.l("type"));
            p.addProperty("paid", false);
            st.insert("payments", p);
            JsonObject o = ok("Continue on the payment page.");
            o.addProperty("payment_url", st.base + "OnlinePayments/pay/" + L(p, "id"));
            return o;
        });

        server.on("Contacts/add", r -> {
            String message = S(r.json, "message").trim();
            if (message.length() < 10) throw new Refusal("Write a message of at least 10 characters.");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"device", "message", "email", "mobile", "name"}) c.addProperty(k, S(r.json, k).trim());
            c.addProperty("user_id", r.viewer);
            st.insert("contacts", c);
            return ok("Your message was sent. Thank you.");
        });

        server.onPrefix("options/getOption/", r -> {
            String name = r.seg("options/getOption/", 0);
            JsonObject opt = st.rows("options").stream().filter(x -> S(x, "title").equals(name)).findFirst().orElse(null);
            if (opt == null) throw new Refusal("There is no option " + name + ".");
            return ok(S(opt, "value"));
        });
    }

    /** Normalises a phone number as the app does: digits only, +98 / 0098 / 98 become 0. */
    static String mobile(String s) {
        String d = s.replaceAll("[^0-9+]", "");
        if (d.startsWith("+98")) d = "0" + d.substring(3);
        else if (d.startsWith("0098")) d = "0" + d.substring(4);
        else if (d.startsWith("98") && d.length() == 12) d = "0" + d.substring(2);
        return d.replace("+", "");
    }

    static JsonArray ads(Store st, String position) {
        return all(st.where("ads", a -> S(a, "position").equals(position)), st::plain);
    }

    /** Users with a profile ranked by their activity of the last 30 days (city 0 = everywhere), at most 10. */
    static JsonArray activeUsers(Store st, long city, long viewer) {
        List<JsonObject> users = st.where("users", u -> !S(u, "username").isEmpty() && (city == 0 || L(u, "city_id") == city));
        users.removeIf(u -> st.activity(L(u, "id")) == 0);
        users.sort(Comparator.comparingLong((JsonObject u) -> -st.activity(L(u, "id"))).thenComparingLong(u -> L(u, "id")));
        return all(users.subList(0, Math.min(10, users.size())), u -> st.userJson(u, viewer, false));
    }

    /**
     * The activity stream of a user, newest first: comments, replies, likes and follows made by the user, by the users
     * the user follows, or aimed at the user. actions: comma list of comment (replies included), reply, like, follow; recipient: "me"
     * (aimed at the user), "mine" (made by the user), "followings" (made by the users the user follows).
     */
    static List<JsonObject> activities(Store st, long me, String actions, String recipient) {
        Set<Long> followings = st.where("follows", f -> L(f, "user_id") == me && S(f, "kind").equals("user")).stream()
                .map(f -> L(f, "target_id")).collect(Collectors.toSet());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.rows("comments")) {
            if (L(c, "user_id") == 0) continue;
            JsonObject parent = L(c, "parent_id") == 0 ? null : st.find("comments", L(c, "parent_id"));
            String where = L(c, "place_id") != 0 ? title(st, "places", L(c, "place_id")) : title(st, "posts", L(c, "post_id"));
            if (parent == null) {
                add(out, st, "comment", L(c, "user_id"), 0, "commented on " + where, "comment_" + L(c, "id"), S(c, "message"), L(c, "at"));
            } else {
                add(out, st, "reply", L(c, "user_id"), L(parent, "user_id"), "replied to a comment on " + where,
                        "comment_" + L(parent, "id"), S(c, "message"), L(c, "at"));
            }
        }
        for (JsonObject l : st.rows("likes")) {
            String kind = S(l, "kind");
            long target = L(l, "target_id");
            JsonObject row = st.find(kind.equals("comment") ? "comments" : kind + "s", target);
            if (row == null) continue;
            String text = kind.equals("comment") ? "liked a comment" : "liked " + title(st, kind + "s", target);
            add(out, st, "like", L(l, "user_id"), kind.equals("comment") ? L(row, "user_id") : 0, text,
                    kind + "_" + target, "", L(l, "at"));
        }
        for (JsonObject f : st.rows("follows")) {
            boolean user = S(f, "kind").equals("user");
            long target = L(f, "target_id");
            JsonObject followed = user ? st.find("users", target) : null;
            String text = "followed " + (user ? (followed == null ? "" : S(followed, "name")) : title(st, "places", target));
            add(out, st, "follow", L(f, "user_id"), user ? target : 0, text, (user ? "user_" : "place_") + target, "", L(f, "at"));
        }
        List<String> wanted = new ArrayList<>();
        for (String a : actions.split(",")) if (!a.trim().isEmpty()) wanted.add(a.trim());
        out.removeIf(a -> {
            long actor = L(a, "actor"), to = L(a, "to");
            String action = S(a, "action");
            if (!wanted.isEmpty() && !wanted.contains(action) && !(action.equals("reply") && wanted.contains("comment"))) return true;
            switch (recipient) {
                case "me":
                    return to != me || actor == me;
                case "mine":
                    return actor != me;
                case "followings":
                    return !followings.contains(actor);
                default:
                    return actor != me && to != me && !followings.contains(actor);
            }
        });
        out.sort(Store.newestFirst());
        for (JsonObject a : out) {
            a.remove("actor");
            a.remove("to");
            a.remove("action");
            Store.stamp(a, L(a, "at"));
            a.remove("at");
            a.remove("id");
        }
        return out;
    }

    private static void add(List<JsonObject> out, Store st, String action, long actor, long to, String text, String target,
                            String description, long at) {
        JsonObject u = st.find("users", actor);
        if (u == null) return;
        JsonObject a = new JsonObject();
        a.addProperty("action", action);
        a.addProperty("actor", actor);
        a.addProperty("to", to);
        a.addProperty("text", S(u, "name") + " " + text);
        a.add("actor_user", st.userJson(u, 0, false));
        a.addProperty("target", target);
        a.addProperty("description", description);
        a.addProperty("at", at);
        a.addProperty("id", out.size());
        out.add(a);
    }

    private static String title(Store st, String table, long id) {
        JsonObject r = st.find(table, id);
        return r == null ? "" : S(r, "title");
    }
}
