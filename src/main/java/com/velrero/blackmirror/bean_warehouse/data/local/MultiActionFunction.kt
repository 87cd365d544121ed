/*
 * Callable that holds two captured values and, on each invoke, casts its single argument and those
 * values by opcode to run one action. The actions are Room DAO transaction or query bodies,
 * settling a pending tare on a connected game session, logging and forwarding a tare result, tying
 * a focus clearer to a composable effect's lifetime, or a one-shot removal predicate. Each opcode
 * expects particular runtime types for first, second and p1, and a non-generic mismatch throws
 * ClassCastException when invoke runs.
 */
package com.velrero.blackmirror.bean_warehouse.data.local

import android.os.SystemClock
import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusManager
import androidx.sqlite.SQLiteConnection
import com.velrero.blackmirror.common.AppImePolicy
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.game.session.ConnectedGameSession
import com.velrero.blackmirror.game.session.GameSessionCoordinator
import com.velrero.blackmirror.ui.compose.components.FocusClearRunnable
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** Function over two captured values; [opcode] selects the action. */
class MultiActionFunction(val opcode: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The value returned depends on the branch: a DAO result, Unit, a DisposableEffectResult
        // or a Boolean.
        return when (opcode) {
            // Here p1 is a Continuation rather than a connection, so this branch is invoked as a
            // suspending transaction body, and the Map cast checks only the Map type, not its Int
            // keys or values.
            0 -> BeanDao_Impl.updateSortValuesTransaction(first as BeanDao_Impl, second as Map<Int, Int>, p1 as Continuation<Unit>)
            1 -> BeanDao_Impl.searchBeansQuery(first as String, second as String, p1 as SQLiteConnection)
            2 -> PresetCacheDao_Impl.runUpsertLambda(first as PresetCacheDao_Impl, second as PresetCacheEntity, p1 as SQLiteConnection)
            3 -> PresetCacheDao_Impl.runUpsertAllLambda(first as PresetCacheDao_Impl, second as List<PresetCacheEntity>, p1 as SQLiteConnection)
            4 -> {
                val result = p1 as Result<*>
                val session = first as ConnectedGameSession
                val request = second as GameSessionCoordinator.TareRequest
                // Only the tare request that is still active may update the session.
                if (session.pendingTare == request) {
                    // The monotonic elapsed-time clock is used, so changes to the wall clock do
                    // not shift tare timestamps.
                    val now = SystemClock.elapsedRealtime()
                    val reporter = session.coordinator
                    // On failure the tare is settled at once with a null third argument, and both
                    // pendingTare and tareWindow are cleared so the session holds no stale tare
                    // state.
                    if (result.isFailure) {
                        reporter.completeTare(request, now, null)
                        session.pendingTare = null
                        session.tareWindow = null
                    } else {
                        // On success with an open tare window, only the window's timestamp is
                        // restarted and the request stays pending; with no window, the tare is
                        // completed immediately and pendingTare is cleared, while tareWindow is
                        // already null.
                        val operation = session.tareWindow
                        if (operation != null) {
                            operation.timestamp = now
                        } else {
                            reporter.completeTare(request, now, null)
                            session.pendingTare = null
                        }
                    }
                }
                // Every path in this branch returns Unit, including the one where a superseded
                // request is ignored.
                Unit
            }
            5 -> {
                val result = p1 as Result<*>
                LogUtils.logi(
                    "PourGameStart",
                    "tare_finished id=" + (first as GameSessionCoordinator.TareRequest).id + " success=" + result.isSuccess
                )
                (second as (Any?) -> Any?).invoke(result)
                Unit
            }
            6 -> {
                val scope = p1 as DisposableEffectScope
                val clearer = FocusClearRunnable(second as FocusManager)
                // The runnable returned by registration is the only handle this code keeps for
                // undoing it, and it runs when the effect is disposed.
                val unregister = AppImePolicy.registerFocusClearer(first as View, clearer)
                // DisposableEffect requires its block to return onDispose's result, which this
                // branch returns.
                scope.onDispose { unregister.run() }
            }
            else -> {
                // Sequence.minus(element): only the first element equal to second is dropped.
                val removed = first as Ref.BooleanRef
                // Example: filtering [a, b, a] with second = a drops the first a and flips the
                // flag, so the second a is kept, giving [b, a].
                if (!removed.element && p1 == second) {
                    removed.element = true
                    false
                } else true
            }
        }
    }
}
