/*
 * Runs one of two maintenance passes over an LruDiskCache whose entries are DiskCacheEntity rows
 * in its DbManager b plus files under its directory c. Mode 0 trims, at most once per second: it
 * removes expired rows, then cuts the row count to 5000 once it passes 5010, then deletes entries
 * ten at a time, ordered by lastAccess then hits, until c is no larger than d. Any other mode
 * deletes top-level items in c that no row's path names. Both passes do nothing unless the cache's
 * field a is true, and they log errors instead of throwing.
 */
package app.disk.cache;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.cache.LruDiskCache;
import org.xutils.common.util.FileUtil;
import org.xutils.common.util.IOUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

public final class DiskCacheCleanupTask implements Runnable {
    /**
     * 0 selects the trimming pass; every other value selects the orphan-file sweep.
     */
    public final int mode;
    public final LruDiskCache cache;

    public DiskCacheCleanupTask(LruDiskCache cache, int mode) {
        this.mode = mode;
        this.cache = cache;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LruDiskCache lruDiskCache = this.cache;
                if (lruDiskCache.a) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // f is set before any work starts, so a pass that then fails still opens the
                    // 1000 ms window, and calls inside that window return without work.
                    if (currentTimeMillis - lruDiskCache.f >= 1000) {
                        lruDiskCache.f = currentTimeMillis;
                        DbManager dbManager = lruDiskCache.b;
                        if (lruDiskCache.a) {
                            try {
                                WhereBuilder expiredWhere = WhereBuilder.b("expires", "<", Long.valueOf(System.currentTimeMillis()));

                                // Rows are fetched before the delete with the same condition, so
                                // their paths are still known when they are passed to
                                // LruDiskCache.a afterwards.
                                List<DiskCacheEntity> expiredEntities = dbManager.selector(DiskCacheEntity.class).where(expiredWhere).findAll();
                                dbManager.delete(DiskCacheEntity.class, expiredWhere);
                                if (expiredEntities != null && expiredEntities.size() > 0) {
                                    for (DiskCacheEntity entity : expiredEntities) {
                                        String path = entity.getPath();
                                        if (!TextUtils.isEmpty(path)) {
                                            // Only the path itself is passed here; the other two
                                            // passes also pass path + ".tmp".
                                            LruDiskCache.a(path);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                LogUtil.e(e.getMessage(), e);
                            }
                        }
                        try {
                            int count = (int) lruDiskCache.b.selector(DiskCacheEntity.class).count();
                            // Trimming starts only above 5010 rows but cuts back to 5000: 5011
                            // rows removes 11, while 5010 rows removes none.
                            if (count > 5010) {
                                Selector selector = lruDiskCache.b.selector(DiskCacheEntity.class).orderBy("lastAccess").orderBy("hits");
                                int i = count - 5000;
                                List<DiskCacheEntity> overflowEntities = (List<DiskCacheEntity>) selector.limit(i).offset(0).findAll();
                                if (overflowEntities != null && overflowEntities.size() > 0) {
                                    for (DiskCacheEntity entity : overflowEntities) {
                                        // Each entry has its own try, so one failed delete does
                                        // not stop the rest of the batch.
                                        try {
                                            lruDiskCache.b.delete(entity);
                                            String path = entity.getPath();
                                            if (!TextUtils.isEmpty(path)) {
                                                LruDiskCache.a(path);
                                                LruDiskCache.a(path + ".tmp");
                                            }
                                        } catch (Throwable e) {
                                            LogUtil.e(e.getMessage(), e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                        try {
                            // Size is measured again after each batch of ten; the loop stops once
                            // c fits within d or the query returns no rows, and a failing query
                            // ends the pass through the outer catch.
                            while (FileUtil.getFileOrDirSize(lruDiskCache.c) > lruDiskCache.d) {
                                List<DiskCacheEntity> oldestEntities = lruDiskCache.b.selector(DiskCacheEntity.class).orderBy("lastAccess").orderBy("hits").limit(10).offset(0).findAll();
                                if (oldestEntities != null && oldestEntities.size() > 0) {
                                    for (DiskCacheEntity entity : oldestEntities) {
                                        try {
                                            lruDiskCache.b.delete(entity);
                                            String path = entity.getPath();
                                            if (!TextUtils.isEmpty(path)) {
                                                LruDiskCache.a(path);
                                                LruDiskCache.a(path + ".tmp");
                                            }
                                        } catch (Throwable e) {
                                            LogUtil.e(e.getMessage(), e);
                                        }
                                    }
                                } else {
                                    // nothing left to evict
                                    return;
                                }
                            }
                            return;
                        } catch (Throwable e) {
                            LogUtil.e(e.getMessage(), e);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // Sweep mode: one count query per top-level item in c, and IOUtil.deleteFileOrDir
                // removes any item whose absolute path matches no row.
                LruDiskCache diskCache = this.cache;
                if (diskCache.a) {
                    try {
                        File[] files = diskCache.c.listFiles();
                        // listFiles gives null when c is not a directory or cannot be read, and
                        // then nothing is swept.
                        if (files != null) {
                            for (File file : files) {
                                // Errors are caught per file, so one failing lookup or delete
                                // skips only that file.
                                try {
                                    if (diskCache.b.selector(DiskCacheEntity.class).where("path", "=", file.getAbsolutePath()).count() < 1) {
                                        IOUtil.deleteFileOrDir(file);
                                    }
                                } catch (Throwable e) {
                                    LogUtil.e(e.getMessage(), e);
                                }
                            }
                            return;
                        }
                        return;
                    } catch (Throwable e) {
                        LogUtil.e(e.getMessage(), e);
                        return;
                    }
                }
                return;
        }
    }
}
