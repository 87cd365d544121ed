/*
 * Dialog where the user enters a powder weight and picks a brew ratio on a wheel.
 * ModeToggleClickListener switches mode between the water ratio (0) and the powder ratio (1),
 * copies the matching standard ratio into currentRatio and positions the wheel with
 * getSliderPosition. The confirm button reaches submitInput through GenericClickListener kind 4,
 * which checks the weight, stores the weight and both ratios through Utils, notifies inputListener
 * and closes the dialog.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.BrewHomeCallbacks;

/**
 * 输入粉重并选择比例的对话框。
 */
public final class PowderWeightInputDialog extends MessageDialog {
    /**
     * 0 selects the water ratio and 1 the powder ratio; ModeToggleClickListener sets it.
     */
    public int mode;
    public float currentRatio;                 // 当前模式的比例
    public float standardPowderRatio;          // 标准粉液比
    public float standardWaterRatio;           // 标准水液比

    /**
     * Optional callback that receives the weight and both standard ratios when a weight passes the
     * check.
     */
    public BrewHomeCallbacks inputListener;

    public PowderWeightInputDialog(Context context, String title, int contentView, String yesButton, DialogInterface.OnClickListener yesCallback, String noButton, DialogInterface.OnClickListener noCallback, int gravity) {
        super(context, title, contentView, yesButton, yesCallback, noButton, noCallback, gravity);
    }

    // 获取当前比例在滑块中的位置
    public final int getSliderPosition() {
        // Maps ratios to wheel indexes: 1.0 to 6.0 in steps of 0.1 give 0 to 50 (2.5 gives 15),
        // and values above 6.0 up to 20.0 in steps of 0.5 start at 51 for 6.5 (8.0 gives 54).
        // Anything outside 1.0 to 20.0 falls back to 0.
        if (currentRatio == 1.0f) return 0;
        if (currentRatio >= 1.0f && currentRatio <= 6.0f) {
            return Math.round((currentRatio - 1.0f) / 0.1f);
        } else if (currentRatio > 6.0f && currentRatio <= 20.0f) {
            return 51 + Math.round((currentRatio - 6.5f) / 0.5f);
        }
        return 0;
    }

    // 提交粉重输入
    public final boolean submitInput(EditText inputWeight) {
        float weight = 0;
        if (inputWeight.getVisibility() == View.VISIBLE) {
            String val = inputWeight.getText().toString().trim();
            if (!TextUtils.isEmpty(val)) {
                try {
                    weight = Float.parseFloat(val);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (weight <= 0) {
            ToastDialog2.showForCurrent(R.string.text_invalid_powder_weight);
            return false;
        }
        // Both ratios are stored whatever the current mode, and this happens before the listener
        // is told about them.
        Utils.setStandardPowderWeight(weight);
        Utils.setStandardTargetWaterLiquidRatio(standardWaterRatio);
        Utils.setStandardTargetPowderLiquidRatio(standardPowderRatio);
        if (inputListener != null) {
            inputListener.onInput(weight, standardWaterRatio, standardPowderRatio);
        }
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputWeight.getWindowToken(), 0);
        }
        dismiss();
        return true;
    }
}
