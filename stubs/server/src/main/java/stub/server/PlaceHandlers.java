// Stand-in for the app's API server: places and what hangs on them (Places/*, PlaceEditSuggests,
// PlaceOwnershipRequests, Reports, Questions, Likes, Follows, Collections, Brands).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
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

/** Place search and pages, suggestions and reports, ratings, likes and follows, collections and brands. */
final class PlaceHandlers {
    private PlaceHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        server.on("Places/search", r -> {
            JsonObject q = r.json;
            String text = S(q, "text").trim().toLowerCase(Locale.ROOT);
            long city = L(q, "cityId");
            int mode = (int) L(q, "locationType"), sort = (int) L(q, "sort");
            double lat = D(q, "lat"), lng = D(q, "lng");
            boolean near = (mode == 1 || mode == 2) && (lat != 0 || lng != 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : st.rows("places")) {
                if (!text.isEmpty() && !S(p, "title").toLowerCase(Locale.ROOT).contains(text)
                        && !S(p, "address").toLowerCase(Locale.ROOT).contains(text)) continue;
                if (!near && city != 0 && L(p, "city_id") != city) continue;
                if (near && Store.distance(p, lat, lng) > D(st.settings, "near_radius_m")) continue;
                if (!matches(p, q, "categories") || !matches(p, q, "cuisines") || !matches(p, q, "meals")
                        || !matches(p, q, "foods") || !matches(p, q, "facilities")) continue;
                if (B(q, "hasOff") && st.liveOffsOf(L(p, "id")).isEmpty()) continue;
                if (B(q, "clubState") && !B(p, "club_state")) continue;
                found.add(p);
            }
            sortPlaces(st, found, sort, lat, lng);
            return items(page(r, found, p -> st.placeJson(p, r.viewer, false)));
        });

        server.on("Places/view", r -> {
            JsonObject p = place(st, r.l("id"));
            JsonObject o = ok("");
            o.add("place", st.placeJson(p, r.viewer, true));
            List<JsonObject> near = st.where("places", x -> L(x, "city_id") == L(p, "city_id") && L(x, "id") != L(p, "id"));
            near.sort(Comparator.comparingDouble(x -> Store.distance(x, D(p, "lat"), D(p, "lng"))));
            o.add("nearPlaces", all(near.subList(0, Math.min(10, near.size())), x -> st.placeJson(x, r.viewer, false)));
            return o;
        });

        server.on("Places/followedPlaces", r -> items(page(r, targets(st, "follows", r.need(), "place", "places"),
                p -> st.placeJson(p, r.viewer, false))));

        server.on("Places/likedPlaces", r -> items(page(r, targets(st, "likes", r.need(), "place", "places"),
                p -> st.placeJson(p, r.viewer, false))));

        server.on("Places/add", r -> {
            if (r.s("title").isEmpty()) throw new Refusal("Enter the place's name.");
            if (st.find("cities", r.l("city_id")) == null) throw new Refusal("Choose the place's city.");
            if (r.d("lat") == 0 && r.d("lng") == 0) throw new Refusal("Choose the place's location on the map.");
            JsonObject s = new JsonObject();
            for (String k : new String[]{"title", "categories_list", "phone", "address", "description"}) s.addProperty(k, r.s(k));
            s.addProperty("lat", r.d("lat"));
            s.addProperty("lng", r.d("lng"));
            s.addProperty("city_id", r.l("city_id"));
            s.addProperty("user_id", r.viewer);
            JsonArray photos = new JsonArray();
            for (StubServer.Upload u : r.uploads) photos.add(st.saveUpload(u));
            s.add("photos", photos);
            st.insert("place_suggestions", s);
            return ok("Thank you. The place will be added after review.");
        });

        server.on("Places/sendImage", r -> {
            JsonObject p = place(st, r.l("place_id"));
            if (r.uploads.isEmpty()) throw new Refusal("Choose at least one photo.");
            for (StubServer.Upload u : r.uploads) {
                JsonObject m = new JsonObject();
                m.addProperty("owner", "place:" + L(p, "id"));
                m.addProperty("image", st.saveUpload(u));
                m.addProperty("user_id", r.viewer);
                st.insert("media", m);
            }
            return ok("Thank you. Your photos were added to " + S(p, "title") + ".");
        });

        server.on("PlaceEditSuggests/add", r -> {
            JsonObject p = place(st, r.l("place_id"));
            if (r.s("title").isEmpty()) throw new Refusal("Enter the place's name.");
            JsonObject s = new JsonObject();
            for (String k : new String[]{"title", "categories_list", "phone", "address", "description"}) s.addProperty(k, r.s(k));
            s.addProperty("place_id", L(p, "id"));
            s.addProperty("lat", r.d("lat"));
            s.addProperty("lng", r.d("lng"));
            s.addProperty("city_id", r.l("city_id"));
            s.addProperty("user_id", r.viewer);
            st.insert("edit_suggests", s);
            return ok("Thank you. Your changes will be reviewed.");
        });

