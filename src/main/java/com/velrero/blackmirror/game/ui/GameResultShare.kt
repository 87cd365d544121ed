/*
 * Gathers the pieces for sharing a game result. A listener reacts to share errors only, by showing
 * a failure toast. A cache key is built from the result snapshot plus the user's name, avatar URL,
 * id, language tags and number locale. An image holds a preview bitmap and its file, and records
 * whether the file was exported, which decides what cleanup removes.
 */
package com.velrero.blackmirror.game.ui

import android.app.Activity
import android.graphics.Bitmap
import com.velrero.blackmirror.R
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.views.ToastDialog2
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import java.util.Locale

class GameResultShare {
    class WechatShareListener(private val activity: Activity) : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onResult(platform: SHARE_MEDIA) {}
        override fun onCancel(platform: SHARE_MEDIA) {}
        /**
         * Only errors reach the user; start, result and cancel callbacks do nothing.
         */
        override fun onError(platform: SHARE_MEDIA, error: Throwable) {
            ToastDialog2.showResource(activity, R.string.game_share_failed)
        }
    }

    /**
     * Data class equality covers all six fields, so two keys match only when the result, user
     * details, language tags and number locale all agree.
     */
    data class CacheKey(
        val result: GameResultSnapshot,
        val name: String,
        val avatarUrl: String?,
        val userId: Int?,
        val languageTags: String,
        val numberLocale: Locale
    )

    data class Image(val preview: Bitmap, val file: File, val avatarComplete: Boolean = true) {
        // 已导出的文件在 release 时保留。
        private var exported = false

        fun markExported() {
            exported = true
        }

        // 回收预览图；文件仅在未导出时删除。
        fun release() {
            preview.recycle()
            if (!exported) file.delete()
        }

        /**
         * Unlike release, this deletes the file even after markExported was called.
         */
        fun discard() {
            preview.recycle()
            file.delete()
        }
    }

}
