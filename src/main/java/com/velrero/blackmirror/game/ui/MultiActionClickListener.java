/*
 * A click handler whose kind picks the target and what value means. Kind 0 closes a dialog and
 * opens the home screen on page value. Kind 1 applies sort option value to the history inventory.
 * Kind 2 passes a curve toggle to the brewing pager. Any other kind fills a temperature dialog
 * with the preset for chip id value. The target is cast to the type its kind expects.
 */
package com.velrero.blackmirror.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel;
import com.velrero.blackmirror.ui.HistoryInventoryActivity;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.brew.dashboard.BrewingLandscapePager;
import com.velrero.blackmirror.views.TemperatureInputDialog;

import java.util.Locale;

public final class MultiActionClickListener implements View.OnClickListener {
   public final int kind;
   public final KeyEvent.Callback target;
   public final int value;

   public MultiActionClickListener(KeyEvent.Callback target, int value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void onClick(View view) {
      int value = this.value;
      KeyEvent.Callback target = this.target;
      switch (this.kind) {
         case 0:
            {
               Dialog dialog = (Dialog) target;
               dialog.dismiss();
               Context context = dialog.getContext();
               // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
               context.startActivity(new Intent(context, HomeActivity.class).addFlags(603979776).putExtra("target_page_id", value));
               return;
            }
         case 1:
            {
               HistoryInventoryActivity activity = (HistoryInventoryActivity) target;
               // Choosing the sort that is already active skips the header update and the query,
               // but the popup still closes below.
               if (activity.sortIndex != value) {
                  activity.sortIndex = value;
                  activity.updateHeader();
                  activity.updateEmptyState();
                  BeanWarehouseViewModel viewModel = activity.viewModel;
                  String keyword = activity.searchText;
                  int sortType = activity.sortIndex;
                  // Sort 1 orders by baking_date, 2 by number_of_days and 3 by remaining_weight.
                  // Any other index, such as 0, passes null. The current search text is kept in
                  // every case.
                  viewModel.setListQuery("history", keyword,
                          sortType != 1 ? sortType != 2 ? sortType != 3 ? null : "remaining_weight" : "number_of_days" : "baking_date");
               }
               PopupWindow popup = activity.popupWindow;
               if (popup != null && popup.isShowing()) {
                  activity.popupWindow.dismiss();
               }
               return;
            }
         case 2:
            BrewingLandscapePager.onCurveToggleClick((BrewingLandscapePager) target, value, view);
            return;
         default:
            {
               TemperatureInputDialog dialog = (TemperatureInputDialog) target;
               // value is the chip id keying presetValues; a missing or null entry fails when
               // unboxed.
               Float preset = (Float) dialog.presetValues.get(value);
               // A chained assignment, so initialValue and selected both take the unboxed preset.
               float selected = dialog.initialValue = preset;
               dialog.selectedId = value;
               dialog.selectedValue = selected;
               // %.1f rounds half up, e.g. 21.25 shows as "21.3", with a point as the separator.
               dialog.inputField.setText(String.format(Locale.US, "%.1f", preset));
               // The styles are refreshed and the input validated only after selectedId and the
               // field text are set, so both see the new choice.
               dialog.refreshPresetStyles();
               dialog.validateInput();
               return;
            }
      }
   }
}
