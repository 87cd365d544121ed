/*
 * Stores guest-mode presets through SPUtils as one JSON array string per brew type: "italian" uses
 * one key and every other type shares a second. Each public method is synchronized on the
 * singleton and runs a full loadRaw, change-in-memory, save cycle, so nothing is cached between
 * calls. Ids are local and come from nextId. When a preset is made active through upsert or
 * setActive, every other preset in that list is cleared.
 */
package com.velrero.blackmirror.common;

import com.velrero.blackmirror.bean.PresetDataBean;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客模式专用预设存储。
 * 数据以 JSON 数组形式通过 SPUtils 存放。
 * 设计为单例，key 为 "italian" 表示 ESP，其余为 HAND。
 */
public final class GuestPresetRepository {

    private static final String TAG = "GuestPresetRepository";
    private static final String KEY_HAND = "guest_preset_hand_list";
    private static final String KEY_ESP = "guest_preset_esp_list";

    /**
     * Created eagerly. get() returns this one instance, so all synchronized methods share one
     * monitor.
     */
    private static final GuestPresetRepository INSTANCE = new GuestPresetRepository();

    private GuestPresetRepository() {
    }

    public static GuestPresetRepository get() {
        return INSTANCE;
    }

    // region key helpers

    private static String spKey(String brewType) {
        // Exact, case-sensitive match. Null and any other value select the HAND key.
        return "italian".equals(brewType) ? KEY_ESP : KEY_HAND;
    }

    // region load / save

