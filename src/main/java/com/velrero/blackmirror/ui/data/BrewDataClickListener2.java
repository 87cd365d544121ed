/*
 * Maps clickable elements of BrewDataShowNewActivity to actions through a kind code fixed when the
 * listener is built, so one class serves many controls on the brew detail screen. Some kinds
 * toggle panels or comment tabs directly, while others post to the server or open pickers. The
 * editing dialogs are prefilled from currentPreset and hand their result to a BrewDataShowListener
 * whose type code routes it back to the matching activity method. Favoriting, following, bean
 * picking, sharing and liking run only when Utils.interceptIfGuest returns false.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.brew.BeanSelectActivity;
import com.velrero.blackmirror.ui.brew.PresetListActivity;
import com.velrero.blackmirror.views.InputDialog;
import com.velrero.blackmirror.views.RatioSelectDialog;
import com.velrero.blackmirror.views.ShareBrewDataDialog;
import com.velrero.blackmirror.views.TemperatureInputDialog;
import com.velrero.blackmirror.views.WeightInputDialog;

import java.util.HashMap;

public final class BrewDataClickListener2 implements View.OnClickListener {
    /**
     * Action selector: 0 to 25 each have a case, and any other value, including a negative one,
     * falls to the default like or unlike action.
     */
    public final int kind;
    public final BrewDataShowNewActivity activity;

    public BrewDataClickListener2(BrewDataShowNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BrewDataShowNewActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (!Utils.interceptIfGuest(activity)) {
                    BrewDataDetailBean brewData = activity.brewData;
                    // A missing brewData counts as not favorited, so the add-favorite endpoint is
                    // chosen.
                    boolean isFavorite = brewData != null && brewData.isIs_favorite();
                    // A workId of 0 or less leaves nothing to favorite, and the click then does
                    // nothing.
                    if (activity.workId > 0) {
                        // The endpoint follows the current state: not favorited posts
                        // PostUserFavorite, favorited posts PostUserFavoriteCancel.
                        String apiUrl = !isFavorite ? ServerUrl.Data.PostUserFavorite : ServerUrl.Data.PostUserFavoriteCancel;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("work_id", activity.workId);
                        // isFavorite is handed to the response callback, so it receives the state
                        // from before the request, not the toggled one.
                        RequestHelper.post(apiUrl, params, activity.getToken(), new BrewDataShowNewActivity$23(activity, activity, isFavorite));
                    }
                }
                return;
            case 1:
                BrewDataShowNewActivity.toggleCurvePanel(activity);
                return;
            case 2:
                BrewDataShowNewActivity.toggleBeanInfoPanel(activity);
                return;
            case 3:
                BrewDataShowNewActivity.toggleBrewParamPanel(activity);
                return;
            case 4:
                activity.finish();
                return;
            case 5:
                // The preset's powderWaterRatio seeds the dialog, or 0 without a preset; the pick
                // returns through BrewDataShowListener type 4, which calls
                // onPowderWaterRatioSelected.
                float grindValue4 = 0;
                PresetBean preset4 = activity.currentPreset;
                if (preset4 != null) {
                    grindValue4 = preset4.powderWaterRatio;
                }
                new RatioSelectDialog(activity, activity.getString(R.string.dialog_choose_ratio_hint),
                        20, 0.5F, grindValue4, new BrewDataShowListener(activity, 4)).show();
                return;
            case 6:
                // Type 6 is not 4, so BrewDataShowListener.onSelect sends this pick down its
                // default branch to onPowderLiquidRatioSelected.
                float grindValue5 = 0;
                PresetBean preset5 = activity.currentPreset;
                if (preset5 != null) {
                    grindValue5 = preset5.powderLiquidRatio;
                }
                new RatioSelectDialog(activity, activity.getString(R.string.brewing_liquid_rating_tip),
                        20, 0.5F, grindValue5, new BrewDataShowListener(activity, 6)).show();
                return;
            case 7:
                PresetBean preset6 = activity.currentPreset;
                String str = "";
                if (preset6 != null) {
                    str = preset6.grind;
                }
                // The grind text comes back through BrewDataShowListener.onInput(String), which
                // calls onGrindSelected whatever the type.
                new InputDialog(activity, activity.getString(R.string.ble_input_title_tip), str, new BrewDataShowListener(activity, 3)).show();
                return;
            case 8:
                // 93.0F is the fallback, and a negative preset temperature counts as unset, so
                // waterTemperature -1 opens the dialog at 93 while 0 opens it at 0.
                float grindValue7 = 93.0F;
                PresetBean preset7 = activity.currentPreset;
                if (preset7 != null && preset7.waterTemperature >= 0.0F) {
                    grindValue7 = preset7.waterTemperature;
                }
                new TemperatureInputDialog(activity, activity.getString(R.string.temperature_input_hit),
                        grindValue7, activity.currentPreset, new BrewDataShowListener(activity, 7)).show();
                return;
            case 9:
                // The weight dialog has no prefill, and type 5 routes its value to
                // onFilterCupWeightSelected.
                new WeightInputDialog(activity, activity.getString(R.string.bdv_filter_cup_tip), new BrewDataShowListener(activity, 5)).show();
                return;
            case 10:
                // Only the boolean matters to switchCommentTab: kinds 10 and 12 pass false, kinds
                // 11 and 14 pass true.
                activity.switchCommentTab(false);
                return;
            case 11:
                activity.switchCommentTab(true);
                return;
            case 12:
                activity.switchCommentTab(false);
                return;
            case 13:
                if (!Utils.interceptIfGuest(activity)) {
                    activity.toggleFollow(activity.authorUser);
                    return;
                }
                return;
            case 14:
                activity.switchCommentTab(true);
                return;
            case 15:
                activity.clearReplyTarget();
                return;
            case 16:
                BrewDataShowNewActivity.openCurveFullscreen(activity);
                return;
            case 17:
                BrewDataShowNewActivity.showMoreMenu(activity);
                return;
            case 18:
                // Kinds 18 and 19 both start powder input.
                activity.beginPowderInput();
                return;
            case 19:
                activity.beginPowderInput();
                return;
            case 20:
                // Guests open the preset list without the offline check; other users open it only
                // when interceptIfOffline returns false, while kind 21 opens it with no check.
                if (Utils.isGuest() || !Utils.interceptIfOffline()) {
                    PresetListActivity.start(activity, 1);
                }
                return;
            case 21:
                PresetListActivity.start(activity, 1);
                return;
            case 22:
                if (!Utils.interceptIfGuest(activity)) {
                    Intent intent = new Intent(activity, BeanSelectActivity.class);
                    // The picked bean goes to the callback registered with beanPickerLauncher, not
                    // to this listener.
                    activity.beanPickerLauncher.launch(intent);
                    return;
                }
                return;
            case 23:
                BrewDataShowNewActivity.onStartSimulateClicked(activity);
                return;
            case 24:
                if (!Utils.interceptIfGuest(activity)) {
                    // The dialog reports back through type 2, whose onShareCountIncreased updates
                    // the shown share count.
                    new ShareBrewDataDialog(activity, activity.workId, activity.brewData, new BrewDataShowListener(activity, 2)).show();
                    return;
                }
                return;
            case 25:
                // No reload starts while commentsLoading is set; otherwise the retry counter
                // resets and page 1 is fetched again.
                if (!activity.commentsLoading) {
                    activity.commentRetryCount = 0;
                    activity.loadComments(1, false);
                    return;
                }
                return;
            default:
                if (!Utils.interceptIfGuest(activity)) {
                    activity.likeOrUnlikeBrew();
                }
        }
    }
}
