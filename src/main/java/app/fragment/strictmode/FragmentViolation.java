/*
 * Abstract base that hands the fragment and message to the AndroidX strict-mode Violation
 * constructor.
 */
package app.fragment.strictmode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public abstract class FragmentViolation extends Violation {
    public FragmentViolation(Fragment fragmentManager, String message) {
        super(fragmentManager, message);
    }
}
