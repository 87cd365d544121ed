/*
 * Shared base for the password reset fragments. It holds the code, password, visibility flag and
 * countdown timer that subclasses and the listeners read and write, while each subclass supplies
 * the three input fields and the UI refresh hooks. setupInputFilters limits the password and code
 * lengths and attaches a ResetTextChangeListener to each input, which copies text into these
 * fields. resetPassword checks the account for its channel, then the code, then the password. It
 * fills a parameter map as it goes and posts it only when every check passes.
 */
package com.velrero.blackmirror.ui.user;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.CommentInputFilter;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

public abstract class BaseResetFragment extends Fragment {

    /* —— 公共字段 —— */
    public String verifyCode = "";
    public String password = "";
    /**
     * Starts true; ResetClickListener flips it on each tap of the visibility icon.
     */
    public boolean passwordVisible = true;
    public CountDownTimer countDownTimer;

    /* ===== 抽象 ===== */
    public abstract ClearEditText getAccountInput();
    public abstract ClearEditText getCodeInput();
    public abstract ClearEditText getPasswordInput();
    public abstract void setAccount(String s);
    public abstract void refreshButtonState();
    public abstract void onInputsChanged();
    public abstract void updateCountdown(long millis);

    /* —— 工具方法 —— */
    public void cancelCountdown() {
        // Setting the field back to null matters because CountdownCallbackListener only builds a
        // new timer when this field is null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void resetPassword(String locationFrom, String account, String code, String pwd) {
        HashMap<String, Object> param = new HashMap<>();

        // Only this exact string selects phone validation; any other value, the email caller's
        // included, takes the email branch.
        if (locationFrom.equals("reset password by phone")) {
            if (!RegexUtils.isMobileSimple(account)) {
                ToastDialog2.showForCurrent(2131952327);
                return;
            }
            param.put("phone", account);
            param.put("type", "phone");
        } else {
            if (!RegexUtils.isEmail(account)) {
                ToastDialog2.showForCurrent(2131952326);
                return;
            }
            param.put("email", account);
            param.put("type", "email");
        }

        // An empty code is rejected here with its own message, before the format check below runs.
        if (TextUtils.isEmpty(code)) {
            ToastDialog2.showForCurrent(2131952778);
            return;
        }

        boolean codeOk = Utils.isVerifyCodeValid(code);
        boolean pwdOk = Utils.isPasswordPolicyValid(pwd);

        // Both checks ran above, but a bad code is reported before a bad password, so the user
        // sees one message at a time.
        if (!codeOk) {
            ToastDialog2.showForCurrent(2131952328);
            return;
        }
        param.put("code", code);

        if (!pwdOk) {
            ToastDialog2.showForCurrent(2131953034);
            return;
        }
        param.put("password", pwd);

        // Reached only after all checks pass, so the map then holds phone or email, type, code and
        // password; BaseResetFragment$1 handles the response.
        RequestHelper.post(ServerUrl.User.PostUserResetPassword, param,
                new BaseResetFragment$1(this, getActivity()));
    }

    /* ---------- setupInputFilters ---------- */
    public final void setupInputFilters() {
        /* —— 密码框 —— */
        getPasswordInput().setFilters(new android.text.InputFilter[]{
                new CommentInputFilter(2),
                new android.text.InputFilter.LengthFilter(20)
        });
        /* —— 验证码框 —— */
        getCodeInput().setFilters(new android.text.InputFilter[]{
                new android.text.InputFilter.LengthFilter(6)
        });

        /* 账号、验证码、密码变更即时刷新按钮状态 */
        getAccountInput().setOnTextChangedListener(new ResetTextChangeListener(this, 0));
        // The ids 0, 1 and 2 select the account, code and password branches in
        // ResetTextChangeListener.
        getCodeInput().setOnTextChangedListener(new ResetTextChangeListener(this, 1));
        getPasswordInput().setOnTextChangedListener(new ResetTextChangeListener(this, 2));
    }

}
