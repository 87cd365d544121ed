/*
 * Forwards a context and selectedChannels unchanged to the i0 constructor and adds no behaviour.
 */
package app.image.loader;

import android.content.Context;

import androidx.appcompat.app.i0;

public final class DialogWrapper extends i0 {
    public DialogWrapper(Context context, Object selectedChannels) {
        super(context, selectedChannels);
    }
}
