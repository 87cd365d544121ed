/*
 * Routes each row of the profile menu popup to a screen. Most rows start an activity with an
 * explicit Intent through open. The four web rows open WebActivity with a localized title and a
 * URL from ApiConfig.buildUrl. Logout posts to the server and then ends the session locally. Every
 * handler reads the context or strings from the held fragment, so the fragment must still be
 * attached when a row is tapped.
 */
package com.velrero.blackmirror.fragment;

import android.content.Context;
import android.content.Intent;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.common.MenuPopupHelper;
import com.velrero.blackmirror.common.SessionInvalidationManager;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ApiConfig;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.AboutActivity;
import com.velrero.blackmirror.ui.AccountSafetyActivity;
import com.velrero.blackmirror.ui.BrewSettingsActivity;
import com.velrero.blackmirror.ui.HelpCenterActivity;
import com.velrero.blackmirror.ui.LandscapeSettingsActivity;
import com.velrero.blackmirror.ui.LanguageSettingsActivity;
import com.velrero.blackmirror.ui.SoundSettingsActivity;
import com.velrero.blackmirror.ui.WebActivity;
import com.velrero.blackmirror.ui.user.LoginActivity;

import java.util.HashMap;

/**
 * Handler of the profile menu popup (MenuPopupHelper): each row opens its screen; closing the
 * popup drops the fragment's reference to it.
 */
public final class MineFragment$2 implements MenuPopupHelper.onOutClickedListener {
    /**
     * The fragment whose context, string resources and popupWindow field these handlers use.
     */
    public final MineFragment fragment;

    public MineFragment$2(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the Intent from the fragment's context and starts it on that context, not through the
     * fragment.
     */
    private void open(Class<?> screen) {
        Context context = fragment.getContext();
        context.startActivity(new Intent(context, screen));
    }

    @Override
    public void onOutClicked() {
        fragment.popupWindow = null;
    }

    @Override
    public void onAccountClick() {
        open(AccountSafetyActivity.class);
    }

    @Override
    public void onLanguageClick() {
        open(LanguageSettingsActivity.class);
    }

    @Override
    public void onSoundSettingsClick() {
        open(SoundSettingsActivity.class);
    }

    @Override
    public void onLandscapeSettingsClick() {
        open(LandscapeSettingsActivity.class);
    }

    @Override
    public void onBrewSettingsClick() {
        open(BrewSettingsActivity.class);
    }

    @Override
    public void onUserInfoCollectionClick() {
        // The title comes from a string resource and the address from a relative path that
        // ApiConfig.buildUrl resolves. Logout below joins ApiConfig.baseUrl with its path directly
        // instead.
        WebActivity.startWebActivity(fragment.getContext(), fragment.getString(R.string.user_info_collection), ApiConfig.buildUrl("v4/privacies/collections"));
    }

    @Override
    public void onThirdPartyInfoClick() {
        WebActivity.startWebActivity(fragment.getContext(), fragment.getString(R.string.third_party_info), ApiConfig.buildUrl("v4/privacies/third-parties"));
    }

    @Override
    public void onPrivacyClick() {
        WebActivity.startWebActivity(fragment.getContext(), fragment.getString(R.string.privacy_policy), ApiConfig.buildUrl("v4/privacies/policies"));
    }

    @Override
    public void onAgreementClick() {
        WebActivity.startWebActivity(fragment.getContext(), fragment.getString(R.string.service_agreement), ApiConfig.buildUrl("v4/terms/conditions"));
    }

    @Override
    public void onAboutClick() {
        open(AboutActivity.class);
    }

    @Override
    public void onHelpCenterClick() {
        open(HelpCenterActivity.class);
    }

    /** Logs out on the server, then ends the session here (token, stored user, scale) and opens the login screen. */
    @Override
    public void onLogoutClick() {
        // The context is captured once, before the request. The toast and the login launch in the
        // callback then use the context the request started with.
        final Context context = fragment.getContext();
        // Sends an empty parameter map and puts the current token from Utils.getToken() on the
        // request.
        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/logout", new HashMap<>(), Utils.getToken(),
                new CallbackListener<BaseDataBean>(context) {
                    @Override
                    public void onFinished() {
                        // The session is cleared here rather than in onSuccess. That way the
                        // server's answer does not decide whether the local session ends or
                        // whether the login screen opens.
                        super.onFinished();
                        SessionInvalidationManager.clearForManualLogout(null);
                        LoginActivity.start(context, 0);
                    }

                    @Override
                    public void onSuccess(BaseDataBean bean) {
                        // A null bean or a successful one shows nothing. Only a bean with
                        // isSuccess() false puts the server's message in a toast.
                        if (bean != null && !bean.isSuccess()) {
                            ToastUtils.showMsg(context, bean.getMessage());
                        }
                    }
                });
    }
}
