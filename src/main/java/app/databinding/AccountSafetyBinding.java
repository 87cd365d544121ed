/*
 * Holds typed references to the account-safety screen: five LinearLayout rows and four TextViews
 * under a LinearLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the AccountSafetyActivity screen, looked up by its getViewBinding.
 */
public final class AccountSafetyBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout rlPassword;

  public final LinearLayout rlBindPhone;

  public final LinearLayout rlServRegion;

  /**
   * Unlike the other four rows, no tv field shares this row's suffix.
   */
  public final LinearLayout rlAccountCancellation;

  public final LinearLayout rlEmail;

  public final TextView tvEmail;

  public final TextView tvPassword;

  public final TextView tvBindPhone;

  public final TextView tvServRegion;

  /**
   * The rl rows and tv texts come in different orders (rlEmail is fifth, tvEmail first), and each
   * run shares a type, so callers must follow this signature exactly; a swap compiles silently.
   */
  public AccountSafetyBinding(LinearLayout rootView, LinearLayout rlPassword, LinearLayout rlBindPhone, LinearLayout rlServRegion, LinearLayout rlAccountCancellation, LinearLayout rlEmail, TextView tvEmail, TextView tvPassword, TextView tvBindPhone, TextView tvServRegion) {
    this.rootView = rootView;
    this.rlPassword = rlPassword;
    this.rlBindPhone = rlBindPhone;
    this.rlServRegion = rlServRegion;
    this.rlAccountCancellation = rlAccountCancellation;
    this.rlEmail = rlEmail;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
    this.tvBindPhone = tvBindPhone;
    this.tvServRegion = tvServRegion;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
