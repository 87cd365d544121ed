/*
 * Builds and shows a menu popup at an anchor view's window position and routes each row tap to a
 * matching method on one callback object. showMenuListPopup inflates the layout and sizes the
 * window from the anchor's top down to the bottom of the visible display frame. It then shows the
 * window and wires one dismiss listener plus one click listener per row. Every row handler
 * dismisses the popup before calling its own callback, and dismissal always runs
 * handleOutsideClick, so the listener sees onOutClicked first and the row's method second.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velrero.blackmirror.R;

public class MenuPopupHelper {

    /**
     * Runs on every dismissal of the popup, whether it comes from a row tap or any other cause; a
     * null listener is only logged here, so dismissal without a listener does not throw.
     */
    public static void handleOutsideClick(onOutClickedListener outClickListener) {
        if (outClickListener != null) {
            outClickListener.onOutClicked();
            LogUtils.logi("LeftPopupHelper", "ondismiss");
        } else {
            LogUtils.logi("LeftPopupHelper", "onOutClick, listener is null");
        }
    }

    /**
     * Dismisses first, which fires onOutClicked through the dismiss listener, then calls
     * onLandscapeSettingsClick; unlike handleOutsideClick, it calls the listener without checking
     * it for null, so it expects a non-null listener.
     */
    public static void handleLandscapeSettingsClick(PopupWindow popupWindow,
                                                    onOutClickedListener outClickListener, View v) {
        popupWindow.dismiss();
        outClickListener.onLandscapeSettingsClick();
    }

    /**
     * Same order as the landscape handler: dismissal and its onOutClicked come before
     * onBrewSettingsClick, and the listener is expected to be non-null.
     */
    public static void handleBrewSettingsClick(PopupWindow popupWindow,
                                               onOutClickedListener outClickListener, View v) {
        popupWindow.dismiss();
        outClickListener.onBrewSettingsClick();
    }

    /**
     * Returns the window already showing, so the caller can dismiss it later; any later dismissal
     * still reports through the same listener.
     */
    public static PopupWindow showMenuListPopup(
            final Context context, final View anchor,
            final onOutClickedListener outClickListener
    ) {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // PopupWindow constructor below sets the width and height.
        final View contentView = LayoutInflater.from(context).inflate(2131558666, null);
        AppFontManager.install(contentView);

        // x and y are the anchor's top-left corner in its window's coordinates; showAtLocation
        // with NO_GRAVITY uses them as the popup's top-left corner.
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];

        Rect visibleFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(visibleFrame);
        // Height runs from the anchor's top to the bottom of the visible frame, for example bottom
        // 2000 and y 300 give 1700; an anchor at or below that bottom is clamped to 1, so the
        // height is never zero or negative.
        int popupHeight = Math.max(1, visibleFrame.bottom - y);

        // Width wraps the content, and the final true makes the window focusable, so it takes key
        // input such as back presses while it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                popupHeight, true);
        popupWindow.setAnimationStyle(2132017486);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        popupWindow.setOutsideTouchable(true);

        // Every dismiss path ends here, including the dismiss() call inside each row handler
        // below, so onOutClicked fires once for each dismissal.
        popupWindow.setOnDismissListener(() -> handleOutsideClick(outClickListener));

        // Each row handler follows one pattern: dismiss, which triggers onOutClicked, then the
        // row's own callback; these calls need a non-null listener.
        popupWindow.getContentView().findViewById(R.id.ll_account).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onAccountClick();
                    }
                });

        popupWindow.getContentView().findViewById(R.id.ll_language).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onLanguageClick();
                    }
                });

        popupWindow.getContentView().findViewById(R.id.ll_sound_settings).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onSoundSettingsClick();
                    }
                });

        // The landscape and brew rows delegate to the static helpers above, which run the same
        // dismiss-then-callback sequence.
        popupWindow.getContentView().findViewById(R.id.ll_landscape_settings).setOnClickListener(
                v -> handleLandscapeSettingsClick(popupWindow, outClickListener, v));

        popupWindow.getContentView().findViewById(R.id.ll_brew_settings).setOnClickListener(
                v -> handleBrewSettingsClick(popupWindow, outClickListener, v));

        popupWindow.getContentView().findViewById(R.id.ll_info_collection).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onUserInfoCollectionClick();
                    }
                });

        popupWindow.getContentView().findViewById(R.id.ll_third_party_info).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onThirdPartyInfoClick();
                    }
                });

        popupWindow.getContentView().findViewById(R.id.ll_privacy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onPrivacyClick();
                    }
                });

        popupWindow.getContentView().findViewById(R.id.ll_agreement).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onAgreementClick();
                    }
                });

        popupWindow.getContentView().findViewById(R.id.ll_about).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onAboutClick();
                    }
                });

        popupWindow.getContentView().findViewById(R.id.ll_help_center).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onHelpCenterClick();
                    }
                });

        // Logout also dismisses first, so onOutClicked runs before onLogoutClick, as it does for
        // every other row.
        popupWindow.getContentView().findViewById(R.id.ll_logout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        outClickListener.onLogoutClick();
                    }
                });

        return popupWindow;
    }

    /**
     * Position-and-text item callback declared next to the menu listener; showMenuListPopup does
     * not take one.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    /**
     * Menu callback: onOutClicked is called on every dismissal, and each other method on its
     * matching row tap, always after onOutClicked.
     */
    public interface onOutClickedListener {
        void onOutClicked();

        void onAccountClick();

        void onLanguageClick();

        void onSoundSettingsClick();

        void onLandscapeSettingsClick();

        void onBrewSettingsClick();

        void onUserInfoCollectionClick();

        void onThirdPartyInfoClick();

        void onPrivacyClick();

        void onAgreementClick();

        void onAboutClick();

        void onHelpCenterClick();

        void onLogoutClick();
    }

}
