/*
 * Builds a confirm dialog with a message, a checkbox and up to two buttons; the message or a
 * button is hidden when its text is empty. Both buttons go to onClick, which dismisses the dialog
 * and then calls the matching listener. The listener gets this dialog and the tapped view's ID as
 * its which argument, not a DialogInterface button constant.
 */
package com.velrero.blackmirror.views;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.viewbinding.ViewBindings;

public final class MessageConfirmDialog extends BaseDialog implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set to true in the constructor, so the negative button always dismisses too.
     */
    public final boolean dismissOnNegative;
    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;

    public MessageConfirmDialog(FragmentActivity context, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, String negativeButton, DialogInterface.OnClickListener negativeListener) {
        super(context, 2132017738);
        this.dismissOnNegative = true;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        View dialogLayout = LayoutInflater.from(context).inflate(2131558536, null);
        TextView messageView = (TextView) dialogLayout.findViewById(2131362185);
        if (messageView != null) {
            messageView.setText(message);
        }
        // A null or empty message hides the text view, so no blank line is left.
        if (messageView != null && TextUtils.isEmpty(message)) {
            messageView.setVisibility(8);
        }
        CheckBox dontRemindCheckBox = (CheckBox) dialogLayout.findViewById(2131362279);
        if (dontRemindCheckBox != null) {
            // The checkbox and a second view both get this listener type, bound to the checkbox.
            // The second lookup is not null-checked, so that view must exist in the layout.
            dontRemindCheckBox.setOnClickListener(new CommonRememberNoPresetMessageDialog$1(this, dontRemindCheckBox));
        }
        dialogLayout.findViewById(2131363587).setOnClickListener(new CommonRememberNoPresetMessageDialog$1(this, dontRemindCheckBox));
        Button positiveButtonView = (Button) dialogLayout.findViewById(2131362182);
        if (positiveButtonView != null) {
            positiveButtonView.setText(positiveButton);
            positiveButtonView.setOnClickListener(this);
            // An empty label hides the button, but its click listener is still attached.
            if (TextUtils.isEmpty(positiveButton)) {
                positiveButtonView.setVisibility(8);
            }
        }
        Button negativeButtonView = (Button) dialogLayout.findViewById(2131362183);
        if (negativeButtonView != null) {
            negativeButtonView.setText(negativeButton);
            negativeButtonView.setOnClickListener(this);
            if (TextUtils.isEmpty(negativeButton)) {
                negativeButtonView.setVisibility(8);
            }
        }
        // The content is set only after every view is wired, and AppImePolicy.applyToViewTree then
        // runs over the whole tree.
        setContentView(dialogLayout);
        com.velrero.blackmirror.common.AppImePolicy.applyToViewTree(dialogLayout);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The positive path dismisses before its listener runs; clicks on any other view ID do
        // nothing.
        if (view.getId() == 2131362182) {
            dismiss();
            DialogInterface.OnClickListener positiveListener = this.positiveListener;
            if (positiveListener != null) {
                positiveListener.onClick(this, view.getId());
            }
        } else if (view.getId() == 2131362183) {
            if (this.dismissOnNegative) {
                dismiss();
            }
            DialogInterface.OnClickListener negativeListener = this.negativeListener;
            if (negativeListener != null) {
                negativeListener.onClick(this, view.getId());
            }
        }
    }
}
