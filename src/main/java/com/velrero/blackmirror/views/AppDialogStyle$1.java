/*
 * Switches an EditText between a hint look and a number look as its content changes. While the
 * field is empty it gets the hint typeface and hint size; otherwise it gets the number typeface
 * and number size. All four values are captured when the watcher is built.
 */
package com.velrero.blackmirror.views;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class AppDialogStyle$1 implements TextWatcher {
    final EditText val$input;
    final Typeface val$hintTypeface;
    final Typeface val$numberTypeface;
    final float val$hintSizePx;
    final float val$numberSizePx;

    public AppDialogStyle$1(EditText editText, Typeface hintTypeface, Typeface numberTypeface, float hintSizePx, float numberSizePx) {
        this.val$input = editText;
        this.val$hintTypeface = hintTypeface;
        this.val$numberTypeface = numberTypeface;
        this.val$hintSizePx = hintSizePx;
        this.val$numberSizePx = numberSizePx;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.length() == 0;
        this.val$input.setTypeface(empty ? this.val$hintTypeface : this.val$numberTypeface);
        // Sizes are applied as raw pixels, so the captured sizes must already be pixel values. For
        // example, clearing the last character switches straight back to the hint size.
        this.val$input.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, empty ? this.val$hintSizePx : this.val$numberSizePx);
    }
}
