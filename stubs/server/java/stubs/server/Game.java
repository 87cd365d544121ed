/*
 * Stand-in for the app's backend server: the game (season configuration with the player's
 * progress, level and rank maps, tickets, results, rank lists, cheating reports).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.OPTIONAL;
import static stubs.server.StubServer.REQUIRED;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.jsonResource;
import static stubs.server.StubServer.ok;

final class Game {
    private static final String[] GRADES = {"C", "B", "A", "S", "SS", "SSS"};
    private final StubServer server;
    private final Store s;

    Game(StubServer server) {
        this.server = server;
        this.s = server.store;
        String u = "api/v4/user/game/", g = "api/v4/game/";
        server.on("GET", u + "configuration", REQUIRED, this::configuration);
        server.on("GET", u + "levelMap", REQUIRED, r -> {
            JSONObject level = level(r.need("levelId"));
            JSONObject o = new JSONObject(true);
            o.put("levelId", level.get("levelId"));
            o.put("mapId", level.get("mapId"));
            o.put("version", level.get("version"));
            o.put("fenceWidth", level.get("fenceWidth"));
            o.put("mapData", level.get("mapData"));
            return ok(o);
        });
        server.on("GET", u + "rankMap", REQUIRED, r -> {
            JSONObject season = season();
            JSONObject o = new JSONObject(true);
            o.put("rankVersion", season.get("rankVersion"));
            o.put("rankData", season.get("rankData"));
            return ok(o);
        });
        server.on("GET", u + "rankList", REQUIRED, this::rankList);
        server.on("POST", u + "modifyRankNumber", REQUIRED, this::tickets);
        server.on("POST", g + "rankData", REQUIRED, this::rankResult);
        server.on("POST", g + "levelData", REQUIRED, this::levelResult);
        server.on("POST", g + "cheating", REQUIRED, r -> {
            JSONObject entry = s.gameState(r.userId()).getJSONObject("entries").getJSONObject(r.need("entry_id"));
            if (entry == null) throw fail(100011, "entry not found");
            entry.put("cheating", true);
            return ok();
        });
        server.on("GET", "api/v3/game/masters/ranking", OPTIONAL, r -> {
            List<JSONObject> ranks = ranking();
            JSONObject o = new JSONObject(true);
            o.put("name", season().get("season"));
            o.put("round_number", season().get("round"));
            JSONArray top = new JSONArray();
            for (JSONObject e : ranks) {
                // The app's ranking rows (GameRankItemBean) read the name as user_name.
                e.put("user_name", e.get("name"));
                if (top.size() < 10) top.add(e);
                if (e.getIntValue("user_id") == r.userId()) o.put("current_user_rank", e);
            }
            o.put("rank_data", top);
            return ok(o);
        });
    }

    private static JSONObject season() throws Exception {
        return (JSONObject) jsonResource("game_season.json");
    }

    private JSONObject level(String id) throws Exception {
        for (Object o : season().getJSONArray("levelData")) {
            if (((JSONObject) o).getString("levelId").equals(id)) return (JSONObject) o;
        }
        throw fail(100011, "level not found");
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : server.base + path;
    }

    /** The season file with this player's scores, grades, unlocked levels and ticket count. */
    private Object configuration(StubServer.Req r) throws Exception {
        JSONObject season = season();
        JSONObject state = s.gameState(r.userId());
        boolean previousDone = true;
        for (Object o : season.getJSONArray("levelData")) {
            JSONObject level = (JSONObject) o;
            JSONObject mine = state.getJSONObject("levels").getJSONObject(level.getString("levelId"));
            level.remove("mapData");
            level.remove("grades");
            level.put("musicUrl", url(level.getString("musicUrl")));
            level.put("completed", mine != null);
            level.put("unlocked", previousDone);
            level.put("score", mine == null ? null : mine.get("score"));
            level.put("level", mine == null ? null : mine.get("level"));
            previousDone = mine != null;
        }
        season.remove("rankData");
        season.put("rankMusicUrl", url(season.getString("rankMusicUrl")));
        season.put("number", state.getIntValue("tickets"));
        season.put("score", best(r.userId()));
        return ok(season);
    }

    /** Ticket changes, once per request_id: rewards (types 1, 2, 4) add one up to 10, any other type spends one for a rank entry. */
    private Object tickets(StubServer.Req r) {
        JSONObject state = s.gameState(r.userId());
        String request = r.need("request_id");
        JSONObject done = state.getJSONObject("requests").getJSONObject(request);
        if (done != null) return ok(done);
        int type = r.intParam("type", 0);
        int count = state.getIntValue("tickets");
        JSONObject data = new JSONObject(true);
        if (type == 1 || type == 2 || type == 4) {
            count = Math.min(10, count + 1);
        } else {
            if (count <= 0) throw fail(100020, "no tickets left");
            count--;
            String entry = String.valueOf(s.id());
            JSONObject e = new JSONObject();
            e.put("used", false);
            state.getJSONObject("entries").put(entry, e);
            data.put("entry_id", entry);
        }
        state.put("tickets", count);
        data.put("count", count);
        state.getJSONObject("requests").put(request, data);
        return ok(data);
    }

    private Object rankResult(StubServer.Req r) {
        JSONObject state = s.gameState(r.userId());
        JSONObject entry = state.getJSONObject("entries").getJSONObject(r.need("entry_id"));
        if (entry == null || entry.getBooleanValue("cheating")) throw fail(100011, "entry not found");
        if (entry.getBooleanValue("used") && !r.need("request_id").equals(entry.getString("request_id"))) {
            throw fail(100021, "entry already used");
        }
        entry.put("used", true);
        entry.put("request_id", r.param("request_id"));
        entry.put("score", Double.parseDouble(r.need("score")));
        entry.put("perfectTime", r.param("perfectTime"));
        entry.put("failures", r.param("failures"));
        entry.put("data", r.json == null ? null : r.json.get("data"));
        JSONObject o = new JSONObject(true);
        o.put("score", best(r.userId()));
        o.put("number", state.getIntValue("tickets"));
        return ok(o);
    }

    /** Grade: the highest of C..SSS whose score threshold in the level's "grades" is reached. */
    private Object levelResult(StubServer.Req r) throws Exception {
        JSONObject level = level(r.need("levelId"));
        double score = Double.parseDouble(r.need("score"));
        String grade = null;
        JSONArray limits = level.getJSONArray("grades");
        for (int i = 0; i < limits.size() && i < GRADES.length; i++) {
            if (score >= limits.getDoubleValue(i)) grade = GRADES[i];
        }
        JSONObject levels = s.gameState(r.userId()).getJSONObject("levels");
        JSONObject mine = levels.getJSONObject(level.getString("levelId"));
        if (mine == null || mine.getDoubleValue("score") < score) {
            mine = new JSONObject(true);
            mine.put("score", score);
            mine.put("level", grade);
            mine.put("data", r.json == null ? null : r.json.get("data"));
            levels.put(level.getString("levelId"), mine);
        }
        JSONObject o = new JSONObject(true);
        o.put("level", grade);
        // The key stays in the reply when no grade was reached ("level": null).
        return new StubServer.Raw(200, "application/json; charset=utf-8",
                JSON.toJSONBytes(ok(o), SerializerFeature.WriteMapNullValue));
    }

    /** The player's best ranked score this season, or null. */
    private Double best(int user) {
        Double best = null;
        for (Object o : s.gameState(user).getJSONObject("entries").values()) {
            JSONObject e = (JSONObject) o;
            if (e.getBooleanValue("used") && !e.getBooleanValue("cheating") && (best == null || e.getDoubleValue("score") > best)) {
                best = e.getDoubleValue("score");
            }
        }
        return best;
    }

    /** Players with a ranked score, best first: rank, user_id, name, avatar_url, score. */
    private List<JSONObject> ranking() {
        List<JSONObject> list = new ArrayList<>();
        for (int user : s.game.keySet()) {
            Double best = best(user);
            if (best == null || !s.users.containsKey(user)) continue;
            JSONObject e = s.shortUser(user);
            e.put("user_id", user);
            e.put("score", best);
            list.add(e);
        }
        list.sort((a, b) -> Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score")));
        for (int i = 0; i < list.size(); i++) list.get(i).put("rank", i + 1);
        return list;
    }

    private Object rankList(StubServer.Req r) {
        List<JSONObject> ranks = ranking();
        JSONObject page = StubServer.page(ranks, r);
        for (Object o : page.getJSONArray("data")) {
            JSONObject e = (JSONObject) o;
            e.put("rating", e.get("rank"));
            e.put("id", String.valueOf(e.get("user_id")));
        }
        for (JSONObject e : ranks) {
            if (e.getIntValue("user_id") != r.userId()) continue;
            int rank = e.getIntValue("rank");
            page.put("my_rank", rank);
            page.put("my_name", e.get("name"));
            page.put("my_score", e.get("score"));
            page.put("my_gap", rank == 1 ? 0 : ranks.get(rank - 2).getDoubleValue("score") - e.getDoubleValue("score"));
        }
        return ok(page);
    }
}
