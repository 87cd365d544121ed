/*
 * Account-security screen showing the bound phone, email, password state and server region.
 * initData shows the stored region name, or a fallback string, and fetches basic user info.
 * onMessageEvent repeats the same fetch when the "更新用户信息" event arrives, which is the event
 * AccountChangePhoneActivity posts after a successful change. The EventBus subscription runs from
 * onCreate to onDestroy. Each of the five rows passes its own code to AccountSafetyClickListener,
 * and resultLauncher sends activity results to CallbackDispatcher with code 1.
 */
package com.velrero.blackmirror.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.ServerRegionManager;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import org.greenrobot.eventbus.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.AccountSafetyBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 账号安全
 *
 */
public class AccountSafetyActivity extends BaseActivity<AccountSafetyBinding> {

    public static final int requestCode = 0;
    /**
     * Filled from the user-info reply. org.json's optString returns an empty string, not null,
     * when "phone" is missing.
     */
    public String phone;

    public String email;

    /**
     * Holds is_set_pwd from the reply, defaulting to 0 when the key is absent. 0 shows the unset
     * text; any other value shows asterisks.
     */
    public int passwordSet;

    /**
     * Registered as a field initializer, before the activity starts, because
     * registerForActivityResult must be called before the STARTED state.
     */
    public final androidx.activity.result.ActivityResultLauncher resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 1));

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // All nine children are required. id tracks the current lookup so the exception below
        // names the first view that is missing.
        View view = LayoutInflater.from(this).inflate(2131558429, null, false);
        int id = 2131362781;
        LinearLayout rlPassword = (LinearLayout) ViewBindings.findChildViewById(view, 2131362781);
        if (rlPassword != null) {
            id = 2131362784;
            LinearLayout rlBindPhone = (LinearLayout) ViewBindings.findChildViewById(view, 2131362784);
            if (rlBindPhone != null) {
                id = 2131362803;
                LinearLayout rlServRegion = (LinearLayout) ViewBindings.findChildViewById(view, 2131362803);
                if (rlServRegion != null) {
                    id = 2131362805;
                    LinearLayout rlAccountCancellation = (LinearLayout) ViewBindings.findChildViewById(view, 2131362805);
                    if (rlAccountCancellation != null) {
                        id = 2131362817;
                        LinearLayout rlEmail = (LinearLayout) ViewBindings.findChildViewById(view, 2131362817);
                        if (rlEmail != null) {
                            id = 2131363597;
                            TextView tvEmail = (TextView) ViewBindings.findChildViewById(view, 2131363597);
                            if (tvEmail != null) {
                                id = 2131363707;
                                TextView tvPassword = (TextView) ViewBindings.findChildViewById(view, 2131363707);
                                if (tvPassword != null) {
                                    id = 2131363708;
                                    TextView tvBindPhone = (TextView) ViewBindings.findChildViewById(view, 2131363708);
                                    if (tvBindPhone != null) {
                                        id = 2131363769;
                                        TextView tvServRegion = (TextView) ViewBindings.findChildViewById(view, 2131363769);
                                        if (tvServRegion != null) {
                                            return new AccountSafetyBinding((LinearLayout) view, rlPassword, rlBindPhone,
                                                    rlServRegion, rlAccountCancellation, rlEmail, tvEmail, tvPassword,
                                                    tvBindPhone, tvServRegion);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        super.initData();
        // Falls back to a string resource when no region name has been stored.
        String nameAndCode = ServerRegionManager.getStoredName();
        if (TextUtils.isEmpty(nameAndCode)) {
            nameAndCode = getString(2131952944);
        }
        // 服务器地区
        viewBinding.tvServRegion.setText(nameAndCode);
        // 用于更新界面上的数据
        RequestHelper.get(ServerUrl.User.GetUserBasicInfo, null, Utils.getToken(), new CallbackListener<BaseBean>(this) {
            @Override
            public void onSuccess(BaseBean bean) {
                // The user info arrives as a JSON object string in bean.getMessage().
                LogUtils.logi(AccountSafetyActivity.this.TAG, "getUserBasicInfo:" + bean.getMessage());
                //解析数据获得phone、email和is_set_pwd
                try {
                    // A parse failure is only logged, and the rows keep whatever text they showed
                    // before.
                    JSONObject jsonObject = new JSONObject(bean.getMessage());
                    phone = jsonObject.optString("phone");
                    viewBinding.tvBindPhone.setText(phone);

                    email = jsonObject.optString("email");
                    // An empty or missing email shows a placeholder string resource instead of a
                    // blank row.
                    if (TextUtils.isEmpty(email)) {
                        viewBinding.tvEmail.setText(2131952289);
                    } else {
                        viewBinding.tvEmail.setText(jsonObject.optString("email"));
                    }

                    passwordSet = jsonObject.optInt("is_set_pwd", 0);
                    // Only 0, or a missing key, counts as unset. For example, is_set_pwd of 1 or
                    // of 2 both display "******".
                    if (passwordSet == 0) {
                        viewBinding.tvPassword.setText(2131952290);
                    } else {
                        viewBinding.tvPassword.setText("******");
                    }
                } catch (JSONException e) {
                    LogUtils.logi(AccountSafetyActivity.this.TAG, "getUserBasicInfo parse error:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public final void initWidget() {

        // Codes passed to the listener: 0 password, 1 phone, 2 email, 3 server region, 4 account
        // cancellation.
        viewBinding.rlServRegion.setOnClickListener(new AccountSafetyClickListener(this, 3));
        viewBinding.rlAccountCancellation.setOnClickListener(new AccountSafetyClickListener(this, 4));
        viewBinding.rlBindPhone.setOnClickListener(new AccountSafetyClickListener(this, 1));
        viewBinding.rlEmail.setOnClickListener(new AccountSafetyClickListener(this, 2));
        viewBinding.rlPassword.setOnClickListener(new AccountSafetyClickListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so events are received
        // only while this activity exists.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the callback can update views
     * directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        //用户信息更新后重新获取
        if (messageBean != null && messageBean.getMessage().equals("更新用户信息")) {
            // Same request and parsing as initData, so the phone, email and password rows show the
            // server's values after a change.
            RequestHelper.get(ServerUrl.User.GetUserBasicInfo, null, Utils.getToken(), new CallbackListener<BaseBean>(this) {
                @Override
                public void onSuccess(BaseBean bean) {
                    LogUtils.logi(AccountSafetyActivity.this.TAG, "getUserBasicInfo:" + bean.getMessage());
                    //解析数据获得phone、email和is_set_pwd
                    try {
                        // As in initData, a reply that is not valid JSON is only logged and the
                        // rows keep their previous text.
                        JSONObject jsonObject = new JSONObject(bean.getMessage());
                        phone = jsonObject.optString("phone");
                        viewBinding.tvBindPhone.setText(phone);

                        email = jsonObject.optString("email");
                        if (TextUtils.isEmpty(email)) {
                            viewBinding.tvEmail.setText(2131952289);
                        } else {
                            viewBinding.tvEmail.setText(jsonObject.optString("email"));
                        }

                        passwordSet = jsonObject.optInt("is_set_pwd", 0);
                        if (passwordSet == 0) {
                            viewBinding.tvPassword.setText(2131952290);
                        } else {
                            viewBinding.tvPassword.setText("******");
                        }
                    } catch (JSONException e) {

                        LogUtils.logi(AccountSafetyActivity.this.TAG, "getUserBasicInfo parse error:" + e.getMessage());
                    }
                }
            });
        }
    }
}
