/*
 * Captures the arguments of a SoundSettingsScreen call so that Compose can run the call again.
 * invoke receives the Composer and an int, unboxes and ignores the int, and passes the captured
 * checked and enabled values, the three callbacks and the adjusted flags back into
 * SoundSettingsScreen.
 */
package com.velrero.blackmirror.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableSettingsItem implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onCheckedChange;
    public final Function1 onDismiss;
    public final int changedFlags;

    public ComposableSettingsItem(boolean checked, boolean enabled, Function0 onClick, Function1 onCheckedChange, Function1 onDismiss, int changedFlags) {
        this.checked = checked;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onCheckedChange = onCheckedChange;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        Composer composer = (Composer) param1;
        ((Integer)param2).intValue();

        // Bit 0 is set in the captured flags before updateChangedFlags adjusts them; the int
        // argument plays no part in this value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SoundSettingsKt.SoundSettingsScreen(checked, enabled, onClick, onCheckedChange, onDismiss, composer, updateChangedFlags);

        return Unit.INSTANCE;
    }
}
