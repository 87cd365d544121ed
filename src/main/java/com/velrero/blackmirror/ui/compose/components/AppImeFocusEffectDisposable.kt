/*
 * Adapts a Runnable into a Compose DisposableEffectResult, so disposing the effect runs the
 * supplied unregister action.
 */
package com.velrero.blackmirror.ui.compose.components

import androidx.compose.runtime.DisposableEffectResult

internal class AppImeFocusEffectDisposable(
    private val unregister: Runnable
) : DisposableEffectResult {
    override fun dispose() {
        unregister.run()
    }
}
