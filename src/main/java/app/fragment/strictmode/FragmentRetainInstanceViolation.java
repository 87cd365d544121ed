/*
 * A distinct fragment violation type that passes the fragment and message straight to
 * FragmentViolation.
 */
package app.fragment.strictmode;

import androidx.fragment.app.Fragment;

public final class FragmentRetainInstanceViolation extends FragmentViolation {
    public FragmentRetainInstanceViolation(Fragment fragmentManager, String message) {
        super(fragmentManager, message);
    }
}
