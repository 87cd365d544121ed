/*
 * Starts brewing from a shown brew record after passing a chain of gates, then asks the user to
 * confirm. A record with brew mode 2 only gets a toast, and guests are stopped by
 * Utils.interceptIfGuest. A disconnected scale opens a reconnect dialog whose confirm listener
 * uses code 0, which launches device scanning. Otherwise grind size and temperature are normalised
 * for display, and a progress dialog is stored in the activity's connectDialog field, with
 * listener code 1 handling its buttons.
 */
package com.velrero.blackmirror.ui.data;

import android.text.TextUtils;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.CommonMessageProgressDialog;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;

public final class BrewDataClickListener implements View.OnClickListener {
    public final BrewDataShowNewActivity activity;
    public final BrewDataDetailBean brewData;

    public BrewDataClickListener(BrewDataShowNewActivity activity, BrewDataDetailBean brewData) {
        this.activity = activity;
        this.brewData = brewData;
    }

    @Override
    public final void onClick(View view) {
        BrewDataShowNewActivity brewDataShowNewActivity = this.activity;
        BrewDataDetailBean brewData = this.brewData;
        if (brewData.getBrew_mode() == 2) {
            ToastDialog2.showMessage(brewDataShowNewActivity, brewDataShowNewActivity.getString(R.string.coffee_bean_share_unable_to_brew_tip));
            return;
        }
        // This check comes after the brew mode test, so guests still see the unable-to-brew tip
        // for mode 2 records.
        if (Utils.interceptIfGuest(brewDataShowNewActivity)) {
            return;
        }
        if (!support.CommonUtils.isScaleConnected()) {
            new ConfirmDialog2(brewDataShowNewActivity, brewDataShowNewActivity.getString(R.string.device_not_connected_title), brewDataShowNewActivity.getString(R.string.reconnect_device_tip), new BrewDataDialogClickListener(brewDataShowNewActivity, 0), null).show();
            return;
        }

        String grindSize = brewData.getGrand_size();
        // Empty values and the literal text null, in any letter case and with surrounding spaces,
        // show as the not-available string; other text passes through untrimmed.
        if (TextUtils.isEmpty(grindSize) || grindSize.trim().equalsIgnoreCase("null")) {
            grindSize = brewDataShowNewActivity.getString(R.string.shared_recipe_NA);
        }
        String tempRaw = brewData.getTemperature();
        // Keeps only digits, dots and minus signs, so "92°C" becomes "92"; text such as "1.2.3"
        // survives the stripping but fails parsing below and shows as not available.
        java.lang.String originalTemp = TextUtils.isEmpty(tempRaw) ? "" : tempRaw.replaceAll("[^0-9.\\-]", "");
        java.lang.String formattedTemp;
        if (originalTemp.isEmpty()) {
            formattedTemp = brewDataShowNewActivity.getString(R.string.shared_recipe_NA);
        } else {
            try {
                float tempValue = Float.parseFloat(originalTemp);
                // Negative readings show as not available; others get one decimal place, so 92
                // prints as 92.0, with the decimal mark taken from the default locale.
                formattedTemp = tempValue < 0 ? brewDataShowNewActivity.getString(R.string.shared_recipe_NA) : String.format("%.1f", tempValue);
            } catch (NumberFormatException e) {
                formattedTemp = brewDataShowNewActivity.getString(R.string.shared_recipe_NA);
            }
        }
        java.lang.String dialogMessage = String.format(brewDataShowNewActivity.getString(R.string.set_brew_parameters_before_start_tip),
                formattedTemp,
                grindSize);
        brewDataShowNewActivity.connectDialog = new CommonMessageProgressDialog(
                brewDataShowNewActivity,
                brewDataShowNewActivity.getString(R.string.brew_out),
                dialogMessage,
                brewDataShowNewActivity.getString(R.string.cancel),
                brewDataShowNewActivity.getString(R.string.confirm),
                new BrewDataDialogClickListener(brewDataShowNewActivity, 1)
        );
        brewDataShowNewActivity.connectDialog.show();
    }
}