        server.on("PlaceOwnershipRequests/add", r -> {
            JsonObject p = place(st, r.l("place_id"));
            if (L(p, "owner_user_id") != 0) throw new Refusal("This place already has an owner.");
            if (r.s("name").isEmpty() || r.s("mobile").isEmpty()) throw new Refusal("Enter your name and mobile number.");
            JsonObject s = new JsonObject();
            for (String k : new String[]{"name", "mobile", "phone", "description"}) s.addProperty(k, r.s(k));
            s.addProperty("place_id", L(p, "id"));
            s.addProperty("user_id", r.viewer);
            st.insert("ownership_requests", s);
            return ok("Thank you. We will call you about " + S(p, "title") + ".");
        });

        server.on("Reports/add/place", r -> {
            JsonObject p = place(st, r.l("place_id"));
            long type = r.has("report_type") ? r.l("report_type") : 0;
            if (r.has("report_type") && (type < 1 || type > 5)) throw new Refusal("Choose what is wrong.");
            return report(st, r, "place", L(p, "id"), type, "Thank you. Your report about " + S(p, "title") + " was sent.");
        });

        server.on("Reports/add/comment", r -> {
            JsonObject c = st.find("comments", r.l("comment_id"));
            if (c == null) throw new Refusal("Comment not found.");
            return report(st, r, "comment", L(c, "id"), 0, "Thank you. Your report was sent.");
        });

