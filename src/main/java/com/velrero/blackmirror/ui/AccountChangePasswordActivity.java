/*
 * Lets the user set or change the account password. initArgs reads the isSetPwd extra into
 * setPwdMode, and initWidget shows the old-password row only when that value equals 1. For each of
 * the three password fields, initWidget passes its negated visibility flag to
 * UIUtils.setPasswordVisibility and replaces its input filters. Each field also has an eye icon.
 * The eye icons and the submit button share one click listener class, told apart by codes 1 to 3
 * and 0. The submit reply is handled by AccountChangePasswordActivity$1.
 */
package com.velrero.blackmirror.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.CommentInputFilter;

import app.databinding.AccountChangePasswordBinding;
import androidx.viewbinding.ViewBindings;

public class AccountChangePasswordActivity extends BaseActivity<AccountChangePasswordBinding> {


    public static final int DEFAULT_VALUE = 0;
    /**
     * All three flags start true, so initWidget passes false for every field on first display.
     */
    public boolean oldPwdVisible = true;
    public boolean newPwdVisible = true;
    public boolean confirmPwdVisible = true;
    /**
     * Only the value 1 shows the old-password row; any other value hides it.
     */
    public int setPwdMode;


    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // All listed views are required; missingId names the first one that is absent when the
        // exception is thrown.
        View view = LayoutInflater.from(this).inflate(2131558444, null, false);
        // 依次查找必需的视图，缺失时抛出异常
        int missingId = 2131362333;
        ClearEditText newPasswordEdit = (ClearEditText) ViewBindings.findChildViewById(view, 2131362333);
        if (newPasswordEdit != null) {
            missingId = 2131362334;
            ClearEditText confirmPasswordEdit = (ClearEditText) ViewBindings.findChildViewById(view, 2131362334);
            if (confirmPasswordEdit != null) {
                missingId = 2131362336;
                ClearEditText oldPasswordEdit = (ClearEditText) ViewBindings.findChildViewById(view, 2131362336);
                if (oldPasswordEdit != null) {
                    missingId = 2131362517;
                    // These two rows must exist but are not kept in the binding.
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362517) != null) {
                        missingId = 2131362518;
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362518) != null) {
                            missingId = 2131362519;
                            RelativeLayout oldPasswordLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362519);
                            if (oldPasswordLayout != null) {
                                missingId = 2131362585;
                                ImageView newPasswordEye = (ImageView) ViewBindings.findChildViewById(view, 2131362585);
                                if (newPasswordEye != null) {
                                    missingId = 2131362586;
                                    ImageView confirmPasswordEye = (ImageView) ViewBindings.findChildViewById(view, 2131362586);
                                    if (confirmPasswordEye != null) {
                                        missingId = 2131362588;
                                        ImageView oldPasswordEye = (ImageView) ViewBindings.findChildViewById(view, 2131362588);
                                        if (oldPasswordEye != null) {
                                            missingId = 2131363553;
                                            TextView submitText = (TextView) ViewBindings.findChildViewById(view, 2131363553);
                                            if (submitText != null) {
                                                missingId = 2131363599;
                                                TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131363599);
                                                if (errorText != null) {
                                                    return new AccountChangePasswordBinding((LinearLayout) view, newPasswordEdit,
                                                            confirmPasswordEdit, oldPasswordEdit, oldPasswordLayout, newPasswordEye,
                                                            confirmPasswordEye, oldPasswordEye, submitText, errorText);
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
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final boolean initArgs(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is missing, so the old-password row is hidden by
        // default.
        setPwdMode = bundle.getInt("isSetPwd");
        return super.initArgs(bundle);
    }


    @Override
    public final void initWidget() {
        if (setPwdMode == 1) {
            ((AccountChangePasswordBinding) viewBinding).oldPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            ((AccountChangePasswordBinding) viewBinding).oldPasswordLayout.setVisibility(View.GONE);
        }

        ((AccountChangePasswordBinding) viewBinding).submitText.setOnClickListener(new AccountChangePasswordClickListener(AccountChangePasswordActivity.this, DEFAULT_VALUE));
        // The negated flag is passed, so a true flag sends false to the helper.
        UIUtils.setPasswordVisibility(((AccountChangePasswordBinding) viewBinding).oldPasswordEdit, !oldPwdVisible);
        UIUtils.setPasswordVisibility(((AccountChangePasswordBinding) viewBinding).newPasswordEdit, !newPwdVisible);
        // The filter lines that follow replace each field's filter array. The old password gets
        // mode 0 with no length cap, while the new and confirm fields get mode 2 and are capped at
        // 20 characters.
        UIUtils.setPasswordVisibility(((AccountChangePasswordBinding) viewBinding).confirmPasswordEdit, !confirmPwdVisible);
        ((AccountChangePasswordBinding) viewBinding).oldPasswordEdit.setFilters(new InputFilter[]{new CommentInputFilter(0)});
        ((AccountChangePasswordBinding) viewBinding).newPasswordEdit.setFilters(new InputFilter[]{new CommentInputFilter(2), new InputFilter.LengthFilter(20)});
        ((AccountChangePasswordBinding) viewBinding).confirmPasswordEdit.setFilters(new InputFilter[]{new CommentInputFilter(2), new InputFilter.LengthFilter(20)});
        ((AccountChangePasswordBinding) viewBinding).confirmPasswordEye.setOnClickListener(new AccountChangePasswordClickListener(AccountChangePasswordActivity.this, 1));
        ((AccountChangePasswordBinding) viewBinding).newPasswordEye.setOnClickListener(new AccountChangePasswordClickListener(AccountChangePasswordActivity.this, 2));
        ((AccountChangePasswordBinding) viewBinding).oldPasswordEye.setOnClickListener(new AccountChangePasswordClickListener(AccountChangePasswordActivity.this, 3));
    }
}
