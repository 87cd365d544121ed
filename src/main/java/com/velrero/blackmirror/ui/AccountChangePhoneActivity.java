/*
 * Screen for binding or replacing the user's phone number. initArgs reads the current number from
 * the launch bundle, and initWidget picks one of two layouts depending on whether that number is
 * empty, then routes clicks on the resend and next buttons to AccountChangePhoneClickListener with
 * codes 0 and 1. changePhone and verifyAndChangePhone both post to the same modify-phone endpoint:
 * the first sends only the new number, and the second adds a code. A successful
 * verifyAndChangePhone broadcasts a user-info refresh over EventBus and closes the screen, which
 * AccountSafetyActivity listens for. The countdown hooks rewrite the resend button's label on each
 * tick and re-enable it when the countdown finishes.
 */
package com.velrero.blackmirror.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

import app.databinding.AccountChangePhoneBinding;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;
import androidx.viewbinding.ViewBindings;

/**
 * 更改手机号
 *
 */
public class AccountChangePhoneActivity extends BaseActivity<AccountChangePhoneBinding> {

    public static final int requestCode = 0;

    /**
     * Set in initWidget: 30 when phoneNumber is empty, 10 when a number is already bound.
     */
    public int countdown;

    /**
     * Number passed in the launch bundle under "phoneNumber". A missing key gives null, which
     * initWidget treats the same as an empty string and so shows the binding layout.
     */
    public String phoneNumber;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // Inflates the layout with no parent and looks up each child in turn. id is updated before
        // every lookup, so when one fails the exception below names that exact view.
        View view = LayoutInflater.from(this).inflate(2131558445, null, false);
        int id = 2131361956;
        TextView tvPhone = (TextView) ViewBindings.findChildViewById(view, 2131361956);
        if (tvPhone != null) {
            id = 2131362340;
            ClearEditText etPhone = (ClearEditText) ViewBindings.findChildViewById(view, 2131362340);
            if (etPhone != null) {
                id = 2131362345;
                ClearEditText etCode = (ClearEditText) ViewBindings.findChildViewById(view, 2131362345);
                if (etCode != null) {
                    id = 2131362775;
                    LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(view, 2131362775);
                    if (llPhone != null) {
                        id = 2131362840;
                        LinearLayout ll = (LinearLayout) ViewBindings.findChildViewById(view, 2131362840);
                        if (ll != null) {
                            id = 2131363629;
                            TextView tvResend = (TextView) ViewBindings.findChildViewById(view, 2131363629);
                            if (tvResend != null) {
                                id = 2131363704;
                                TextView tvNext = (TextView) ViewBindings.findChildViewById(view, 2131363704);
                                if (tvNext != null) {
                                    id = 2131363709;
                                    TextView tvTip = (TextView) ViewBindings.findChildViewById(view, 2131363709);
                                    if (tvTip != null) {
                                        // The root is cast to LinearLayout, so the layout's top
                                        // element must be one.
                                        return new AccountChangePhoneBinding((LinearLayout) view, tvPhone, etPhone, etCode,
                                                llPhone, ll, tvResend, tvNext, tvTip);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's resource; for
        // example, if etCode is absent, the message names etCode's resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // The bundle is dereferenced directly, so this throws if it is null.
        phoneNumber = bundle.getString("phoneNumber");
        return super.initArgs(bundle);
    }

    @Override
    public final void initWidget() {
        // With no number, the entry row and tip are shown and the old number is hidden. With a
        // number, only the old number is shown and the entry row stays hidden.
        if (TextUtils.isEmpty(phoneNumber)) {
            // 为空则是未绑定手机号
            countdown = 30;
            viewBinding.llPhone.setVisibility(View.VISIBLE);
            viewBinding.tvNext.setText(2131952646);
            viewBinding.tvTip.setVisibility(View.VISIBLE);
            viewBinding.tvTip.setText(2131951831);
            // 不显示旧手机号
            viewBinding.tvPhone.setVisibility(View.GONE);
            viewBinding.ll.setVisibility(View.GONE);
        } else {
            // 有手机号，更改手机号
            countdown = 10;
            viewBinding.llPhone.setVisibility(View.GONE);
            viewBinding.tvTip.setVisibility(View.GONE);
            viewBinding.tvPhone.setVisibility(View.VISIBLE);
            // ll is hidden in both branches.
            viewBinding.ll.setVisibility(View.GONE);
            // 显示旧手机号码
            viewBinding.tvPhone.setText(getString(2131951834, phoneNumber));
            viewBinding.tvNext.setText(2131951918);
        }

        // Both buttons use one listener class, and the second argument tells them apart: 0 for
        // tvResend, 1 for tvNext.
        viewBinding.tvResend.setOnClickListener(new AccountChangePhoneClickListener(this, 0));
        viewBinding.tvNext.setOnClickListener(new AccountChangePhoneClickListener(this, 1));
    }

    /**
     * 提交新手机号，成功后回调 listener
     */
    public final void changePhone(OnPhoneAvailableListener listener) {
        // Reads etPhone at call time, so the number sent is whatever the field holds when the call
        // is made; isPhoneValid checks the same field.
        String phone = viewBinding.etPhone.getText().toString();
        RequestHelper.post(ServerUrl.User.PostUserModifyPhone, new HashMap<>(java.util.Collections.singletonMap("new_phone", phone)), Utils.getToken(), new CallbackListener<BaseBean>(this) {

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                // The base handler runs first, then a fixed error toast is shown; the listener is
                // not called.
                ToastDialog2.showForCurrent(2131952635);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // listener runs only when the server reports success. Otherwise the server's error
                // is turned into a message by VerifyErrorCodeUtils.
                if (bean.isSuccess()) {
                    ToastDialog2.showResource(getContext(), 2131952723);
                    listener.onSuccess(bean);
                } else {
                    ToastDialog2.showMessage(getContext(), VerifyErrorCodeUtils.getSendCodeErrorMessage(bean));
                }
            }
        });
    }

    /**
     * 提交验证码和新手机号
     */
    public final void verifyAndChangePhone(final String code, final String newPhone) {
        LogUtils.logi(TAG, "提交：" + newPhone);

        String url = ServerUrl.User.PostUserModifyPhone;
        HashMap<String, Object> params = new HashMap<>();
        params.put("new_phone", newPhone);
        params.put("code", code);

        // Sends new_phone and code together in one POST with the user token.
        RequestHelper.post(url, params, Utils.getToken(), new CallbackListener<BaseBean>(this) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.isSuccess()) {
                            ToastDialog2.showResource(getContext(), 2131952721);
                            // The event text must match the literal that
                            // AccountSafetyActivity.onMessageEvent compares against, or that
                            // screen will not reload its phone, email and password rows.
                            EventBus.getDefault().post(new MessageBean("更新用户信息"));
                            // The screen closes only on success. On failure it stays open with the
                            // error shown, so the user can retry.
                            finish();
                        } else {
                            ToastDialog2.showMessage(getContext(), VerifyErrorCodeUtils.getSendCodeErrorMessage(bean));
                        }
                    }
                });
    }

    /**
     * Checks etPhone with RegexUtils.isMobileSimple and shows the toast itself on failure, so
     * callers only need the returned boolean.
     */
    public final boolean isPhoneValid() {
        String phone = viewBinding.etPhone.getText().toString();
        boolean mobileSimple = RegexUtils.isMobileSimple(phone);
        if (!mobileSimple) {
            ToastDialog2.showForCurrent(2131952724);
        }
        return mobileSimple;
    }

    @Override
    public final void onCountDownFinish() {
        super.onCountDownFinish();
        // Timer callbacks can still arrive after finish(), for example after a successful verify,
        // so views are updated only while the activity is not finishing.
        if (!isFinishing()) {
            viewBinding.tvResend.setEnabled(true);
            viewBinding.tvResend.setText(2131952222);
        }
    }

    @Override
    public final void onCountDownTick(long millisUntilFinished) {
        super.onCountDownTick(millisUntilFinished);
        if (!isFinishing()) {
            // Integer division truncates to whole seconds: 9500 ms left displays 9.
            viewBinding.tvResend.setText(getString(2131952624, millisUntilFinished / 1000));
        }
    }

    /**
     * 手机号提交成功的回调
     */
    public interface OnPhoneAvailableListener {
        /**
         * Called from changePhone only after bean.isSuccess(), with the bean the server returned.
         */
        void onSuccess(BaseBean bean);
    }
}
