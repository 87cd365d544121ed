/*
 * Sends one click to one of six static pick methods on ShareOtherDataCardView, chosen by the
 * action code fixed at construction. Each pick gets the stored context, config, preset and card
 * view, plus the clicked view. The three constructors set the same fields and differ only in
 * argument order, except that the four-argument one takes no code and always sets action 2, the
 * grinder picker.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.db.PresetBean;

public final class CardActionListener implements View.OnClickListener {
    /**
     * Action codes: 0 filter cup, 1 smart pot, 2 grinder, 3 coffee powder status, 4 water quality;
     * any other value, including negative ones, opens the filter paper picker.
     */
    public final int action;
    public final ShareOtherDataCardView cardView;
    public final Context context;
    public final PresetBean preset;
    public final AppConfigResponse.ConfigData config;

    public CardActionListener(ShareOtherDataCardView shareOtherDataCardView, Context context, PresetBean presetBean, AppConfigResponse.ConfigData configData, int i) {
        this.action = i;
        this.cardView = shareOtherDataCardView;
        this.context = context;
        this.preset = presetBean;
        this.config = configData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns right after its one call, so a single click opens only one picker.
        switch (this.action) {
            case 0:
                AppConfigResponse.ConfigData configData = this.config;
                Context context = this.context;
                ShareOtherDataCardView shareOtherDataCardView = this.cardView;
                ShareOtherDataCardView.pickFilterCup(context, view, configData, this.preset, shareOtherDataCardView);
                return;
            case 1:
                AppConfigResponse.ConfigData configData2 = this.config;
                Context context2 = this.context;
                ShareOtherDataCardView shareOtherDataCardView2 = this.cardView;
                ShareOtherDataCardView.pickSmartPot(context2, view, configData2, this.preset, shareOtherDataCardView2);
                return;
            case 2:
                AppConfigResponse.ConfigData configData3 = this.config;
                Context context3 = this.context;
                ShareOtherDataCardView shareOtherDataCardView3 = this.cardView;
                ShareOtherDataCardView.pickGrinder(context3, view, configData3, this.preset, shareOtherDataCardView3);
                return;
            case 3:
                Context context4 = this.context;
                PresetBean presetBean = this.preset;
                ShareOtherDataCardView shareOtherDataCardView4 = this.cardView;
                ShareOtherDataCardView.pickCoffeePowderStatus(context4, view, this.config, presetBean, shareOtherDataCardView4);
                return;
            case 4:
                AppConfigResponse.ConfigData configData4 = this.config;
                Context context5 = this.context;
                ShareOtherDataCardView shareOtherDataCardView5 = this.cardView;
                ShareOtherDataCardView.pickWaterQuality(context5, view, configData4, this.preset, shareOtherDataCardView5);
                return;
            // Reached for 5 and for any code outside 0 to 4.
            default:
                AppConfigResponse.ConfigData configData5 = this.config;
                Context context6 = this.context;
                ShareOtherDataCardView shareOtherDataCardView6 = this.cardView;
                ShareOtherDataCardView.pickFilterPaper(context6, view, configData5, this.preset, shareOtherDataCardView6);
                return;
        }
    }

    /**
     * Sets no code from the caller; this listener always opens the grinder picker.
     */
    public CardActionListener(ShareOtherDataCardView shareOtherDataCardView, AppConfigResponse.ConfigData configData, Context context, PresetBean presetBean) {
        this.action = 2;
        this.cardView = shareOtherDataCardView;
        this.config = configData;
        this.context = context;
        this.preset = presetBean;
    }

    /**
     * Same fields as the first constructor, but preset and config come before context and the
     * action code comes last.
     */
    public CardActionListener(ShareOtherDataCardView shareOtherDataCardView, PresetBean presetBean, AppConfigResponse.ConfigData configData, Context context, int i) {
        this.action = i;
        this.cardView = shareOtherDataCardView;
        this.preset = presetBean;
        this.config = configData;
        this.context = context;
    }
}
