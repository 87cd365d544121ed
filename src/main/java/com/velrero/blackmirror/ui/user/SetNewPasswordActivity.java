/*
 * Last step of a password reset. It takes the account, the verification code and the channel from
 * its argument bundle, collects a new password twice, and posts it with the code to the reset
 * endpoint. initArgs returns false when the account or the code is empty. initWidget sets texts,
 * filters and listeners. submitNewPassword checks the input, shows at most one error through
 * showError, then sends the request. On success it opens LoginActivity and finishes.
 */
package com.velrero.blackmirror.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.CommentInputFilter;
import com.velrero.blackmirror.views.ToastDialog2;

import app.databinding.SetNewPasswordBinding;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import java.util.HashMap;

public class SetNewPasswordActivity extends BaseActivity<SetNewPasswordBinding> {
    /**
     * account and verifyCode are set only in initArgs and default to "" when the extras are
     * absent.
     */
    public String account;
    /**
     * 2 sends the account as email fields in the reset request; any other value sends phone
     * fields.
     */
    public int verifyChannel;
    public String verifyCode;

    /**
     * Same lookup pattern as the password-entry screens: id holds the view about to be looked up,
     * so the exception names the first missing child. The two RelativeLayouts are checked but not
     * kept.
     */
    @Override
    public final ViewBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558485, null, false);
        int id = 2131362001;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131362001);
        if (button != null) {
            id = 2131362337;
            ClearEditText passwordInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362337);
            if (passwordInput != null) {
                id = 2131362338;
                ClearEditText confirmInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362338);
                if (confirmInput != null) {
                    id = 2131362520;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362520) != null) {
                        id = 2131362521;
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362521) != null) {
                            id = 2131362546;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362546);
                            if (imageView != null) {
                                id = 2131362787;
                                LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362787);
                                if (errorLayout != null) {
                                    id = 2131363599;
                                    TextView errorView = (TextView) ViewBindings.findChildViewById(view, 2131363599);
                                    if (errorView != null) {
                                        id = 2131363807;
                                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, 2131363807);
                                        if (subtitleView != null) {
                                            id = com.velrero.qrcode.R.id.tv_title;
                                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, com.velrero.qrcode.R.id.tv_title);
                                            if (titleView != null) {
                                                return new SetNewPasswordBinding((RelativeLayout) view, button, passwordInput, confirmInput, imageView,
                                                        errorLayout, errorView, subtitleView, titleView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Report the first required view that is missing from the layout
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        this.account = bundle.getString("extra_account", "");
        this.verifyCode = bundle.getString("extra_verify_code", "");
        this.verifyChannel = bundle.getInt("extra_verify_channel", 1);
        // Only account and code decide the result. For example, a bundle holding just the channel
        // extra gives account "" and returns false.
        return !TextUtils.isEmpty((CharSequence)this.account) && !TextUtils.isEmpty((CharSequence)this.verifyCode);
    }

    @Override
    public final void initWidget() {
        // One filter array is shared by both inputs: CommentInputFilter with argument 2, then a
        // cap of 20 characters that matches the upper bound checked in submitNewPassword.
        InputFilter filter[] = { (InputFilter)new CommentInputFilter(2), (InputFilter)new InputFilter.LengthFilter(20) };
        ((SetNewPasswordBinding)this.viewBinding).i.setText(2131953037);
        ((SetNewPasswordBinding)this.viewBinding).h.setText(2131953036);
        ((SetNewPasswordBinding)this.viewBinding).c.setHint(2131952641);
        ((SetNewPasswordBinding)this.viewBinding).d.setHint(2131952030);
        ((SetNewPasswordBinding)this.viewBinding).b.setText(2131952023);
        ((SetNewPasswordBinding)this.viewBinding).c.setFilters(filter);
        ((SetNewPasswordBinding)this.viewBinding).d.setFilters(filter);
        ((SetNewPasswordBinding)this.viewBinding).c.setImeOptions(5);
        ((SetNewPasswordBinding)this.viewBinding).d.setImeOptions(6);
        ((SetNewPasswordBinding)this.viewBinding).e.setOnClickListener((View.OnClickListener)new SetNewPasswordClickListener(this, 0));
        ((SetNewPasswordBinding)this.viewBinding).c.setOnTextChangedListener(new SetNewPasswordTextListener(this, 0));
        ((SetNewPasswordBinding)this.viewBinding).d.setOnTextChangedListener(new SetNewPasswordTextListener(this, 1));
        ((SetNewPasswordBinding)this.viewBinding).b.setOnClickListener((View.OnClickListener)new SetNewPasswordClickListener(this, 1));
        this.enableSubmitButton();
    }

    /**
     * Undoes what showError and the checks set: error state off on c and d, empty text on g, and a
     * visibility change on f. It runs at the start of every submit, so an old message never stays
     * next to a new one.
     */
    public final void clearErrors() {
        ((SetNewPasswordBinding)this.viewBinding).c.setErrorState(false);
        ((SetNewPasswordBinding)this.viewBinding).d.setErrorState(false);
        ((SetNewPasswordBinding)this.viewBinding).g.setText("");
        ((SetNewPasswordBinding)this.viewBinding).f.setVisibility(4);
    }

    /**
     * Puts the message in g and sets f's visibility, reversing clearErrors; it is used both for
     * local check failures and for server messages.
     */
    public final void showError(String errorMessage) {
        ((SetNewPasswordBinding)this.viewBinding).g.setText(errorMessage);
        ((SetNewPasswordBinding)this.viewBinding).f.setVisibility(0);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: length of the first entry, length
     * of the confirmation, equality, then the policy check on each. Lengths are measured after
     * trimming, so " abc12 " counts as 5 and fails the minimum of 6.
     */
    public final void submitNewPassword() {
        this.clearErrors();
        // A null getText becomes "", which then fails the length check below.
        String pwd = ((SetNewPasswordBinding)this.viewBinding).c.getText() == null ? "" : ((SetNewPasswordBinding)this.viewBinding).c.getText().toString().trim();
        String confirmPwd = ((SetNewPasswordBinding)this.viewBinding).d.getText() == null ? "" : ((SetNewPasswordBinding)this.viewBinding).d.getText().toString().trim();

        // Valid lengths are 6 to 20 inclusive, matching the 20-character input filter.
        if(pwd.length() < 6 || pwd.length() > 20) {
            ((SetNewPasswordBinding)this.viewBinding).c.setErrorState(true);
            this.showError(this.getString(2131952702));
            return;
        }
        if(confirmPwd.length() < 6 || confirmPwd.length() > 20) {
            ((SetNewPasswordBinding)this.viewBinding).d.setErrorState(true);
            this.showError(this.getString(2131952702));
            return;
        }
        // TextUtils.equals compares the characters, so two separately built strings with the same
        // text pass.
        if(!TextUtils.equals(pwd, confirmPwd)) {
            ((SetNewPasswordBinding)this.viewBinding).d.setErrorState(true);
            this.showError(this.getString(2131952706));
            return;
        }
        if(!Utils.isPasswordPolicyValid(pwd)) {
            ((SetNewPasswordBinding)this.viewBinding).c.setErrorState(true);
            this.showError(this.getString(2131952701));
            return;
        }
        if(!Utils.isPasswordPolicyValid(confirmPwd)) {
            ((SetNewPasswordBinding)this.viewBinding).d.setErrorState(true);
            this.showError(this.getString(2131952701));
            return;
        }

        final HashMap<String, Object> map = new HashMap<>();
        // Channel 2 sends the account as "email" with type "email"; any other channel sends
        // "phone" with type "phone". Here type is a string, while the send-code requests use the
        // integer 1.
        if (verifyChannel == 2) {
            map.put("email", account);
            map.put("type", "email");
        } else {
            map.put("phone", account);
            map.put("type", "phone");
        }
        map.put("code", verifyCode);
        // The trimmed password is sent, not the raw field text.
        map.put("password", pwd);
        RequestHelper.post(
                ServerUrl.User.PostUserResetPassword,
                map,
                new CallbackListener<BaseBean>(this) {
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        ToastDialog2.showForCurrent(2131952635);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // A success navigates away. A non-null failure shows the server message
                        // inline through showError. A null bean gets the same toast as onError.
                        if (baseBean != null && baseBean.isSuccess()) {
                            ToastDialog2.showForCurrent(2131952978);
                            final SetNewPasswordActivity activity = SetNewPasswordActivity.this;
                            final Intent intent = new Intent(activity, LoginActivity.class);
                            intent.addFlags(603979776);
                            activity.startActivity(intent);
                            // finish runs after startActivity, so this screen is removed once
                            // LoginActivity is started.
                            activity.finish();
                        } else if (baseBean != null) {
                            SetNewPasswordActivity.this.showError(baseBean.getMessage());
                        } else {
                            ToastDialog2.showForCurrent(2131952635);
                        }
                    }
                }
        );
    }

    /**
     * Always enables the button and sets one color; checking happens only on click, in
     * submitNewPassword.
     */
    public final void enableSubmitButton() {
        ((SetNewPasswordBinding)this.viewBinding).b.setEnabled(true);
        ((SetNewPasswordBinding)this.viewBinding).b.setTextColor(ContextCompat.getColor(this, 2131099732));
    }
}
