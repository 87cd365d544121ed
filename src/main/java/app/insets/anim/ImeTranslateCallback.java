/*
 * Keeps a view in its old place on screen when a running inset animation changes its layout, then
 * moves it to its new place as the animation runs. onPrepare records the view's screen top before
 * the change, and onStart measures it again and translates the view back by the difference.
 * onProgress moves that translation toward zero, and onEnd clears it.
 */
package app.insets.anim;

import android.view.View;

import androidx.core.view.h2;
import androidx.core.view.u2_2;
import androidx.core.view.x1_2;
import androidx.core.view.y1_2;

import anim.Interpolation;

import java.util.Iterator;
import java.util.List;

public final class ImeTranslateCallback extends y1_2 {
    public final int[] location = new int[2];
    public int offsetY;
    public int startTop;
    public final View view;

    public ImeTranslateCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override // androidx.core.view.y1_2
    public final void onEnd(h2 animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override // androidx.core.view.y1_2
    public final void onPrepare(h2 animation) {
        this.view.getLocationOnScreen(this.location);
        this.startTop = this.location[1];
    }

    @Override // androidx.core.view.y1_2
    public final u2_2 onProgress(u2_2 insets, List runningAnimations) {
        Iterator iterator = runningAnimations.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return insets;
            }
            h2 animation = (h2) iterator.next();
            // follow only the animation whose type mask contains the IME bit (8)
            if ((animation.a.c() & 8) != 0) {
                this.view.setTranslationY(Interpolation.lerp(this.offsetY, 0, animation.a.b()));
                return insets;
            }
        }
    }

    @Override // androidx.core.view.y1_2
    public final x1_2 onStart(h2 animation, x1_2 bounds) {
        this.view.getLocationOnScreen(this.location);
        int currentTop = this.location[1];
        // For example, a top of 1200 before and 600 after gives offsetY 600, so the view is drawn
        // 600 px lower, where it was. startTop is right only if onPrepare ran first for the same
        // animation.
        this.offsetY = this.startTop - currentTop;
        this.view.setTranslationY(this.offsetY);
        return bounds;
    }
}