        server.on("Questions/add", r -> {
            long me = r.need();
            JsonObject p = place(st, r.l("place_id"));
            long[] q = new long[5];
            boolean any = false;
            for (int i = 0; i < 5; i++) {
                q[i] = r.l("q" + (i + 1));
                if (q[i] < 0 || q[i] > 10) throw new Refusal("Rates go from 0 to 10.");
                any |= q[i] != 0;
            }
            if (!any) throw new Refusal("Rate at least one item.");
            JsonObject row = st.rows("questions").stream()
                    .filter(x -> L(x, "user_id") == me && L(x, "place_id") == L(p, "id")).findFirst().orElse(null);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", me);
                row.addProperty("place_id", L(p, "id"));
                st.insert("questions", row);
            }
            for (int i = 0; i < 5; i++) row.addProperty("q" + (i + 1), q[i]);
            JsonObject comment = st.where("comments", c -> L(c, "user_id") == me && L(c, "place_id") == L(p, "id")
                    && L(c, "parent_id") == 0).stream().max(Comparator.comparingLong(c -> L(c, "at"))).orElse(null);
            JsonObject o = ok("Thank you for rating " + S(p, "title") + ".");
            o.addProperty("commentState", comment != null);
            if (comment != null) o.add("comment", st.commentJson(comment, me, false, false));
            return o;
        });

        server.onPrefix("Likes/like/", r -> {
            long me = r.need();
            String kind = r.seg("Likes/like/", 0), type = r.seg("Likes/like/", 2);
            long id = id(r.seg("Likes/like/", 1));
            String table = kind.equals("post") ? "posts" : kind.equals("place") ? "places"
                    : kind.equals("collection") ? "collections" : kind.equals("comment") ? "comments" : null;
            if (table == null) throw new Refusal("Unknown like target " + kind + ".");
            if (st.find(table, id) == null) throw new Refusal("Not found.");
            JsonObject row = st.like(me, kind, id);
            return addOrRemove(st, "likes", row, me, kind, id, type);
        });

        server.onPrefix("Follows/follow/", r -> {
            long me = r.need();
            String kind = r.seg("Follows/follow/", 0), type = r.seg("Follows/follow/", 2);
            long id = id(r.seg("Follows/follow/", 1));
            if (!kind.equals("place") && !kind.equals("user")) throw new Refusal("Unknown follow target " + kind + ".");
            if (st.find(kind + "s", id) == null) throw new Refusal("Not found.");
            if (kind.equals("user") && id == me) throw new Refusal("You cannot follow yourself.");
            return addOrRemove(st, "follows", st.follow(me, kind, id), me, kind, id, type);
        });

        server.on("Follows/users", r -> {
            long user = r.l("user_id");
            if (st.find("users", user) == null) throw new Refusal("User not found.");
            boolean following = r.s("follow_type").equals("following");
            List<JsonObject> rows = st.where("follows", f -> S(f, "kind").equals("user")
                    && L(f, following ? "user_id" : "target_id") == user);
            rows.sort(Store.newestFirst());
            return items(page(r, rows, f -> {
                JsonObject o = st.followJson(f, r.viewer, true);
                o.remove(following ? "follower_user" : "following_user");
                return o;
            }));
        });

        server.on("Collections/index", r -> {
            long city = r.l("city_id");
            return items(page(r, st.where("collections", c -> L(c, "city_id") == city), c -> st.collectionJson(c, r.viewer, null)));
        });

        server.on("Collections/likedCollections", r -> items(page(r, targets(st, "likes", r.need(), "collection", "collections"),
                c -> st.collectionJson(c, r.viewer, null))));

        server.on("Collections/places", r -> {
            JsonObject c = st.find("collections", r.l("collection_id"));
            if (c == null) throw new Refusal("Collection not found.");
            String order = r.s("order");
            List<JsonObject> places = st.placesOf(c);
            sortPlaces(st, places, order.equals("1") || order.equals("distance") ? 1 : order.equals("2") || order.equals("rate") ? 2 : 0,
                    r.d("lat"), r.d("lng"));
            JsonObject o = ok("");
            o.add("places", all(places, p -> st.placeJson(p, r.viewer, false)));
            o.add("collection", st.collectionJson(c, r.viewer, null));
            o.addProperty("shareLink", st.base + "share/collection/" + L(c, "id"));
            return o;
        });

        server.on("Brands/index", r -> items(page(r, st.rows("brands"), st::plain)));

        server.on("Brands/places", r -> {
            JsonObject b = st.find("brands", r.l("brand_id"));
            if (b == null) throw new Refusal("Brand not found.");
            return items(page(r, st.placesOf(b), p -> st.placeJson(p, r.viewer, false)));
        });
    }

    static JsonObject place(Store st, long id) {
        JsonObject p = st.find("places", id);
        if (p == null) throw new Refusal("Place not found.");
        return p;
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Refusal("Invalid id " + s + ".");
        }
    }

    /** An id list of the search body ([{"id": n}, ...]) matches when empty or when the place has any of the ids. */
    private static boolean matches(JsonObject p, JsonObject q, String key) {
        if (!q.has(key) || !q.get(key).isJsonArray() || q.getAsJsonArray(key).size() == 0) return true;
        Set<Long> have = new HashSet<>(Store.ids(p, key));
        for (JsonElement e : q.getAsJsonArray(key)) if (have.contains(L(e.getAsJsonObject(), "id"))) return true;
        return false;
    }

    /** sort 1: nearest to lat/lng first (kept as is without a point); 2: best rate first; otherwise unchanged. */
    static void sortPlaces(Store st, List<JsonObject> places, int sort, double lat, double lng) {
        if (sort == 1 && (lat != 0 || lng != 0)) {
            places.sort(Comparator.comparingDouble(p -> Store.distance(p, lat, lng)));
        } else if (sort == 2) {
            places.sort(Comparator.comparingDouble((JsonObject p) -> -st.rates(p)[5]).thenComparingLong(p -> L(p, "id")));
        }
    }

    /** The rows a user liked or followed (kind), newest first. */
    static List<JsonObject> targets(Store st, String table, long user, String kind, String targetTable) {
        return st.where(table, x -> L(x, "user_id") == user && S(x, "kind").equals(kind)).stream()
                .sorted(Store.newestFirst()).map(x -> st.find(targetTable, L(x, "target_id")))
                .filter(x -> x != null).collect(Collectors.toList());
    }

    /** add: store the row once; remove: delete it. The app says which. */
    private static JsonObject addOrRemove(Store st, String table, JsonObject row, long me, String kind, long id, String type) {
        if (type.equals("add")) {
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", me);
                row.addProperty("kind", kind);
                row.addProperty("target_id", id);
                st.insert(table, row);
            }
        } else if (type.equals("remove")) {
            if (row != null) st.rows(table).remove(row);
        } else {
            throw new Refusal("Unknown action " + type + ".");
        }
        return ok("");
    }

    private static JsonObject report(Store st, Req r, String kind, long id, long type, String thanks) {
        if (r.viewer != 0 && st.count("reports", x -> L(x, "user_id") == r.viewer && S(x, "kind").equals(kind)
                && L(x, "target_id") == id) > 0) {
            throw new Refusal("You have already reported this " + kind + ".");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", r.viewer);
        row.addProperty("kind", kind);
        row.addProperty("target_id", id);
        row.addProperty("report_type", type);
        row.addProperty("message", r.s("message"));
        st.insert("reports", row);
        return ok(thanks);
    }
}
