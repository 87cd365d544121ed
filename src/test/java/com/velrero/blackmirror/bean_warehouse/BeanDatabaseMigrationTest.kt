/*
 * Checks the bean store's local data layer: a hand-built version 2 database opened through Room
 * with its migrations, and the mapping from a server item to an entity plus patching by field
 * name. The first test builds the old schema with plain SQLite and closes it, then lets Room open
 * the same file, so the migration runs on the first DAO call.
 */
package com.velrero.blackmirror.bean_warehouse

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDatabase
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheEntity
import com.velrero.blackmirror.bean_warehouse.data.repository.applyFieldUpdates
import com.velrero.blackmirror.bean_warehouse.data.repository.toEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the application context and the Android SQLite that both Room and the raw
 * database need.
 */
@RunWith(RobolectricTestRunner::class)
class BeanDatabaseMigrationTest {
    @Test
    fun version2DatabaseMigratesAndGetsThePresetCache() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("beans-v2.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // The table is created with the version 2 columns by hand; the insert below fills all
            // 33 of them by position, so name is Kenya, total weight 250 and remaining weight 120.
            execSQL("CREATE TABLE `bean_warehouse` (`id` INTEGER NOT NULL, `image_url` TEXT, `name` TEXT NOT NULL, `total_weight` REAL NOT NULL, `remaining_weight` REAL NOT NULL, `currency_unit` TEXT, `price` REAL, `price_per_g` REAL, `baking_vendor` TEXT, `baking_date` TEXT, `period` INTEGER NOT NULL, `baking_degree` TEXT, `storage_method` TEXT, `origin` TEXT, `estate` TEXT, `beans` TEXT, `method` TEXT, `altitude` TEXT, `star_rating` INTEGER, `flavor` TEXT, `flavor_expression` TEXT, `sort` INTEGER NOT NULL, `number_of_days` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT, `list_type` TEXT NOT NULL, `version` INTEGER NOT NULL, `pending_operation` TEXT NOT NULL, `pending_patch_json` TEXT, `pending_used_weight` REAL NOT NULL, `local_deleted` INTEGER NOT NULL, `pending_image_path` TEXT, `pending_delete_image` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("INSERT INTO bean_warehouse VALUES (5, NULL, 'Kenya', 250, 120, NULL, NULL, NULL, NULL, NULL, 7, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, 0, '2026-01-01', NULL, 'current', 3, 'NONE', NULL, 0, 0, NULL, 0)")
            // Setting version writes SQLite's user_version, which Room reads to start migrating at
            // 2, so MIGRATION_2_3 applies and MIGRATION_1_2 does not.
            version = 2
            close()
        }
        val db = Room.databaseBuilder(context, BeanDatabase::class.java, "beans-v2.db")
            .addMigrations(BeanDatabase.MIGRATION_1_2, BeanDatabase.MIGRATION_2_3).build()
        val bean = db.beanDao().getBeanById(5)!!
        assertEquals("Kenya", bean.name)
        // The row written before migrating has no uploaded image path, so the field reads null
        // afterwards.
        assertNull(bean.pendingUploadedImagePath)
        db.presetCacheDao().upsert(PresetCacheEntity("origin", "[]", 1L))
        // One upsert under the origin key makes the required-cache count 1.
        assertEquals(1, db.presetCacheDao().countRequiredCaches())
        db.close()
    }

    @Test
    fun mappingReadsTheServerWeightsAndPatchesFields() {
        val item = CoffeeBeanItem(9, "Geisha", "Panama", null, "2026-01-02", 3, 80f, 100f)
        val entity = item.toEntity("current")
        assertEquals(9L, entity.id)
        assertEquals(80.0, entity.remainingWeight, 0.001)
        // Values arrive as strings: 55.5 is parsed to a double, the unparsable x leaves price
        // null, and origin is copied as text.
        val patched = applyFieldUpdates(entity, mapOf("remaining_weight" to "55.5", "price" to "x", "origin" to "Ethiopia"))
        assertEquals(55.5, patched.remainingWeight, 0.001)
        assertNull(patched.price)
        assertEquals("Ethiopia", patched.origin)
    }
}
