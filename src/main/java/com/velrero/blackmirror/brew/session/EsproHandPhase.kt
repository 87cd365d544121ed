/*
 * Names eight session phases; no transitions between them are defined here.
 */
package com.velrero.blackmirror.brew.session

enum class EsproHandPhase {
    ENTERING_HAND,
    COUNTDOWN,
    ENTERING_WAIT_POUR,
    WAITING_FOR_POUR,
    BREWING,
    PAUSED,
    RESTORING,
    RESTORED,
}
