/*
 * Uploads one local image file over OkHttp and turns the callback-based call into a suspend
 * function that returns a Result instead of throwing. upload checks the file, builds a
 * WafCompatibleMultipartBody, adds a Bearer header only when a token exists, and enqueues the
 * call. Whichever OkHttp callback fires resumes the continuation, and cancelling the coroutine
 * cancels the call. The JSON reply is decoded with a Moshi adapter for
 * BaseApiResponse<MediaUploadDto>.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.config.ApiConfig
import java.io.File
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.source

@Singleton
class BeanMediaUploader @Inject constructor(
    moshi: Moshi,
    private val okHttpClient: OkHttpClient,
) {
    /**
     * A parameterized type is needed because BaseApiResponse::class alone loses its MediaUploadDto
     * argument to erasure; the adapter is built once per instance.
     */
    private val responseAdapter = moshi.adapter<BaseApiResponse<MediaUploadDto>>(
        Types.newParameterizedType(
            BaseApiResponse::class.java,
            MediaUploadDto::class.java,
        ),
    )

    suspend fun upload(file: File): Result<MediaUploadDto> = suspendCancellableCoroutine { continuation ->
        if (!file.exists() || !file.isFile) {

            continuation.resume(Result.failure(Exception("待上传图片不存在")))
            // Returning here stops the block from sending a request after it has already resumed,
            // since resuming the same continuation twice throws IllegalStateException.
            return@suspendCancellableCoroutine
        }
        // An empty token counts as no token, so no Authorization header is sent.
        val token = Utils.getToken()
            .takeIf { it.isNotEmpty() }

        val requestBody = WafCompatibleMultipartBody(
            type = "beanwarehouse",
            file = file,
        )
        val requestBuilder = Request.Builder()
            .url("${ApiConfig.ADDRESS}$UPLOAD_PATH")
            .header("Accept", "application/json")
        token?.let { requestBuilder.header("Authorization", "Bearer $it") }
        val request = requestBuilder
            .post(requestBody)
            .build()

        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                val result = runCatching { throw exception }
                // Skips resuming if the coroutine was already cancelled, for example when
                // invokeOnCancellation cancelled the call and OkHttp then reports that as a
                // failure.
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = runCatching {
                    response.use {
                        // The body is read before the status check so an HTTP error message can
                        // carry its first 200 characters; a missing body becomes an empty string.
                        val rawBody = response.body?.string().orEmpty()
                        if (!response.isSuccessful) {
                            throw java.io.IOException("上传豆仓图片失败：HTTP ${response.code}, ${rawBody.take(200)}")
                        }
                        val result = responseAdapter.fromJson(rawBody)
                        // A null parse, any status other than exactly "success", or null data all
                        // fail, using the server message when one is present.
                        if (result?.status != "success" || result.data == null) {
                            val msg = result?.message ?: "上传豆仓图片失败"
                            throw java.io.IOException(msg)
                        }
                        result.data
                    }
                }
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        })

        continuation.invokeOnCancellation { call.cancel() }
    }

    // Hand-written multipart body: one "type" field followed by a single JPEG file part.
    class WafCompatibleMultipartBody(
        private val type: String,
        private val file: File,
        private val boundary: String = "--------------------------" +
            UUID.randomUUID().toString().replace("-", "").take(24),
    ) : RequestBody() {
        /**
         * The body is a "type" text part, then the file part headers; writeTo adds the file bytes
         * and the closing suffix. The file part is always labelled image/jpeg, whatever the file
         * holds.
         */
        private val prefix = buildString {
            append("--")
            append(boundary)
            append("\r\n")
            append("Content-Disposition: form-data; name=\"type\"\r\n\r\n")
            append(type)
            append("\r\n--")
            append(boundary)
            append("\r\n")
            append("Content-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\n")
            append("Content-Type: image/jpeg\r\n\r\n")
        }.toByteArray(Charsets.UTF_8)

        private val suffix = "\r\n--$boundary--".toByteArray(Charsets.UTF_8)

        override fun contentType() = "multipart/form-data; boundary=$boundary".toMediaType()

        /**
         * This must equal what writeTo emits. Prefix and suffix are counted as UTF-8 byte arrays,
         * so a non-ASCII filename still adds up. Example: a 180-byte prefix, a 5,000-byte file and
         * a 56-byte suffix give 5,236.
         */
        override fun contentLength(): Long = prefix.size + file.length() + suffix.size

        override fun writeTo(sink: BufferedSink) {
            sink.write(prefix)
            // The file is opened again on every writeTo call, and the source is closed afterwards.
            file.source().use { source -> sink.writeAll(source) }
            sink.write(suffix)
        }
    }

    private companion object {
        const val LOG_TAG = "BeanMediaUploader"
        const val UPLOAD_PATH = "api/v4/user/upload/media"
    }
}
