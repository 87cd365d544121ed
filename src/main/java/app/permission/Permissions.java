/*
 * Hands out permission objects from one shared LRU cache keyed by permission name. Each accessor
 * returns the cached instance when the lookup hits; on a miss it constructs one, stores it and
 * returns it. Repeated calls therefore normally reuse one object per permission. After an
 * eviction, the next call builds a new, separate object, so identity is not guaranteed across
 * calls.
 */
package app.permission;

import androidx.collection.LruCache;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.BodySensorsPermission;
import com.hjq.permissions.permission.dangerous.ReadExternalStoragePermission;
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;
import com.hjq.permissions.permission.dangerous.WriteExternalStoragePermission;
import com.hjq.permissions.permission.special.ManageExternalStoragePermission;
import com.hjq.permissions.permission.special.NotificationServicePermission;

public abstract class Permissions {

    /**
     * androidx LruCache counts each entry as size 1 unless sizeOf is overridden, so up to 151
     * objects stay cached before the least recently used is dropped.
     */
    public static final LruCache cache = new LruCache(151);

    public static IPermission bodySensors() {
        LruCache cache = Permissions.cache;
        IPermission ret = (IPermission) cache.get("android.permission.BODY_SENSORS");
        // A hit returns without constructing anything.
        if (ret != null) {
            return ret;

        }
        ret = new BodySensorsPermission();
        cache.put("android.permission.BODY_SENSORS", ret);
        return ret;
    }

    public static IPermission fineLocation() {
        IPermission ret;
        LruCache cache = Permissions.cache;
        ret = (IPermission) cache.get("android.permission.ACCESS_FINE_LOCATION");
        if (ret != null) {
            return ret;

        }
        // On a miss, builds the standard dangerous form from the name, the group string and the 23
        // given here.
        StandardDangerousPermission permission = new StandardDangerousPermission("android.permission.ACCESS_FINE_LOCATION",
                "location_group", 23);
        // Stored under the key from getPermissionName(), while the lookup above uses the literal; unless it
        // returns that same string, every call builds a new object.
        cache.put(permission.getPermissionName(), permission);
        return permission;
    }

    public static IPermission manageExternalStorage() {
        IPermission ret;
        LruCache cache = Permissions.cache;
        ret = (IPermission) cache.get("android.permission.MANAGE_EXTERNAL_STORAGE");
        if (ret != null) {
            return ret;

        }
        ret = new ManageExternalStoragePermission();
        // Stored under the same literal it was looked up by, so the next call hits.
        cache.put("android.permission.MANAGE_EXTERNAL_STORAGE", ret);
        return ret;
    }

    public static IPermission notificationService() {
        IPermission ret;
        LruCache cache = Permissions.cache;
        ret = (IPermission) cache.get("android.permission.NOTIFICATION_SERVICE");
        if (ret != null) {
            return ret;

        }
        // Constructed with a null argument on a miss.
        ret = new NotificationServicePermission(null);
        cache.put("android.permission.NOTIFICATION_SERVICE", ret);
        return ret;

    }

    public static IPermission readExternalStorage() {
        IPermission ret;
        LruCache cache = Permissions.cache;
        ret = (IPermission) cache.get("android.permission.READ_EXTERNAL_STORAGE");
        if (ret != null) {
            return ret;

        }
        ret = new ReadExternalStoragePermission();
        cache.put("android.permission.READ_EXTERNAL_STORAGE", ret);
        return ret;
    }

    public static IPermission readMediaImages() {
        IPermission ret;
        LruCache cache = Permissions.cache;
        ret = (IPermission) cache.get("android.permission.READ_MEDIA_IMAGES");
        if (ret != null) {
            return ret;

        }
        ret = new ReadMediaImagesPermission();
        cache.put("android.permission.READ_MEDIA_IMAGES", ret);
        return ret;
    }

    public static IPermission writeExternalStorage() {
        IPermission ret;
        LruCache cache = Permissions.cache;
        ret = (IPermission) cache.get("android.permission.WRITE_EXTERNAL_STORAGE");
        if (ret != null) {
            return ret;
        }
        ret = new WriteExternalStoragePermission();
        cache.put("android.permission.WRITE_EXTERNAL_STORAGE", ret);
        return ret;
    }

}
