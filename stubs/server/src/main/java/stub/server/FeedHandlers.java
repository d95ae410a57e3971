// Stand-in for the app's API server: comments, posts, offs and the mag (Comments/*, Posts/*,
// Offs/*, GET mag/latest-posts) and the small HTML pages behind its links (share, mag, payment).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stub.server.StubServer.Refusal;
import static stub.server.StubServer.Req;
import static stub.server.StubServer.all;
import static stub.server.StubServer.items;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.Store.B;
import static stub.server.Store.D;
import static stub.server.Store.L;
import static stub.server.Store.S;

/** Comments, posts, offs and check-in, the mag list, and the HTML pages the app's links open. */
final class FeedHandlers {
    private FeedHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        server.on("Comments/add", r -> {
            long me = r.need();
            String text = r.s("message_text");
            if (text.length() < 3) throw new Refusal("Write at least 3 characters.");
            JsonObject c = new JsonObject();
            c.addProperty("user_id", me);
            c.addProperty("message", text);
            c.addProperty("parent_id", 0);
            boolean questionState = false;
            if (r.has("post_id")) {
                if (st.find("posts", r.l("post_id")) == null) throw new Refusal("Post not found.");
                c.addProperty("post_id", r.l("post_id"));
            } else {
                JsonObject p = PlaceHandlers.place(st, r.l("place_id"));
                c.addProperty("place_id", L(p, "id"));
                author(c, p, me);
                questionState = st.count("questions", q -> L(q, "user_id") == me && L(q, "place_id") == L(p, "id")) > 0;
            }
            st.insert("comments", c);
            for (StubServer.Upload u : r.uploads) {
                JsonObject m = new JsonObject();
                m.addProperty("owner", "comment:" + L(c, "id"));
                m.addProperty("image", st.saveUpload(u));
                m.addProperty("user_id", me);
                st.insert("media", m);
            }
            JsonObject o = ok("Your comment was added.");
            o.addProperty("questionState", questionState);
            o.add("comment", st.commentJson(c, me, true, false));
            return o;
        });

        server.on("Comments/reply", r -> {
            long me = r.need();
            JsonObject parent = comment(st, r.l("comment_id"));
            if (L(parent, "parent_id") != 0) parent = comment(st, L(parent, "parent_id"));
            String text = r.s("reply_text");
            if (text.isEmpty()) throw new Refusal("Write your reply.");
            JsonObject c = new JsonObject();
            c.addProperty("user_id", me);
            c.addProperty("message", text);
            c.addProperty("parent_id", L(parent, "id"));
            c.addProperty("place_id", L(parent, "place_id"));
            c.addProperty("post_id", L(parent, "post_id"));
            JsonObject p = st.find("places", L(parent, "place_id"));
            if (p != null) author(c, p, me);
            st.insert("comments", c);
            JsonObject o = ok("Your reply was added.");
            o.add("item", st.commentJson(c, me, false, false));
            return o;
        });

        server.on("Comments/delete", r -> {
            long me = r.need();
            JsonObject c = comment(st, r.l("id"));
            if (L(c, "user_id") != me) throw new Refusal("You can delete only your own comments.");
            List<JsonObject> gone = st.where("comments", x -> x == c || L(x, "parent_id") == L(c, "id"));
            for (JsonObject x : gone) {
                st.rows("likes").removeIf(l -> S(l, "kind").equals("comment") && L(l, "target_id") == L(x, "id"));
                st.rows("media").removeIf(m -> S(m, "owner").equals("comment:" + L(x, "id")));
            }
            st.rows("comments").removeAll(gone);
            return ok("The comment was deleted.");
        });

        server.on("Comments/index/place", r -> topLevel(st, r, c -> L(c, "place_id") == r.l("place_id")));
        server.on("Comments/index/post", r -> topLevel(st, r, c -> L(c, "post_id") == r.l("post_id")));
        server.on("Comments/index/user", r -> byUser(st, r));
        server.on("Comments/index/userProfile", r -> byUser(st, r));

