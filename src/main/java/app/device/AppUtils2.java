/*
 * Static helpers for Android UI, image probing, BLE data and diagnostics: drawable composing,
 * tinting and loading, Glide header-parser probing, HID report-reference and device-info decoding,
 * system property lookup, a metadata table reader and event logging. Some helpers call each other:
 * hasAnyProperty calls readSystemProperty, which falls back to execGetProp; logEventWithCaller
 * adds getCallerTrace output and hands it to logEvent; loadDrawableCompat tries loadVectorDrawable
 * first. Two volatile static fields hold process-wide state. diagnosticsHost, set from outside,
 * picks where logEvent sends events. themeWrapperSupported is cleared by loadDrawableCompat after
 * a NoClassDefFoundError, and later calls then skip that path.
 */
package app.device;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.os.LocaleListCompat;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.velrero.blackmirror.bean.PotDeviceInfoBean;
import com.velrero.blackmirror.ble.BleUuids2;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.ui.CallbackDispatcher;

import androidx.core.content.ContextCompat;
import android.util.Log;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.emoji2.text.flatbuffer.MetadataList;
import app.ble.diagnostics.BleDiagnostics;
import app.hid.report.ReportDescriptorTables;
import androidx.core.content.res.ResourcesCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public abstract class AppUtils2 {
    // Receives BLE diagnostic events; when null they only go to the log.
    public static volatile CallbackDispatcher diagnosticsHost = null;

    /**
     * Builds a chain of "class.method:line" frames joined by " <- ", innermost first. Frames from
     * this class and from java., android., dalvik., kotlin. and com.android. packages are skipped,
     * so the first entry is the app code that called in here. The list stops after 16 entries, and
     * "unknown" is returned when every frame was filtered out.
     */
    public static String getCallerTrace() {
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            String cls = frame.getClassName();
            if (cls.equals(AppUtils2.class.getName())
                    || cls.startsWith("java.") || cls.startsWith("android.")
                    || cls.startsWith("dalvik.") || cls.startsWith("kotlin.")
                    || cls.startsWith("com.android.")) continue;
            // The post-increment means the separator goes before every entry except the first, and
            // added ends up equal to the number of entries appended.
            if (added++ > 0) sb.append(" <- ");
            sb.append(cls).append('.').append(frame.getMethodName()).append(':').append(frame.getLineNumber());
            if (added == 16) break;
        }
        return sb.length() == 0 ? "unknown" : sb.toString();
    }

    /**
     * A NaN value fails both comparisons and is returned unchanged. If min is greater than max,
     * any v below min returns min.
     */
    public static float clampFloat(float v, float min, float max) {
        if (v < min) return min;
        if (v > max) return max;
        return v;
    }

    public static int clampInt(int v, int min, int max) {
        if (v < min) return min;
        if (v > max) return max;
        return v;
    }

    /**
     * A width or height of -1 means the foreground's intrinsic size is used, or the background's
     * if that is also -1. Null layers short-circuit: the other drawable is returned as is, with no
     * LayerDrawable.
     */
    public static Drawable composeLayers(Drawable bg, Drawable fg, int width, int height) {
        if (bg == null) return fg;
        if (fg == null) return bg;
        if (width == -1) {
            width = fg.getIntrinsicWidth();
            if (width == -1) width = bg.getIntrinsicWidth();
        }
        if (height == -1) {
            height = fg.getIntrinsicHeight();
            if (height == -1) height = bg.getIntrinsicHeight();
        }
        // Shrinks the foreground box to fit inside the background while keeping its aspect ratio.
        // Example: a 200x100 request on a 100x100 background gives aspect 2.0 against 1.0, so
        // width becomes 100 and height 100/2.0 = 50.
        if (width > bg.getIntrinsicWidth() || height > bg.getIntrinsicHeight()) {
            float aspect = (float)width / height;
            float bgAspect = bg.getIntrinsicWidth() / (float) bg.getIntrinsicHeight();
            if (aspect >= bgAspect) {
                width = bg.getIntrinsicWidth();
                height = (int)(width / aspect);
            } else {
                height = bg.getIntrinsicHeight();
                width = (int)(aspect * height);
            }
        }
        Drawable[] layers = new Drawable[2];
        layers[0] = bg;
        layers[1] = fg;
        LayerDrawable ld = new LayerDrawable(layers);
        // Only layer 1, the foreground, is resized and centred; the background keeps its default
        // bounds.
        ld.setLayerSize(1, width, height);
        ld.setLayerGravity(1, Gravity.CENTER);
        return ld;
    }

    /**
     * A null tint returns the original drawable untouched, and tintMode is then ignored. mutate()
     * gives the wrapped drawable its own state, so the tint does not spread to other drawables
     * loaded from the same resource.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }
        if (tint != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, tint);
            if (tintMode != null) {
                DrawableCompat.setTintMode(drawable, tintMode);
            }
        }
        return drawable;
    }

    public static int dpToPx(Context context, float dp) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
            // Example: density 1.5 and 3 dp gives 4.5 + 0.5 = 5.0, so 5 px.
            return (int) ((density * dp) + 0.5f);
        } catch (Exception e) {
            // On any failure, such as a null context, the dp value is truncated and returned as if
            // density were 1.
            return (int) dp;
        }
    }

    /**
     * Scans until it finds either the constant 16842912 or a 0 slot, whichever comes first. If the
     * constant is found, the same array is returned. If a 0 comes first, a copy is returned with
     * that slot replaced. Otherwise a copy one element longer is returned with the constant at the
     * end. Example: {5, 0, 0} becomes {5, 16842912, 0}.
     */
    public static int[] addCheckedState(int[] stateSet) {
        for (int i = 0; i < stateSet.length; i++) {
            if (stateSet[i] == 16842912) {
                return stateSet;
            }
            if (stateSet[i] == 0) {
                int[] copy = (int[]) stateSet.clone();
                copy[i] = 16842912;
                return copy;
            }
        }
        int[] newSet = (int[]) Arrays.copyOf(stateSet, stateSet.length + 1);
        newSet[newSet.length - 1] = 16842912;
        return newSet;
    }

    public static volatile boolean themeWrapperSupported = true;

    public static Drawable loadDrawableCompat(Context context, Context wrapped, int id, Resources.Theme theme) {
        try {
            // Once a NoClassDefFoundError is seen, this path is skipped for the rest of the
            // process and every call goes straight to the ResourcesCompat fallback.
            if (themeWrapperSupported) return loadVectorDrawable(wrapped, id, theme);
        } catch (NoClassDefFoundError e) {
            themeWrapperSupported = false;
        } catch (IllegalStateException e) {
            // When both contexts share a package name the exception is rethrown. Otherwise the
            // drawable is loaded through ContextCompat with no theme.
            if (context.getPackageName().equals(wrapped.getPackageName())) throw e;
            return ContextCompat.getDrawable(wrapped, id);
        } catch (Resources.NotFoundException e) {
            // fall through
        }
        // Reached after a NoClassDefFoundError, a NotFoundException, or when the wrapper path is
        // disabled; a null theme falls back to the wrapped context's own theme.
        if (theme == null) theme = wrapped.getTheme();
        return ResourcesCompat.getDrawable(wrapped.getResources(), id, theme);
    }

    public static Drawable loadVectorDrawable(Context context, int id, Resources.Theme theme) {
        if (theme != null) {
            // Wrapping the context with the theme and its resources' configuration makes
            // AppCompatResources resolve theme attributes and qualifiers against that theme, not
            // the caller's context.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, theme);
            themedContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = themedContext;
        }
        return AppCompatResources.getDrawable(context, id);
    }

    public static LocaleListCompat getLocales(Configuration config) {
        // API 24 and up exposes the full locale list; older configurations carry a single locale,
        // so the list has one entry.
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListCompat.wrap(config.getLocales());
        }
        return LocaleListCompat.create(config.locale);
    }

    /**
     * Returns the first orientation that is not -1, trying the parsers in list order. It returns
     * -1 for a null stream or when no parser recognises the data.
     */
    public static int getImageOrientation(ArrayList parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) return -1;
        InputStream is2 = is;
        // reset() needs mark support, so streams without it are wrapped in Glide's buffered
        // stream, which draws its buffers from the pool.
        if (!is.markSupported()) is2 = new RecyclableBufferedInputStream(is, byteArrayPool);
        // Each parser may read up to 5 * 1024 * 1024 = 5242880 bytes before the mark is lost and
        // reset() can fail.
        is2.mark(5 * 1024 * 1024);
        int result = -1;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                int o2 = parser.getOrientation(is2, byteArrayPool);
                if (o2 != -1) {
                    result = o2;
                    break;
                }
            } finally {
                // The finally block rewinds the stream after every parser, even on success or an
                // exception, so each parser starts from the same point.
                is2.reset();
            }
        }
        return result;
    }

    /**
     * Returns [report id label, report type label] for a 2-byte value, and [report id label,
     * "Report Type not found"] for a 1-byte value. A null value or any other length returns an
     * empty list.
     */
    public static ArrayList parseReportReference(BluetoothGattDescriptor descriptor) {
        ArrayList ret = new ArrayList(2);
        byte[] value = descriptor.getValue();
        if (value == null || value.length != 2) {
            if (value == null || value.length != 1) {
                return ret;
            }
            byte reportIdByte = value[0];
            StringBuilder sb = new StringBuilder();
            // Bytes are signed, so the lookup key is the decimal text of the signed value; 0xFF
            // becomes "-1", not "255".
            sb.append((int) reportIdByte);
            String reportId = sb.toString();
            String reportIdStr = (String) ReportDescriptorTables.REPORT_IDS.get(reportId);
            if (reportIdStr == null) {
                // An id missing from the table is shown as its plain number; an unknown type
                // instead gets a fixed reserved label below.
                reportIdStr = "" + reportId;
            }
            ret.add(reportIdStr);
            ret.add("Report Type not found");
            return ret;
        }
        byte reportIdByte2 = value[0];
        StringBuilder sb2 = new StringBuilder();
        sb2.append((int) reportIdByte2);
        String reportId2 = sb2.toString();
        String reportIdStr2 = (String) ReportDescriptorTables.REPORT_IDS.get(reportId2);
        if (reportIdStr2 == null) {
            reportIdStr2 = "" + reportId2;
        }
        byte reportTypeByte = value[1];
        StringBuilder sb3 = new StringBuilder();
        sb3.append((int) reportTypeByte);
        String reportType = sb3.toString();
        String reportTypeStr = (String) ReportDescriptorTables.REPORT_TYPES.get(reportType);
        if (reportTypeStr == null) {
            reportTypeStr = "Reserved for future use";
        }
        ret.add(reportIdStr2);
        ret.add(reportTypeStr);
        return ret;
    }

    /**
     * Runs the getprop command and returns only the first line of its output, or null if there is
     * none. The reader is closed on both paths, and any error is rethrown after closing.
     */
    public static String execGetProp(String key) throws IOException {
        BufferedReader bufferedReader = null;
        String result;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            result = bufferedReader.readLine();
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Tries three sources in order: SystemProperties.get through reflection, then the getprop
     * command, then build.prop under the system root directory. Each fallback runs only while the
     * value is still null or empty. Errors from each source are swallowed, and a null or empty
     * name, or no value anywhere, returns "".
     */
    public static String readSystemProperty(String name) {
        FileInputStream inputStream;
        String propValue = null;
        if (name != null && !name.isEmpty()) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getMethod("get", new Class[]{String.class, String.class});
                // get is static, so the receiver passed to invoke is ignored. The "" default means
                // a missing key yields an empty string, which sends the lookup on to the next
                // source.
                propValue = (String) getMethod.invoke(systemProperties, new Object[]{name, ""});
            } catch (Exception e2) {
            }
            if (propValue == null || propValue.isEmpty()) {
                try {
                    propValue = execGetProp(name);
                } catch (IOException e3) {
                }
            }
            if (propValue == null || propValue.isEmpty()) {
                try {
                    Properties props = new Properties();
                    File propFile = new File(Environment.getRootDirectory(), "build.prop");
                    inputStream = new FileInputStream(propFile);
                    try {
                        props.load(inputStream);
                        propValue = props.getProperty(name, "");
                        try {
                            inputStream.close();
                        } catch (IOException e4) {
                        }
                    } catch (Throwable th) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e5) {
                            }
                        }
                        throw th;
                    }
                } catch (IOException iOException) {
                }
                if (propValue == null || propValue.isEmpty()) {
                    return "";
                }
                return propValue;
            }
            return propValue;
        }
        return "";
    }

    /**
     * Same probing pattern as getImageOrientation, with the same 5 MiB mark limit and a reset
     * after every parser. The first type that is not UNKNOWN wins.
     */
    public static ImageHeaderParser.ImageType getImageType(ArrayList parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) return ImageHeaderParser.ImageType.UNKNOWN;
        InputStream is2 = is;
        if (!is.markSupported()) is2 = new RecyclableBufferedInputStream(is, byteArrayPool);
        is2.mark(5 * 1024 * 1024);
        int size = parsers.size();
        int i = 0;
        while (i < size) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type = null;
            try {
                type = parser.getType(is2);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
                i = i + 1;
            } finally {
                is2.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * After each parser the buffer is set back to position 0, not to its position on entry, so
     * every parser reads from the start of the buffer.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(ArrayList parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) return ImageHeaderParser.ImageType.UNKNOWN;
        int size = parsers.size();
        int i = 0;
        while (i < size) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type = null;
            try {
                type = parser.getType(buffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
                i = i + 1;
            } finally {
                ((Buffer) buffer).position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Stops at the first name with a non-empty value. Each name can cost a reflection call, a
     * process launch and a file read.
     */
    public static boolean hasAnyProperty(String[] propNames) {
        for (String str : propNames) {
            if (!TextUtils.isEmpty(readSystemProperty(str))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a new bean; at most one field is set, chosen by matching uuid against the
     * four characteristic UUID strings. Null or empty data, or an unmatched uuid, gives a bean
     * with no fields set. Bytes are decoded with the platform default charset.
     */
    public static PotDeviceInfoBean parseDeviceInfo(String uuid, byte[] data) {
        PotDeviceInfoBean deviceInfo = new PotDeviceInfoBean();
        if (data != null && data.length > 0) {
            if (uuid.equals(BleUuids2.modelNumber.toString())) {
                deviceInfo.setModelNumber(new String(data));
            } else if (uuid.equals(BleUuids2.serialNumber.toString())) {
                deviceInfo.setSerialNumber(new String(data));
            } else if (uuid.equals(BleUuids2.firmwareRevision.toString())) {
                deviceInfo.setFirmwareVersion(new String(data));
            } else if (uuid.equals(BleUuids2.manufacturerName.toString())) {
                deviceInfo.setManufacturerName(new String(data));
            }
        }
        return deviceInfo;
    }

    public static MetadataList parseMetadataBox(MappedByteBuffer buffer) throws IOException {
        int version = 0;
        // A duplicate shares the content but has its own position and byte order, so the caller's
        // buffer position and order are left unchanged.
        ByteBuffer byteBuffer = buffer.duplicate();
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.position(byteBuffer.position() + 4);
        // The count is read as an unsigned 16-bit value; more than 100 entries is treated as
        // unreadable.
        int numberOfMetadata = byteBuffer.getShort() & 0xffff;
        if (numberOfMetadata > 100) {
            throw new IOException("Cannot read metadata.");
        }
        byteBuffer.position(byteBuffer.position() + 6);
        long offset = -1;
        int i = 0;
        while (true) {
            if (i >= numberOfMetadata) {
                break;
            }
            // Each directory record is 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset
            // and 4 more skipped bytes. The scan stops at the record whose tag equals 1835365473.
            int version2 = byteBuffer.getInt();
            byteBuffer.position(byteBuffer.position() + 4);
            long offset2 = ((long)byteBuffer.getInt()) & 4294967295L;
            byteBuffer.position(byteBuffer.position() + 4);
            if (1835365473 == version2) {
                offset = offset2;
                break;
            }
            i++;
        }
        if (offset != -1) {
            // Adding (offset - position) to the current position amounts to an absolute move to
            // offset. Example: position 28 and offset 400 gives 28 + 372 = 400.
            byteBuffer.position(byteBuffer.position() + ((int) (offset - byteBuffer.position())));
            byteBuffer.position(byteBuffer.position() + 12);
            long itemCount = ((long)byteBuffer.getInt()) & 4294967295L;
            long description = 0;
            int i2 = 0;
            while (true) {
                if (i2 >= itemCount) {
                    break;
                }
                // Entries are 12 bytes: a tag, an unsigned offset relative to the table start, and
                // an ignored int. If neither tag matches, version keeps the last entry's tag and
                // the check below fails.
                version = byteBuffer.getInt();
                description = ((long)byteBuffer.getInt()) & 4294967295L;
                byteBuffer.getInt();
                if (1164798569 == version) {
                    break;
                } else if (1701669481 == version) {
                    break;
                } else {
                    i2++;
                }
            }
            if (1164798569 == version || 1701669481 == version) {
                // The entry offset is relative to the table, so the table offset is added to get
                // the absolute position.
                byteBuffer.position((int) (description + offset));
                MetadataList orientationReader = new MetadataList();
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Switches to little-endian for the FlatBuffer data. The root is the current
                // position plus the int stored there; for example, 500 + 12 = 512.
                int targetPosition = byteBuffer.position() + byteBuffer.getInt(byteBuffer.position());
                // The table reads its vtable from the int stored at the root, subtracted from the root
                // position, not added.
                orientationReader.__init(targetPosition, byteBuffer);
                return orientationReader;
            }
        }
        // Reached when the table tag or both entry tags are missing.
        throw new IOException("Cannot read metadata.");
    }

    public static void logEvent(String eventType, String details) {
        // The volatile field is read once, so a concurrent change cannot switch branches after the
        // null check.
        CallbackDispatcher host = diagnosticsHost;
        try {
            if (host != null) {
                // A host whose target is not a BaseApplication throws ClassCastException, which
                // the catch below logs by class name only.
                BaseApplication application = (BaseApplication) host.target;
                BleDiagnostics.log(application, eventType, details);
            } else {
                Log.i("BleLinkHealth", "event=" + eventType + " " + details);
            }
        } catch (RuntimeException e) {
            Log.w("BleLinkHealth", "BLE diagnostics failed: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Because getCallerTrace skips frames from this class, the trace begins at the code that
     * called this method.
     */
    public static void logEventWithCaller(String eventType, String details) {
        StringBuilder sbDetails = new StringBuilder().append(details).append(" caller=");
        sbDetails.append(getCallerTrace());
        logEvent(eventType, sbDetails.toString());
    }

    /**
     * API 30 accepts any path. On API 29 setConvexPath is attempted, and if it throws
     * IllegalArgumentException the outline does not get the path. Below 29 the path is applied
     * only when it reports itself convex.
     */
    public static void setOutlinePath(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException e) {
            }
        } else if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

}
