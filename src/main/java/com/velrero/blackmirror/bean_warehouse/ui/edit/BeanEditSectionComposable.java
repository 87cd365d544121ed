/*
 * Captures four boolean flags, five no-argument callbacks, one single-argument callback and a
 * change mask. When invoked with a Composer, it replays a BeanCoverCameraScreen call with them.
 * Flags and callbacks are forwarded by position, so their order in the constructor, the fields and
 * the call must stay the same.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BeanEditSectionComposable implements Function2 {
    /**
     * The four flags keep their constructor order when passed on; since all share one type,
     * swapping two would silently change what the screen receives.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 onFourthAction;
    public final Function0 onFifthAction;
    /**
     * The only callback that takes an argument; it is passed last before the Composer.
     */
    public final Function1 onResult;
    public final int changed;

    public BeanEditSectionComposable(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag,
            Function0 onFirstAction, Function0 onSecondAction, Function0 onThirdAction, Function0 onFourthAction,
            Function0 onFifthAction, Function1 onResult, int changed) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.onFifthAction = onFifthAction;
        this.onResult = onResult;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets bit 0 of the captured mask, so 8 becomes 9, before the runtime adjusts it.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BeanCoverCameraScreenKt.BeanCoverCameraScreen(this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, this.onFifthAction, this.onResult, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
