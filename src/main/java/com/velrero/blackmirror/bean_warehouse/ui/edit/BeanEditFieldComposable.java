/*
 * Captures the arguments of a presetTextRow call, including a list of preset values, a hint, an
 * enabled flag and a limit, and replays that call when invoked with a Composer.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BeanEditFieldComposable implements Function2 {
    public final String label;
    public final String value;
    public final Function1 onValueChange;
    public final List presets;
    public final String hint;
    public final boolean enabled;
    public final int limit;
    /**
     * Change mask: bit 0 is set and the result goes through updateChangedFlags, so 2 is sent as
     * updateChangedFlags(3).
     */
    public final int changed;
    /**
     * Passed on exactly as given, after the change flags, with no adjustment.
     */
    public final int defaults;

    public BeanEditFieldComposable(String label, String value, Function1 onValueChange, List presets, String hint,
            boolean enabled, int limit, int changed, int defaults) {
        this.label = label;
        this.value = value;
        this.onValueChange = onValueChange;
        this.presets = presets;
        this.hint = hint;
        this.enabled = enabled;
        this.limit = limit;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        composer = (Composer) obj;
        ((Integer) obj2).getClass();
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        final int limit = this.limit;
        final int defaults = this.defaults;
        // presetTextRow takes the Composer and the change flags before the defaults mask, so
        // defaults must stay the last argument.
        BeanEditComposables.presetTextRow(this.label, this.value, this.onValueChange, this.presets, this.hint, this.enabled, limit, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
