package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.AppDialogWindowPolicy;

/**
 * Text-entry dialog with an optional title and up to two buttons. The input type decides which
 * filters limit the entry.
 */
public final class CommonInputBoxDialog extends BaseDialog implements View.OnClickListener {
    public final EditText inputField;

    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;
    /**
     * Set this to false to keep the dialog open on the negative button. The negative listener must
     * then dismiss it itself.
     */
    public boolean dismissOnNegative = true;
    /** Set this to false to keep the dialog open on the positive button; its listener then dismisses it. */
    public boolean autoDismiss = true;
    /** Set by callers that turn off the Chinese input method hint. */
    public boolean needChineseIMHint = true;

    public CommonInputBoxDialog(Context context, String title, String content, String hint, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, int inputType, int maxLen) {
        super(context, R.style.AppDialog_NoMin_ConfirmBig);
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.rc_dialog_input, null);

        TextView titleTv = contentView.findViewById(R.id.title);
        TextView msgTv = contentView.findViewById(R.id.msg);
        inputField = contentView.findViewById(R.id.content_et);
        TextView btnPositive = contentView.findViewById(R.id.btnPositive);
        TextView btnNegative = contentView.findViewById(R.id.btnNegative);

        boolean isTitleEmpty = TextUtils.isEmpty(title);
        boolean isContentEmpty = TextUtils.isEmpty("");

        titleTv.setText(title);
        titleTv.setVisibility(isTitleEmpty ? View.GONE : View.VISIBLE);
        titleTv.setPadding(titleTv.getPaddingLeft(), titleTv.getPaddingTop(),
                titleTv.getPaddingRight(), isContentEmpty ? 0 : dp(8));

        msgTv.setText("");
        msgTv.setVisibility(isContentEmpty ? View.GONE : View.VISIBLE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputField.getLayoutParams();
        // The field sits flush at the top when nothing is shown above it. Otherwise it gets a 16dp
        // gap.
        lp.topMargin = (isTitleEmpty && isContentEmpty) ? 0 : dp(16);
        inputField.setLayoutParams(lp);

        inputField.setInputType(inputType);
        // This text fills the editable field, not the message line. A null value leaves the
        // field's current text as it is.
        if (content != null) inputField.setText(content);
        inputField.setHint(hint);

        inputField.setCursorVisible(true);
        // Only this exact flag combination takes the decimal branch. Any extra flag, such as
        // TYPE_NUMBER_FLAG_SIGNED, falls to the byte-length branch.
        if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            InputFilter[] _filters = new InputFilter[2];
            _filters[0] = new InvalidCharFilter();
            _filters[1] = new DecimalInputFilter(maxLen, 1);
            // setFilters replaces any filters already on the field, including a maxLength from the
            // layout.
            inputField.setFilters(_filters);
        } else {
            InputFilter[] filters = new InputFilter[2];
            // Here maxLen is a UTF-8 byte cap, not a character count.
            filters[0] = new MaxLengthInputFilter(maxLen);
            filters[1] = new InvalidCharFilter();
            inputField.setFilters(filters);
        }

        btnPositive.setText(positiveText);
        btnPositive.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        btnPositive.setOnClickListener(this);

        btnNegative.setText(negativeText);
        btnNegative.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        btnNegative.setOnClickListener(this);

        // A button counts as present only if its text was non-empty.
        boolean hasPositive = btnPositive.getVisibility() == View.VISIBLE;
        boolean hasNegative = btnNegative.getVisibility() == View.VISIBLE;

        FrameLayout fm = contentView.findViewById(R.id.buttonsLayout);
        View divider = contentView.findViewById(R.id.buttonDivider);

        // With no buttons, the button bar is hidden and the container gets 24dp of bottom padding
        // in its place.
        if (!hasPositive && !hasNegative) {
            fm.setVisibility(View.GONE);
            LinearLayout buttonContainer = contentView.findViewById(R.id.buttonContainer);
            buttonContainer.setPadding(buttonContainer.getPaddingLeft(),
                    buttonContainer.getPaddingTop(), buttonContainer.getPaddingRight(), dp(24));
        } else {
            fm.setVisibility(View.VISIBLE);
            // The divider appears only when both buttons are shown.
            divider.setVisibility(hasPositive && hasNegative ? View.VISIBLE : View.GONE);
        }

        setContentView(contentView);
        ui.ViewBindings.bind(contentView);
    }

    public String getInputText() {
        return inputField.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPositive) {
            // The positive button dismisses before notifying unless autoDismiss is off. The listener gets the view id
            // as "which", not DialogInterface.BUTTON_POSITIVE.
            if (autoDismiss) dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(this, v.getId());
            }
        } else if (v.getId() == R.id.btnNegative) {
            if (dismissOnNegative) dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(this, v.getId());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // The keyboard stays hidden when the dialog opens. ADJUST_RESIZE shrinks the window
            // when it does show, so the field stays visible.
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            AppDialogWindowPolicy.apply(window);
        }
    }

    @Override
    public void cancel() {
        // The keyboard is hidden before super.cancel(), while the field still has its window
        // token.
        inputField.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        // As in cancel(), the keyboard is hidden first because hideSoftInputFromWindow needs a
        // token that is still attached.
        inputField.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
