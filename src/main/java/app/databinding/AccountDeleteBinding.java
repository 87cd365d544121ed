/*
 * Holds typed references to the delete-account screen's root, checkbox, header and the
 * tvDeleteAccount text.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.velrero.blackmirror.views.HeaderView;

/**
 * Views of the AccountDeleteAccountActivity screen, looked up by its getViewBinding.
 */
public final class AccountDeleteBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CheckBox checkBox;

  public final HeaderView customHeaderView;

  public final TextView tvDeleteAccount;

  /**
   * Every argument has a different type, so a misordered call fails to compile instead of binding
   * the wrong view.
   */
  public AccountDeleteBinding(LinearLayout rootView, CheckBox checkBox, HeaderView customHeaderView, TextView tvDeleteAccount) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.customHeaderView = customHeaderView;
    this.tvDeleteAccount = tvDeleteAccount;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
