/*
 * Copies the name field into brewData through setName on every change. brewData must be non-null
 * by then, or the !! throws.
 */
package com.velrero.blackmirror.ui.share

import android.text.Editable
import android.text.TextWatcher

class ShareNameWatcher(
    private val activity: ShareActivity,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, st: Int, cl: Int, c: Int) {}

    override fun onTextChanged(s: CharSequence?, st: Int, cl: Int, c: Int) {
        if (s != null) {
            activity.brewData!!.setName(s.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
