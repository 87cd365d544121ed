/*
 * Builds and hands out one process-wide Room database, used through its device DAO, and holds the
 * manual migrations that bring an older file to schema version 3: version 1 to 2 drops
 * preset_table, and version 2 to 3 adds a column to device_table.
 */
package com.velrero.blackmirror.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile so that a thread skipping the lock in getDatabase still sees a fully built
     * instance.
     */
    public static volatile AppDatabase INSTANCE;

    public abstract DeviceDao_Impl deviceDao();

    public static final Migration MIGRATION_1_2 = new Migration(1,2){

        @Override
        public void migrate(SQLiteConnection connection) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS preset_table");
        }
    };

    /**
     * 版本 2 → 3：给设备表加 last_connected_at 字段，已有行默认 0。
     */
    public static final Migration MIGRATION_2_3 = new Migration(2,3){
        @Override
        public void migrate(SQLiteConnection connection) {
            SQLite.execSQL(connection,
                    "ALTER TABLE device_table ADD COLUMN last_connected_at INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to a
                    // shorter-lived context.
                    RoomDatabase.Builder<AppDatabase> builder =
                            Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "preset_database");
                    builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }
}
