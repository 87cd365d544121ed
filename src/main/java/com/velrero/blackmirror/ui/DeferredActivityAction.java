/*
 * Runnable that performs one posted follow-up step, chosen by the mode fixed at construction, with
 * target cast to the type that mode expects. Modes 0 to 2 recompute whether a list has reached its
 * bottom and then update the footer. Mode 3 dismisses loading on the account deletion screen,
 * clears the login state and returns to login. The remaining modes run deferred application setup,
 * nudge a list, reload search or user results, or route the splash screen onward.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;

import com.velrero.blackmirror.common.SessionInvalidationManager;
import com.velrero.blackmirror.ui.user.LoginActivity;
import com.velrero.blackmirror.views.nestscroll.NestedRecyclerView;

import app.databinding.LikeFavoriteBinding;
import app.databinding.NewFollowBinding;
import app.databinding.SimulateReplayBinding;

public final class DeferredActivityAction implements Runnable {

    public final int mode;
    public final Object target;

    public DeferredActivityAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int defaultValue = LikeFavoriteActivity.DEFAULT_VALUE;
                LikeFavoriteActivity activity = (LikeFavoriteActivity) this.target;
                // canScrollVertically(1) checks downward scrolling, so false means the list cannot
                // move further down and is at its bottom.
                activity.atBottom = !((LikeFavoriteBinding) activity.viewBinding).recyclerView.canScrollVertically(1);
                activity.updateFooter();
                return;
            }
            case 1: {
                int defaultArg = NewFollowActivity.DEFAULT_ARG;
                NewFollowActivity activity = (NewFollowActivity) this.target;
                activity.scrolledToEnd = !((NewFollowBinding) activity.viewBinding).rv.canScrollVertically(1);
                activity.updateFooterVisibility();
                return;
            }
            case 2: {
                int defaultPage = SimulateReplayActivity.DEFAULT_PAGE;
                SimulateReplayActivity activity = (SimulateReplayActivity) this.target;
                activity.isAtBottom = !((SimulateReplayBinding) activity.viewBinding).recyclerView.canScrollVertically(1);
                activity.updateFooterVisibility();
                return;
            }
            case 3: {
                int code = AccountDeleteAccountActivity.requestCode;
                AccountDeleteAccountActivity activity = (AccountDeleteAccountActivity) this.target;
                activity.dismissLoadingDialog();
                activity.clearLoginState();
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                // 0x10008000 combines FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, so
                // login starts in a fresh task and the existing back stack is cleared.
                loginIntent.setFlags(268468224);
                activity.startActivity(loginIntent);
                activity.finish();
                return;
            }
            case 4: {
                BaseApplication application = (BaseApplication) this.target;
                application.deferredInit();
                return;
            }
            case 5: {
                int noneMode = CollectionFolderDetailsActivity.NONE_MODE;
                NestedRecyclerView recyclerView = (NestedRecyclerView) this.target;
                // Scrolls 100 pixels downward with animation and none sideways.
                recyclerView.smoothScrollBy(0, 100);
                return;
            }
            case 6: {
                int defaultFlag = SearchActivity.DEFAULT_FLAG;
                SearchActivity activity = (SearchActivity) this.target;
                activity.loadSearchResults(false);
                return;
            }
            case 7: {
                int searchType = SearchUserResultActivity.DEFAULT_SEARCH_TYPE;
                SearchUserResultActivity activity = (SearchUserResultActivity) this.target;
                activity.loadUsers(false);
                return;
            }
            default: {
                int state = SplashActivity.INITIAL_STATE;
                SplashActivity activity = (SplashActivity) this.target;
                // A splash that is already finishing or destroyed does nothing, so a late run
                // neither opens home nor finishes again.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Home opens when the user is logged in, or when logged out unless the session
                    // was invalidated. In that last case the splash only finishes.
                    if (activity.isLogin()) {
                        HomeActivity.start2(activity);
                    } else if (!SessionInvalidationManager.isSessionInvalidated()) {
                        HomeActivity.start2(activity);
                    }
                    activity.finish();
                }
            }
        }
    }
}
