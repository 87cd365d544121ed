/*
 * Groups three custom input fields, a clear icon and two labels under one LinearLayout root,
 * together with an int mode. Instances are built only through the constructor, and getRoot always
 * hands back the stored root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.ClearEditText;

public final class ClearEditTextLayoutBinding implements ViewBinding {
  /**
   * Stored as given and read only by getRoot, where it does not change the result.
   */
  public final int mode;
  public final LinearLayout rootLayout;

  public final ClearEditText firstInput;

  public final ClearEditText secondInput;

  public final ClearEditText codeInput;

  public final ImageView clearIcon;

  public final TextView errorLabel;

  public final TextView hintLabel;

  /**
   * mode comes last in the parameter list although it is the first field assigned. None of the
   * view arguments are checked, so nulls are stored as passed.
   */
  public ClearEditTextLayoutBinding(LinearLayout rootView, ClearEditText firstInput,
      ClearEditText secondInput, ClearEditText codeInput, ImageView clearIcon, TextView errorLabel,
      TextView hintLabel, int mode) {
    this.mode = mode;
    this.rootLayout = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.codeInput = codeInput;
    this.clearIcon = clearIcon;
    this.errorLabel = errorLabel;
    this.hintLabel = hintLabel;
  }

  @Override
  public final View getRoot() {
    // Case 0 falls through into default, so mode 0, 7 or -1 alike returns rootLayout.
    switch (this.mode) {
      case 0:
      default:
        return rootLayout;
    }
  }
}
