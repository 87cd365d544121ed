/*
 * bind finds the retry button among the root's children and then wraps the root as a
 * ConstraintLayout. The public constructor accepts both views with no checks.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;

/** The offline state included in the profile and bean tabs: its container and retry button. */
public final class LayoutOfflineBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Also serves as the root; there is no separate rootView field.
     */
    public final ConstraintLayout offlineContainer;
    public final AppCompatTextView retryButton;

    public LayoutOfflineBinding(ConstraintLayout offlineContainer, AppCompatTextView retryButton) {
        this.offlineContainer = offlineContainer;
        this.retryButton = retryButton;
    }

    /**
     * findChildViewById searches only the views below rootView, not rootView itself, so the root
     * cannot stand in for the button.
     */
    public static LayoutOfflineBinding bind(View rootView) {
        AppCompatTextView retryButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.offline_retry_button);
        if (retryButton == null) {
            // The message names the absent view by its full resource name rather than its numeric
            // id.
            String missingId = rootView.getResources().getResourceName(R.id.offline_retry_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast runs only after the button is found, so an absent button is reported
        // before a root of the wrong type.
        return new LayoutOfflineBinding((ConstraintLayout) rootView, retryButton);
    }

    @Override
    public View getRoot() {
        return offlineContainer;
    }
}
