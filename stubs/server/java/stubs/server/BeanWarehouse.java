/*
 * Stand-in for the app's backend server: the bean warehouse (beans of the current and history
 * lists, their order and versions, metadata lists, media upload).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubs.server.StubServer.REQUIRED;
import static stubs.server.StubServer.jsonResource;

final class BeanWarehouse {
    private static final String B = "api/v4/user/bean_warehouse/bean";
    private static final List<String> FIELDS = Arrays.asList("altitude", "baking_date", "baking_degree", "baking_vendor",
            "beans", "currency_unit", "estate", "flavor", "flavor_expression", "method", "name", "origin", "period", "price",
            "price_per_g", "remaining_weight", "star_rating", "storage_method", "total_weight");
    private final StubServer server;
    private final Store s;

    BeanWarehouse(StubServer server) {
        this.server = server;
        this.s = server.store;
        server.on("GET", B + "/versions", REQUIRED, r -> {
            JSONObject v = new JSONObject(true);
            v.put("orderVersion", versions(r).getLongValue("orderVersion"));
            v.put("metadataVersion", ((JSONObject) jsonResource("bean_metadata.json")).getLongValue("version"));
            return answer(v);
        });
        server.on("GET", B, REQUIRED, r -> {
            List<JSONObject> list = list(r, r.need("type"));
            if (r.param("name") != null) list.removeIf(b -> !String.valueOf(b.get("name")).contains(r.param("name")));
            JSONObject o = new JSONObject(true);
            o.put("total", list.size());
            List<Object> out = new ArrayList<>();
            for (JSONObject b : list) out.add(view(b));
            o.put("data", out);
            return answer(o);
        });
        server.on("GET", B + "/sorts", REQUIRED, r -> {
            JSONArray a = new JSONArray();
            for (JSONObject b : s.beans.values()) {
                if (b.getIntValue("user_id") != r.userId()) continue;
                JSONObject o = new JSONObject(true);
                o.put("id", b.get("id"));
                o.put("sort", b.get("sort"));
                a.add(o);
            }
            return answer(a);
        });
        server.on("GET", B + "/(\\d+)", REQUIRED, r -> {
            JSONObject b = bean(r);
            return b == null ? notFound() : answer(view(b));
        });
        server.on("DELETE", B + "/(\\d+)", REQUIRED, r -> {
            JSONObject b = bean(r);
            if (b == null) return notFound();
            s.beans.remove(b.getIntValue("id"));
            bump(r);
            return answer(null);
        });
        server.on("POST", B + "/(\\d+)/move_to_history", REQUIRED, r -> {
            JSONObject b = bean(r);
            if (b == null) return notFound();
            b.put("type", "history");
            b.put("sort", list(r, "history").size() + 1);
            b.put("version", b.getIntValue("version") + 1);
            bump(r);
            return answer(view(b));
        });
        server.on("POST", B + "/reorder", REQUIRED, r -> {
            JSONArray ids = r.json.getJSONArray("ids");
            for (int i = 0; i < ids.size(); i++) {
                JSONObject b = s.beans.get(ids.getIntValue(i));
                if (b != null && b.getIntValue("user_id") == r.userId() && b.getString("type").equals(r.json.getString("type"))) {
                    b.put("sort", ids.size() - i);
                }
            }
            bump(r);
            return answer(null);
        });
        server.on("POST", B, REQUIRED, r -> {
            JSONObject b = new JSONObject(true);
            b.put("id", s.id());
            b.put("user_id", r.userId());
            b.put("type", "current");
            b.put("version", 0);
            b.put("created_at", Store.date(Store.now()));
            List<JSONObject> current = list(r, "current");
            b.put("sort", current.isEmpty() ? 1 : current.get(current.size() - 1).getIntValue("sort") + 1);
            for (String k : r.files.keySet()) b.put("image_url", s.upload(server.base, r.files.get(k), r.fileNames.get(k)));
            Object error = apply(r, b);
            if (error != null) return error;
            s.beans.put(b.getIntValue("id"), b);
            bump(r);
            JSONObject o = answer(view(b));
            o.put("total_weight", b.get("total_weight"));
            return o;
        });
        server.on("PUT", B + "/(\\d+)", REQUIRED, r -> {
            JSONObject b = bean(r);
            if (b == null) return notFound();
            JSONObject copy = (JSONObject) b.clone();
            Object error = apply(r, copy);
            if (error != null) return error;
            b.putAll(copy);
            b.put("version", b.getIntValue("version") + 1);
            JSONObject o = answer(view(b));
            o.put("total_weight", b.get("total_weight"));
            return o;
        });
        server.on("GET", "api/v4/bean_warehouse_metadata", REQUIRED, r -> {
            JSONArray all = ((JSONObject) jsonResource("bean_metadata.json")).getJSONArray(r.need("type"));
            JSONArray out = new JSONArray();
            for (Object o : all == null ? new JSONArray() : all) {
                JSONObject item = (JSONObject) o;
                String name = r.param("name");
                if (name == null || String.valueOf(item.get("name")).contains(name) || String.valueOf(item.get("name_en")).contains(name)) {
                    out.add(item);
                }
            }
            return answer(out);
        });
        server.on("POST", "api/v4/user/upload/media", REQUIRED, r -> {
            if (!r.files.containsKey("file")) return error("100001", "file is required");
            String url = s.upload(server.base, r.files.get("file"), r.fileNames.get("file"));
            JSONObject o = new JSONObject(true);
            o.put("path", r.param("type") + "/" + url.substring(url.lastIndexOf('/') + 1));
            o.put("url", url);
            return answer(o);
        });
    }

    private static JSONObject answer(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", "success");
        o.put("message", "");
        o.put("data", data);
        return o;
    }

    /** Bean warehouse errors carry error_code as text. */
    private static JSONObject error(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", "error");
        o.put("error_code", code);
        o.put("message", message);
        return o;
    }

    private static JSONObject notFound() {
        return error("100011", "bean not found");
    }

    private JSONObject versions(StubServer.Req r) {
        return s.beanVersions.computeIfAbsent(r.userId(), k -> new JSONObject());
    }

    private void bump(StubServer.Req r) {
        JSONObject v = versions(r);
        v.put("orderVersion", v.getLongValue("orderVersion") + 1);
    }

    private JSONObject bean(StubServer.Req r) {
        JSONObject b = s.beans.get(r.group(1));
        return b == null || b.getIntValue("user_id") != r.userId() ? null : b;
    }

    private List<JSONObject> list(StubServer.Req r, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s.beans.values()) {
            if (b.getIntValue("user_id") == r.userId() && type.equals(b.getString("type"))) list.add(b);
        }
        list.sort((a, b) -> Integer.compare(a.getIntValue("sort"), b.getIntValue("sort")));
        return list;
    }

    /**
     * Takes the sent fields; this_time_used_weight comes off the remaining weight; a remaining
     * weight below 0 or above the total is refused (100010); an empty bean moves to history.
     */
    private Object apply(StubServer.Req r, JSONObject b) {
        for (String k : FIELDS) {
            if (r.params.containsKey(k)) b.put(k, r.params.get(k));
        }
        if (r.param("image_path") != null) {
            String p = r.param("image_path");
            b.put("image_url", server.base + "files/uploads/" + p.substring(p.lastIndexOf('/') + 1));
        }
        if ("1".equals(r.param("delete_image"))) b.put("image_url", "");
        double total = number(b.get("total_weight"));
        double remaining = b.containsKey("remaining_weight") ? number(b.get("remaining_weight")) : total;
        if (r.param("this_time_used_weight") != null) remaining = Math.max(0, remaining - number(r.param("this_time_used_weight")));
        if (remaining < 0 || remaining > total) return error("100010", "remaining weight out of range");
        b.put("remaining_weight", plain(remaining));
        if (remaining <= 0 && total > 0) b.put("type", "history");
        b.put("updated_at", Store.date(Store.now()));
        return null;
    }

    private static double number(Object o) {
        try {
            return o == null || String.valueOf(o).isEmpty() ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String plain(double d) {
        return java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** CoffeeBeanItem fields; number_of_days counts from the baking date. */
    private static JSONObject view(JSONObject b) {
        JSONObject o = new JSONObject(true);
        o.putAll(b);
        o.remove("user_id");
        o.remove("type");
        for (String k : new String[]{"period", "star_rating"}) {
            if (o.get(k) instanceof String) {
                if (String.valueOf(o.get(k)).matches("-?\\d+")) o.put(k, Integer.parseInt((String) o.get(k)));
                else o.remove(k);
            }
        }
        try {
            o.put("number_of_days", ChronoUnit.DAYS.between(LocalDate.parse(String.valueOf(b.get("baking_date")).substring(0, 10)), LocalDate.now()));
        } catch (RuntimeException e) {
            o.put("number_of_days", 0);
        }
        return o;
    }
}
