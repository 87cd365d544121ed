package app.permission;

import androidx.collection.c0_2;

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
     * Shared cache of permission objects keyed by the android.permission name; after a factory's
     * first call, later calls return the same instance.
     */
    public static final c0_2 cache = new c0_2(151);

    /**
     * All factories follow one pattern: look up by name, return a hit, otherwise build the object
     * and store it under that same name.
     */
    public static IPermission bodySensors() {
        c0_2 cache = Permissions.cache;
        IPermission ret = (IPermission) cache.c("android.permission.BODY_SENSORS");
        if (ret != null) {
            return ret;

        }
        ret = new BodySensorsPermission();
        cache.d("android.permission.BODY_SENSORS", ret);
        return ret;
    }

    public static IPermission fineLocation() {
        IPermission ret;
        c0_2 cache = Permissions.cache;
        ret = (IPermission) cache.c("android.permission.ACCESS_FINE_LOCATION");
        if (ret != null) {
            return ret;

        }
        StandardDangerousPermission permission = new StandardDangerousPermission("android.permission.ACCESS_FINE_LOCATION",
                "location_group", 23);
        // Stored under the key from t(), while the lookup above uses the literal; unless t()
        // returns that same string, every call builds a new object.
        cache.d(permission.t(), permission);
        return permission;
    }

    public static IPermission manageExternalStorage() {
        IPermission ret;
        c0_2 cache = Permissions.cache;
        ret = (IPermission) cache.c("android.permission.MANAGE_EXTERNAL_STORAGE");
        if (ret != null) {
            return ret;

        }
        ret = new ManageExternalStoragePermission();
        cache.d("android.permission.MANAGE_EXTERNAL_STORAGE", ret);
        return ret;
    }

    public static IPermission notificationService() {
        IPermission ret;
        c0_2 cache = Permissions.cache;
        ret = (IPermission) cache.c("android.permission.NOTIFICATION_SERVICE");
        if (ret != null) {
            return ret;

        }
        ret = new NotificationServicePermission(null);
        cache.d("android.permission.NOTIFICATION_SERVICE", ret);
        return ret;

    }

    public static IPermission readExternalStorage() {
        IPermission ret;
        c0_2 cache = Permissions.cache;
        ret = (IPermission) cache.c("android.permission.READ_EXTERNAL_STORAGE");
        if (ret != null) {
            return ret;

        }
        ret = new ReadExternalStoragePermission();
        cache.d("android.permission.READ_EXTERNAL_STORAGE", ret);
        return ret;
    }

    public static IPermission readMediaImages() {
        IPermission ret;
        c0_2 cache = Permissions.cache;
        ret = (IPermission) cache.c("android.permission.READ_MEDIA_IMAGES");
        if (ret != null) {
            return ret;

        }
        ret = new ReadMediaImagesPermission();
        cache.d("android.permission.READ_MEDIA_IMAGES", ret);
        return ret;
    }

    public static IPermission writeExternalStorage() {
        IPermission ret;
        c0_2 cache = Permissions.cache;
        ret = (IPermission) cache.c("android.permission.WRITE_EXTERNAL_STORAGE");
        if (ret != null) {
            return ret;
        }
        ret = new WriteExternalStoragePermission();
        cache.d("android.permission.WRITE_EXTERNAL_STORAGE", ret);
        return ret;
    }

}
