/*
 * Pure timing rules for token refresh, taking seconds and returning milliseconds: when a token is
 * due, when to check next, and how long to wait after a failure or a success.
 */
package com.velrero.blackmirror.common;

final class TokenRefreshPolicy {
    private static final long MIN_RETRY_DELAY_MILLIS = 5 * 60 * 1000;
    private static final long MAX_RETRY_DELAY_MILLIS = 60 * 60 * 1000;

    private TokenRefreshPolicy() {
    }

    public static boolean shouldRefresh(long expireAtSeconds, long nowSeconds, long thresholdSeconds) {
        // An unknown expiry (0 or less) is always due.
        if (expireAtSeconds <= 0) {
            return true;
        }
        return expireAtSeconds - nowSeconds <= thresholdSeconds;
    }

    public static long nextCheckDelayMillis(long expireAtSeconds, long nowSeconds, long refreshBeforeSeconds) {
        if (expireAtSeconds <= 0) {
            return MIN_RETRY_DELAY_MILLIS;
        }
        long next = expireAtSeconds - nowSeconds - refreshBeforeSeconds;
        if (next <= 0) {
            return MIN_RETRY_DELAY_MILLIS;
        }
        return saturatedMillis(next);
    }

    public static long retryDelayMillis(int failureCount) {
        if (failureCount <= 1) {
            return MIN_RETRY_DELAY_MILLIS;
        }
        // Failures 2 to 5 give 10, 20, 40, 80 minutes; the last and all later ones are clipped to
        // 60.
        long multiplier = 1L << Math.min(failureCount - 1, 4);
        return Math.min(MAX_RETRY_DELAY_MILLIS, MIN_RETRY_DELAY_MILLIS * multiplier);
    }

    public static long successCooldownMillis(long refreshedExpireAtSeconds, long nowSeconds) {
        long remainingSeconds = Math.max(0L, refreshedExpireAtSeconds - nowSeconds);
        // Guards the multiplication by 1000 below from overflowing.
        if (remainingSeconds > Long.MAX_VALUE / 1000L) {
            return MAX_RETRY_DELAY_MILLIS;
        }
        // Half the remaining life, kept within 5 to 60 minutes; e.g. 20 minutes left gives 10
        // minutes.
        return Math.min(MAX_RETRY_DELAY_MILLIS, Math.max(MIN_RETRY_DELAY_MILLIS, remainingSeconds * 1000L / 2L));
    }

    private static long saturatedMillis(long seconds) {
        return seconds > Long.MAX_VALUE / 1000L ? Long.MAX_VALUE : seconds * 1000L;
    }
}
