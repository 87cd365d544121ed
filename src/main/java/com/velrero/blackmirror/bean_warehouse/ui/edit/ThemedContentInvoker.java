/*
 * Wraps captured content in one of two containers, chosen by classId. A value of 0 places it in
 * BeanEditComponents.EditSection, and any other value passes it to AppThemeColors.AppTheme. In
 * both cases the content is forwarded with the Composer and the adjusted changed mask, and the
 * Integer argument is only type-checked.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentInvoker implements Function2 {
    public final int changed;
    public final int classId;
    public final ComposableLambda content;

    /**
     * Arguments arrive as content, changed mask, then classId.
     */
    public ThemedContentInvoker(ComposableLambda composableLambda, int i, int i2) {
        this.classId = i2;
        this.content = composableLambda;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditComponents.EditSection(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // AppTheme takes a Function2, so the captured ComposableLambda is cast to that
                // type here.
                AppThemeColors.AppTheme((Function2) this.content, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