        server.on("Comments/view", r -> {
            JsonObject c = comment(st, r.l("id"));
            JsonObject o = ok("");
            o.add("item", st.commentJson(c, r.viewer, true, true));
            JsonObject q = st.rows("questions").stream().filter(x -> L(c, "user_id") != 0 && L(x, "user_id") == L(c, "user_id")
                    && L(x, "place_id") == L(c, "place_id")).findFirst().orElse(null);
            if (q != null) o.add("question", st.questionJson(q));
            return o;
        });

        server.on("Posts/index", r -> {
            long city = r.l("city_id"), me = r.viewer;
            List<JsonObject> posts = st.where("posts", p -> inCity(st, L(p, "place_id"), city));
            posts.sort(Store.newestFirst());
            List<Long> followed = st.followedPlaces(me);
            JsonObject o = ok("");
            o.add("slides", all(posts.stream().filter(p -> B(p, "slide")).collect(Collectors.toList()), p -> st.postJson(p, me, false)));
            o.add("followedPlacePosts", all(posts.stream().filter(p -> followed.contains(L(p, "place_id"))).limit(10)
                    .collect(Collectors.toList()), p -> st.postJson(p, me, false)));
            o.add("lastPosts", all(posts.subList(0, Math.min(10, posts.size())), p -> st.postJson(p, me, false)));
            o.add("comments", all(st.where("comments", c -> L(c, "post_id") != 0 && L(c, "parent_id") == 0).stream()
                    .sorted(Store.newestFirst()).limit(5).collect(Collectors.toList()), c -> st.commentJson(c, me, false, true)));
            o.add("ads", UserHandlers.ads(st, "posts"));
            JsonArray tags = new JsonArray();
            for (JsonObject t : st.rows("tags")) {
                List<JsonObject> tagged = posts.stream().filter(p -> Store.ids(p, "tags").contains(L(t, "id"))).limit(15)
                        .collect(Collectors.toList());
                if (tagged.isEmpty()) continue;
                JsonObject tj = st.plain(t);
                tj.add("posts", all(tagged, p -> st.postJson(p, me, false)));
                tags.add(tj);
            }
            o.add("tags", tags);
            o.add("suggestPlaces", all(st.where("places", p -> L(p, "city_id") == city && B(p, "special")
                    && !followed.contains(L(p, "id"))).stream().limit(10).collect(Collectors.toList()), p -> st.placeJson(p, me, false)));
            return o;
        });

        server.on("Posts/view", r -> {
            JsonObject p = st.find("posts", r.l("id"));
            if (p == null) throw new Refusal("Post not found.");
            p.addProperty("views_count", L(p, "views_count") + 1);
            JsonObject o = ok("");
            o.add("post", st.postJson(p, r.viewer, true));
            return o;
        });

        server.on("Posts/tagPosts", r -> posts(st, r, p -> Store.ids(p, "tags").contains(r.l("tag_id"))));
        server.on("Posts/lastPosts", r -> posts(st, r, p -> true));
        server.on("Posts/followedPlacePosts", r -> {
            List<Long> followed = st.followedPlaces(r.need());
            return posts(st, r, p -> followed.contains(L(p, "place_id")));
        });
        server.on("Posts/likedPosts", r -> items(page(r, PlaceHandlers.targets(st, "likes", r.need(), "post", "posts"),
                p -> st.postJson(p, r.viewer, false))));

        server.on("Offs/index", r -> {
            long city = r.l("city_id"), me = r.viewer;
            double lat = r.d("lat"), lng = r.d("lng");
            List<JsonObject> offs = liveOffs(st, city);
            JsonObject o = ok("");
            o.add("slides", offs(st, me, offs.stream().filter(x -> B(x, "special")), lat, lng));
            o.add("nears", offs(st, me, nearest(st, offs, lat, lng).stream().limit(10), lat, lng));
            o.add("populars", offs(st, me, popular(st, offs).stream().limit(10), lat, lng));
            o.add("percents", offs(st, me, offs.stream().filter(x -> S(x, "off_type").equals("1")), lat, lng));
            o.add("gifts", offs(st, me, offs.stream().filter(x -> !S(x, "off_type").equals("1")), lat, lng));
            JsonArray categories = new JsonArray();
            for (JsonObject c : st.rows("off_categories")) {
                JsonObject cj = st.plain(c);
                cj.add("offs", offs(st, me, offs.stream().filter(x -> L(x, "category_id") == L(c, "id")), lat, lng));
                categories.add(cj);
            }
            o.add("offCategories", categories);
            List<Long> followed = st.followedPlaces(me);
            o.add("followedPlaceOffs", offs(st, me, offs.stream().filter(x -> followed.contains(L(x, "place_id"))), lat, lng));
            o.add("ads", UserHandlers.ads(st, "offs"));
            return o;
        });