    private ArrayList<PresetBean> loadRaw(String brewType) {
        ArrayList<PresetBean> list = new ArrayList<>();
        String json = SPUtils.getString(BaseApplication.instance, spKey(brewType));
        // Missing or empty storage gives an empty list. A malformed string fails in the JSONArray
        // constructor, is logged, and also gives an empty list. Non-object entries, and entries
        // fromJson can't rebuild, are skipped.
        if (json == null || json.isEmpty()) return list;
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o == null) continue;
                PresetBean pb = fromJson(o, brewType);
                if (pb != null) list.add(pb);
            }
        } catch (JSONException e) {
            LogUtils.loge(TAG, "loadRaw parse failed: " + e);
        }
        return list;
    }

    private void save(String brewType, ArrayList<PresetBean> list) {
        JSONArray arr = new JSONArray();
        try {
            for (PresetBean pb : list) {
                arr.put(toJson(pb));
            }
        } catch (JSONException e) {
            LogUtils.loge(TAG, "save serialize failed: " + e);
            // On a serialization error nothing is written, so the stored array stays as it was.
            return;
        }
        SPUtils.setString(BaseApplication.instance, spKey(brewType), arr.toString());
    }

    // endregion

    // region data conversion

    private int nextId(ArrayList<PresetBean> list) {
        int max = 0;
        for (PresetBean pb : list) {
            // An empty list gives 1, and ids 1 and 4 give 5. Once the highest id is deleted, it
            // can be handed out again.
            if (pb.id > max) max = pb.id;
        }
        return max + 1;
    }

    private JSONObject toJson(PresetBean pb) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", pb.id);
        // The active flag is stored under is_default and read back through
        // PresetDataBean.setIsDefault.
        o.put("is_default", pb.active ? 1 : 0);
        o.put("local_default", pb.localDefault ? 1 : 0);
        // 游客模式按 mode 固定存 brew_type
        boolean esp = (pb.mode == 2);
        // The tag follows pb.mode, not the key the list is saved under. Mode 2 writes "italian";
        // any other mode writes "hand".
        o.put("brew_type", esp ? "italian" : "hand");
        o.put("content", Utils.assemblePresetJson(pb));
        return o;
    }

    private PresetBean fromJson(JSONObject o, String brewType) {
        // 构造 PresetDataBean 让 Utils.loadPresetFromWebData 完成 JSON 解析
        PresetDataBean dataBean = new PresetDataBean();
        dataBean.setId(0);
        dataBean.setBrewType(o.optString("brew_type", brewType));
        dataBean.setIsDefault(o.optInt("is_default", 0));
        dataBean.setContent(o.optString("content"));

        PresetBean pb = Utils.loadPresetFromWebData(dataBean);
        if (pb == null) return null;
        // 游客本地存储统一把 id 赋为 PresetBean.id（nextId 分配的本地唯一 id）
        pb.webId = 0; // 游客模式无 webId
        // The local id and local_default are taken from the stored object, and webId is zeroed,
        // overriding what the web-data parser set.
        pb.id = o.optInt("id", 0);
        pb.localDefault = o.optInt("local_default", 0) == 1;
        return pb;
    }

    // endregion

    // region public API

    public synchronized ArrayList<PresetBean> getPresets(String brewType) {
        ArrayList<PresetBean> raw = loadRaw(brewType);
        if (raw.isEmpty()) {
            // The fallback default is returned but not saved, so storage stays empty until an
            // upsert.
            raw.add(Utils.getDefaultPreset(brewType));
        }
        return raw;
    }

    public synchronized PresetBean getActivePreset(String brewType) {
        ArrayList<PresetBean> list = getPresets(brewType);
        for (PresetBean pb : list) {
            if (pb.active) return pb;
        }
        // 极端兜底（理论上 getPresets 保证非空）
        return list.get(0);
    }

    public synchronized void upsert(String brewType, PresetBean pb) {
        ArrayList<PresetBean> list = loadRaw(brewType);
        // An id of 0 or less marks a new preset: it gets the next local id and local_default is
        // cleared.
        if (pb.id <= 0) {
            pb.id = nextId(list);
            pb.localDefault = false;
        }
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            // There is no break, so every entry with this id is replaced. When none matches, the
            // preset is appended.
            if (list.get(i).id == pb.id) {
                list.set(i, pb);
                replaced = true;
            }
        }
        if (!replaced) list.add(pb);
        // active 唯一性：如果本次 upsert 是某个 active 预设，把其它都降级
        if (pb.active) {
            for (PresetBean item : list) {
                item.active = (item.id == pb.id);
            }
        }
        save(brewType, list);
    }

    public synchronized int copy(String brewType, int sourceId) {
        ArrayList<PresetBean> list = loadRaw(brewType);
        PresetBean src = null;
        for (PresetBean pb : list) {
            if (pb.id == sourceId) {
                src = pb;
                break;
            }
        }
        // An unknown sourceId returns 0 and saves nothing.
        if (src == null) return 0;
        PresetBean copied = src.clone();
        copied.id = nextId(list);
        copied.webId = 0;
        copied.localDefault = false;
        copied.active = false;
        list.add(copied);
        save(brewType, list);
        return copied.id;
    }

    public synchronized void delete(String brewType, int id) {
        ArrayList<PresetBean> list = loadRaw(brewType);
        int removeIdx = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                removeIdx = i;
                break;
            }
        }
        if (removeIdx < 0) return;
        list.remove(removeIdx);
        // Removing the last entry deletes the key, so getPresets falls back to the default preset.
        if (list.isEmpty()) {
            SPUtils.remove(BaseApplication.instance, spKey(brewType));
            return;
        }
        boolean hasActive = false;
        for (PresetBean pb : list) {
            if (pb.active) {
                hasActive = true;
                break;
            }
        }
        // If the removed entry was the active one, the first remaining entry becomes active.
        if (!hasActive) {
            list.get(0).active = true;
        }
        save(brewType, list);
    }

    public synchronized void setActive(String brewType, int id) {
        // Ids of 0 or less are ignored. An id not found saves nothing, so the stored flags stay as
        // they were even though the loop cleared them in memory.
        if (id <= 0) return;
        ArrayList<PresetBean> list = loadRaw(brewType);
        boolean found = false;
        for (PresetBean pb : list) {
            if (pb.id == id) {
                pb.active = true;
                found = true;
            } else {
                pb.active = false;
            }
        }
        if (found) save(brewType, list);
    }

    // endregion
}
