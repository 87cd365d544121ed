/*
 * Account-deletion screen. getViewBinding checks that every expected view is present but keeps
 * only the checkbox, header and delete button in the binding. initWidget sends clicks on the
 * delete button and on the header's left icon to AccountDeleteClickListener with codes 0 and 1.
 * The deleting flag is shared with AccountDeleteCallback, which sets it once the server accepts
 * the deletion; from then on onBackPressed refuses to leave. clearLoginState wipes the saved token
 * and the in-memory user info.
 */
package com.velrero.blackmirror.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.ToastDialog2;

import dagger.hilt.android.AndroidEntryPoint;
import app.databinding.AccountDeleteBinding;
import androidx.viewbinding.ViewBindings;

// 注销账号
@AndroidEntryPoint
public class AccountDeleteAccountActivity extends HiltBleActivityBase {

    public static final int requestCode = 0;

    /**
     * Set to true by AccountDeleteCallback after an accepted delete response. Nothing in this
     * class resets it, so once it is set, back presses stay blocked for the rest of this
     * activity's life.
     */
    public boolean deleting;
    /**
     * Passed by AccountDeleteCallback to UserDataResetManager.clearAfterAccountDeletion, together
     * with bleService.
     */
    public BeanWarehouseRepository repository;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558451, null, false);
        int id = 2131362065;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, 2131362065);
        if (checkBox != null) {
            id = 2131362456;
            HeaderView customHeaderView = (HeaderView) ViewBindings.findChildViewById(view, 2131362456);
            if (customHeaderView != null) {
                id = 2131362538;
                // The image, the container and the three text views are only checked for presence;
                // they are not stored in the binding.
                if ((ImageView) ViewBindings.findChildViewById(view, 2131362538) != null) {
                    id = 2131362776;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362776) != null) {
                        id = 2131363580;
                        TextView tvDeleteAccount = (TextView) ViewBindings.findChildViewById(view, 2131363580);
                        if (tvDeleteAccount != null) {
                            id = 2131363663;
                            if ((TextView) ViewBindings.findChildViewById(view, 2131363663) != null) {
                                id = 2131363664;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131363664) != null) {
                                    id = 2131363665;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363665) != null) {
                                        return new AccountDeleteBinding((LinearLayout) view, checkBox, customHeaderView, tvDeleteAccount);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the resource of the first lookup that returned null, so the message names the
        // missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The casts are needed because the inherited viewBinding field is not typed as
     * AccountDeleteBinding. getViewBinding either returns that type or throws, so the casts hold.
     */
    @Override
    public final void initWidget() {
        ((AccountDeleteBinding) viewBinding).tvDeleteAccount.setOnClickListener(new AccountDeleteClickListener(this, 0));
        ((AccountDeleteBinding) viewBinding).customHeaderView.getIvLeft().setOnClickListener(new AccountDeleteClickListener(this, 1));
    }

    /**
     * Drops the stored token and user info, so the login screen opened next starts signed out.
     */
    public final void clearLoginState() {
        // Writes an empty string rather than removing the key, so later reads of "token" return
        // empty instead of the old value.
        SPUtils.setString(this, "token", "");
        Utils.setUserInfoBean(null);
    }

    @Override
    public final void onBackPressed() {
        // While deletion is in progress, back is swallowed and a toast is shown instead, so the
        // user cannot leave in the middle of cleanup.
        if (deleting) {
            ToastDialog2.showForCurrent(2131952066);
        } else {
            super.onBackPressed();
        }
    }
}
