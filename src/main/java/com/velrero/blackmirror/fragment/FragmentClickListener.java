/*
 * Handles five clicks of the coffee bean screen, chosen by kind: reload the page, open inventory
 * history, add a bean, show the sort popup, or close the drag-info dialog. Kinds 0 to 3 need the
 * target to be the CoffeeBeanFragment; any other kind needs a ConfirmDialog.
 */
package com.velrero.blackmirror.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.databinding.CoffeeBeanBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.ui.HistoryInventoryActivity;
import com.velrero.blackmirror.views.ConfirmDialog;

import androidx.core.content.ContextCompat;

/**
 * Click handlers for the coffee bean fragment and its drag-info dialog;
 * `kind` selects the action performed on `target`.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Typed as OnCreateContextMenuListener because both Fragment and Dialog implement it, so one
     * field holds either target.
     */
    public final View.OnCreateContextMenuListener target;

    public FragmentClickListener(View.OnCreateContextMenuListener target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Opens inventory history only while the fragment has a context.
            case 1: {
                CoffeeBeanFragment fragment = (CoffeeBeanFragment) target;
                fragment.clearSearchFocus();
                if (fragment.getContext() != null) {
                    fragment.getContext().startActivity(new Intent(fragment.getContext(), HistoryInventoryActivity.class));
                }
                break;
            }
            // Adding a bean needs a network connection; offline shows a hint instead of the
            // editor.
            case 2: {
                CoffeeBeanFragment fragment = (CoffeeBeanFragment) target;
                fragment.clearSearchFocus();
                if (NetworkMonitor.isOnline()) {
                    Intent intent = BeanEditActivity.Companion.createIntent(fragment.requireContext(), null);
                    fragment.activityLauncher.launch(intent);
                } else {
                    ToastUtils.showMsg(R.string.bean_edit_network_hint);
                }
                break;
            }
            case 3: {
                CoffeeBeanFragment fragment = (CoffeeBeanFragment) target;
                fragment.clearSearchFocus();
                if (fragment.getContext() != null) {
                    View popupView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.popup_sort_options, null);
                    AppFontManager.install(popupView);
                    // A new popup replaces fragment.sortPopup on each click; focusable plus
                    // outside-touchable lets a tap outside dismiss it.
                    fragment.sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    fragment.sortPopup.setOutsideTouchable(true);
                    fragment.sortPopup.setFocusable(true);
                    if (fragment.getContext() != null) {
                        int accent = ContextCompat.getColor(fragment.getContext(), R.color.color_primary);
                        int gray = ContextCompat.getColor(fragment.getContext(), R.color.color_ff262626);
                        int[] iconIds = {
                                R.id.sort_manual_icon,
                                R.id.sort_by_date_icon,
                                R.id.sort_by_bean_icon,
                                R.id.sort_by_brandname_icon
                        };
                        int[] descIds = {
                                R.id.sort_manual_text,
                                R.id.sort_by_date_text,
                                R.id.sort_by_bean_text,
                                R.id.sort_by_brandname_text
                        };
                        // Highlight the entry of the current sort mode
                        for (int i = 0; i < iconIds.length; i++) {
                            ImageView icon = (ImageView) popupView.findViewById(iconIds[i]);
                            TextView desc = (TextView) popupView.findViewById(descIds[i]);
                            boolean selected = i == fragment.sortMode;
                            if (icon != null) {
                                icon.setColorFilter(selected ? accent : gray);
                            }
                            if (desc != null) {
                                desc.setTextColor(selected ? accent : gray);
                            }
                        }
                    }
                    // Option indices match the highlight order above, so the chosen entry lines up
                    // with sortMode.
                    fragment.bindClickById(R.id.sort_option_manual, popupView, 0);
                    fragment.bindClickById(R.id.sort_option_date, popupView, 1);
                    fragment.bindClickById(R.id.sort_option_bean, popupView, 2);
                    fragment.bindClickById(R.id.sort_option_brand, popupView, 3);

                    // Show the popup just below the anchor view
                    int[] location = new int[2];
                    ((CoffeeBeanBinding) fragment.binding).sortAnchor.getLocationInWindow(location);
                    int x = location[0];
                    // The popup's left edge matches the anchor and its top sits 4 dp below the
                    // anchor: anchor at y 300, height 40 and 4 dp as 12 px give y 352.
                    int y = location[1] + ((CoffeeBeanBinding) fragment.binding).sortAnchor.getHeight() + UIUtils.dp2px(4.0f);
                    // Gravity 0 places the popup by its top-left corner at the window coordinates
                    // computed above.
                    fragment.sortPopup.showAtLocation(((CoffeeBeanBinding) fragment.binding).sortAnchor, 0, x, y);
                }
                break;
            }
            default: {
                // The shown flag is stored before the dialog is dismissed.
                SPUtils.setBoolean("coffee_bean_drag_info_shown", true);
                ((ConfirmDialog) target).dismiss();
                break;
            }
            // Online, the page state is reloaded; offline, only the offline toast appears.
            case 0: {
                CoffeeBeanFragment fragment = (CoffeeBeanFragment) target;
                if (NetworkMonitor.isOnline()) {
                    fragment.updatePageState(true);
                    break;
                }
                NetworkMonitor.toastIfOffline();
                break;
            }
        }
    }
}
