/*
 * Redraws BeanEditComponents.ValueRow with a captured title, subtitle, long value, enabled flag
 * and click action each time Compose calls it with a Composer. The second, Integer argument is
 * only checked for type, so a null or non-Integer there throws before anything is drawn.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LongValueInvoker implements Function2 {
    public final boolean enabled;
    public final int changed;
    public final Function0 onClick;
    public final String subTitle;
    public final String title;
    public final long value;

    /**
     * The parameters match ValueRow's order, with the changed mask last.
     */
    public LongValueInvoker(String str, String str2, long j, boolean z, Function0 function0, int i) {
        this.title = str;
        this.subTitle = str2;
        this.value = j;
        this.enabled = z;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The mask is rebuilt from the captured value on every call rather than taken from the
        // Integer argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean z = this.enabled;
        Function0 function0 = this.onClick;
        BeanEditComponents.ValueRow(this.title, this.subTitle, this.value, z, function0, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
