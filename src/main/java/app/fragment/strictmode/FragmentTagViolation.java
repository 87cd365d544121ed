/*
 * A distinct fragment violation type, passing fragment and message unchanged to FragmentViolation.
 */
package app.fragment.strictmode;

import androidx.fragment.app.Fragment;

public final class FragmentTagViolation extends FragmentViolation {
    public FragmentTagViolation(Fragment fragmentManager, String message) {
        super(fragmentManager, message);
    }
}
