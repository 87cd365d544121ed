/*
 * Holds one hand session as an immutable value; BleUtils replaces it with copy when its phase
 * advances.
 */
package brew.ble

import com.velrero.blackmirror.brew.session.EsproHandPhase

data class HandSession(
        val id: Long,
        val sourceMode: Int,
        val phase: EsproHandPhase,
        val countdownDeadlineMs: Long?,
) {
    override fun toString(): String =
        "EsproHandSession(id=$id, sourceMode=$sourceMode, phase=$phase, countdownDeadlineMs=$countdownDeadlineMs)"
}
