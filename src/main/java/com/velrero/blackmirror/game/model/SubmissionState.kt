/*
 * Lifecycle states a game result submission can be in, from local-only through submitting to
 * confirmed, failed, unknown or discarded.
 */
package com.velrero.blackmirror.game.model

enum class SubmissionState {
    LOCAL_ONLY,
    WAITING_FOR_NETWORK,
    SUBMITTING,
    CONFIRMED,
    FAILED,
    UNKNOWN,
    DISCARDED
}
