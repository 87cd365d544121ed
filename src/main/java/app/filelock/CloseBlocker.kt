/*
 * Tracks how many callers hold a block against closing, with each count change done under the
 * instance lock so the closed check and the increment happen together.
 */
package app.filelock

import androidx.activity.o0_2

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Counts active blocks; once closed, new blocks are refused.
internal class CloseBlocker(val closeAction: o0_2) {
    val blockCount = AtomicInteger(0)
    val closed = AtomicBoolean(false)

    /**
     * Returns true and counts the block only while not closed.
     */
    fun block(): Boolean {
        synchronized(this) {
            if (!closed.get()) {
                blockCount.incrementAndGet()
                return true
            } else {
                return false
            }
        }
    }

    fun unblock() {
        synchronized(this) {
            // Unbalanced calls surface as an exception once the count drops below zero.
            blockCount.decrementAndGet()
            if (blockCount.get() < 0)
                throw IllegalStateException("Unbalanced call to unblock() detected.")
        }
    }
}
