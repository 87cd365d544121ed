/*
 * Stand-in for the app's backend server: records (works), comments, likes, favourites, folders,
 * follows, homepages, search, messages and presets.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.server.StubServer.OPTIONAL;
import static stubs.server.StubServer.REQUIRED;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.page;

final class Community {
    private static final String V3 = "api/v3/", U = V3 + "user/";
    private final StubServer server;
    private final Store s;

    Community(StubServer server) {
        this.server = server;
        this.s = server.store;
        // works
        server.on("POST", V3 + "work", REQUIRED, r -> saveWork(r, new JSONObject(true)));
        server.on("POST", V3 + "work/update", REQUIRED, r -> saveWork(r, own(r, r.intParam("id", 0))));
        server.on("PUT", V3 + "work/update", REQUIRED, r -> saveWork(r, own(r, r.intParam("id", 0))));
        server.on("GET", V3 + "work/(\\d+)", OPTIONAL, r -> {
            JSONObject o = ok();
            o.putAll(s.workView(s.visibleWork(r.group(1), r.userId()), r.userId()));
            // The record's link, as the save reply gives it.
            o.put("shareUrlNew", shareUrl(r.group(1)));
            return o;
        });
        server.on("DELETE", V3 + "work/(\\d+)", REQUIRED, r -> {
            int id = own(r, r.group(1)).getIntValue("id");
            s.works.remove(id);
            s.comments.values().removeIf(c -> c.getIntValue("work_id") == id);
            return ok();
        });
        server.on("POST", U + "upload/work", REQUIRED, r -> {
            own(r, r.intParam("work_id", 0)).put("is_publish", true);
            return ok();
        });
        server.on("POST", V3 + "work/(\\d+)/statistics", REQUIRED, r -> {
            JSONObject w = s.visibleWork(r.group(1), r.userId());
            if ("share".equals(r.param("type"))) w.put("share_count", w.getIntValue("share_count") + 1);
            return ok();
        });
        server.on("POST", V3 + "work/(\\d+)/analog", REQUIRED, r -> {
            JSONObject w = s.visibleWork(r.group(1), r.userId());
            w.put("analog_count", w.getIntValue("analog_count") + 1);
            s.message("analog", "analog", r.userId(), w.getIntValue("user_id"), w.getIntValue("id"), 0, 0);
            return ok();
        });
        server.on("POST", U + "like", REQUIRED, r -> like(r, true));
        server.on("POST", U + "like/cancel", REQUIRED, r -> like(r, false));
        server.on("POST", U + "favorite", REQUIRED, r -> {
            JSONObject w = s.visibleWork(r.intParam("work_id", 0), r.userId());
            int folder = r.intParam("user_favorite_folder_id", 0);
            if (folder != 0) ownFolder(r, folder);
            String key = r.userId() + ":" + w.getIntValue("id");
            if (!s.favorites.containsKey(key)) {
                s.message("interaction", "work_favorite", r.userId(), w.getIntValue("user_id"), w.getIntValue("id"), 0, 0);
            }
            s.favorites.put(key, folder);
            return ok();
        });
        server.on("POST", U + "favorite/cancel", REQUIRED, r -> {
            s.favorites.remove(r.userId() + ":" + r.intParam("work_id", 0));
            return ok();
        });
        // work lists
        server.on("GET", U + "works", REQUIRED, r -> ok(workPage(sorted(works(w -> w.getIntValue("user_id") == r.userId()), r), r)));
        server.on("GET", U + "latest/works", OPTIONAL, r -> ok(workPage(sorted(works(w -> published(w)
                && (r.param("name") == null || String.valueOf(w.get("name")).contains(r.param("name")))), r), r)));
        server.on("GET", U + "hot/favorite", OPTIONAL, r -> {
            r.params.put("order_by", "favorite_user_count");
            return ok(workPage(sorted(works(this::published), r), r));
        });
        server.on("GET", U + "following/works", REQUIRED, r -> ok(workPage(sorted(works(w -> published(w)
                && s.follows.contains(r.userId() + ":" + w.getIntValue("user_id"))), r), r)));
        server.on("GET", U + "likes", REQUIRED, r -> ok(workPage(works(w -> s.workLikes.contains(r.userId() + ":" + w.getIntValue("id"))), r)));
        server.on("GET", U + "favorites", REQUIRED, r -> ok(workPage(favoriteWorks(r, null), r)));
        // folders
        server.on("GET", U + "favorite/folder", REQUIRED, r -> {
            if ("favorite".equals(r.param("type"))) return ok(workPage(favoriteWorks(r, null), r));
            List<Object> list = new ArrayList<>();
            for (JSONObject f : s.folders.values()) {
                if (f.getIntValue("user_id") == r.userId()) list.add(folderView(r, f));
            }
            return ok(page(list, r));
        });
        server.on("POST", U + "favorite/folder", REQUIRED, r -> {
            JSONObject f = new JSONObject(true);
            f.put("id", s.id());
            f.put("user_id", r.userId());
            f.put("name", r.need("name"));
            f.put("description", r.param("description"));
            f.put("created_at", Store.date(Store.now()));
            s.folders.put(f.getIntValue("id"), f);
            return ok(folderView(r, f));
        });
        server.on("PUT", U + "favorite/folder/(\\d+)", REQUIRED, r -> {
            JSONObject f = ownFolder(r, r.group(1));
            if (r.param("name") != null) f.put("name", r.param("name"));
            if (r.param("description") != null) f.put("description", r.param("description"));
            return ok();
        });
        server.on("DELETE", U + "favorite/folder/(\\d+)", REQUIRED, r -> {
            int id = ownFolder(r, r.group(1)).getIntValue("id");
            s.folders.remove(id);
            s.favorites.replaceAll((k, v) -> v == id ? 0 : v);
            return ok();
        });
        server.on("GET", U + "favorite/folder/(\\d+)", REQUIRED, r -> {
            JSONObject f = ownFolder(r, r.group(1));
            JSONObject o = workPage(favoriteWorks(r, f.getIntValue("id")), r);
            o.putAll(f);
            o.put("favorite_folder_works", o.get("data"));
            return ok(o);
        });
        server.on("POST", U + "favorite/folder/move", REQUIRED, r -> {
            int from = r.intParam("folder_id", 0);
            int to = r.intParam("target_folder_id", 0);
            if (to != 0) ownFolder(r, to);
            for (String id : r.need("work_ids").split(",")) {
                String key = r.userId() + ":" + id.trim();
                Integer at = s.favorites.get(key);
                if (at != null && (from == 0 || at == from)) s.favorites.put(key, to);
            }
            return ok();
        });
        // comments
        server.on("GET", V3 + "work/(\\d+)/comments", OPTIONAL, r -> {
            int work = s.visibleWork(r.group(1), r.userId()).getIntValue("id");
            return ok(page(commentViews(r, c -> c.getIntValue("work_id") == work && c.getIntValue("parent_id") == 0, true), r));
        });
        server.on("GET", V3 + "work/(\\d+)/comments/(\\d+)/replies", OPTIONAL, r -> {
            int parent = r.group(2);
            return ok(page(commentViews(r, c -> c.getIntValue("parent_id") == parent, false), r));
        });
        server.on("POST", V3 + "work/(\\d+)/comments", REQUIRED, this::comment);
        server.on("DELETE", V3 + "comment/(\\d+)", REQUIRED, r -> {
            JSONObject c = comment(r.group(1));
            if (!canDelete(r, c)) throw fail(100006, "not allowed");
            int id = c.getIntValue("id");
            s.comments.values().removeIf(x -> x.getIntValue("id") == id || x.getIntValue("parent_id") == id);
            return ok();
        });
        server.on("POST", V3 + "comment/(\\d+)/report", REQUIRED, r -> {
            JSONObject rep = new JSONObject(true);
            rep.put("comment_id", comment(r.group(1)).getIntValue("id"));
            rep.put("user_id", r.userId());
            rep.put("reason", r.param("reason"));
            s.reports.add(rep);
            return ok();
        });
        server.on("POST", V3 + "comment/(\\d+)/likes", REQUIRED, r -> {
            JSONObject c = comment(r.group(1));
            if (s.commentLikes.add(r.userId() + ":" + c.getIntValue("id"))) {
                s.message("interaction", "comment_like", r.userId(), c.getIntValue("user_id"), c.getIntValue("work_id"), c.getIntValue("id"), 0);
            }
            return ok();
        });
        server.on("POST", V3 + "comment/(\\d+)/likes/cancel", REQUIRED, r -> {
            s.commentLikes.remove(r.userId() + ":" + comment(r.group(1)).getIntValue("id"));
            return ok();
        });
        // users
        server.on("GET", U + "homepage", REQUIRED, r -> homepage(r, r.userId(), false));
        server.on("POST", U + "other/homepage", OPTIONAL, r -> homepage(r, r.intParam("user_id", 0), true));
        server.on("POST", U + "follow", REQUIRED, r -> {
            int target = user(r.intParam("user_id", 0));
            if (target == r.userId()) throw fail(100006, "cannot follow yourself");
            if (s.follows.add(r.userId() + ":" + target)) s.message("follow", "follow", r.userId(), target, 0, 0, 0);
            return ok();
        });
        server.on("POST", U + "follow/cancel", REQUIRED, r -> {
            s.follows.remove(r.userId() + ":" + r.intParam("user_id", 0));
            return ok();
        });
        server.on("POST", U + "other/followers", OPTIONAL, r -> ok(page(users(r, id -> s.follows.contains(id + ":" + r.intParam("user_id", 0))), r)));
        server.on("POST", U + "other/following", OPTIONAL, r -> ok(page(users(r, id -> s.follows.contains(r.intParam("user_id", 0) + ":" + id)), r)));
        server.on("GET", U + "hot/barista", OPTIONAL, r -> {
            List<JSONObject> list = users(r, id -> true);
            list.sort(Comparator.comparingInt((JSONObject u) -> -u.getIntValue("followers_count"))
                    .thenComparingInt(u -> -u.getIntValue("works_count")));
            return ok(page(list, r));
        });
        server.on("GET", U + "search/user", OPTIONAL, r -> ok(page(users(r, id -> matches(s.users.get(id), r.need("keyword"), "name")), r)));
        server.on("GET", U + "search", OPTIONAL, r -> {
            String k = r.need("keyword");
            JSONObject d = new JSONObject(true);
            d.put("users", page(users(r, id -> matches(s.users.get(id), k, "name")), r));
            d.put("works", workPage(works(w -> published(w) && matches(w, k, "name", "description")), r));
            d.put("bean_works", workPage(works(w -> published(w) && matches(w, k, "bean", "bean_category", "new_bean_category")), r));
            return ok(d);
        });
        // messages
        server.on("GET", U + "message/count", REQUIRED, r -> {
            JSONObject c = new JSONObject(true);
            int any = 0;
            for (String kind : new String[]{"follow", "analog", "replay", "interaction"}) {
                int n = 0;
                for (JSONObject m : s.messages) {
                    if (m.getIntValue("to") == r.userId() && kind.equals(m.getString("kind")) && !m.getBooleanValue("read")) n++;
                }
                c.put("unread_" + kind + "_count", n);
                any += n;
            }
            c.put("has_unread", any > 0);
            return ok(c);
        });
        for (String[] k : new String[][]{{"replies", "replay"}, {"interactions", "interaction"}, {"follows", "follow"}, {"analogs", "analog"}}) {
            server.on("GET", U + "message/" + k[0], REQUIRED, r -> ok(page(messages(r, k[1]), r)));
        }
        // presets
        String p = V3 + "preset/config";
        server.on("GET", p, REQUIRED, r -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject x : s.presets.values()) {
                if (x.getIntValue("user_id") == r.userId() && (r.param("brew_type") == null || r.param("brew_type").equals(x.getString("brew_type")))) {
                    list.add(presetView(x));
                }
            }
            return ok(page(list, r));
        });
        server.on("POST", p, REQUIRED, r -> {
            JSONObject x = new JSONObject(true);
            x.put("id", s.id());
            x.put("user_id", r.userId());
            s.presets.put(x.getIntValue("id"), x);
            return ok(presetView(savePreset(r, x)));
        });
        server.on("PUT", p + "/(\\d+)", REQUIRED, r -> ok(presetView(savePreset(r, ownPreset(r)))));
        server.on("DELETE", p + "/(\\d+)", REQUIRED, r -> {
            s.presets.remove(ownPreset(r).getIntValue("id"));
            return ok();
        });
    }

    private boolean published(JSONObject w) {
        return w.getBooleanValue("is_publish");
    }

    private static boolean matches(JSONObject o, String keyword, String... keys) {
        if (o == null) return false;
        for (String k : keys) {
            if (o.getString(k) != null && o.getString(k).toLowerCase().contains(keyword.toLowerCase())) return true;
        }
        return false;
    }

    private JSONObject own(StubServer.Req r, int id) {
        JSONObject w = s.works.get(id);
        if (w == null || w.getIntValue("user_id") != r.userId()) throw fail(100011, "work not found");
        return w;
    }

    private Object saveWork(StubServer.Req r, JSONObject w) {
        boolean create = w.isEmpty();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("delete_image") && !e.getKey().equals("user_id")) {
                w.put(e.getKey(), e.getValue());
            }
        }
        if (create) {
            w.put("id", s.id());
            w.put("user_id", r.userId());
            w.put("is_publish", false);
            w.put("analog_count", 0);
            w.put("share_count", 0);
            w.put("created_at", Store.date(Store.now()));
            s.works.put(w.getIntValue("id"), w);
        }
        if (r.files.containsKey("image")) {
            w.put("image_url", s.upload(server.base, r.files.get("image"), r.fileNames.get("image")));
        } else if ("1".equals(r.param("delete_image"))) {
            w.put("image_url", "");
        }
        JSONObject o = ok();
        o.put("id", w.getIntValue("id"));
        o.put("shareUrl", shareUrl(w.getIntValue("id")));
        o.put("shareUrlNew", o.get("shareUrl"));
        o.put("data", w.getIntValue("id"));
        return o;
    }

    private String shareUrl(int work) {
        return server.base + "api/v3/work/" + work;
    }

    private Object like(StubServer.Req r, boolean like) {
        JSONObject w = s.visibleWork(r.intParam("work_id", 0), r.userId());
        String key = r.userId() + ":" + w.getIntValue("id");
        if (!like) {
            s.workLikes.remove(key);
        } else if (s.workLikes.add(key)) {
            s.message("interaction", "work_like", r.userId(), w.getIntValue("user_id"), w.getIntValue("id"), 0, 0);
        }
        return ok();
    }

    private List<Object> works(Predicate<JSONObject> filter) {
        List<Object> list = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(s.works.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (filter.test(all.get(i))) list.add(all.get(i));
        }
        return list;
    }

    /** Orders works (newest first) by order_by: created_at, like_users_count, analog_count, favorite_user_count. */
    private List<Object> sorted(List<Object> works, StubServer.Req r) {
        String by = r.param("order_by");
        if (by != null && !by.equals("created_at")) {
            works.sort(Comparator.comparingInt(w -> -s.workView((JSONObject) w, 0).getIntValue(by)));
        }
        return works;
    }

    /** A page of works, each as the viewer sees it. */
    private JSONObject workPage(List<Object> works, StubServer.Req r) {
        JSONObject p = StubServer.page(works, r);
        List<Object> out = new ArrayList<>();
        for (Object w : p.getJSONArray("data")) out.add(s.workView((JSONObject) w, r.userId()));
        p.put("data", out);
        return p;
    }

    private List<Object> favoriteWorks(StubServer.Req r, Integer folder) {
        List<Object> list = new ArrayList<>();
        List<Map.Entry<String, Integer>> all = new ArrayList<>(s.favorites.entrySet());
        for (int i = all.size() - 1; i >= 0; i--) {
            String[] k = all.get(i).getKey().split(":");
            JSONObject w = s.works.get(Integer.parseInt(k[1]));
            if (w != null && Integer.parseInt(k[0]) == r.userId() && (folder == null || folder.equals(all.get(i).getValue()))) {
                list.add(w);
            }
        }
        return list;
    }

    private JSONObject ownFolder(StubServer.Req r, int id) {
        JSONObject f = s.folders.get(id);
        if (f == null || f.getIntValue("user_id") != r.userId()) throw fail(100011, "folder not found");
        return f;
    }

    private JSONObject folderView(StubServer.Req r, JSONObject f) {
        JSONObject o = new JSONObject(true);
        o.putAll(f);
        List<Object> works = favoriteWorks(r, f.getIntValue("id"));
        o.put("work_count", works.size());
        o.put("works_count", works.size());
        List<Object> preview = new ArrayList<>();
        for (Object w : works.subList(0, Math.min(4, works.size()))) preview.add(s.workView((JSONObject) w, r.userId()));
        o.put("works", preview);
        return o;
    }

    private JSONObject comment(int id) {
        JSONObject c = s.comments.get(id);
        if (c == null) throw fail(100011, "comment not found");
        return c;
    }

    private boolean canDelete(StubServer.Req r, JSONObject c) {
        JSONObject w = s.works.get(c.getIntValue("work_id"));
        return c.getIntValue("user_id") == r.userId() || (w != null && w.getIntValue("user_id") == r.userId());
    }

    private Object comment(StubServer.Req r) {
        JSONObject w = s.visibleWork(r.group(1), r.userId());
        String uuid = r.param("request_uuid");
        for (JSONObject c : s.comments.values()) {
            if (uuid != null && uuid.equals(c.getString("request_uuid")) && c.getIntValue("user_id") == r.userId()) {
                return ok(commentView(r, c, false));
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("id", s.id());
        c.put("work_id", w.getIntValue("id"));
        c.put("user_id", r.userId());
        c.put("content", r.need("content"));
        c.put("request_uuid", uuid);
        c.put("created_at", Store.date(Store.now()));
        int replyTo = r.intParam("reply_to_comment_id", 0);
        if (replyTo != 0) {
            JSONObject target = comment(replyTo);
            c.put("parent_id", target.getIntValue("parent_id") != 0 ? target.getIntValue("parent_id") : replyTo);
            c.put("reply_to_user_id", target.getIntValue("user_id"));
            s.message("replay", "comment_reply", r.userId(), target.getIntValue("user_id"), w.getIntValue("id"), c.getIntValue("id"), replyTo);
        } else {
            c.put("parent_id", 0);
            s.message("replay", "work_comment", r.userId(), w.getIntValue("user_id"), w.getIntValue("id"), c.getIntValue("id"), 0);
        }
        s.comments.put(c.getIntValue("id"), c);
        return ok(commentView(r, c, false));
    }

    private List<Object> commentViews(StubServer.Req r, Predicate<JSONObject> filter, boolean top) {
        List<Object> list = new ArrayList<>();
        for (JSONObject c : s.comments.values()) {
            if (filter.test(c)) list.add(commentView(r, c, top));
        }
        if (top) java.util.Collections.reverse(list);
        return list;
    }

    /** WorkCommentBean fields; top-level comments carry reply_total and the first replies. */
    private JSONObject commentView(StubServer.Req r, JSONObject c, boolean withReplies) {
        JSONObject o = new JSONObject(true);
        int id = c.getIntValue("id");
        o.put("id", id);
        o.put("work_id", c.get("work_id"));
        o.put("content", c.get("content"));
        o.put("created_at", c.get("created_at"));
        o.put("parent_id", c.getIntValue("parent_id") == 0 ? null : c.get("parent_id"));
        o.put("user", s.shortUser(c.getIntValue("user_id")));
        o.put("reply_to_user", c.containsKey("reply_to_user_id") ? s.shortUser(c.getIntValue("reply_to_user_id")) : null);
        int likes = 0;
        for (String k : s.commentLikes) if (k.endsWith(":" + id)) likes++;
        o.put("likes_count", likes);
        o.put("is_liked", s.commentLikes.contains(r.userId() + ":" + id));
        o.put("can_delete", canDelete(r, c));
        if (withReplies) {
            List<Object> replies = commentViews(r, x -> x.getIntValue("parent_id") == id, false);
            o.put("reply_total", replies.size());
            o.put("reply_preview", replies.subList(0, Math.min(2, replies.size())));
        }
        return o;
    }

    private int user(int id) {
        if (!s.users.containsKey(id)) throw fail(100011, "user not found");
        return id;
    }

    private List<JSONObject> users(StubServer.Req r, Predicate<Integer> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (int id : s.users.keySet()) {
            if (filter.test(id)) list.add(s.brewUser(id, r.userId()));
        }
        return list;
    }

    /**
     * BrewUserBean of the user, flat in the envelope, with a page of works when asked: the own
     * homepage lists the works with the page fields beside them, another user's homepage
     * (BrewOtherUserBean) holds them as a page object.
     */
    private Object homepage(StubServer.Req r, int id, boolean worksAsPage) {
        user(id);
        JSONObject o = ok();
        o.putAll(s.brewUser(id, r.userId()));
        if (r.intParam("is_need_works_data", 0) == 1) {
            JSONObject p = workPage(sorted(works(w -> w.getIntValue("user_id") == id && (id == r.userId() || published(w))), r), r);
            if (worksAsPage) {
                o.put("works", p);
                return o;
            }
            o.put("works", p.get("data"));
            o.put("total", p.get("total"));
            o.put("current_page", p.get("current_page"));
            o.put("last_page", p.get("last_page"));
        }
        return o;
    }

    /** Lists the user's messages of one kind, newest first, and marks them read. */
    private List<Object> messages(StubServer.Req r, String kind) {
        List<Object> list = new ArrayList<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            JSONObject m = s.messages.get(i);
            if (m.getIntValue("to") != r.userId() || !kind.equals(m.getString("kind"))) continue;
            m.put("read", true);
            JSONObject o = new JSONObject(true);
            o.put("id", m.get("id"));
            o.put("type", m.get("type"));
            o.put("created_at", m.get("created_at"));
            o.put("user", s.shortUser(m.getIntValue("from")));
            o.put("is_user_deleted", !s.users.containsKey(m.getIntValue("from")));
            o.put("is_each_follower", s.follows.contains(r.userId() + ":" + m.get("from")) && s.follows.contains(m.get("from") + ":" + r.userId()));
            JSONObject w = s.works.get(m.getIntValue("work_id"));
            o.put("work_id", m.get("work_id"));
            o.put("is_work_deleted", m.getIntValue("work_id") != 0 && w == null);
            if (w != null) {
                o.put("work_title", w.get("name"));
                o.put("work_description", w.get("description"));
                o.put("work_image_url", w.get("image_url"));
            }
            JSONObject c = s.comments.get(m.getIntValue("comment_id"));
            if (m.getIntValue("comment_id") != 0) {
                o.put("comment_id", m.get("comment_id"));
                o.put("is_comment_deleted", c == null);
                o.put("content", c == null ? "" : c.get("content"));
                o.put("is_liked", s.commentLikes.contains(r.userId() + ":" + m.get("comment_id")));
                int likes = 0;
                for (String k : s.commentLikes) if (k.endsWith(":" + m.get("comment_id"))) likes++;
                o.put("like_users_count", likes);
            }
            JSONObject to = s.comments.get(m.getIntValue("reply_to_comment_id"));
            if (m.getIntValue("reply_to_comment_id") != 0) {
                o.put("reply_to_comment_id", m.get("reply_to_comment_id"));
                o.put("reply_to_content", to == null ? "" : to.get("content"));
                o.put("is_reply_to_comment_deleted", to == null);
            }
            list.add(o);
        }
        return list;
    }

    private JSONObject ownPreset(StubServer.Req r) {
        JSONObject x = s.presets.get(Integer.valueOf(r.group(1)));
        if (x == null || x.getIntValue("user_id") != r.userId()) throw fail(100011, "preset not found");
        return x;
    }

    /** Stores brew_type, content and is_default; one default per brew type. */
    private JSONObject savePreset(StubServer.Req r, JSONObject x) {
        if (r.param("brew_type") != null) x.put("brew_type", r.param("brew_type"));
        if (r.param("content") != null) x.put("content", r.param("content"));
        if (r.param("is_default") != null) {
            int def = r.intParam("is_default", 0);
            if (def == 1) {
                for (JSONObject o : s.presets.values()) {
                    if (o.getIntValue("user_id") == r.userId() && String.valueOf(o.get("brew_type")).equals(String.valueOf(x.get("brew_type")))) {
                        o.put("is_default", 0);
                    }
                }
            }
            x.put("is_default", def);
        }
        return x;
    }

    /** PresetDataBean fields (brewType, isDefault) and their snake-case forms. */
    private static JSONObject presetView(JSONObject x) {
        JSONObject o = new JSONObject(true);
        o.put("id", x.get("id"));
        o.put("brew_type", x.get("brew_type"));
        o.put("brewType", x.get("brew_type"));
        o.put("content", x.get("content"));
        o.put("is_default", x.getIntValue("is_default"));
        o.put("isDefault", x.getIntValue("is_default"));
        return o;
    }
}
