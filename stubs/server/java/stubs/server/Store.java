/*
 * Stand-in for the app's backend server: what it keeps in memory (accounts, tokens, codes, works,
 * comments, follows, likes, favourites, folders, presets, messages, beans, game results, uploads).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    /** Lifetime of an access token and of its refresh window, in seconds. */
    public long tokenSeconds = 7 * 24 * 3600, refreshSeconds = 30 * 24 * 3600;

    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    /** token -> {user_id, expireAt, refreshExpireAt} */
    public final Map<String, JSONObject> tokens = new HashMap<>();
    /** phone or e-mail -> {code, expiry millis} */
    public final Map<String, String[]> codes = new HashMap<>();
    public final Map<Integer, JSONObject> works = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> comments = new LinkedHashMap<>();
    /** "follower:followee" */
    public final Set<String> follows = new LinkedHashSet<>();
    /** "user:work" and "user:comment" */
    public final Set<String> workLikes = new LinkedHashSet<>(), commentLikes = new LinkedHashSet<>();
    /** "user:work" -> folder id (0: in no folder), in the order they were added */
    public final Map<String, Integer> favorites = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> folders = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> presets = new LinkedHashMap<>();
    public final List<JSONObject> messages = new ArrayList<>();
    public final Map<Integer, JSONObject> beans = new LinkedHashMap<>();
    /** user -> {orderVersion, metadataVersion} */
    public final Map<Integer, JSONObject> beanVersions = new HashMap<>();
    /** user -> game state {tickets, levels{}, rankBest, rewards[], entries{}} */
    public final Map<Integer, JSONObject> game = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final List<JSONObject> feedback = new ArrayList<>(), reports = new ArrayList<>(), devices = new ArrayList<>();
    private int nextId = 1;

    int id() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** Resolves the bearer token; 401 when a route needs it or when a sent token is bad. */
    void authorize(StubServer.Req r, int mode) {
        if (mode == StubServer.NONE) return;
        if (r.token == null) {
            if (mode == StubServer.OPTIONAL) return;
            throw new StubServer.Fail(401, 100016, "Unauthenticated.");
        }
        JSONObject t = tokens.get(r.token);
        long limit = t == null ? 0 : t.getLongValue(mode == StubServer.REFRESH ? "refreshExpireAt" : "expireAt");
        if (t == null || limit <= now() || !users.containsKey(t.getIntValue("user_id"))) {
            throw new StubServer.Fail(401, 100016, "Unauthenticated.");
        }
        r.user = users.get(t.getIntValue("user_id"));
    }

    /** A new token for the user, written into a copy of its UserInfoBean fields. */
    JSONObject session(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject t = new JSONObject();
        t.put("user_id", user.getIntValue("id"));
        t.put("expireAt", now() + tokenSeconds);
        t.put("refreshExpireAt", now() + refreshSeconds);
        tokens.put(token, t);
        JSONObject o = StubServer.ok();
        o.putAll(userInfo(user));
        o.put("token", token);
        o.put("expireAt", t.getLongValue("expireAt"));
        o.put("expiresAt", t.getLongValue("expireAt"));
        o.put("refreshExpireAt", t.getLongValue("refreshExpireAt"));
        return o;
    }

    /** UserInfoBean fields of the signed-in user. */
    JSONObject userInfo(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "name", "phone", "email", "avatar_url", "created_at", "updated_at",
                "platforms", "custom_flavor_tags"}) {
            o.put(k, u.get(k));
        }
        o.put("user_id", u.get("id"));
        o.put("user_email", u.get("email"));
        o.put("signature", u.get("personality_signature"));
        o.put("is_bind_phone_email", u.get("phone") != null || u.get("email") != null);
        return o;
    }

    /** CommentUserBean fields. */
    JSONObject shortUser(int id) {
        JSONObject u = users.get(id);
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", u == null ? "" : u.getString("name"));
        o.put("avatar_url", u == null ? "" : u.getString("avatar_url"));
        o.put("personality_signature", u == null ? "" : u.getString("personality_signature"));
        return o;
    }

    /** BrewUserBean fields as seen by the viewer (0: guest). */
    JSONObject brewUser(int id, int viewer) {
        JSONObject o = shortUser(id);
        JSONObject u = users.get(id);
        o.put("nickname", o.get("name"));
        o.put("created_at", u == null ? null : u.get("created_at"));
        o.put("updated_at", u == null ? null : u.get("updated_at"));
        if (viewer == id && u != null) {
            o.put("phone", u.get("phone"));
            o.put("email", u.get("email"));
        }
        int followers = 0, following = 0;
        for (String f : follows) {
            if (f.endsWith(":" + id)) followers++;
            if (f.startsWith(id + ":")) following++;
        }
        int count = 0, analog = 0;
        for (JSONObject w : works.values()) {
            if (w.getIntValue("user_id") == id && (viewer == id || w.getBooleanValue("is_publish"))) {
                count++;
                analog += w.getIntValue("analog_count");
            }
        }
        o.put("followers_count", followers);
        o.put("following_count", following);
        o.put("followering_count", following);
        o.put("works_count", count);
        o.put("analog_count", analog);
        o.put("is_follower", follows.contains(viewer + ":" + id));
        o.put("is_each_follower", follows.contains(viewer + ":" + id) && follows.contains(id + ":" + viewer));
        return o;
    }

    /** BrewDataBean / BrewDataDetailBean fields of a work as seen by the viewer. */
    JSONObject workView(JSONObject w, int viewer) {
        JSONObject o = new JSONObject(true);
        o.putAll(w);
        int id = w.getIntValue("id");
        int likes = 0, favs = 0, count = 0;
        for (String k : workLikes) if (k.endsWith(":" + id)) likes++;
        for (String k : favorites.keySet()) if (k.endsWith(":" + id)) favs++;
        for (JSONObject c : comments.values()) if (c.getIntValue("work_id") == id) count++;
        o.remove("user_id");
        o.put("user", brewUser(w.getIntValue("user_id"), viewer));
        o.put("like_users_count", likes);
        o.put("favorite_user_count", favs);
        o.put("comments_count", count);
        o.put("analog_count", w.getIntValue("analog_count"));
        o.put("is_like", workLikes.contains(viewer + ":" + id));
        o.put("is_favorite", favorites.containsKey(viewer + ":" + id));
        return o;
    }

    /** A work the viewer may see: published, or the viewer's own. */
    JSONObject visibleWork(int id, int viewer) {
        JSONObject w = works.get(id);
        if (w == null || (!w.getBooleanValue("is_publish") && w.getIntValue("user_id") != viewer)) {
            throw StubServer.fail(100011, "work not found");
        }
        return w;
    }

    /** Stores a message for the user "to" unless it is the sender's own action. */
    void message(String kind, String type, int from, int to, int workId, int commentId, int replyTo) {
        if (from == to || to == 0) return;
        JSONObject m = new JSONObject(true);
        m.put("id", id());
        m.put("kind", kind);
        m.put("type", type);
        m.put("from", from);
        m.put("to", to);
        m.put("work_id", workId);
        m.put("comment_id", commentId);
        m.put("reply_to_comment_id", replyTo);
        m.put("created_at", now());
        m.put("read", false);
        messages.add(m);
    }

    /** Saves an uploaded file and returns its download address. */
    String upload(String base, byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        uploads.put(name, data);
        return base + "files/uploads/" + name;
    }

    JSONObject gameState(int user) {
        return game.computeIfAbsent(user, k -> {
            JSONObject g = new JSONObject();
            g.put("tickets", 3);
            g.put("levels", new JSONObject());
            g.put("requests", new JSONObject());
            g.put("entries", new JSONObject());
            return g;
        });
    }
}