        server.on("Offs/offs", r -> {
            List<JsonObject> offs = liveOffs(st, r.l("city_id"));
            switch (r.s("type")) {
                case "percent":
                    offs.removeIf(x -> !S(x, "off_type").equals("1"));
                    break;
                case "gift":
                    offs.removeIf(x -> S(x, "off_type").equals("1"));
                    break;
                case "special":
                    offs.removeIf(x -> !B(x, "special"));
                    break;
                case "popular":
                case "populars":
                    offs = popular(st, offs);
                    break;
                default:
                    break;
            }
            return items(page(r, offs, x -> st.offJson(x, r.viewer, 0, 0)));
        });

        server.on("Offs/followedPlaceOffs", r -> {
            List<Long> followed = st.followedPlaces(r.need());
            List<JsonObject> offs = st.where("offs", x -> st.liveOff(x) && followed.contains(L(x, "place_id")));
            offs.sort(Store.newestFirst());
            return items(page(r, offs, x -> st.offJson(x, r.viewer, 0, 0)));
        });

        server.on("Offs/populars", r -> items(page(r, popular(st, liveOffs(st, r.l("city_id"))), x -> st.offJson(x, r.viewer, 0, 0))));

        server.on("Offs/nears", r -> {
            double lat = r.d("lat"), lng = r.d("lng");
            return items(page(r, nearest(st, liveOffs(st, 0), lat, lng), x -> st.offJson(x, r.viewer, lat, lng)));
        });

        server.on("Offs/view", r -> {
            JsonObject off = st.find("offs", r.l("id"));
            if (off == null) throw new Refusal("Off not found.");
            JsonObject o = ok("");
            o.add("off", st.offJson(off, r.viewer, 0, 0));
            return o;
        });

        server.on("Offs/checkIn", r -> {
            long me = r.need();
            JsonObject off = st.find("offs", r.l("id"));
            if (off == null) throw new Refusal("Off not found.");
            if (!st.liveOff(off)) throw new Refusal("This off has expired.");
            if (!st.clubActive(st.find("users", me))) throw new Refusal("Activate your club membership to use offs.");
            if (!r.has("lat") || !r.has("lng") || r.s("lat").isEmpty() || r.s("lng").isEmpty()) {
                throw new Refusal("Your location is not known.");
            }
            JsonObject p = PlaceHandlers.place(st, L(off, "place_id"));
            double metres = Store.distance(p, r.d("lat"), r.d("lng"));
            if (metres > D(st.settings, "check_in_radius_m")) {
                throw new Refusal("You are " + Store.distanceText(metres) + " from " + S(p, "title") + ". Check in at the place.");
            }
            if (st.count("off_uses", u -> L(u, "user_id") == me && L(u, "off_id") == L(off, "id")) > 0) {
                throw new Refusal("You have already used this off.");
            }
            JsonObject use = new JsonObject();
            use.addProperty("user_id", me);
            use.addProperty("off_id", L(off, "id"));
            use.addProperty("lat", r.d("lat"));
            use.addProperty("lng", r.d("lng"));
            st.insert("off_uses", use);
            JsonObject o = ok("Check-in done at " + S(p, "title") + ".");
            o.addProperty("date", Store.jalali(L(use, "at"), true));
            return o;
        });

