/*
 * Holds typed references to the change-password screen's three ClearEditText inputs, three
 * ImageView eyes, the container around the old-password input and two TextViews.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.velrero.blackmirror.views.ClearEditText;

/**
 * Views of the AccountChangePasswordActivity screen, looked up by its getViewBinding.
 */
public final class AccountChangePasswordBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ClearEditText newPasswordEdit;

  public final ClearEditText confirmPasswordEdit;

  public final ClearEditText oldPasswordEdit;

  /**
   * Unlike the LinearLayout root, this container is a RelativeLayout.
   */
  public final RelativeLayout oldPasswordLayout;

  public final ImageView newPasswordEye;

  public final ImageView confirmPasswordEye;

  public final ImageView oldPasswordEye;

  public final TextView submitText;

  public final TextView errorText;

  /**
   * Inputs and eyes both arrive in the order new, confirm, old; the three ClearEditText and the
   * three ImageView arguments each share a type, so a swap within either group compiles and binds
   * the wrong field.
   */
  public AccountChangePasswordBinding(LinearLayout rootView, ClearEditText newPasswordEdit, ClearEditText confirmPasswordEdit, ClearEditText oldPasswordEdit, RelativeLayout oldPasswordLayout, ImageView newPasswordEye, ImageView confirmPasswordEye, ImageView oldPasswordEye, TextView submitText, TextView errorText) {
    this.rootView = rootView;
    this.newPasswordEdit = newPasswordEdit;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.oldPasswordEdit = oldPasswordEdit;
    this.oldPasswordLayout = oldPasswordLayout;
    this.newPasswordEye = newPasswordEye;
    this.confirmPasswordEye = confirmPasswordEye;
    this.oldPasswordEye = oldPasswordEye;
    this.submitText = submitText;
    this.errorText = errorText;
  }

  /**
   * Returns rootView typed as View.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
