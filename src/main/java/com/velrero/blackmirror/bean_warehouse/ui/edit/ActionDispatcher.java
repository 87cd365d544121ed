/*
 * Runs one of three actions picked by variant. Variant 0 hands target to runAction, 1 invokes
 * target as a Function0 when it is not null, and any other value hands it to runForActivity. The
 * target's type must match the variant, or the cast throws ClassCastException.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0 {
    public final int variant;
    public final Object target;

    public ActionDispatcher(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override public final Object invoke() {
        switch (variant) {
            case 0:
                return BeanEditScreenKt$BeanEditScreen$8.runAction((Function0) this.target);
            case 1:
                Function0<Unit> onValueChange = (Function0<Unit>) this.target;
                if (onValueChange != null)
                    onValueChange.invoke();
                return Unit.INSTANCE;
            default:
                return BeanCoverCameraActivity$onCreate$1$1.runForActivity((BeanCoverCameraActivity) this.target);
        }
    }
}
