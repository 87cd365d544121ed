/*
 * Copies the description field into brewData's other_description on every change. brewData must be
 * non-null whenever the text changes, or the !! throws.
 */
package com.velrero.blackmirror.ui.share

import android.text.Editable
import android.text.TextWatcher

class ShareDescriptionWatcher(
    private val activity: ShareActivity,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, st: Int, cl: Int, c: Int) {}

    override fun onTextChanged(s: CharSequence?, st: Int, cl: Int, c: Int) {
        if (s != null) {
            activity.brewData!!.setOther_description(s.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
