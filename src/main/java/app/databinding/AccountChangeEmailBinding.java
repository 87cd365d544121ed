/*
 * Holds typed references to the nine views of the change-email screen so code reaches them without
 * lookups; the constructor only stores what it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.velrero.blackmirror.views.ClearEditText;

/**
 * Views of the AccountChangeEmailActivity screen, looked up by its getViewBinding.
 */
public final class AccountChangeEmailBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView oldEmailText;

  public final ClearEditText emailEdit;

  public final ClearEditText codeEdit;

  public final LinearLayout emailLayout;

  public final LinearLayout codeLayout;

  public final TextView sendCodeText;

  public final TextView confirmText;

  public final TextView emailHintText;

  /**
   * Arguments are positional and several share a type, so swapping emailEdit with codeEdit, or two
   * of the TextViews, still compiles and binds the wrong view.
   */
  public AccountChangeEmailBinding(LinearLayout rootView, TextView oldEmailText, ClearEditText emailEdit, ClearEditText codeEdit, LinearLayout emailLayout, LinearLayout codeLayout, TextView sendCodeText, TextView confirmText, TextView emailHintText) {
    this.rootView = rootView;
    this.oldEmailText = oldEmailText;
    this.emailEdit = emailEdit;
    this.codeEdit = codeEdit;
    this.emailLayout = emailLayout;
    this.codeLayout = codeLayout;
    this.sendCodeText = sendCodeText;
    this.confirmText = confirmText;
    this.emailHintText = emailHintText;
  }

  /**
   * Returns the root typed as View; use the rootView field when LinearLayout methods are needed.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
