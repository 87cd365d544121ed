package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velrero.base.R;

import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

import app.sound.SoundFeedback;

/**
 * In mode 0 the owner is a CommonBottomDeviceCoffeeMachineDialog; in any other mode it is an
 * InputDialogCallback. The dialogInterface must be a CommonInputBoxDialog.
 * As a view click listener, one listener is shared by several dialogs; mode picks the behaviour and
 * fixes the type each Object field is cast to.
 */
public final class InputDialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final int mode;
    public final Object owner;

    public final Object listener;

    public final EditText inputField;

    public final Object context;

    public InputDialogClickListener(
            KeyEvent.Callback owner,
            Object listener,
            EditText inputField,
            Object context,
            int mode) {

        this.mode = mode;
        this.owner = owner;
        this.listener = listener;
        this.inputField = inputField;
        this.context = context;
    }

    public InputDialogClickListener(Object obj, int i) {
        mode = i;
        owner = obj;
        listener = null;
        inputField = null;
        context = null;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // Stores the entered extraction pressure and updates its tag
                CommonBottomDeviceCoffeeMachineDialog commonBottom = (CommonBottomDeviceCoffeeMachineDialog) owner;
                androidx.transition.o0_2 valueHolder = commonBottom.valueHolder;
                PresetBean presetBean = commonBottom.preset;
                // The text is read and trimmed before dismissal.
                String text = ((CommonInputBoxDialog) dialogInterface).getInputText().trim();
                dialogInterface.dismiss();
                try {
                    float f = Utils.parseFloat(text.toString(), 0.0f);
                    presetBean.coffeeMachineExtractPressure = f;
                    // The tag shows the formatted typed text with a "bar" suffix, not the parsed
                    // float.
                    String pressureValue = Utils.formatFloat(text.toString()) + "bar";
                    TextView tagValue = (TextView) valueHolder.c;
                    UIUtils.renderSingleTag(commonBottom.getContext(), pressureValue, tagValue);
                } catch (Exception e) {
                    // Any exception while parsing or rendering stores 0 and renders the tag with
                    // null.
                    presetBean.coffeeMachineExtractPressure = 0.0f;
                    TextView tagValue2 = (TextView) valueHolder.c;
                    UIUtils.renderSingleTag(commonBottom.getContext(), null, tagValue2);
                }
                break;
            default:
                String text2 = ((CommonInputBoxDialog) dialogInterface).getInputText().trim();
                dialogInterface.dismiss();
                ((InputDialogCallback) owner).onResult(text2);
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        // A field of the wrong type for its mode fails with ClassCastException at click time.
        switch (mode) {
            case 0: {
                InputDialog dialog = (InputDialog) owner;
                CommonBottomGrindValueInputDialog.OnInputGrindListener buttonListener = (CommonBottomGrindValueInputDialog.OnInputGrindListener) listener;

                if (buttonListener != null) {
                    String input = inputField.getText().toString().trim();

                    // Trimmed input longer than 10 characters is refused with a toast and the
                    // dialog stays open; e.g. "12345678901" (11 characters) is rejected.
                    if (input.length() > 10) {
                        Context c = (Context) context;
                        ToastDialog2.showResource(c, R.string.text_grind_error);
                        return;
                    }
                    dialog.value = input;
                    buttonListener.onInput(input);
                }
                // Also reached when no listener is set, so the dialog closes without storing the
                // input.
                dialog.dismiss();
                return;
            }
            case 1: {
                // Swaps the label for the edit field, shows the second text view and focuses the
                // field.
                var dialog = (PowderWeightInputDialog) owner;

                ((TextView) listener).setVisibility(View.GONE);
                View inputView = inputField;
                inputView.setVisibility(View.VISIBLE);
                inputView.requestFocus();
                ((TextView) context).setVisibility(View.VISIBLE);
                // Posted, so it runs on a later pass of the UI loop, after the visibility change
                // and focus request.
                inputView.post(new ToastMessageRunnable(2, dialog, inputView));
                return;
            }
            // Any mode other than 0 or 1: restores the label, clears and hides the input and
            // closes the keyboard.
            default: {
                SoundFeedback.playClickFeedback(v);

                ((TextView) owner).setVisibility(View.VISIBLE);
                ((TextView) listener).setVisibility(View.INVISIBLE);
                var inputBox = (EditText) inputField;
                inputBox.setText("");
                inputBox.setVisibility(View.INVISIBLE);
                FragmentActivity activity = (FragmentActivity) context;
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The field is only made INVISIBLE, so it still has a window token to close the
                // keyboard with.
                imm.hideSoftInputFromWindow(inputBox.getWindowToken(), 0);
                return;
            }
        }
    }
}
