/*
 * Compose restart lambda that takes a Composer and an int and calls one of three settings
 * composables with the captured arguments, picked by mode. The first constructor always sets mode
 * 2 and holds a String label for SoundSettingRow. The second takes the mode and a Function0, used
 * by BrewSettingsScreen for mode 0 and LandscapeSettingsScreen for mode 1.
 */
package com.velrero.blackmirror.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes a settings composable on recomposition with the updated change flags
public final class ComposeContentLambda implements Function2 {

    public final int mode;
    public final Object content;
    public final boolean checked;
    public final Function1 onChange;
    public final int changed;

    public ComposeContentLambda(String content, boolean checked, Function1 onChange, int changed) {
        this.mode = 2;
        this.content = content;
        this.checked = checked;
        this.onChange = onChange;
        this.changed = changed;
    }

    /**
     * Passing a mode of 2 or more here makes invoke cast the Function0 content to String, which
     * throws ClassCastException.
     */
    public ComposeContentLambda(boolean checked, Function0 content, Function1 onChange, int changed, int mode) {
        this.mode = mode;
        this.checked = checked;
        this.content = content;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        switch (this.mode) {
            case 0: {
                // Setting bit 1 before updateChangedFlags flags the call as a forced
                // recomposition, as Compose restart lambdas do; for example, changed 6 becomes 7.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BrewSettingsScreenKt.BrewSettingsScreen(this.checked, (Function0) this.content, this.onChange, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LandscapeSettingsScreenKt.landscapeSettingsScreen(this.checked, (Function0) this.content, this.onChange, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SoundSettingsKt.SoundSettingRow((String) this.content, this.checked, this.onChange, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
