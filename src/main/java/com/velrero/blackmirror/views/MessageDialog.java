/*
 * Base dialog anchored at the bottom that stretches its window edge to edge and inflates a fixed
 * frame. The frame holds a title, an optional content layout and two buttons. The constructor
 * builds the views and routes both buttons to onClick, which may dismiss and then forwards to the
 * caller's listener. onStart reapplies the window style and attaches an insets listener to the
 * decor view. While cancelOnTouchOutside is set, a touch outside the root view's visible area
 * cancels the dialog. Subclasses can replace a button's listener or clear dismissOnConfirm.
 */
package com.velrero.blackmirror.views;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velrero.base.R;

public abstract class MessageDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read by dispatchTouchEvent. It starts true and is kept in step by setCanceledOnTouchOutside.
     */
    public boolean cancelOnTouchOutside;
    public final int bottomMargin;
    /**
     * When false, the dialog_confirm button runs its listener but leaves the dialog open.
     */
    public boolean dismissOnConfirm;
    public final DialogInterface.OnClickListener negativeListener;
    public final DialogInterface.OnClickListener positiveListener;
    public final android.view.View rootView;
    public final java.lang.String title;

    public MessageDialog(
            android.content.Context context,
            java.lang.String title,
            int contentLayoutRes,
            java.lang.String positiveText,
            DialogInterface.OnClickListener positiveListener,
            java.lang.String negativeText,
            DialogInterface.OnClickListener negativeListener,
            int layoutParamsMode) {
        super(context, 2132017737);
        dismissOnConfirm = true;
        cancelOnTouchOutside = true;
        android.view.Window window = getWindow();
        if (window != null) {
            applyWindowStyle(window);
        }
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;

        android.view.View rootView = android.view.LayoutInflater.from(context).inflate(2131558509, null);
        rootView.setPadding(0, 0, 0, 0);

        android.widget.TextView titleView = rootView.findViewById(R.id.dialog_message);
        if (titleView != null) {
            titleView.setText(title);
        }
        this.title = title;
        // A null or empty title hides the title view, so the content starts at the top of the
        // frame.
        if (titleView != null && android.text.TextUtils.isEmpty(title)) {
            titleView.setVisibility(android.view.View.GONE);
        }

        android.view.ViewGroup contentContainer = rootView.findViewById(R.id.dialog_content);
        // Zero or a negative id means no content layout; dialog_content then stays empty.
        if (contentLayoutRes > 0) {
            android.view.View contentView = android.view.LayoutInflater.from(context).inflate(contentLayoutRes, null);
            contentContainer.addView(contentView);
            // The cast assumes dialog_content is a FrameLayout. The view was inflated without a
            // parent, so addView gives it the container's default params, which are then set to
            // full width and wrapped height.
            android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -2;
            contentView.setLayoutParams(layoutParams);
        }

        // The dialog_cancel button shows positiveText and leads to positiveListener in onClick.
        // With empty text it is hidden but keeps its click listener.
        android.widget.TextView positiveButton = rootView.findViewById(R.id.dialog_cancel);
        if (positiveButton != null) {
            if (!android.text.TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else {
                positiveButton.setVisibility(android.view.View.GONE);
            }
            positiveButton.setOnClickListener(this);
        }
        android.widget.TextView negativeButton = rootView.findViewById(R.id.dialog_confirm);
        if (negativeButton != null) {
            // Unlike the first button, this one stays visible when negativeText is empty and keeps
            // the text from the layout.
            if (!android.text.TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            }
            negativeButton.setOnClickListener(this);
        }
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -2, 80);
        bottomMargin = layoutParams.bottomMargin;
        setContentView(rootView, layoutParams);
        this.rootView = rootView;
        com.velrero.blackmirror.common.AppImePolicy.applyToViewTree(this.rootView);
    }

    /**
     * Makes the window fill the screen, anchored at the bottom and drawn behind the system bars
     * and display cutouts. Each call is guarded by the API level that introduced it (28, 29, 30).
     * Fit-insets types and sides are zeroed, so the window reserves no room for the bars itself.
     * onStart installs the insets listener.
     */
    public static void applyWindowStyle(android.view.Window window) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarColor(0);
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (sdkInt >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (sdkInt >= 30) {
            layoutParams.setFitInsetsTypes(0);
            layoutParams.setFitInsetsSides(0);
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final int defaultWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final boolean supportsWindowPolicy() {
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A touch down outside the visible content cancels the dialog
        if (cancelOnTouchOutside && motionEvent.getAction() == 0 && rootView != null) {
            Rect visibleRect = new Rect();
            // getGlobalVisibleRect returns false when the root view is not on screen, and then no
            // cancel happens. Raw coordinates are screen-based, which matches the global rect.
            if (rootView.getGlobalVisibleRect(visibleRect)
                    && !visibleRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                cancel();
                // Returning true consumes the down event, so the views of the cancelled dialog
                // never receive it.
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onClick(android.view.View view) {
        // dialog_cancel always dismisses before its listener runs, while dialog_confirm dismisses
        // only when dismissOnConfirm is set. Each listener gets the clicked view's id as its which
        // argument.
        if (view.getId() == R.id.dialog_cancel) {
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(this, view.getId());
            }
        } else if (view.getId() == R.id.dialog_confirm) {
            if (dismissOnConfirm) {
                dismiss();
            }
            if (negativeListener != null) {
                negativeListener.onClick(this, view.getId());
            }
        }
    }

    @Override
    public final void onStart() {
        // Runs each time the dialog starts. It repeats the constructor's window style, clears the
        // decor padding, sets soft input mode 16 and installs the insets listener.
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            applyWindowStyle(window);
            android.view.View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setSoftInputMode(16);
            TemperatureInsetsListener insetsListener = new TemperatureInsetsListener(this, decorView);
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
            // Requests a new insets pass so the listener runs now rather than on the next system
            // change.
            androidx.core.view.ViewCompat.requestApplyInsets(decorView);
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean outsideTouch) {
        super.setCanceledOnTouchOutside(outsideTouch);
        // Keeps the local flag matching, so the manual outside check in dispatchTouchEvent follows
        // the same setting as the platform.
        this.cancelOnTouchOutside = outsideTouch;
    }
}
