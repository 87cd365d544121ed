/*
 * Dispatches clicks on the bean selection screen by an integer type fixed at construction: 0 opens
 * the sort popup, 1 closes the screen, 2 returns the chosen bean as the activity result, and any
 * other value builds a BeanEditActivity intent and hands it to the activity's pickerLauncher. The
 * listener keeps no state of its own. It reads and writes fields of the activity it holds, such as
 * sortPopup, sortMode, selectedBean and clearButton, so the activity must have set those up before
 * a click arrives.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.UIUtils;

public final class BeanSelectClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the editor branch.
     */
    public final int type;

    public final BeanSelectActivity activity;

    public BeanSelectClickListener(BeanSelectActivity beanSelectActivity, int type) {
        this.type = type;
        this.activity = beanSelectActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BeanSelectActivity beanSelectActivity = this.activity;
        switch (this.type) {
            case 0: {
                int[] iconResIds = BeanSelectActivity.ICON_RES_IDS;
                View popupView = LayoutInflater.from(beanSelectActivity).inflate(2131558710, null);
                AppFontManager.install(popupView);
                // A focusable wrap-content popup is created on each click and stored on the
                // activity so BeanSortOptionClickListener can dismiss it later.
                beanSelectActivity.sortPopup = new PopupWindow(popupView, -2, -2, true);
                beanSelectActivity.sortPopup.setOutsideTouchable(true);
                beanSelectActivity.sortPopup.setFocusable(true);
                int selectedColor = d0.b_2.a(beanSelectActivity, 2131099715);
                int normalColor = d0.b_2.a(beanSelectActivity, 2131100508);
                // The image and text id arrays run in step for sort modes 0 to 3, so pair i gets
                // the selected colour only when i equals sortMode; with sortMode 2 only the third
                // pair is highlighted.
                int[] imageIds = {2131362636, 2131362635, 2131362637, 2131362638};
                int[] textIds = {2131363794, 2131363793, 2131363796, 2131363797};
                // Highlight the currently active sort option
                for (int i = 0; i < 4; i++) {
                    ImageView imageView = (ImageView) popupView.findViewById(imageIds[i]);
                    TextView textView = (TextView) popupView.findViewById(textIds[i]);
                    boolean selected = i == beanSelectActivity.sortMode;
                    imageView.setColorFilter(selected ? selectedColor : normalColor);
                    textView.setTextColor(selected ? selectedColor : normalColor);
                }
                // Each option row gets its own mode number, 0 to 3, for
                // BeanSortOptionClickListener.
                popupView.findViewById(2131362825).setOnClickListener(new BeanSortOptionClickListener(beanSelectActivity, 0));
                popupView.findViewById(2131362824).setOnClickListener(new BeanSortOptionClickListener(beanSelectActivity, 1));
                popupView.findViewById(2131362826).setOnClickListener(new BeanSortOptionClickListener(beanSelectActivity, 2));
                popupView.findViewById(2131362827).setOnClickListener(new BeanSortOptionClickListener(beanSelectActivity, 3));
                int[] location = new int[2];
                beanSelectActivity.clearButton.getLocationInWindow(location);
                PopupWindow popupWindow = beanSelectActivity.sortPopup;
                View anchor = beanSelectActivity.clearButton;
                int x = location[0];
                // With gravity 0 and window coordinates, the popup's top-left sits at the clear
                // button's left edge, 4 dp below its bottom; a button at y=200 with height 40,
                // where 4 dp is 12 px, puts the popup at y=252.
                popupWindow.showAtLocation(anchor, 0, x, location[1] + anchor.getHeight() + UIUtils.dp2px(4.0f));
                break;
            }
            case 1: {
                int[] iconResIds = BeanSelectActivity.ICON_RES_IDS;
                beanSelectActivity.finish();
                break;
            }
            case 2: {
                int[] iconResIds = BeanSelectActivity.ICON_RES_IDS;
                Intent intent = new Intent();
                CoffeeBeanItem coffeeBeanItem = beanSelectActivity.selectedBean;
                if (coffeeBeanItem != null) {
                    // With nothing selected the extra is left out, so the caller still receives
                    // result code -1 (RESULT_OK) but with no bean.
                    intent.putExtra("selected_bean", coffeeBeanItem);
                }
                beanSelectActivity.setResult(-1, intent);
                beanSelectActivity.finish();
                break;
            }
            default: {
                int[] iconResIds = BeanSelectActivity.ICON_RES_IDS;
                // The editor intent is built with a null second argument and is handed to the
                // activity's pickerLauncher rather than started directly.
                Intent editIntent = BeanEditActivity.companion.createIntent(beanSelectActivity, null);
                beanSelectActivity.pickerLauncher.a(editIntent);
                break;
            }
        }
    }
}
