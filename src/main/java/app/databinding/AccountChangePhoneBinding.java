/*
 * Holds typed references to the nine views of the change-phone screen, stored exactly as the
 * constructor receives them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.velrero.blackmirror.views.ClearEditText;

/**
 * Views of the AccountChangePhoneActivity screen, looked up by its getViewBinding.
 */
public final class AccountChangePhoneBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvPhone;

  public final ClearEditText etPhone;

  public final ClearEditText etCode;

  public final LinearLayout llPhone;

  public final LinearLayout ll;

  public final TextView tvResend;

  public final TextView tvNext;

  public final TextView tvTip;

  /**
   * Parameter order matches the field order; etPhone and etCode are both ClearEditText, llPhone
   * and ll both LinearLayout, and the last three are TextViews, so swapping within any of those
   * runs compiles unnoticed.
   */
  public AccountChangePhoneBinding(LinearLayout rootView, TextView tvPhone, ClearEditText etPhone, ClearEditText etCode, LinearLayout llPhone, LinearLayout ll, TextView tvResend, TextView tvNext, TextView tvTip) {
    this.rootView = rootView;
    this.tvPhone = tvPhone;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.llPhone = llPhone;
    this.ll = ll;
    this.tvResend = tvResend;
    this.tvNext = tvNext;
    this.tvTip = tvTip;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
