/*
 * Wraps a coroutine context as a CoroutineScope whose close() cancels that context, so it can be
 * closed like any AutoCloseable.
 */
package app.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableScope(@JvmField val context: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext get() = context
    override fun close() = context.cancel()
}
