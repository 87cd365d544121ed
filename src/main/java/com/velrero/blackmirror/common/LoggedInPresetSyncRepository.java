/*
 * Keeps a per-user queue of pending preset changes, namely add, update and delete, as a JSON array
 * in shared preferences keyed by the logged-in user's id. Each synchronized method reloads the
 * array from preferences, and the ones that change it write it back, so no list is cached between
 * calls. Enqueuing merges an entry into an existing one for the same slot instead of adding a
 * duplicate. snapshotPending returns the entries sorted by timestamp, remove drops a sent entry,
 * and backfillWebId stores a server id on a queued add. Guests have no key, so their reads are
 * empty and their writes are ignored.
 */
package com.velrero.blackmirror.common;

import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.ui.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoggedInPresetSyncRepository {
    private static final String TAG = "LoggedInPresetSyncRepo";
    private static final String KEY_PREFIX = "preset_pending_sync_";

    public static final int OP_ADD = 0;
    public static final int OP_UPDATE = 1;
    public static final int OP_DELETE = 2;

    private static final LoggedInPresetSyncRepository INSTANCE = new LoggedInPresetSyncRepository();
    public static LoggedInPresetSyncRepository get() {
        return INSTANCE;
    }

    private LoggedInPresetSyncRepository() {
    }

    public static final class Entry {
        public int op;
        public String localKey;
        public int webId;
        public String brewType;
        public String content;
        public int isDefault;
        public long ts;

        public JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("op", op);
            o.put("local_key", localKey);
            o.put("web_id", webId);
            o.put("brew_type", brewType);
            o.put("content", content == null ? "" : content);
            o.put("is_default", isDefault);
            o.put("ts", ts);
            return o;
        }

        public static Entry fromJson(JSONObject o) {
            Entry e = new Entry();
            // Missing fields fall back to defaults: op ADD, web id -1, brew type hand, is_default
            // 0 and the current time for ts.
            e.op = o.optInt("op", OP_ADD);
            e.localKey = o.optString("local_key");
            e.webId = o.optInt("web_id", -1);
            e.brewType = o.optString("brew_type", "hand");
            e.content = o.optString("content");
            e.isDefault = o.optInt("is_default", 0);
            e.ts = o.optLong("ts", System.currentTimeMillis());
            return e;
        }
    }

    /** 游客态为 null。 */
    private String spKey() {
        if (Utils.isGuest()) {
            return null;
        }
        UserInfoBean u = Utils.getUserInfoBean();
        // Without user info the id falls back to 0, so such entries share the key ending in 0.
        int uid = u == null ? 0 : u.getId();
        return KEY_PREFIX + uid;
    }

    private List<Entry> loadRaw() {
        ArrayList<Entry> out = new ArrayList<>();
        String key = spKey();
        if (key == null) {
            return out;
        }
        String raw = SPUtils.getString(BaseApplication.instance, key);
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        try {
            // If the stored string does not parse, the error is logged and an empty list is
            // returned; array elements that are not objects are skipped.
            JSONArray arr = new JSONArray(raw);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) {
                    out.add(Entry.fromJson(o));
                }
            }
        } catch (JSONException ex) {
            LogUtils.loge(TAG, "loadRaw parse failed: " + ex);
        }
        return out;
    }

    private void save(List<Entry> list) {
        String key = spKey();
        if (key == null) {
            return;
        }
        JSONArray arr = new JSONArray();
        try {
            for (Entry e : list) {
                arr.put(e.toJson());
            }
        } catch (JSONException ex) {
            LogUtils.loge(TAG, "save serialize failed: " + ex);
            return;
        }
        // An empty list deletes the key instead of storing an empty array, so hasPending then
        // reports nothing.
        if (list.isEmpty()) {
            SPUtils.remove(BaseApplication.instance, key);
        } else {
            SPUtils.setString(BaseApplication.instance, key, arr.toString());
        }
    }

    /** op 相同且 localKey 或有效 webId 相同即视为同一槽位，用于合并去重。 */
    private boolean sameSlot(Entry a, Entry b) {
        if (a.op != b.op) {
            return false;
        }
        // Matching needs the same op: two updates of web id 42 both carry local key u_42 and
        // match, while an update and a delete of 42 never do. Web ids of 0 or less never match on
        // their own.
        if (a.localKey != null && a.localKey.equals(b.localKey)) {
            return true;
        }
        if (a.webId > 0 && a.webId == b.webId) {
            return true;
        }
        return false;
    }

    private void enqueue(Entry incoming) {
        if (spKey() == null) {
            LogUtils.loge(TAG, "游客态不应入队预设同步，忽略");
            return;
        }
        List<Entry> list = loadRaw();
        boolean merged = false;
        for (int i = 0; i < list.size(); i++) {
            Entry existing = list.get(i);
            if (!sameSlot(existing, incoming)) {
                continue;
            }
            // The incoming entry replaces the old one in place; new entries start with ts 0, so
            // taking the larger value keeps the existing timestamp and its place in the sorted
            // order.
            incoming.ts = Math.max(incoming.ts, existing.ts);
            list.set(i, incoming);
            merged = true;
            break;
        }
        if (!merged) {
            incoming.ts = System.currentTimeMillis();
            list.add(incoming);
        }
        save(list);
    }

    public synchronized void enqueueAdd(String brewType, String localKey, String content, int isDefault) {
        Entry e = new Entry();
        e.op = OP_ADD;
        e.webId = -1;
        e.brewType = brewType;
        e.content = content;
        e.isDefault = isDefault;
        // The local key is add:, the brew type, a colon and the caller's key, with null as empty;
        // hand and abc give add:hand:abc, so re-adding the same preset overwrites its pending add.
        e.localKey = "add:" + brewType + ":" + (localKey == null ? "" : localKey);
        enqueue(e);
    }

    public synchronized void enqueueUpdate(int webId, String brewType, String content, int isDefault) {
        Entry e = new Entry();
        e.op = OP_UPDATE;
        e.webId = webId;
        e.brewType = brewType;
        e.content = content;
        e.isDefault = isDefault;
        // Updates and deletes are keyed by web id, so repeated edits of one preset collapse into a
        // single pending update with the last content.
        e.localKey = "u_" + webId;
        enqueue(e);
    }

    public synchronized void enqueueDelete(int webId, String brewType) {
        Entry e = new Entry();
        e.op = OP_DELETE;
        e.webId = webId;
        e.brewType = brewType;
        e.content = "";
        e.isDefault = 0;
        e.localKey = "d_" + webId;
        enqueue(e);
    }

    public synchronized boolean hasPending() {
        return !loadRaw().isEmpty();
    }

    public synchronized List<Entry> snapshotPending() {
        List<Entry> raw = loadRaw();
        // Sorted oldest first by ts; the list is a fresh load, so sorting or changing it leaves
        // stored data untouched.
        raw.sort((a, b) -> compareEntries(a, b));
        return raw;
    }

    /** 按 ts 升序比较。 */
    public static int compareByTimestamp(Entry a, Entry b) {
        return compareEntries(a, b);
    }

    private static int compareEntries(Entry a, Entry b) {
        return Long.compare(a.ts, b.ts);
    }

    public synchronized void remove(Entry entry) {
        List<Entry> list = loadRaw();
        for (int i = 0; i < list.size(); i++) {
            // Only the first entry in the same slot is removed before saving; with no match,
            // storage is left as it was.
            if (sameSlot(list.get(i), entry)) {
                list.remove(i);
                save(list);
                return;
            }
        }
    }

    public synchronized void backfillWebId(Entry queued, int webId) {
        if (queued == null || webId <= 0) {
            return;
        }
        List<Entry> list = loadRaw();
        for (int i = 0; i < list.size(); i++) {
            Entry e = list.get(i);
            // Finds the pending add by its local key and stores the server id; a null entry or a
            // non-positive id is ignored.
            if (e.op == OP_ADD && e.localKey != null && e.localKey.equals(queued.localKey)) {
                e.webId = webId;
                save(list);
                return;
            }
        }
    }

    public synchronized void clear() {
        String key = spKey();
        if (key != null) {
            SPUtils.remove(BaseApplication.instance, key);
        }
    }
}
