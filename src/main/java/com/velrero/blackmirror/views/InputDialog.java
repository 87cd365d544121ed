package com.velrero.blackmirror.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.common.UIUtils;
import androidx.viewbinding.ViewBindings;

/**
 * Two forms share this class: a single grind value field, or a two-field folder form. value holds
 * a String in the first and the view binding in the second.
 */
public final class InputDialog extends MessageDialog {
    public final Object inputListener;
    public Object value;

    public InputDialog(Context context, String str, String str2, CommonBottomGrindValueInputDialog$OnInputGrindListener onInputGrindListener) {
        super(context, str, 2131558525, UIUtils.getString(2131951911), null, UIUtils.getString(2131952150), null, 0);
        this.value = "";
        this.inputListener = onInputGrindListener;
        this.value = str2 == null ? "" : str2;
        EditText editText = (EditText) findViewById(2131362422);
        Object obj = this.value;
        // A null or empty initial value leaves the field blank.
        if (obj != null && !((String) obj).isEmpty()) {
            editText.setText((String) this.value);
        }
        editText.setInputType(145);
        editText.setFilters(new InputFilter[]{new CommentInputFilter(0)});
        findViewById(2131362183).setOnClickListener(new InputConfirmClickListener(this, onInputGrindListener, editText, context, 0));
    }

    public InputDialog(Context context, String str, String str2, CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener onSaveFolderClickListener) {
        super(context, context.getString(2131952047), 2131558518, context.getString(2131951911), null, context.getString(2131952987), null, 0);
        setCanceledOnTouchOutside(true);
        this.inputListener = onSaveFolderClickListener;
        View view = this.rootView;
        int i = 2131362331;
        // Both fields are required. i tracks which ID is being looked up, so the exception names
        // the missing one.
        EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131362331);
        if (editText != null) {
            i = 2131362332;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, 2131362332);
            if (editText2 != null) {
                this.value = new androidx.appcompat.app.x0_2((LinearLayout) view, editText, editText2, 17);
                // editText2 accepts up to 10 characters and editText up to 30, both also filtered
                // by InvalidCharFilter.
                editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InvalidCharFilter()});
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InvalidCharFilter()});
                if (str != null) {
                    editText2.setText(str);
                }
                if (str2 != null) {
                    editText.setText(str2);
                }
                // A null or empty str shows the same title string passed to super; otherwise
                // string 2131952504 is shown.
                if (TextUtils.isEmpty(str)) {
                    String string = getContext().getString(2131952047);
                    TextView textView = (TextView) this.rootView.findViewById(2131362185);
                    if (textView != null) {
                        textView.setText(string);
                    }
                } else {
                    String string2 = getContext().getString(2131952504);
                    TextView textView2 = (TextView) this.rootView.findViewById(2131362185);
                    if (textView2 != null) {
                        textView2.setText(string2);
                    }
                }
                // Confirm is handled by GenericClickListener kind 1.
                findViewById(2131362183).setOnClickListener(new GenericClickListener(1, this, context));
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
