package com.velrero.blackmirror.game.ui

import java.io.File

/** Called by the share dialog's save button with the rendered share image file. */
fun interface SaveShareCallback {
    fun onSave(image: File)
}
