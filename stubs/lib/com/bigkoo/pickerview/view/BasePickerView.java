// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by Maven Central: a dialog with
// cancel / title / confirm across the top and the picker's own wheels below.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
    }

    /** The wheels shown under the top bar. */
    protected abstract View createContent();

    /** Called when the user confirms; the view is the confirm button. */
    protected abstract void onConfirm(View confirm);

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(options.context);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(options.textContentCancel, options.textColorCancel);
        TextView title = new TextView(options.context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView confirm = button(options.textContentConfirm, options.textColorConfirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        root.addView(createContent());
        cancel.setOnClickListener(v -> d.dismiss());
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            d.dismiss();
        });
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(options.cancelable);
        Window window = d.getWindow();
        // Every picker here is a Dialog, whatever isDialog says: false only pins this dialog's
        // window to the bottom at full width. Android-PickerView, with isDialog false, uses no
        // dialog and lays the picker over the activity's decor view instead.
        if (window != null && !options.isDialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(options.context);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeSubmitCancel);
        int pad = (int) (16 * options.context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad / 2, pad, pad / 2);
        return b;
    }
}
