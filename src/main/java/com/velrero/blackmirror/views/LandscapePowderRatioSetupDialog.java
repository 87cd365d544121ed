package com.velrero.blackmirror.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;

/**
 * Powder and ratio setup before a brew: the powder weight is typed (or tared and weighed), the
 * ratio comes from the current target; confirm hands both to the listener.
 */
public final class LandscapePowderRatioSetupDialog extends BaseScaledDialog {
    public final EditText inputField;
    /** True while the dialog itself writes the field, so the text watcher leaves the state alone. */
    public boolean restoringText;
    public boolean confirmed;
    public boolean weightUpdated;
    /** Run after each edit of the powder weight by the user. */
    public Runnable account;
    /** Whether the keyboard showed at the last insets; when it hides, focus leaves the input. */
    public boolean keyboardVisible;
    public View focusTarget;

    public LandscapePowderRatioSetupDialog(FragmentActivity activity, float powderWeight, float ratio,
            LandscapePowderRatioSetupDialog$Listener listener) {
        super(activity, 0);
        View root = LayoutInflater.from(this.context).inflate(R.layout.dialog_landscape_powder_ratio_setup, null);
        inputField = root.findViewById(R.id.powder_ratio_input);
        View clearButton = root.findViewById(R.id.powder_ratio_clear);
        ((TextView) root.findViewById(R.id.powder_ratio_value)).setText(Utils.formatDisplayRatio(ratio));
        inputField.addTextChangedListener(new LandscapePowderRatioSetupDialog$1(this, clearButton, true));
        if (powderWeight > 0) {
            restoringText = true;
            inputField.setText(String.valueOf(powderWeight));
            restoringText = false;
        }
        clearButton.setOnClickListener(v -> inputField.setText(""));
        root.findViewById(R.id.powder_ratio_tare).setOnClickListener(v -> listener.onTare());
        root.findViewById(R.id.powder_ratio_confirm).setOnClickListener(
                new PowderRatioConfirmClickListener(this, true, powderWeight, false, new float[]{ratio}, listener, activity));
        focusTarget = root;
        root.setFocusableInTouchMode(true);
        ViewCompat.setOnApplyWindowInsetsListener(root, new MultiCallbackListener(this, 0));
        setContentView(root);
    }

    /** The keyboard's done action confirms as the confirm button does. */
    public void confirmInput() {
        findViewById(R.id.powder_ratio_confirm).performClick();
    }
}
