package com.velrero.blackmirror.game.ui

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handle of one share image render: a is the cancel flag, b the future once submitted. The render
 * calls a() between its steps, which throws once the flag is set.
 */
class ShareRenderTask {
    @JvmField val a = AtomicBoolean()
    @JvmField var b: Future<*>? = null

    fun a() {
        if (a.get()) throw CancellationException()
    }
}
