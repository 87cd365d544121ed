/*
 * Carries the views of the account-binding screen so its code reads them as fields. The public
 * constructor stores each argument unchecked, so nulls pass through and surface on first use.
 * getRoot returns the LinearLayout passed first, typed as View.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.velrero.blackmirror.views.ClearEditText;

/**
 * Views of the UserBindAccountActivity screen, looked up by its getViewBinding.
 */
public final class UserBindAccountBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ClearEditText accountInput;

  public final ClearEditText passwordInput;

  public final ClearEditText codeInput;

  public final ImageView passwordToggle;

  public final TextView confirmButton;

  public final TextView sendCodeButton;

  /**
   * Three ClearEditText and two TextView parameters share a type, so swapped arguments still
   * compile; keep the order of this list.
   */
  public UserBindAccountBinding(LinearLayout rootView, ClearEditText accountInput, ClearEditText passwordInput, ClearEditText codeInput, ImageView passwordToggle, TextView confirmButton, TextView sendCodeButton) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.codeInput = codeInput;
    this.passwordToggle = passwordToggle;
    this.confirmButton = confirmButton;
    this.sendCodeButton = sendCodeButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
