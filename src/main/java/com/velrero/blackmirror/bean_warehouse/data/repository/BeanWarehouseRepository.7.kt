package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanMediaUploader
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.bean_warehouse.data.remote.MutationApiResponse
import java.io.File
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BeanWarehouseRepository @Inject constructor(
    private val context: Context,
    private val api: BeanWarehouseApi,
    private val beanDao: BeanDao,
    private val mediaUploader: BeanMediaUploader
) {
    private val pendingIds = mutableSetOf<String>()
    private var isSyncing = false

    // Pushes a pending bean update to the server and settles the local copy of the bean afterwards.
    private suspend fun syncUpdate(entity: BeanEntity): UpdateSyncResult {
        fun rejectedResult(
            response: MutationApiResponse,
            detail: BeanEntity?
        ): UpdateSyncResult.Rejected {
            // Weight from the fetched detail wins; otherwise the response value is accepted as a
            // number or a numeric string, and anything else gives null.
            val resolvedTotalWeight = detail?.totalWeight
                ?: when (val rawTotalWeight = response.totalWeight) {
                    is Number -> rawTotalWeight.toDouble()
                    is String -> rawTotalWeight.toDoubleOrNull()
                    else -> null
                }
            return UpdateSyncResult.Rejected(
                errorCode = response.errorCode,
                resolvedTotalWeight = resolvedTotalWeight,
                resolvedRemainingWeight = detail?.remainingWeight,
                detail = detail
            )
        }

        // A bean no longer stored locally has nothing left to push, so it counts as applied.
        val current = beanDao.getBeanById(entity.id.toInt()) ?: return UpdateSyncResult.Applied
        // Only an UPDATE is sent here; any other pending state is treated as already settled.
        if (current.pendingOperation != "UPDATE") return UpdateSyncResult.Applied
        val map = mutableMapOf<String, String>().apply {
            putAll(parseJsonMap(current.pendingPatchJson))
            // Used weight is sent only when positive, as a plain decimal without trailing zeros,
            // e.g. 12.50 becomes "12.5" and 0.0001 stays "0.0001" rather than scientific notation.
            if (current.pendingUsedWeight > 0.0) {
                put(
                    "this_time_used_weight",
                    BigDecimal.valueOf(current.pendingUsedWeight)
                        .stripTrailingZeros()
                        .toPlainString()
                )
            }
        }
        var resolvedImageUrl = current.pendingUploadedImageUrl
        // An upload path cached by an earlier attempt is reused, so a retry does not upload the
        // same image again.
        val resolvedImagePath = current.pendingUploadedImagePath?.takeIf { it.isNotBlank() }
            ?: current.pendingImagePath
                ?.let { localPath ->
                    val file = File(localPath)
                    // A missing local image cannot be sent on any retry, so the update is
                    // rejected.
                    if (!file.exists()) {
                        return UpdateSyncResult.Rejected()
                    }
                    // A failed upload keeps the update pending for a later retry.
                    val uploadResult = mediaUploader.upload(file).getOrElse {
                        return UpdateSyncResult.Deferred
                    }
                    val patchApplied = beanDao.cacheUploadedImage(
                        beanId = current.id.toInt(),
                        expectedLocalImagePath = localPath,
                        uploadedImagePath = uploadResult.path,
                        uploadedImageUrl = uploadResult.url
                    )
                    // Zero defers the sync instead of sending an upload that was not recorded
                    // against this local path.
                    if (patchApplied == 0) {
                        return UpdateSyncResult.Deferred
                    }
                    resolvedImageUrl = uploadResult.url
                    uploadResult.path
                }
        if (!resolvedImagePath.isNullOrBlank()) {
            map["image_path"] = resolvedImagePath
        }
        if (current.pendingDeleteImage) {
            map["delete_image"] = "1"
        }

        try {
            val previousVersion = current.version
            val response = api.updateBean(current.id.toInt(), toFormBody(map))
            when {
                isNotFoundError(response) -> {
                    deletePendingFile(current.pendingImagePath)
                    beanDao.deleteById(current.id.toInt())
                    return UpdateSyncResult.Rejected(errorCode = response.errorCode, retryable = false)
                }
                response.status != "success" -> {
                    // 更新只有 100010 需要回拉详情覆盖
                    val detail = if (response.errorCode == "100010") {
                        fetchRemoteDetail(
                            beanId = current.id.toInt(),
                            listType = current.listType
                        ).getOrNull()
                    } else {
                        null
                    }
                    return rejectedResult(response, detail)
                }
                else -> {
                    // A missing version becomes 0, which makes the delta non-positive and defers
                    // the sync.
                    val newVersion = getLongFromData(response, "version") ?: 0L
                    // From version 4, a response of 5 means only this edit landed, so the local
                    // patch is applied; 7 means other edits landed too, so the remote detail
                    // replaces the row.
                    val versionDelta = newVersion - previousVersion
                    when {
                        versionDelta > 1L -> {
                            val fetched = fetchRemoteDetail(
                                beanId = current.id.toInt(),
                                listType = current.listType
                            ).getOrNull() ?: return UpdateSyncResult.Deferred
                            deletePendingFile(current.pendingImagePath)
                            beanDao.insert(fetched)
                            return UpdateSyncResult.Applied
                        }

                        versionDelta == 1L -> {
                            deletePendingFile(current.pendingImagePath)
                            val newSort = getLongFromData(response, "sort")?.toInt() ?: current.sort
                            // Every pending field is cleared so the bean is not picked up again.
                            beanDao.insert(
                                current.copy(
                                    imageUrl = resolvedImageUrl ?: current.imageUrl,
                                    sort = newSort,
                                    version = newVersion,
                                    pendingOperation = "NONE",
                                    pendingPatchJson = null,
                                    pendingUsedWeight = 0.0,
                                    pendingImagePath = null,
                                    pendingUploadedImagePath = null,
                                    pendingUploadedImageUrl = null,
                                    pendingDeleteImage = false
                                )
                            )
                            return UpdateSyncResult.Applied
                        }

                        else -> return UpdateSyncResult.Deferred
                    }
                }
            }
        } catch (e: Exception) {
            return UpdateSyncResult.Deferred
        }
    }

}
