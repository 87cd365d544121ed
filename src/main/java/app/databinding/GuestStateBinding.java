/*
 * Binds the guest section by finding its sign-in button below the given root and treating that
 * root as the container.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;

/** The guest state included in the profile tab: its container and the sign-in button. */
public final class GuestStateBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout container;
    public final TextView actionButton;

    public GuestStateBinding(LinearLayout container, TextView actionButton) {
        this.container = container;
        this.actionButton = actionButton;
    }

    public static GuestStateBinding bind(View rootView) {
        TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.guest_action_button);
        if (actionButton == null) {
            // The message carries the full resource name, of the form
            // package:id/guest_action_button, so a layout without this id fails here at bind time.
            String missingId = rootView.getResources().getResourceName(R.id.guest_action_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast without a check, so a root that is not a LinearLayout throws
        // ClassCastException here.
        return new GuestStateBinding((LinearLayout) rootView, actionButton);
    }

    @Override
    public View getRoot() {
        return container;
    }
}
