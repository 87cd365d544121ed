/*
 * Replays one of three composable calls chosen by variant, each taking the single target and a
 * change mask. Variant 0 calls CameraGrid with a Modifier, 1 calls addFlavorChip with a Function0,
 * and any other value calls FlavorChip with a String. The target's type must match the variant,
 * since invoke casts it without checking.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchComposable implements Function2 {
    public final int variant;
    public final Object target;
    public final int changed;

    /**
     * Variant comes last here, after target and changed, unlike the field order.
     */
    public DispatchComposable(Object target, int changed, int variant) {
        this.variant = variant;
        this.target = target;
        this.changed = changed;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer)obj2).getClass();
                // Each branch sets bit 0 of the captured mask before updateChangedFlags, so 0
                // becomes 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanCoverCameraScreenKt.CameraGrid((Modifier) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer)obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditComposables.addFlavorChip((Function0) this.target, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer)obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditComposables.FlavorChip((String) this.target, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
