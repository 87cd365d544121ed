/*
 * Stand-in for the app's backend server: content the app reads (banners, app configs, ritual texts,
 * FAQ, update check, firmware), device binding, feedback and file downloads.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubs.server.StubServer.NONE;
import static stubs.server.StubServer.OPTIONAL;
import static stubs.server.StubServer.REQUIRED;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.jsonResource;
import static stubs.server.StubServer.ok;

final class Content {
    private static final String V3 = "api/v3/";

    Content(StubServer server) {
        Store s = server.store;
        server.on("GET", V3 + "banner/index", OPTIONAL, r -> {
            JSONArray all = (JSONArray) jsonResource("banners.json");
            for (Object b : all) {
                if (((JSONObject) b).getString("name").equals(r.param("name"))) return ok(b);
            }
            return ok(all.get(0));
        });
        server.on("GET", V3 + "app/configs", OPTIONAL, r -> ok(jsonResource("app_configs.json")));
        server.on("GET", V3 + "app/ritual/texts", OPTIONAL, r -> ok(jsonResource("ritual_texts.json")));
        server.on("GET", V3 + "faq", NONE, r -> {
            JSONObject faq = (JSONObject) jsonResource("faq.json");
            return ok(faq.containsKey(r.param("language")) ? faq.get(r.param("language")) : faq.get("en"));
        });
        server.on("GET", "api/v4/app/version/check-update", NONE, r -> {
            JSONObject v = (JSONObject) jsonResource("app_version.json");
            v.put("has_update", newer(v.getString("version_name"), String.valueOf(r.param("version_name"))));
            return ok(v);
        });
        server.on("GET", V3 + "device/ota/([^/]+)", OPTIONAL, r -> {
            JSONObject all = (JSONObject) jsonResource("firmware.json");
            // The firmware served for the model sent, offered only when newer than the version sent.
            JSONObject fw = all.getJSONObject(r.match.group(1));
            if (fw == null || !newer(fw.getString("version"), String.valueOf(r.param("version")))) {
                throw fail(100011, "no newer firmware for this model");
            }
            JSONObject o = ok();
            o.putAll(fw);
            o.put("download_url", server.base + "files/firmware/" + o.remove("file"));
            return o;
        });
        server.on("POST", V3 + "device/register", REQUIRED, r -> {
            JSONObject d = new JSONObject(true);
            d.putAll(r.params);
            d.put("user_id", r.userId());
            s.devices.removeIf(x -> x.getIntValue("user_id") == r.userId() && String.valueOf(x.get("mac")).equals(r.param("mac")));
            s.devices.add(d);
            return ok();
        });
        server.on("POST", V3 + "user/feedback", OPTIONAL, r -> {
            JSONObject f = new JSONObject(true);
            f.putAll(r.params);
            f.put("user_id", r.userId());
            JSONArray images = new JSONArray();
            for (String k : r.files.keySet()) images.add(s.upload(server.base, r.files.get(k), r.fileNames.get(k)));
            f.put("images", images);
            s.feedback.add(f);
            return ok();
        });
        server.on("GET", V3 + "game/banner", OPTIONAL, r -> ok(jsonResource("game_banner.json")));
        // downloads: what the app uploaded, and the shipped music, firmware and pages
        server.on("GET", "files/uploads/([^/]+)", NONE, r -> {
            byte[] b = s.uploads.get(r.match.group(1));
            if (b == null) throw new StubServer.Fail(404, 404, "not found");
            return new StubServer.Raw(200, "image/jpeg", b);
        });
        server.on("GET", "files/(music|firmware)/([^/]+)", NONE, r -> file(r.match.group(1) + "/" + r.match.group(2), "application/octet-stream"));
        server.on("GET", "v4/terms/conditions", NONE, r -> file("pages/terms.html", "text/html; charset=utf-8"));
        server.on("GET", "v4/privacies/policies", NONE, r -> file("pages/privacy.html", "text/html; charset=utf-8"));
    }

    private static StubServer.Raw file(String name, String type) throws java.io.IOException {
        byte[] b = StubServer.resource(name);
        if (b == null) throw new StubServer.Fail(404, 404, "not found");
        return new StubServer.Raw(200, type, b);
    }

    /** True when version a ("1.2.10") is above b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
