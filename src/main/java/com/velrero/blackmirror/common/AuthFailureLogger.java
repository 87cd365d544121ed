/*
 * Writes one-line records of failed authenticated requests, session state and token changes to
 * logcat and to a text file. The file lives in the app's external Documents directory, or in
 * internal files when that is unavailable. Each public logger formats key=value fields, showing
 * tokens only as short SHA-256 prefixes and redacting tokens inside bodies. writeLine then
 * serializes file writes and restarts the file once it grows too large.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AuthFailureLogger {
    private static final String FILE_NAME = "session_auth_failures.log";
    /**
     * The size is checked before each write, so the file can exceed 512 KiB by one line.
     */
    private static final long MAX_FILE_SIZE = 512 * 1024;
    private static final Object LOCK = new Object();

    private AuthFailureLogger() {
    }

    public static File getLogFile(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, FILE_NAME);
    }

    public static void log(Context context, int code, String method, String url, String requestToken,
                           String body, String contentType, String source, String action) {
        if (context == null) {
            return;
        }
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        StringBuilder builder = new StringBuilder();
        builder.append(timestamp)
                .append(" status=").append(code)
                .append(" method=").append(safe(method))
                .append(" url=").append(safe(url))
                .append(" tokenHash=").append(tokenHash(requestToken))
                .append(" contentType=").append(safe(contentType))
                .append(" source=").append(safe(source))
                .append(" action=").append(safe(action))
                .append(" body=").append(summarize(body))
                .append("\n");
        writeLine(context, builder.toString());
    }

    public static void logSessionState(Context context, String source, String token, boolean userInfoAvailable) {
        String line = timestamp()
                + " event=session_state"
                + " trigger=" + safe(source)
                + " tokenHash=" + tokenHash(token)
                + " userInfoPresent=" + userInfoAvailable
                + "\n";
        writeLine(context, line);
    }

    public static void logTokenChange(Context context, String source, String reason, String oldToken,
                                      String newToken, String body) {
        String line = timestamp()
                + " event=token_change"
                + " action=" + safe(source)
                + " reason=" + safe(reason)
                + " oldTokenHash=" + tokenHash(oldToken)
                + " newTokenHash=" + tokenHash(newToken)
                + " detail=" + summarize(body)
                + "\n";
        writeLine(context, line);
    }

    public static void logTokenRefresh(Context context, String source, String reason, String oldToken,
                                       String newToken, long accessTokenExpireTime, long refreshTokenExpireTime,
                                       String body) {
        // remainingSec treats the expire times as epoch seconds. An expireAt of now + 3600 logs
        // 3600, and an expireAt not above 0 logs 0.
        long now = System.currentTimeMillis() / 1000L;
        String line = timestamp()
                + " event=token_refresh"
                + " trigger=" + safe(source)
                + " action=" + safe(reason)
                + " tokenHash=" + tokenHash(oldToken)
                + " newTokenHash=" + tokenHash(newToken)
                + " expireAt=" + accessTokenExpireTime
                + " refreshExpireAt=" + refreshTokenExpireTime
                + " remainingSec=" + (accessTokenExpireTime > 0 ? accessTokenExpireTime - now : 0)
                + " detail=" + summarize(body)
                + "\n";
        writeLine(context, line);
    }

    /**
     * Null or empty becomes "-". Line breaks and spaces become underscores so a value cannot split
     * the record: a b, a newline, then c gives a_b_c.
     */
    private static String safe(String value) {
        if (value == null || value.length() == 0) {
            return "-";
        }
        return value.replace('\r', ' ').replace('\n', ' ').replace(' ', '_');
    }

    /**
     * Keeps spaces and caps the text at 800 characters plus "...", then redacts. Bearer
     * credentials become Bearer_<redacted>. Values after access_token, refresh_token, token or
     * authorization keys, quoted or not, become <redacted>, so {"access_token":"abc"} logs as
     * {"access_token":"<redacted>"}.
     */
    private static String summarize(String value) {
        if (value == null || value.length() == 0) {
            return "-";
        }
        value = value.replace('\r', ' ').replace('\n', ' ');
        if (value.length() > 800) {
            value = value.substring(0, 800) + "...";
        }
        return value
                .replaceAll("Bearer [^\\s\",}]+", "Bearer_<redacted>")
                .replaceAll("(?i)(\\\"?(?:access_token|refresh_token|token|authorization)\\\"?\\s*[:=]\\s*\\\"?)[^\\\",}\\s]+", "$1<redacted>");
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * Only the first 6 digest bytes are kept, as 12 lowercase hex characters, so the same token
     * shows the same hash on every line. Null or empty gives "-".
     */
    public static String tokenHash(String token) {
        if (token == null || token.length() == 0) {
            return "-";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(12);
            for (int i = 0; i < 6 && i < digest.length; i++) {
                builder.append(String.format(Locale.US, "%02x", digest[i] & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "unavailable";
        }
    }

    /**
     * Always logs to logcat, even with a null context. The lock serializes file writes within this
     * process, and the directory check tolerates another creator winning the race. A missing file,
     * or one of 512 KiB or more, is opened without append, so it is truncated and restarts with
     * this line. An IOException is reported and swallowed.
     */
    private static void writeLine(Context context, String line) {
        Log.i("AuthLog", line.trim());
        if (context == null) {
            return;
        }
        synchronized (LOCK) {
            File file = getLogFile(context);
            if (file == null) {
                return;
            }
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                    return;
                }
                boolean append = file.exists() && file.length() < MAX_FILE_SIZE;
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file, append), StandardCharsets.UTF_8));
                writer.write(line);
                writer.close();
            } catch (IOException e) {
                LogUtils.loge("AuthFailureLogger", "write auth failure log failed: " + e.getMessage());
            }
        }
    }
}
