/*
 * Handles a new boolean from a Compose control. Modes 0 and 1 store it in the MutableState and
 * then pass it to the Function1 held in callback, while any other mode hands it, the state and the
 * LandscapeSettingsActivity held in callback to saveFollowRotation.
 */
package com.velrero.blackmirror.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeBooleanStateSetter implements Function1 {
    public final int mode;
    public final Object callback;
    public final MutableState state;

    public ComposeBooleanStateSetter(Object callback, MutableState state, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object param1) {
        int source = mode;
        // A null value throws when unboxed below.
        Boolean source2 = (Boolean) param1;

        MutableState state = this.state;
        Object callback = this.callback;

        switch (source) {
            case 0:
                source2.booleanValue();
                // State is written before the callback runs, so the stored value is already
                // updated when the callback sees the new value.
                state.setValue(source2);
                ((Function1) callback).invoke(source2);
                return Unit.INSTANCE;
            case 1:
                source2.booleanValue();
                state.setValue(source2);
                ((Function1) callback).invoke(source2);
                return Unit.INSTANCE;
            default:
                return LandscapeSettingsActivity$onCreate$1$1.saveFollowRotation((LandscapeSettingsActivity) callback, state, source2.booleanValue());
        }
    }
}
