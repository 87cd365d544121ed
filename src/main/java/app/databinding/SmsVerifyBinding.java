/*
 * Inflates the verification-code layout and exposes its six views as fields. inflate first checks
 * that every required id is present, failing with the resource name of the first one missing, then
 * builds the binding from fresh findViewById lookups. The private constructor leaves inflate as
 * the only way in, so every instance has passed that check.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;

/**
 * Views of the verification-code layout (R.layout.activity_sms_verify).
 */
public final class SmsVerifyBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView ivBack;

  public final TextView tvTitle;

  public final TextView tvAccount;

  public final EditText etCode;

  public final TextView tvResend;

  public final Button btnConfirm;

  private SmsVerifyBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle,
      TextView tvAccount, EditText etCode, TextView tvResend, Button btnConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvAccount = tvAccount;
    this.etCode = etCode;
    this.tvResend = tvResend;
    this.btnConfirm = btnConfirm;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SmsVerifyBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach false, the root comes back detached and without parent layout
    // params, so the caller must attach it.
    View root = inflater.inflate(R.layout.activity_sms_verify, null, false);
    // The check runs in this order, so the first absent id in this list is the one reported.
    int[] ids = {R.id.iv_back, R.id.tv_sms_title, R.id.tv_sms_account, R.id.et_sms_code, R.id.tv_sms_resend, R.id.btn_sms_confirm};
    for (int id : ids) {
      if (ViewBindings.findChildViewById(root, id) == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
      }
    }
    // The cast assumes the layout's root is a RelativeLayout; any other root type throws
    // ClassCastException here.
    return new SmsVerifyBinding((RelativeLayout) root, root.findViewById(R.id.iv_back), root.findViewById(R.id.tv_sms_title),
        root.findViewById(R.id.tv_sms_account), root.findViewById(R.id.et_sms_code), root.findViewById(R.id.tv_sms_resend),
        root.findViewById(R.id.btn_sms_confirm));
  }
}
