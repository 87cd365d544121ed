/*
 * Waits for the observed owner's resume callback, then schedules IndexedRunnable(1) on the main
 * looper with a 500 ms delay. On API 28 and above the handler comes from
 * AsyncHandlers.createAsync; below that a plain main-looper Handler posts the same task. The other
 * lifecycle callbacks do nothing.
 */
package app.startup

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.u
import tasks.IndexedRunnable

internal class EmojiStartupObserver(
    private val emojiInitializer: EmojiCompatInitializer,
    private val lifecycle: u
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        if (Build.VERSION.SDK_INT >= 28) {
            AsyncHandlers.createAsync(Looper.getMainLooper())
        } else {
            Handler(Looper.getMainLooper())
        }.postDelayed(IndexedRunnable(1), 500)
        // Passes this observer to lifecycle.c only after the delayed task is queued.
        lifecycle.c(this)
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}
}
