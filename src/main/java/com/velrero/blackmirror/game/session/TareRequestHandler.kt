/*
 * Callback whose kind selects one of two behaviours. Kind 0 treats its argument as a Result<Unit>:
 * success enables the session's countdown and failure marks the tare settled. Any other kind casts
 * the argument to a TareRequest and asks the session to tare with an empty completion.
 */
package com.velrero.blackmirror.game.session


internal class TareRequestHandler(
    private val kind: Int,
    private val runtime: ConnectedGameSession
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val result = p1 as Result<Unit>

                if (result.isSuccess) {
                    result.getOrThrow()
                    runtime.countdownEnabled = true
                }

                if (result.exceptionOrNull() != null) {
                    runtime.tareSettled = true
                }
            }

            else -> {
                val request = p1 as GameSessionCoordinator.TareRequest
                runtime.requestTare(request) { }
            }
        }
    }
}
