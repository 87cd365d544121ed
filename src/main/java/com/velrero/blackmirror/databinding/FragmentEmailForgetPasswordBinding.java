/*
 * Binds the fragment_email_forget_password layout, a LinearLayout root with seven required
 * descendants, to public final fields. The descendants are a card, three ClearEditText inputs, an
 * image and two text views. The inflate methods produce the tree, and bind resolves each child by
 * ID in field order. It constructs the holder only when every lookup succeeds, and otherwise
 * throws with the first missing name.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.ClearEditText;

public final class FragmentEmailForgetPasswordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    /**
     * Found by R.id.et_email; like the other inputs and text views below, its ID is snake-case
     * while the field is camel-case.
     */
    @NonNull
    public final ClearEditText etEmail;

    @NonNull
    public final ClearEditText etPassword;

    @NonNull
    public final ClearEditText etVerifyCode;

    @NonNull
    public final ImageView ivHidePassword;

    @NonNull
    public final TextView tvDone;

    @NonNull
    public final TextView tvFetchVerifyCode;

    /**
     * Private; bind is the only caller and passes references that have all passed its checks.
     */
    private FragmentEmailForgetPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cardView,
            @NonNull ClearEditText etEmail,
            @NonNull ClearEditText etPassword,
            @NonNull ClearEditText etVerifyCode,
            @NonNull ImageView ivHidePassword,
            @NonNull TextView tvDone,
            @NonNull TextView tvFetchVerifyCode) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etVerifyCode = etVerifyCode;
        this.ivHidePassword = ivHidePassword;
        this.tvDone = tvDone;
        this.tvFetchVerifyCode = tvFetchVerifyCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so nothing supplies layout params or attaches the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_email_forget_password, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailForgetPasswordBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingName;
        // A break leaves this block for the throw, skipping construction, with missingName naming
        // the failed field.
        missingId: {
            missingName = "cardView";
            CardView cardView = rootView.findViewById(R.id.cardView);
            if (cardView == null) {
                break missingId;
            }

            missingName = "etEmail";
            ClearEditText etEmail = rootView.findViewById(R.id.et_email);
            if (etEmail == null) {
                break missingId;
            }

            missingName = "etPassword";
            ClearEditText etPassword = rootView.findViewById(R.id.et_password);
            if (etPassword == null) {
                break missingId;
            }

            missingName = "etVerifyCode";
            // On failure the message reads etVerifyCode, not the resource name et_verify_code.
            ClearEditText etVerifyCode = rootView.findViewById(R.id.et_verify_code);
            if (etVerifyCode == null) {
                break missingId;
            }

            missingName = "ivHidePassword";
            ImageView ivHidePassword = rootView.findViewById(R.id.iv_hide_password);
            if (ivHidePassword == null) {
                break missingId;
            }

            missingName = "tvDone";
            TextView tvDone = rootView.findViewById(R.id.tv_done);
            if (tvDone == null) {
                break missingId;
            }

            missingName = "tvFetchVerifyCode";
            TextView tvFetchVerifyCode = rootView.findViewById(R.id.tv_fetch_verify_code);
            if (tvFetchVerifyCode == null) {
                break missingId;
            }

            // etEmail, etPassword and etVerifyCode share one type, so swapping two of them here
            // would compile and wire the wrong fields.
            return new FragmentEmailForgetPasswordBinding((LinearLayout) rootView, cardView,
                    etEmail, etPassword, etVerifyCode, ivHidePassword, tvDone, tvFetchVerifyCode);
        }
        // For example, if only tv_fetch_verify_code is absent, six lookups succeed and the seventh
        // reports tvFetchVerifyCode.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
