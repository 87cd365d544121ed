/*
 * Dispatches a click to one of several screen-specific actions, picked by the type code given at
 * construction, so one listener class serves unrelated activities. Each case casts the stored
 * activity to the one class it expects. Type 0 builds a sort popup on the history screen and
 * places it under the sort button. Type 1 starts a permission request, type 2 handles the update
 * step on the about screen, and every other type closes its activity.
 */
package com.velrero.blackmirror.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.databinding.HistoryInventoryBinding;
import permission.BlePermissions;

import com.velrero.blackmirror.bean.AppVersionBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.AppUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.game.ui.MultiActionClickListener;

public final class ActionClickListener implements View.OnClickListener
{

    /**
     * Selects the branch in onClick and must match the real class of activity, because each case
     * casts to a single class and a mismatch throws ClassCastException when the click arrives.
     */
    public final int type;
    public final BaseActivity activity;

    public ActionClickListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any type outside 0 to 5 falls to default, which treats the activity as a
        // SimulateReplayActivity.
        switch (this.type) {
            case 0: {
                HistoryInventoryActivity activity = (HistoryInventoryActivity) this.activity;
                // The previous popup is dismissed before the field is overwritten, so a second tap
                // cannot leave an earlier window on screen with nothing left holding it.
                if (activity.popupWindow != null && activity.popupWindow.isShowing()) activity.popupWindow.dismiss();
                View popupView = LayoutInflater.from(activity).inflate(2131558710, null);
                AppFontManager.install(popupView);
                popupView.findViewById(2131362826).setVisibility(View.GONE);
                popupView.findViewById(2131362827).setVisibility(View.GONE);
                // The focusable flag, together with outside-touchable below, lets a tap outside
                // the window close it.
                activity.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                activity.popupWindow.setOutsideTouchable(true);
                activity.popupWindow.setFocusable(true);
                int selectedColor = androidx.core.content.ContextCompat.getColor(activity, 2131099715);
                int normalColor = androidx.core.content.ContextCompat.getColor(activity, 2131100508);
                // The two arrays are parallel: index i pairs an icon with its label, and i is
                // compared with sortIndex, so their order must follow the sort numbering. With
                // sortIndex 2 the third pair gets the selected color and the other three the
                // normal color; a sortIndex outside 0 to 3 leaves all four normal.
                int[] iconIds = {2131362636, 2131362635, 2131362637, 2131362638};
                int[] textIds = {2131363794, 2131363793, 2131363796, 2131363797};
                // Highlight the currently selected option
                for (int i = 0; i < 4; i++) {
                    ImageView icon = (ImageView) popupView.findViewById(iconIds[i]);
                    TextView text = (TextView) popupView.findViewById(textIds[i]);
                    boolean selected = i == activity.sortIndex;
                    // The null checks let the loop run on a layout that lacks any of these views.
                    if (icon != null) {
                        icon.setColorFilter(selected ? selectedColor : normalColor);
                    }
                    if (text != null) {
                        text.setTextColor(selected ? selectedColor : normalColor);
                    }
                }
                LinearLayout firstOption = (LinearLayout) popupView.findViewById(2131362825);
                if (firstOption != null) {
                    // Both options share the same third argument and differ only in the second,
                    // which tells the two options apart.
                    firstOption.setOnClickListener(new MultiActionClickListener(activity, 0, 1));
                }
                LinearLayout secondOption = (LinearLayout) popupView.findViewById(2131362824);
                if (secondOption != null) {
                    secondOption.setOnClickListener(new MultiActionClickListener(activity, 1, 1));
                }
                // Show the popup just below the sort button
                View sortButton = ((HistoryInventoryBinding) activity.viewBinding).sortButton;
                int[] location = new int[2];
                sortButton.getLocationInWindow(location);
                int x = location[0];
                // The popup's top sits 4 dp below the button's bottom edge, left-aligned with it.
                // For example, a button at window y=200 px with height 100 px, where dp2px(4.0F)
                // yields 12, puts the popup at y=312.
                int y = location[1] + sortButton.getHeight() + UIUtils.dp2px(4.0F);
                // NO_GRAVITY makes x and y offsets from the window's top-left, the same frame as
                // the getLocationInWindow values.
                activity.popupWindow.showAtLocation(sortButton, Gravity.NO_GRAVITY, x, y);
                break;
            }
            case 1: {
                QrcodeDetailActivity activity = (QrcodeDetailActivity) this.activity;
                com.hjq.permissions.XXPermissions request = com.hjq.permissions.XXPermissions.with(activity);
                // Every permission returned by BlePermissions.all() goes into one request, so the
                // callback gets the outcome for the whole set at once.
                for (com.hjq.permissions.permission.base.IPermission permission : BlePermissions.all()) request.permission(permission);
                request.request(new QrcodeDetailActivity$1(activity));
                break;
            }
            case 2: {
                final AppVersionBean.Data latestVersion = ((AboutActivity) this.activity).latestVersion;
                // A known latest version opens its update URL directly; without one, a new update
                // check starts with true passed to checkUpdate.
                if (latestVersion != null) {
                    AppUtils.openAppUpdateUrl(((AboutActivity) this.activity), latestVersion.getUpdateUrl());
                }
                else {
                    ((AboutActivity) this.activity).checkUpdate(true);
                }
                break;
            }
            case 3: {
                ((LikeFavoriteActivity) this.activity).finish();
                break;
            }

            case 4: {
                ((NewFollowActivity) this.activity).finish();
                break;
            }

            case 5: {
                ((SearchUserResultActivity) this.activity).finish();
                break;
            }
            default: {
                ((SimulateReplayActivity) this.activity).finish();
                break;
            }
        }
    }
}
