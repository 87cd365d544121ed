package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.ClearEditText;

/**
 * Views of the forgot-password layout: b the send-code button, c the account field, d the back
 * icon, e the title. ForgetPasswordActivity looks them up and builds this holder.
 */
public final class ForgetPasswordBinding implements ViewBinding {
  public final RelativeLayout a;

  public final Button b;

  public final ClearEditText c;

  public final ImageView d;

  public final TextView e;

  public ForgetPasswordBinding(RelativeLayout a, Button b, ClearEditText c, ImageView d, TextView e) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  public View getRoot() {
    return a;
  }
}
