package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface BeanDao {
    /**
     * Soft-deleted rows are left out, as in countByType. Highest sort comes first, with ties
     * broken by the larger id.
     */
    @Query("SELECT * FROM bean_warehouse WHERE list_type = :listType AND local_deleted = 0 ORDER BY sort DESC, id DESC")
    fun getBeansByType(listType: String): Flow<List<BeanEntity>>

    @Query("SELECT * FROM bean_warehouse WHERE list_type = :listType ORDER BY sort DESC, id DESC")
    suspend fun getBeansByTypeSync(listType: String): List<BeanEntity>

    @Query("SELECT COUNT(*) FROM bean_warehouse WHERE list_type = :listType AND local_deleted = 0")
    suspend fun countByType(listType: String): Int

    /**
     * A row needs sync if it has a pending operation, unsynced used weight or a pending image change.
     */
    @Query("SELECT * FROM bean_warehouse WHERE pending_operation != 'NONE' OR pending_used_weight > 0 OR pending_image_path IS NOT NULL OR pending_uploaded_image_path IS NOT NULL OR pending_delete_image = 1 ORDER BY id ASC")
    suspend fun getPendingSync(): List<BeanEntity>

    @Query("SELECT * FROM bean_warehouse")
    suspend fun getAllSync(): List<BeanEntity>

    @Query("SELECT * FROM bean_warehouse WHERE id = :id")
    suspend fun getBeanById(id: Int): BeanEntity?

    @Query("SELECT * FROM bean_warehouse WHERE list_type = :listType AND local_deleted = 0 AND (name LIKE '%' || :query || '%' OR origin LIKE '%' || :query || '%' OR estate LIKE '%' || :query || '%' OR beans LIKE '%' || :query || '%' OR method LIKE '%' || :query || '%') ORDER BY sort DESC, id DESC")
    fun searchBeans(listType: String, query: String): Flow<List<BeanEntity>>

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so every column comes from the
     * passed entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: BeanEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(beans: List<BeanEntity>)

    @Update
    suspend fun update(bean: BeanEntity)

    @Query("UPDATE bean_warehouse SET sort = :sort WHERE id = :id")
    suspend fun updateSort(id: Int, sort: Int)

    @Transaction
    suspend fun updateSortOrder(ids: List<Int>) {
        // Example: ids [7, 3, 9] get sort 3, 2, 1, so the first id lists first under ORDER BY sort
        // DESC. The transaction keeps a partial reorder from being committed.
        ids.forEachIndexed { index, id ->
            updateSort(id, ids.size - index)
        }
    }

    @Transaction
    suspend fun updateSortValues(sortValues: Map<Int, Int>) {
        sortValues.forEach { (id, sort) ->
            updateSort(id, sort)
        }
    }

    @Query("DELETE FROM bean_warehouse WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query(
        "UPDATE bean_warehouse SET pending_uploaded_image_path = :uploadedImagePath, " +
                "pending_uploaded_image_url = :uploadedImageUrl " +
                "WHERE id = :beanId AND pending_operation = 'UPDATE' AND pending_image_path = :expectedLocalImagePath"
    )
    /**
     * Writes only if the update is still pending and pending_image_path still equals the uploaded
     * local path, so an upload for a since-replaced image is dropped. Returns the number of rows updated, which is 0 in that
     * case.
     */
    suspend fun cacheUploadedImage(
        beanId: Int,
        expectedLocalImagePath: String,
        uploadedImagePath: String,
        uploadedImageUrl: String?,
    ): Int

    @Delete
    suspend fun delete(bean: BeanEntity)

    @Query("DELETE FROM bean_warehouse")
    suspend fun clearUserData()

    @Query("UPDATE bean_warehouse SET list_type = 'history', remaining_weight = 0 WHERE id = :id")
    /**
     * Moves the row to the history list with no remaining weight; sort and pending columns keep
     * their values.
     */
    suspend fun moveToHistory(id: Int)

    /**
     * An empty list yields 1; otherwise max + 1, so a max of 5 gives 6.
     */
    @Query("SELECT COALESCE(MAX(sort), 0) + 1 FROM bean_warehouse WHERE list_type = :listType AND local_deleted = 0")
    suspend fun getNextSort(listType: String): Int

    @Query("UPDATE bean_warehouse SET version = :version WHERE id = :id")
    suspend fun updateVersion(id: Int, version: Long)
}
