/*
 * Handles taps on the profile screen, using the action code given at construction to select the
 * response. Responses include replacing the menu popup, retrying a load when online, switching
 * tabs, sharing the profile, and opening the follow list, notification and profile-edit screens.
 * Any code above 12 opens the follow list with type 0.
 */
package com.velrero.blackmirror.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.common.MenuPopupHelper;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.ui.MessageNotificationActivity;
import com.velrero.blackmirror.ui.data.BrewUserFollowListActivity;
import com.velrero.blackmirror.ui.user.UserInfoEditActivity;
import com.velrero.blackmirror.views.ShareDialog;
import com.velrero.blackmirror.views.ToastDialog2;

import app.databinding.MineFragmentBinding;

public final class MineClickListener implements View.OnClickListener {
    public final int action;
    public final MineFragment fragment;

    public MineClickListener(MineFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MineFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // Any popup that is already open is dismissed and dropped before a new one is
                // shown, so at most one menu popup is referenced by the fragment.
                if (fragment.popupWindow != null) {
                    if (fragment.popupWindow.isShowing()) {
                        fragment.popupWindow.dismiss();
                    }
                    fragment.popupWindow = null;
                }
                fragment.popupWindow =
                        MenuPopupHelper.showMenuListPopup(
                                fragment.getContext(),
                                ((MineFragmentBinding) fragment.binding).actionIconStart,
                                new MineFragment$2(fragment));
                break;
            }
            case 1: {
                // Actions 1 and 9 do the same thing: refresh the state view when online, otherwise
                // show the offline toast.
                if (NetworkMonitor.isOnline()) {
                    fragment.updateStateView(true);
                } else {
                    NetworkMonitor.toastIfOffline();
                }
                break;
            }
            case 2:
                BrewUserFollowListActivity.start4(fragment.getContext(), 1, fragment.userBean);
                break;
            // Codes 3 to 8 map in pairs onto tabs 1, 2 and 3, so two different views can select
            // the same tab.
            case 3:
                fragment.switchTab(1);
                break;
            case 4:
                fragment.switchTab(2);
                break;
            case 5:
                fragment.switchTab(3);
                break;
            case 6:
                fragment.switchTab(1);
                break;
            case 7:
                fragment.switchTab(2);
                break;
            case 8:
                fragment.switchTab(3);
                break;
            case 9: {
                if (NetworkMonitor.isOnline()) {
                    fragment.updateStateView(true);
                } else {
                    NetworkMonitor.toastIfOffline();
                }
                break;
            }
            case 10: {
                // requireActivity() throws when the fragment is not attached, so a detached
                // fragment ignores the tap.
                if (!fragment.isAdded()) {
                    return;
                }
                // Sharing needs a loaded user with a positive id. A null user or an id of 0 shows
                // a toast and reloads the homepage instead.
                if (fragment.userBean != null && fragment.userBean.getId() > 0) {
                    new ShareDialog(fragment.requireActivity(), fragment.userBean).show();
                } else {
                    ToastDialog2.showResource(fragment.getContext(), 2131953049);
                    fragment.loadUserHomepage();
                }
                break;
            }
            case 11: {
                Context context = fragment.getContext();
                context.startActivity(new Intent(context, MessageNotificationActivity.class));
                break;
            }
            case 12: {
                Context context = fragment.getContext();
                Intent intent = new Intent(context, UserInfoEditActivity.class);
                // false is passed for isFromRegister because this screen is reached from the
                // profile, not from sign-up.
                intent.putExtra("isFromRegister", false);
                context.startActivity(intent);
                break;
            }
            default:
                BrewUserFollowListActivity.start4(fragment.getContext(), 0, fragment.userBean);
                break;
        }
    }
}
