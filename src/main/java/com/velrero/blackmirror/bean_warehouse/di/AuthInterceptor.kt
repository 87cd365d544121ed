/*
 * Adds a JSON Accept header and, when the token from Utils is not empty, a bearer Authorization
 * header to each outgoing request. On a 401 reply it passes the token, method, URL, a copy of the
 * body and its content type to SessionInvalidationManager, then returns the response unchanged.
 */
package com.velrero.blackmirror.bean_warehouse.di

import com.velrero.blackmirror.common.SessionInvalidationManager
import com.velrero.blackmirror.common.Utils
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val token = Utils.getToken()
        val requestBuilder = originalRequest.newBuilder()
            .header("Accept", "application/json")
        if (token!!.isNotEmpty()) {
            requestBuilder.header("Authorization", "Bearer $token")
        }
        val request = requestBuilder.build()
        val response = chain.proceed(request)
        // The body is only read when a token was sent along
        val peekedBody = if (response.code == 401 && token.isNotEmpty()) {
            // peekBody copies up to 1024 × 1024 bytes without consuming the response, so the
            // caller can still read the full body afterwards.
            response.peekBody(1024L * 1024).string()
        } else {
            null
        }
        if (response.code == 401) {
            SessionInvalidationManager.handleAuthFailure(
                token,
                response.code,
                request.method,
                request.url.toString(),
                peekedBody,
                response.body?.contentType()?.toString(),
                "okhttp"
            )
        }
        return response
    }
}
