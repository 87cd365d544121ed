package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Raising the version needs a matching migration. The exported schema lets migrations be checked.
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
         * New NOT NULL columns carry defaults so existing rows satisfy the constraint. Old rows
         * read as version 0, operation NONE, not deleted.
         */
        val MIGRATION_1_2 = object : h1.a_2(1, 2) {
            override fun migrate(db: j1.a_2) {
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `version` INTEGER NOT NULL DEFAULT 0")
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_operation` TEXT NOT NULL DEFAULT 'NONE'")
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_patch_json` TEXT")
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_used_weight` REAL NOT NULL DEFAULT 0")
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `local_deleted` INTEGER NOT NULL DEFAULT 0")
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_image_path` TEXT")
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_delete_image` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Both columns are nullable, so existing rows get NULL, meaning no cached upload.
         */
        val MIGRATION_2_3 = object : h1.a_2(2, 3) {
            override fun migrate(db: j1.a_2) {
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_uploaded_image_path` TEXT")
                db.l("ALTER TABLE `bean_warehouse` ADD COLUMN `pending_uploaded_image_url` TEXT")
            }
        }
    }
}
