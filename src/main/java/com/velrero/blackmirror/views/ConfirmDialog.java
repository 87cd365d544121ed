/*
 * Builds a dialog from a fixed layout with a title, an optional custom content layout and two
 * buttons. A button whose text is empty is hidden, and a null or empty title hides the title view.
 * layoutButtons then sets padding and margins from the buttons that remain visible. Both buttons
 * route through onClick, which dismisses the dialog and forwards the view id to the matching
 * listener.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    public final View contentRoot;
    public final View contentView;
    public final Button firstButton;
    public final Button secondButton;
    public final DialogInterface.OnClickListener firstListener;
    public final DialogInterface.OnClickListener secondListener;
    /**
     * Applies only to the second button; the first button always dismisses.
     */
    public boolean dismissOnPositive = true;
    public final LinearLayout buttonBar;

    public ConfirmDialog(Context context, String title, int contentLayoutId, String firstButtonText, DialogInterface.OnClickListener firstListener, String secondButtonText, DialogInterface.OnClickListener secondListener) {
        super(context, 2132017738);
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        final View inflate = LayoutInflater.from(context).inflate(2131558515, (ViewGroup) null);
        this.contentView = inflate;
        this.buttonBar = (LinearLayout) inflate.findViewById(R.id.button_bar);
        TextView titleView = (TextView) this.contentView.findViewById(R.id.dialog_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        // Visibility 8 is GONE, so an empty or null title takes no space.
        if (titleView != null && android.text.TextUtils.isEmpty(title)) {
            titleView.setVisibility(8);
        }
        ViewGroup container = (ViewGroup) this.contentView.findViewById(R.id.d0);
        // A zero or negative id means no custom content is added.
        if (contentLayoutId > 0) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, (ViewGroup) null);
            container.addView(view);
            // addView without params gives the container's own default params, so this cast works
            // only if d0 is a FrameLayout. The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = -1;
            params.height = -2;
            view.setLayoutParams(params);
        }
        Button button = (Button) this.contentView.findViewById(2131362182);
        this.firstButton = button;
        if (button != null) {
            button.setText(firstButtonText);
            this.firstButton.setOnClickListener(this);
            // These visibility changes are what layoutButtons reads, so they must happen before it
            // runs.
            if (android.text.TextUtils.isEmpty(firstButtonText)) {
                this.firstButton.setVisibility(8);
            }
        }
        Button secondBtn = (Button) this.contentView.findViewById(2131362183);
        this.secondButton = secondBtn;
        if (secondBtn != null) {
            secondBtn.setText(secondButtonText);
            this.secondButton.setOnClickListener(this);
            if (android.text.TextUtils.isEmpty(secondButtonText)) {
                this.secondButton.setVisibility(8);
            }
        }
        layoutButtons();
        setContentView(this.contentView);
        this.contentRoot = this.contentView;
        // Runs after setContentView so that the whole inflated tree is covered.
        com.velrero.blackmirror.common.AppImePolicy.applyToViewTree(this.contentRoot);
    }

    /**
     * Worked cases: with both buttons the row has 25 dp side padding and a 6 dp margin on each
     * facing side, which makes a 12 dp gap. With one button the side padding is 24 dp and there
     * are no margins. With none, the row is hidden and the bar gets a 24 dp bottom padding
     * instead.
     */
    public final void layoutButtons() {
        Button btn1 = this.firstButton;
        boolean hasBtn1 = btn1 != null && btn1.getVisibility() == View.VISIBLE;
        Button btn2 = this.secondButton;
        boolean hasBtn2 = btn2 != null && btn2.getVisibility() == View.VISIBLE;
        View buttonRow = (LinearLayout) this.contentView.findViewById(R.id.button_row);
        LinearLayout buttonBar = this.buttonBar;
        if (!hasBtn1 && !hasBtn2) {
            buttonRow.setVisibility(8);
            buttonBar.setPadding(buttonBar.getPaddingLeft(), buttonBar.getPaddingTop(), buttonBar.getPaddingRight(), dp(24));
            return;
        }
        buttonRow.setVisibility(0);
        buttonBar.setPadding(buttonBar.getPaddingLeft(), buttonBar.getPaddingTop(), buttonBar.getPaddingRight(), 0);
        int horizontalPadding = dp((hasBtn1 && hasBtn2) ? 25 : 24);
        buttonRow.setPadding(horizontalPadding, dp(24), horizontalPadding, dp(24));
        int firstEndMargin = dp((hasBtn1 && hasBtn2) ? 6 : 0);
        if (btn1 != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btn1.getLayoutParams();
            lp.setMarginStart(dp(0));
            lp.setMarginEnd(firstEndMargin);
            btn1.setLayoutParams(lp);
        }
        int secondStartMargin = dp((hasBtn1 && hasBtn2) ? 6 : 0);
        if (btn2 != null) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) btn2.getLayoutParams();
            lp2.setMarginStart(secondStartMargin);
            lp2.setMarginEnd(dp(0));
            btn2.setLayoutParams(lp2);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (v.getId() == 2131362182) {
            // Dismisses before calling the listener, which receives the button's view id as its
            // which argument.
            dismiss();
            DialogInterface.OnClickListener onClickListener = this.firstListener;
            if (onClickListener != null) {
                onClickListener.onClick(this, v.getId());
                return;
            }
            return;
        }
        if (v.getId() == 2131362183) {
            // When dismissOnPositive is false, the dialog stays open and the listener still runs.
            if (this.dismissOnPositive) {
                dismiss();
            }
            DialogInterface.OnClickListener onClickListener2 = this.secondListener;
            if (onClickListener2 != null) {
                onClickListener2.onClick(this, v.getId());
            }
        }
    }
}