        server.on("mag/latest-posts", r -> {
            List<JsonObject> posts = new ArrayList<>(st.rows("mag_posts"));
            posts.sort(Store.newestFirst());
            return all(posts, m -> {
                JsonObject o = new JsonObject();
                o.addProperty("guid", st.base + "mag/post/" + L(m, "id"));
                o.addProperty("image", st.url(S(m, "image")));
                o.addProperty("post_title", S(m, "post_title"));
                return o;
            });
        });
    }

    /** The HTML page behind a share link, a mag post or a payment URL; null when there is none. */
    static String html(StubServer server, String path) {
        Store st = server.store;
        String[] s = path.split("/");
        long id;
        try {
            id = Long.parseLong(s[s.length - 1]);
        } catch (NumberFormatException e) {
            return null;
        }
        String title, text;
        if (path.startsWith("OnlinePayments/pay/")) {
            JsonObject p = st.find("payments", id);
            if (p == null) return null;
            p.addProperty("visited", true);
            title = "Payment not made";
            text = "Payment number " + id + " of " + L(p, "amount") + " toman was not made: online payment is not"
                    + " available on this server. No credit was added.";
        } else if (path.startsWith("mag/post/")) {
            JsonObject m = st.find("mag_posts", id);
            if (m == null) return null;
            title = S(m, "post_title");
            text = S(m, "text");
        } else {
            String table = s.length == 3 ? s[1] + "s" : "";
            if (!table.equals("places") && !table.equals("posts") && !table.equals("offs") && !table.equals("collections")) return null;
            JsonObject row = st.find(table, id);
            if (row == null) return null;
            title = S(row, "title");
            text = S(row, "description");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject comment(Store st, long id) {
        JsonObject c = st.find("comments", id);
        if (c == null) throw new Refusal("Comment not found.");
        return c;
    }

    /** The place's owner writes as "Owner" (author 2); everyone else as a normal user (author 1). */
    private static void author(JsonObject c, JsonObject place, long me) {
        boolean owner = L(place, "owner_user_id") == me;
        c.addProperty("author", owner ? 2 : 1);
        c.addProperty("author_label", owner ? "Owner" : "");
    }

    private static JsonObject topLevel(Store st, Req r, Predicate<JsonObject> on) {
        List<JsonObject> rows = st.where("comments", c -> on.test(c) && L(c, "parent_id") == 0);
        rows.sort(Store.newestFirst());
        return items(page(r, rows, c -> st.commentJson(c, r.viewer, true, false)));
    }

    private static JsonObject byUser(Store st, Req r) {
        long user = r.l("user_id");
        List<JsonObject> rows = st.where("comments", c -> L(c, "user_id") == user && user != 0);
        rows.sort(Store.newestFirst());
        return items(page(r, rows, c -> st.commentJson(c, r.viewer, true, true)));
    }

    private static JsonObject posts(Store st, Req r, Predicate<JsonObject> on) {
        List<JsonObject> rows = st.where("posts", on);
        rows.sort(Store.newestFirst());
        return items(page(r, rows, p -> st.postJson(p, r.viewer, false)));
    }

    private static boolean inCity(Store st, long placeId, long city) {
        JsonObject p = st.find("places", placeId);
        return p != null && (city == 0 || L(p, "city_id") == city);
    }

    /** Unexpired offs of a city (0 = every city), newest first. */
    private static List<JsonObject> liveOffs(Store st, long city) {
        List<JsonObject> offs = st.where("offs", x -> st.liveOff(x) && inCity(st, L(x, "place_id"), city));
        offs.sort(Store.newestFirst());
        return offs;
    }

    private static List<JsonObject> nearest(Store st, List<JsonObject> offs, double lat, double lng) {
        List<JsonObject> out = new ArrayList<>(offs);
        out.sort(Comparator.comparingDouble(x -> Store.distance(st.find("places", L(x, "place_id")), lat, lng)));
        return out;
    }

    private static List<JsonObject> popular(Store st, List<JsonObject> offs) {
        List<JsonObject> out = new ArrayList<>(offs);
        out.sort(Comparator.comparingLong((JsonObject x) -> -st.usageCount(x)).thenComparingLong(x -> L(x, "id")));
        return out;
    }

    private static JsonArray offs(Store st, long viewer, java.util.stream.Stream<JsonObject> offs, double lat, double lng) {
        JsonArray a = new JsonArray();
        offs.forEach(x -> a.add(st.offJson(x, viewer, lat, lng)));
        return a;
    }
}
