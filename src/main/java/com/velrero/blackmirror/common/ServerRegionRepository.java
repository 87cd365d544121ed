/*
 * Loads the list of selectable server regions from a CSV raw resource once, then serves it from a
 * static cache. loadAll parses on first use under a class lock, and findByCode scans the cached
 * list for a normalized country code. Parsing skips the header and any blank, short, malformed or
 * repeated-code rows, then sorts the rest by English name. parseCsvLine splits each row and
 * supports quoted fields.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.ServerRegionBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ServerRegionRepository {
    private static final String TAG = "ServerRegionRepository";

    /**
     * volatile so the unlocked read in loadAll sees a fully built list. Once set it is never
     * replaced, so an empty list from a null context or a failed read stays for the life of the
     * process.
     */
    private static volatile List<ServerRegionBean> cachedRegions;

    private ServerRegionRepository() {
    }

    public static List<ServerRegionBean> loadAll(Context context) {
        if (cachedRegions != null) {
            return cachedRegions;
        }
        synchronized (ServerRegionRepository.class) {
            if (cachedRegions == null) {
                cachedRegions = parseRegions(context);
            }
            return cachedRegions;
        }
    }

    public static ServerRegionBean findByCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        String normalizedCode = code.trim().toUpperCase(Locale.ROOT);
        // A linear scan. Bean codes are already upper-case two-letter strings, so " gb " matches a
        // "GB" row.
        for (ServerRegionBean bean : loadAll(context)) {
            if (normalizedCode.equals(bean.getCode())) {
                return bean;
            }
        }
        return null;
    }

    private static List<ServerRegionBean> parseRegions(Context context) {
        List<ServerRegionBean> regions = new ArrayList<>();
        if (context == null) {
            return regions;
        }
        Set<String> seenCodes = new HashSet<>();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.server_regions);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            // 跳过表头行
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                List<String> columns = parseCsvLine(line);
                // A row needs at least five columns. Column 3 holds the country code and column 4
                // is upper-cased as well; columns 0 to 2 are kept as read.
                if (columns.size() < 5) {
                    continue;
                }
                String code = columns.get(3).trim().toUpperCase(Locale.ROOT);
                // A code must be exactly two letters A–Z after upper-casing. The first row with a
                // given code wins, and later duplicates are dropped.
                if (!code.matches("[A-Z]{2}") || !seenCodes.add(code)) {
                    continue;
                }
                regions.add(new ServerRegionBean(
                        columns.get(0),
                        columns.get(1),
                        columns.get(2),
                        code,
                        columns.get(4).trim().toUpperCase(Locale.ROOT)
                ));
            }
        } catch (IOException | Resources.NotFoundException e) {
            // A read error keeps the rows parsed so far, which are still sorted and returned.
            LogUtils.loge(TAG, "load server regions failed: " + e.getMessage());
        } finally {
            closeQuietly(inputStream);
        }

        Collections.sort(regions, new Comparator<ServerRegionBean>() {
            @Override
            public int compare(ServerRegionBean left, ServerRegionBean right) {
                // String.compareTo is case-sensitive, so "Zambia" sorts before "albania".
                return left.getNameEn().compareTo(right.getNameEn());
            }
        });
        return regions;
    }

    private static List<String> parseCsvLine(String line) {
        List<String> values = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        boolean inQuotes = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                // Inside quotes, a doubled quote becomes one literal quote. Any other quote opens
                // or closes a quoted section and is not kept. Example: a,"b,c","d""e" splits into
                // a, then b,c, then d"e.
                if (inQuotes && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    builder.append('"');
                    i++;
                } else {
                    inQuotes = !inQuotes;
                }
                continue;
            }
            if (c == ',' && !inQuotes) {
                values.add(builder.toString());
                builder.setLength(0);
                continue;
            }
            builder.append(c);
        }
        // The last field is always added, so "a," gives two fields, "a" and an empty one.
        values.add(builder.toString());
        return values;
    }

    /**
     * Only the raw stream is closed. A close failure is logged, not thrown.
     */
    private static void closeQuietly(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            LogUtils.loge(TAG, "close server regions stream failed: " + e.getMessage());
        }
    }
}
