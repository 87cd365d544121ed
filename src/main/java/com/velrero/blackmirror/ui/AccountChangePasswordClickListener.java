/*
 * Validates and submits the change-password form, or toggles the visibility of one of its three
 * password fields, depending on the mode given at construction. Mode 0 clears errorText, then runs
 * its checks in a fixed order and stops at the first failure, writing one message into errorText;
 * only when all pass does it post the fields with the user's token. Modes 1, 2 and any other value
 * flip the activity's oldPwdVisible, newPwdVisible or confirmPwdVisible flag and update the
 * matching eye icon and edit text.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;

import app.databinding.AccountChangePasswordBinding;

public final class AccountChangePasswordClickListener implements View.OnClickListener {
    /**
     * 0 submits; 1, 2 and anything else toggle the old, new and confirm field respectively.
     */
    public final int mode;
    public final AccountChangePasswordActivity activity;

    public AccountChangePasswordClickListener(AccountChangePasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountChangePasswordActivity activity = this.activity;

        switch (mode) {
            case 0:
                int defaultValue = AccountChangePasswordActivity.DEFAULT_VALUE;
                ((AccountChangePasswordBinding) activity.viewBinding).errorText.setText("");

                // Starts true so the old-password check is skipped unless setPwdMode is 1; in
                // other modes the old field is neither checked nor sent.
                boolean isPasswordValidCondition = true;
                if (activity.setPwdMode == 1) {
                    isPasswordValidCondition = Utils.isPasswordValid(((AccountChangePasswordBinding) activity.viewBinding).oldPasswordEdit.getText().toString());
                }

                String s = "";
                // Check order is old password format, new password policy, confirm password
                // policy, then equality; a confirm entry that passes policy but differs from the
                // new one ends at the mismatch message.
                if (!isPasswordValidCondition) {
                    s = activity.getString(2131952671);
                    ((AccountChangePasswordBinding) activity.viewBinding).errorText.setText(s);
                } else if (!Utils.isPasswordPolicyValid(((AccountChangePasswordBinding) activity.viewBinding).newPasswordEdit.getText().toString())) {
                    s = activity.getString(2131953034);
                    ((AccountChangePasswordBinding) activity.viewBinding).errorText.setText(s);
                } else if (!Utils.isPasswordPolicyValid(((AccountChangePasswordBinding) activity.viewBinding).confirmPasswordEdit.getText().toString())) {
                    // The confirm field gets the same policy message as the new field.
                    s = activity.getString(2131953034);
                    ((AccountChangePasswordBinding) activity.viewBinding).errorText.setText(s);
                } else {
                    // Exact, case-sensitive comparison of the two entries as typed.
                    boolean cond = ((AccountChangePasswordBinding) activity.viewBinding).newPasswordEdit.getText().toString().equals(((AccountChangePasswordBinding) activity.viewBinding).confirmPasswordEdit.getText().toString());
                    if (!cond) {
                        s = activity.getString(2131952705);
                        ((AccountChangePasswordBinding) activity.viewBinding).errorText.setText(s);
                    } else {
                        // All validations passed
                        HashMap spa = new HashMap();
                        int pwdMode = activity.setPwdMode;
                        String post = ServerUrl.User.PostUserUpdatePassword;
                        // old_password is only included when setPwdMode is 1, matching the check
                        // above.
                        if (pwdMode == 1) {
                            spa.put("old_password", ((AccountChangePasswordBinding) activity.viewBinding).oldPasswordEdit.getText().toString());
                        }
                        spa.put("new_password", ((AccountChangePasswordBinding) activity.viewBinding).newPasswordEdit.getText().toString());
                        spa.put("new_password_confirm", ((AccountChangePasswordBinding) activity.viewBinding).confirmPasswordEdit.getText().toString());
                        // The token goes into the post as its auth argument, beside the body map.
                        String token = Utils.getToken();

                        // The response goes to AccountChangePasswordActivity$1; nothing here
                        // changes the form after sending.
                        RequestHelper.post(post, spa, token,
                                new AccountChangePasswordActivity$1(activity, activity));
                    }
                }
                break;
            case 1:
                // The flag is toggled first so the icon and the field both read the new value;
                // setPasswordVisibility receives its inverse.
                activity.oldPwdVisible = !activity.oldPwdVisible;
                ((AccountChangePasswordBinding) activity.viewBinding).oldPasswordEye.setImageResource(activity.oldPwdVisible ? 2131231295 : 2131231297);
                UIUtils.setPasswordVisibility(((AccountChangePasswordBinding) activity.viewBinding).oldPasswordEdit, !activity.oldPwdVisible);
                break;
            case 2:
                // Same toggle as mode 1, for the new password field.
                activity.newPwdVisible = !activity.newPwdVisible;
                ((AccountChangePasswordBinding) activity.viewBinding).newPasswordEye.setImageResource(activity.newPwdVisible ? 2131231295 : 2131231297);
                UIUtils.setPasswordVisibility(((AccountChangePasswordBinding) activity.viewBinding).newPasswordEdit, !activity.newPwdVisible);
                break;
            default:
                // Same toggle as mode 1, for the confirm password field.
                activity.confirmPwdVisible = !activity.confirmPwdVisible;
                ((AccountChangePasswordBinding) activity.viewBinding).confirmPasswordEye.setImageResource(activity.confirmPwdVisible ? 2131231295 : 2131231297);
                UIUtils.setPasswordVisibility(((AccountChangePasswordBinding) activity.viewBinding).confirmPasswordEdit, !activity.confirmPwdVisible);
                break;
        }
    }
}
