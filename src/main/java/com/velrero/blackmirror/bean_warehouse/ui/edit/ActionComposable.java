/*
 * Replays one of two composable calls, chosen by which constructor built the object. The Painter
 * constructor sets variant 0 and replays CameraControlButton; the other sets variant 1 and replays
 * ImageHero. The shared target field holds the Painter or the second Function0 respectively, and
 * invoke casts it back by variant.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionComposable implements Function2 {
    public final int variant;
    /**
     * Typed as Object because it carries a Painter for variant 0 and a Function0 for variant 1.
     */
    public final Object target;
    public final String text;
    public final float size;
    public final Function0 onClick;
    public final int changed;

    public ActionComposable(Painter target, String text, float size, Function0 onClick, int changed) {
        this.variant = 0;
        this.target = target;
        this.text = text;
        this.size = size;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * Here target is the last Function0 parameter and onClick the first, so swapping them at a
     * call site would exchange the two callbacks ImageHero receives.
     */
    public ActionComposable(String text, float size, Function0 onClick, Function0 target, int changed) {
        this.variant = 1;
        this.text = text;
        this.size = size;
        this.onClick = onClick;
        this.target = target;
        this.changed = changed;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer)obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanCoverCameraScreenKt.CameraControlButton((Painter) this.target, this.text, this.size, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Any variant other than 0 lands here, which with these constructors means only
            // variant 1.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer)obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditComposables.ImageHero(this.text, this.size, this.onClick, (Function0) this.target, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
