/*
 * Room entity for the "bean_warehouse" table, one row per bean record with its weights, price,
 * roast details, origin, rating and timestamps. After those fields come columns that hold local
 * change state per row: a version, a pending operation that defaults to "NONE", a pending JSON
 * patch, a pending used weight, a local-deleted flag and pending image paths, URL and delete flag.
 */
package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bean_warehouse")
data class BeanEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "total_weight") val totalWeight: Double,
    @ColumnInfo(name = "remaining_weight") val remainingWeight: Double,
    @ColumnInfo(name = "currency_unit") val currencyUnit: String?,
    @ColumnInfo(name = "price") val price: Double?,
    @ColumnInfo(name = "price_per_g") val pricePerGram: Double?,
    @ColumnInfo(name = "baking_vendor") val bakingVendor: String?,
    @ColumnInfo(name = "baking_date") val bakingDate: String?,
    @ColumnInfo(name = "period") val period: Int,
    @ColumnInfo(name = "baking_degree") val bakingDegree: String?,
    @ColumnInfo(name = "storage_method") val storageMethod: String?,
    @ColumnInfo(name = "origin") val origin: String?,
    @ColumnInfo(name = "estate") val estate: String?,
    @ColumnInfo(name = "beans") val beans: String?,
    @ColumnInfo(name = "method") val method: String?,
    @ColumnInfo(name = "altitude") val altitude: String?,
    @ColumnInfo(name = "star_rating") val starRating: Int?,
    @ColumnInfo(name = "flavor") val flavor: String?,
    @ColumnInfo(name = "flavor_expression") val flavorExpression: String?,
    @ColumnInfo(name = "sort") val sort: Int,
    @ColumnInfo(name = "number_of_days") val numberOfDays: Int,
    @ColumnInfo(name = "created_at") val createdAt: String,
    @ColumnInfo(name = "updated_at") val updatedAt: String?,
    @ColumnInfo(name = "list_type") val listType: String = "current",
    @ColumnInfo(name = "version") val version: Long = 0L,
    @ColumnInfo(name = "pending_operation") val pendingOperation: String = "NONE",
    @ColumnInfo(name = "pending_patch_json") val pendingPatchJson: String? = null,
    @ColumnInfo(name = "pending_used_weight") val pendingUsedWeight: Double = 0.0,
    @ColumnInfo(name = "local_deleted") val localDeleted: Boolean = false,
    @ColumnInfo(name = "pending_image_path") val pendingImagePath: String? = null,
    @ColumnInfo(name = "pending_uploaded_image_path") val pendingUploadedImagePath: String? = null,
    @ColumnInfo(name = "pending_uploaded_image_url") val pendingUploadedImageUrl: String? = null,
    @ColumnInfo(name = "pending_delete_image") val pendingDeleteImage: Boolean = false,
)
