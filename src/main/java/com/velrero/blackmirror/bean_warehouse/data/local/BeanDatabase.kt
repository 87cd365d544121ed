/*
 * Declares the Room database that holds the bean warehouse rows and the preset cache, together
 * with hand-written migrations that bring older on-disk schemas up to version 3. Room applies
 * these migrations only when they are passed to its builder.
 */
package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each raise of the version number needs a matching migration from the previous version.
 */
@Database(
    entities = [BeanEntity::class, PresetCacheEntity::class],
    version = 3,
    exportSchema = true
)
abstract class BeanDatabase : RoomDatabase() {
    abstract fun beanDao(): BeanDao
    abstract fun presetCacheDao(): PresetCacheDao

    companion object {
        /**
         * The defaults make every existing row look fully synced: pending_operation is 'NONE',
         * pending weight is zero, the row is not deleted, and there is no pending image or image
         * deletion. As a result, no existing row matches the pending-sync query after upgrading.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `version` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_operation` TEXT NOT NULL DEFAULT 'NONE'")
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_patch_json` TEXT")
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_used_weight` REAL NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `local_deleted` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_image_path` TEXT")
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_delete_image` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Both columns are nullable, so existing rows get NULL, meaning no cached upload. The preset
         * cache table of version 3 is created when missing.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_uploaded_image_path` TEXT")
                db.execSQL("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_uploaded_image_url` TEXT")
                // Using preset_type as the primary key allows one cached payload per type, which
                // the REPLACE inserts of the preset DAO rely on.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bean_preset_cache` (`preset_type` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`preset_type`))")
            }
        }
    }
}
