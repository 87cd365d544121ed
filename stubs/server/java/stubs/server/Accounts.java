/*
 * Stand-in for the app's backend server: accounts (codes, register, login, tokens, profile).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

import static stubs.server.StubServer.NONE;
import static stubs.server.StubServer.REFRESH;
import static stubs.server.StubServer.REQUIRED;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.ok;

final class Accounts {
    private static final String U = "api/v3/user/";
    /** Error codes as the app names them (common/VerifyErrorCodeUtils); it names none for an address in use and shows the message. */
    private static final int IN_USE = 100010;
    private final SecureRandom random = new SecureRandom();
    private final StubServer server;
    private final Store s;

    Accounts(StubServer server) {
        this.server = server;
        this.s = server.store;
        server.on("POST", U + "send/code", NONE, r -> sendCode(r.need("phone"), r.param("type")));
        server.on("POST", U + "send/email/code", NONE, r -> sendCode(r.need("email"), r.param("type")));
        server.on("POST", U + "register", NONE, this::register);
        server.on("POST", U + "login", NONE, this::login);
        server.on("POST", U + "logout", REQUIRED, r -> {
            s.tokens.remove(r.token);
            return ok(null);
        });
        server.on("POST", U + "reset/password", NONE, r -> {
            String account = account(r);
            JSONObject u = find(account);
            if (u == null) throw fail(100003, "account not registered");
            checkCode(account, r.need("code"));
            u.put("password", r.need("password"));
            return ok();
        });
        server.on("POST", U + "update/password", REQUIRED, r -> {
            if (!r.need("old_password").equals(r.user.getString("password"))) throw fail(100009, "wrong password");
            if (!r.need("new_password").equals(r.need("new_password_confirm"))) throw fail(100002, "passwords differ");
            r.user.put("password", r.param("new_password"));
            return ok();
        });
        server.on("POST", U + "modify/email", REQUIRED, r -> change(r, "email", r.need("new_email")));
        server.on("POST", U + "modify/phone", REQUIRED, r -> change(r, "phone", r.need("new_phone")));
        server.on("POST", U + "bind/account", NONE, r -> {
            JSONObject u = s.users.get(r.intParam("user_id", 0));
            if (u == null) throw fail(100003, "account not registered");
            String key = r.param("phone") != null ? "phone" : "email";
            return change(r, key, r.need(key), u);
        });
        server.on("POST", U + "update", REQUIRED, this::update);
        server.on("GET", U + "basic/info", REQUIRED, r -> {
            // The app reads these fields from the message text.
            JSONObject info = s.userInfo(r.user);
            info.put("is_set_pwd", r.user.getString("password") == null ? 0 : 1);
            JSONObject o = ok();
            o.put("message", info.toJSONString());
            return o;
        });
        server.on("GET", U + "token/refresh", REFRESH, r -> {
            s.tokens.remove(r.token);
            return s.session(r.user);
        });
        server.on("DELETE", U + "account", REQUIRED, r -> {
            int id = r.userId();
            s.users.remove(id);
            s.tokens.values().removeIf(t -> t.getIntValue("user_id") == id);
            s.follows.removeIf(f -> f.startsWith(id + ":") || f.endsWith(":" + id));
            return ok();
        });
    }

    private static String account(StubServer.Req r) {
        return r.param("phone") != null ? r.param("phone") : r.need("email");
    }

    private JSONObject find(String account) {
        for (JSONObject u : s.users.values()) {
            if (account.equals(u.getString("phone")) || account.equals(u.getString("email"))) return u;
        }
        return null;
    }

    private JSONObject find(String key, String value) {
        for (JSONObject u : s.users.values()) {
            if (value.equals(u.getString(key))) return u;
        }
        return null;
    }

    private Object sendCode(String account, String type) {
        // Type 1 asks for a code to reset the password of a registered account.
        if ("1".equals(type) && find(account) == null) throw fail(100003, "account not registered");
        // The code is only stored here with its expiry and is never delivered by SMS or email,
        // unlike the real service, which sends it to the phone or address.
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(account, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        JSONObject o = ok();
        o.put("is_new_user", find(account) == null ? 1 : 0);
        return o;
    }

    /** A code is good once, for ten minutes. */
    private void checkCode(String account, String code) {
        String[] c = s.codes.get(account);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            throw fail(100001, "wrong verification code");
        }
        s.codes.remove(account);
    }

    private JSONObject newUser() {
        JSONObject u = new JSONObject(true);
        int id = s.id();
        u.put("id", id);
        u.put("name", "user" + id);
        u.put("avatar_url", "");
        u.put("personality_signature", "");
        u.put("created_at", Store.date(Store.now()));
        u.put("updated_at", u.get("created_at"));
        s.users.put(id, u);
        return u;
    }

    private Object register(StubServer.Req r) {
        String key = r.param("phone") != null ? "phone" : "email";
        String account = r.need(key);
        if (find(account) != null) throw fail(IN_USE, "account already registered");
        checkCode(account, r.need("code"));
        JSONObject u = newUser();
        u.put(key, account);
        u.put("password", r.need("password"));
        return s.session(u);
    }

    private Object login(StubServer.Req r) {
        String client = String.valueOf(r.param("client"));
        if (r.param("openId") != null || r.param("facebook_id") != null) {
            String key = r.param("openId") != null ? "openId" : "facebook_id";
            JSONObject u = find(key, r.param(key));
            if (u == null) {
                u = newUser();
                u.put(key, r.param(key));
                u.put("unionId", r.param("unionId"));
                u.put("platforms", client);
                if (r.param("name") != null) u.put("name", r.param("name"));
            }
            return s.session(u);
        }
        String account = r.need("account");
        JSONObject u = find(account);
        if (r.param("code") != null) {
            checkCode(account, r.param("code"));
            if (u == null) {
                u = newUser();
                u.put(account.contains("@") ? "email" : "phone", account);
            }
            return s.session(u);
        }
        if (u == null) throw fail(100003, "account not registered");
        if (!r.need("password").equals(u.getString("password"))) throw fail(100009, "wrong password");
        return s.session(u);
    }

    private Object change(StubServer.Req r, String key, String value) {
        // The first step of a change sends only the new address: check that it is free.
        if (r.param("code") == null) {
            JSONObject other = find(value);
            if (other != null && other != r.user) throw fail(IN_USE, key + " already used");
            return ok();
        }
        return change(r, key, value, r.user);
    }

    private Object change(StubServer.Req r, String key, String value, JSONObject u) {
        JSONObject other = find(value);
        if (other != null && other != u) throw fail(IN_USE, key + " already used");
        checkCode(value, r.need("code"));
        u.put(key, value);
        return ok();
    }

    private Object update(StubServer.Req r) {
        for (String k : r.params.keySet()) {
            if (!k.equals("client") && !k.equals("password") && !k.equals("id") && !k.equals("phone") && !k.equals("email")) {
                r.user.put(k, r.params.get(k));
            }
        }
        if (r.files.containsKey("avatar_image")) {
            r.user.put("avatar_url", s.upload(server.base, r.files.get("avatar_image"), r.fileNames.get("avatar_image")));
        }
        r.user.put("updated_at", Store.date(Store.now()));
        JSONObject o = ok();
        o.putAll(s.userInfo(r.user));
        // The profile editor reads the new avatar under this name.
        o.put("avtar_url", r.user.get("avatar_url"));
        return o;
    }
}
