/*
 * Runs the login screen. Two text watchers copy the account and password inputs into fields and
 * enable the login button only when both pass the checks in isInputValid. login() posts those
 * fields to the server. On success it stores the user info and token, finishes this screen, and
 * then either posts a LOGIN_SUCCESS event or opens HomeActivity. The choice depends on the
 * stayOnCurrentPage flag that initArgs reads from the launching intent, and the WeChat and
 * Facebook logins receive the same flag. Pressing back twice within 2000 ms finishes every
 * activity tracked by ActivityStack.
 */
package com.velrero.blackmirror.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.ThirdPartyLoginHelper;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.ActivityLoginBinding;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.share.ShareAppChecker;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;
import java.util.Map;
import com.velrero.blackmirror.config.ServerUrl;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    /**
     * account and password hold the latest non-empty text of their inputs, or "" once a field is
     * cleared; isInputValid, login and the forgot-password link read these fields rather than the
     * views.
     */
    private String account = "";
    private String password = "";

    //重按两次退出
    private long lastBackPressTime;

    /**
     * While true the password is masked and the eye_open icon shows; the toggle flips it and
     * reapplies both the icon and the masking together.
     */
    private boolean passwordHidden = true;

    /**
     * Filled by initArgs; it is passed to the third-party login helper and decides where a
     * successful password login goes.
     */
    private boolean stayOnCurrentPage;

    /**
     * 跳转到登录页
     *
     * @param context     上下文
     * @param requestCode requestCode
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A positive requestCode casts context to Activity, so the caller must then be an
        // Activity; zero or negative starts the screen without asking for a result.
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens login; with stayOnCurrentPage a successful login returns to the caller instead of home.
     */
    public static void show(Context context, boolean stayOnCurrentPage) {
        Intent intent = new Intent(context, LoginActivity.class);
        // This key must match the one initArgs reads, or the flag falls back to false.
        intent.putExtra("extra_stay_on_current_page", stayOnCurrentPage);
        context.startActivity(intent);
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        // Defaults to false, so a screen opened through start(), which sets no extra, goes to
        // HomeActivity after login.
        stayOnCurrentPage = bundle.getBoolean("extra_stay_on_current_page", false);
        return super.initArgs(bundle);
    }

    @Override
    public ViewBinding getViewBinding() {
        return ActivityLoginBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ActivityLoginBinding binding = viewBinding;
        LoginActivity activity = this;
        // Closing calls finishAll on ActivityStack, so it finishes every activity it tracks
        // rather than only this screen.
        binding.ivLoginClose.setOnClickListener(v -> ActivityStack.getInstance().finishAll());

        // The initial state is applied before the toggle listener exists, so the icon and the
        // masking agree from the first draw.
        binding.ivHidePassword.setImageResource(passwordHidden ? R.mipmap.eye_open : R.mipmap.eye_closed);
        UIUtils.setPasswordVisibility(binding.etPassword, !passwordHidden);
        binding.ivHidePassword.setOnClickListener(v -> {
            passwordHidden = !passwordHidden;
            binding.ivHidePassword.setImageResource(passwordHidden ? R.mipmap.eye_open : R.mipmap.eye_closed);
            UIUtils.setPasswordVisibility(binding.etPassword, !passwordHidden);
        });

        //注册
        binding.tvRegister.setOnClickListener(v -> RegisterActivity.start(activity));

        //忘记密码
        binding.tvForgotPassword.setOnClickListener(v -> startActivity(new Intent(activity, ForgetPasswordActivity.class)
                .putExtra("extra_verify_channel", RegexUtils.isEmail(account) ? 2 : 1)));

        //登录
        binding.tvLogin.setOnClickListener(v -> login());
        // The button stays disabled until one of the watchers sees both fields pass isInputValid.
        binding.tvLogin.setEnabled(false);
        // Each watcher stores its own field and then re-checks both fields. For example, a valid
        // email with an empty password leaves the button disabled, and typing a valid password
        // then enables it.
        binding.etPhoneNumber.setOnTextChangedListener(text -> {
            if (!TextUtils.isEmpty(text)) {
                //账号
                account = text;
                if (isInputValid()) {
                    binding.tvLogin.setEnabled(true);
                    return;
                }
            } else {
                account = "";
            }
            binding.tvLogin.setEnabled(false);
        });
        // Caps the password at 20 characters at input time, so the stored password can never be
        // longer.
        binding.etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        binding.etPassword.setOnTextChangedListener(text -> {
            if (!TextUtils.isEmpty(text)) {
                //密码
                password = text;
                if (isInputValid()) {
                    binding.tvLogin.setEnabled(true);
                    return;
                }
            } else {
                password = "";
            }
            binding.tvLogin.setEnabled(false);
        });


        // If the availability check fails, the click ends here without starting a login.
        binding.ivWechatLogin.setOnClickListener(v -> {
            if (!ShareAppChecker.isWechatAvailable(activity)) return;
            new ThirdPartyLoginHelper(activity).setShareMediaType(SHARE_MEDIA.WEIXIN)
                    .setStayOnCurrentPage(stayOnCurrentPage).start();
        });
        binding.ivFacebookLogin.setOnClickListener(v -> {
            if (!ShareAppChecker.isFacebookAvailable(activity)) return;
            new ThirdPartyLoginHelper(activity).setShareMediaType(SHARE_MEDIA.FACEBOOK)
                    .setStayOnCurrentPage(stayOnCurrentPage).start();
        });
    }

    private boolean isInputValid() {
        // The account is accepted if it matches either the email pattern or the simple mobile
        // pattern.
        boolean isAccountValid = RegexUtils.isEmail(account) || RegexUtils.isMobileSimple(account);

        boolean isPasswordValid = Utils.isPasswordValid(password);

        // 判断是否可以登录
        return isAccountValid && isPasswordValid;
    }

    /**
     * 登录
     */
    private void login() {
        // The keyboard is hidden before the request is sent.
        UIUtils.hideSoftKeyboard(this);

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // The client value is always the literal "phone" for this screen.
        params.put("client", "phone");

        RequestHelper.post(ServerUrl.User.PostUserLogin, params, new CallbackListener<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // A response can arrive with isSuccess false; in that case only the server message
                // is shown and the screen stays open.
                if (bean.isSuccess()) {
                    // 保存用户信息
                    Utils.setUserInfoBean(bean);
                    //保存token
                    LoginActivity.this.setToken(bean.getToken());
                    ToastUtils.showMsg(LoginActivity.this, R.string.login_succeeded);

                    // This screen finishes before routing. With stayOnCurrentPage, LOGIN_SUCCESS
                    // goes out on the default EventBus for subscribers to handle; otherwise
                    // HomeActivity is started.
                    LoginActivity.this.finish();

                    if (stayOnCurrentPage) {
                        EventBus.getDefault().post(new MessageBean("LOGIN_SUCCESS"));
                    } else {
                        HomeActivity.start(LoginActivity.this);
                    }
                } else {
                    ToastUtils.showMsg(LoginActivity.this, bean.getMessage());
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1011 with RESULT_OK closes the login screen; any other result is left
        // to the base class.
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press always shows the toast because lastBackPressTime starts at 0. For
        // example, a press at 10000 ms stores that time, and a second press at 11500 ms (a gap of
        // 1500) finishes every activity. A second press at 12500 ms (a gap of 2500) only shows the
        // toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), R.string.click_again_to_quit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().finishAll();
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, a touch on the activity hides the keyboard and returns that
        // call's result instead of the superclass result.
        if (this.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                return manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }
}
