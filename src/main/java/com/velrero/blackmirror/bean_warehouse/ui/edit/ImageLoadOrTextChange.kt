/*
 * Runs one of two callbacks, chosen by mode. Mode 0 loads a URL into an ImageView as a
 * circle-cropped image, with a fallback drawable if loading fails. Any other mode filters edits to
 * a text field's state and reports the text it accepts. Both Any fields are cast according to
 * mode, so the constructor arguments must match the mode.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.velrero.blackmirror.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImageLoadOrTextChange(
    private val mode: Int,
    private val descriptionOrOnChange: Any,
    private val urlOrState: Any,
) : (Any?) -> Unit {
    override fun invoke(imageView: Any?) {
        when (mode) {
            0 -> {
                val imageView = imageView as ImageView
                imageView.contentDescription = descriptionOrOnChange as String
                Glide.with(imageView)
                    .load(urlOrState as String)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.bean_img_load)
                    .dontAnimate()
                    .circleCrop()
                    .into(imageView)
            }
            else -> {
                val newValue = imageView as TextFieldValue
                val state = urlOrState as MutableState<TextFieldValue>
                val currentText = state.value.text
                when {
                    // Same text means only the selection or composition changed, so the value is
                    // stored as is and no callback runs.
                    newValue.text == currentText -> {
                        state.value = newValue
                    }
                    else -> {
                        val finalText = filterDecimalInput(currentText, newValue.text)
                        // If filtering gives back the old text, the edit is dropped: the state and
                        // cursor stay the same and no callback runs.
                        if (finalText != currentText) {
                            val removedChars = (newValue.text.length - finalText.length).coerceAtLeast(0)
                            // Moves the cursor back by the number of removed characters; e.g. if
                            // "1.234" became "1.23", one character is removed, so a cursor at 5
                            // lands at 4.
                            val newCursor = (newValue.selection.end - removedChars).coerceIn(0, finalText.length)
                            state.value = TextFieldValue(
                                text = finalText,
                                selection = TextRange(newCursor),
                            )
                            (descriptionOrOnChange as (String) -> Unit).invoke(finalText)
                        }
                    }
                }
            }
        }
    }
}
