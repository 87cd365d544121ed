/*
 * Serves as the callback after a verification code is sent, and also as a text listener. For
 * action 0 onResult treats the target as an EmailResetFragment; for any other action it treats it
 * as a PhoneResetFragment. In both cases it disables the hint label, shows the countdown text for
 * 60 and starts a 60000 ms timer that ticks every 1000 ms. onTextChanged instead treats the target
 * as a ForgetPasswordActivity and forwards the text.
 */
package com.velrero.blackmirror.ui.user;

import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.views.ClearEditText;

/**
 * 验证码发送成功后开启倒计时
 */
public final class CountdownCallbackListener implements OnResultListener, ClearEditText.OnTextChangedListener {

    /**
     * The runtime type must match how the instance is used, or the casts below throw
     * ClassCastException.
     */
    public final Object target;
    public final int action;

    public CountdownCallbackListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onResult(Object obj) {
        switch (action) {
            case 0: (((EmailResetFragment) target)).binding.hintLabel.setEnabled(false);
                (((EmailResetFragment) target)).binding.hintLabel.setText((((EmailResetFragment) target)).getString(2131952624, 60));
                // An existing timer is kept rather than replaced, so a repeated send resets the
                // label to 60 but leaves the running countdown going.
                if ((((EmailResetFragment) target)).countDownTimer == null) {
                    (((EmailResetFragment) target)).countDownTimer = new BaseResetFragment$2((BaseResetFragment) ((EmailResetFragment) target),
                            60000L, 1000L);
                    (((EmailResetFragment) target)).countDownTimer.start();
                }
                break;
            default: (((PhoneResetFragment) target)).binding.hintLabel.setEnabled(false);
                (((PhoneResetFragment) target)).binding.hintLabel.setText((((PhoneResetFragment) target)).getString(2131952624, 60));
                if ((((PhoneResetFragment) target)).countDownTimer == null) {
                    (((PhoneResetFragment) target)).countDownTimer = new BaseResetFragment$2((BaseResetFragment) ((PhoneResetFragment) target),
                            60000L, 1000L);
                    (((PhoneResetFragment) target)).countDownTimer.start();
                }
                break;
        }
    }
    @Override
    public void onTextChanged(String text) {
        // Used only when the target is a ForgetPasswordActivity.
        ForgetPasswordActivity.setAccount(((ForgetPasswordActivity) target), text);
    }
}
