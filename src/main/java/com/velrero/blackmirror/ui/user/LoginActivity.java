package com.velrero.blackmirror.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.b.ShareHelper;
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

import java.util.HashMap;
import java.util.Map;
import com.velrero.blackmirror.config.ApiConfig;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    private String account = "";
    private String password = "";

    //重按两次退出
    private long lastBackPressTime;

    private boolean passwordHidden = true;

    /**
     * 跳转到登录页
     *
     * @param context     上下文
     * @param requestCode requestCode
     */
    public static void start(Context context, int requestCode) {
        // A requestCode above 0 casts context to Activity, so callers asking for a result must
        // pass an Activity; 0 or below works with any Context and returns no result.
        Intent intent = new Intent(context, LoginActivity.class);
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean parseArguments(@NonNull Bundle bundle) {
        return super.parseArguments(bundle);
    }

    @Override
    protected ActivityLoginBinding createBinding() {
        return ActivityLoginBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Closing calls finishAll on ActivityStack, so it finishes every activity it tracks
        // rather than only this screen.
        binding.ivLoginClose.setOnClickListener(v -> ActivityStack.getInstance().finishAll());

        // The icon and the field's visibility are set from passwordHidden before the listener
        // exists, so both start in step: true shows eye_open with the text hidden.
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
        binding.tvForgotPassword.setOnClickListener(v -> ForgetPasswordActivity.start(activity));

        //登录
        binding.tvLogin.setOnClickListener(v -> login());
        // The button starts disabled and is enabled only from the two text listeners below, after
        // isInputValid passes.
        binding.tvLogin.setEnabled(false);
        // The account is kept in a field because the password listener validates against it too;
        // each listener checks both values.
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
            // Empty or invalid input always ends here, so the button never stays enabled after an
            // edit that breaks either field.
            binding.tvLogin.setEnabled(false);
        });
        // The length filter caps the password at 20 characters.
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


        // When the app check fails, the tap does nothing and shows no message.
        binding.ivWechatLogin.setOnClickListener(v -> {
            if (!ShareAppChecker.isWechatAvailable(activity)) return;
            ShareHelper helper = new ShareHelper(activity);
            helper.setPlatform(SHARE_MEDIA.WEIXIN);
            helper.setLoginMode(true);
            helper.setShareType(0);
            helper.execute();
        });
        binding.ivFacebookLogin.setOnClickListener(v -> {
            if (!ShareAppChecker.isFacebookAvailable(activity)) return;
            ShareHelper helper = new ShareHelper(activity);
            helper.setPlatform(SHARE_MEDIA.FACEBOOK);
            helper.setLoginMode(true);
            helper.setShareType(0);
            helper.execute();
        });
    }

    /**
     * The account must be an email or a phone number, and the password must pass isValidPassword;
     * both are required.
     */
    private boolean isInputValid() {
        boolean isAccountValid = RegexUtils.isEmail(account) || RegexUtils.isMobileSimple(account);

        boolean isPasswordValid = Utils.isPasswordValid(password);

        // 判断是否可以登录
        return isAccountValid && isPasswordValid;
    }

    /**
     * 登录
     */
    private void login() {
        // The keyboard is hidden before the request starts.
        UIUtils.hideSoftKeyboard(activity);

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("client", "phone");

        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/login", params, new CallbackListener<UserInfoBean>(activity) {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // When isSuccess is false, the server's message is shown and the screen stays
                // open.
                if (bean.isSuccess()) {
                    // 保存用户信息
                    LoginActivity.this.saveUserInfo(bean);
                    //保存token
                    LoginActivity.this.saveToken(bean.getToken());
                    // User info and the token are saved before HomeActivity starts.
                    ToastUtils.showMsg(LoginActivity.this.activity, R.string.login_succeeded);

                    if (LoginActivity.this.activity != null) LoginActivity.this.activity.finish();

                    HomeActivity.start(LoginActivity.this.activity);
                } else {
                    ToastUtils.showMsg(LoginActivity.this.activity, bean.getMessage());
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1011 closes this screen; other results leave it open.
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: with
        // a press at t=0, a second at 1500 ms finishes all, and one at 2500 ms shows the toast
        // again and resets the timer.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), R.string.click_again_to_quit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().finishAll();
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view, the touch hides the keyboard and returns that result, so
        // super.onTouchEvent is skipped whenever the manager is available.
        if (this.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                return manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }
}
