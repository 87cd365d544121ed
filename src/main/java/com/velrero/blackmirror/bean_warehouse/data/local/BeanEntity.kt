package com.velrero.blackmirror.bean_warehouse.data.local

/**
 * Omitted trailing fields default to list "current", version 0, operation "NONE", no pending
 * weight, image or delete. Equality covers every field, so beans differing only in pending state
 * are unequal.
 */
data class BeanEntity(
    val id: Long,
    val imageUrl: String?,
    val name: String,
    val totalWeight: Double,
    val remainingWeight: Double,
    val currencyUnit: String?,
    val price: Double?,
    val pricePerGram: Double?,
    val bakingVendor: String?,
    val bakingDate: String?,
    val period: Int,
    val bakingDegree: String?,
    val storageMethod: String?,
    val origin: String?,
    val estate: String?,
    val beans: String?,
    val method: String?,
    val altitude: String?,
    val starRating: Int?,
    val flavor: String?,
    val flavorExpression: String?,
    val sort: Int,
    val numberOfDays: Int,
    val createdAt: String,
    val updatedAt: String?,
    val listType: String = "current",
    val version: Long = 0L,
    val pendingOperation: String = "NONE",
    val pendingPatchJson: String? = null,
    val pendingUsedWeight: Double = 0.0,
    val localDeleted: Boolean = false,
    val pendingImagePath: String? = null,
    val pendingUploadedImagePath: String? = null,
    val pendingUploadedImageUrl: String? = null,
    val pendingDeleteImage: Boolean = false,
)
