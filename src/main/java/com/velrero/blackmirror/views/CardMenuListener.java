/*
 * Sends a click to one of five static pick methods on ShareOtherDataCardView, chosen by the action
 * code given at construction. Unlike CardActionListener, it holds no config, and it passes the
 * card view first, then the context, the preset and the clicked view.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.db.PresetBean;

public final class CardMenuListener implements View.OnClickListener {
    /**
     * Codes: 0 coffee machine, 1 powder bowl, 2 powder needle, 3 powder pusher; any other value
     * opens the powder hammer picker.
     */
    public final int action;
    public final ShareOtherDataCardView cardView;
    public final Context context;
    public final PresetBean preset;

    /**
     * No argument is checked; a null card view or preset is passed on unchanged to the pick
     * method.
     */
    public CardMenuListener(ShareOtherDataCardView shareOtherDataCardView, Context context, PresetBean presetBean, int i) {
        this.action = i;
        this.cardView = shareOtherDataCardView;
        this.context = context;
        this.preset = presetBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Context context = this.context;
                PresetBean presetBean = this.preset;
                ShareOtherDataCardView.pickCoffeeMachine(this.cardView, context, presetBean, view);
                return;
            case 1:
                Context context2 = this.context;
                PresetBean presetBean2 = this.preset;
                ShareOtherDataCardView.pickPowderBowl(this.cardView, context2, presetBean2, view);
                return;
            case 2:
                Context context3 = this.context;
                PresetBean presetBean3 = this.preset;
                ShareOtherDataCardView.pickPowderNeedle(this.cardView, context3, presetBean3, view);
                return;
            case 3:
                Context context4 = this.context;
                PresetBean presetBean4 = this.preset;
                ShareOtherDataCardView.pickPowderPusher(this.cardView, context4, presetBean4, view);
                return;
            // Reached for 4 and for any value outside 0 to 3.
            default:
                Context context5 = this.context;
                PresetBean presetBean5 = this.preset;
                ShareOtherDataCardView.pickPowderHammer(this.cardView, context5, presetBean5, view);
                return;
        }
    }
}
