/*
 * Supplies a zero default chosen by variant: variant 0 returns a boxed Dp built from 0, and any
 * other variant returns a new DefaultRange(0, 0) on each call.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0 {
    public final int variant;

    public DefaultValueProvider(int variant) {
        this.variant = variant;
    }

    @Override public final Object invoke() {
        switch (variant) {
            case 0:
                return Dp.box_impl(Dp.constructor_impl(0));
            default:
                return new DefaultRange(0, 0);
        }
    }
}
