package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.ClearEditText;

/**
 * Views of the set-new-password layout: b the submit button, c and d the password and confirm
 * fields, e the back icon, f the error row, g its text, h the subtitle, i the title.
 * SetNewPasswordActivity looks them up and builds this holder.
 */
public final class SetNewPasswordBinding implements ViewBinding {
  public final RelativeLayout a;

  public final Button b;

  public final ClearEditText c;

  public final ClearEditText d;

  public final ImageView e;

  public final LinearLayout f;

  public final TextView g;

  public final TextView h;

  public final TextView i;

  public SetNewPasswordBinding(RelativeLayout a, Button b, ClearEditText c, ClearEditText d, ImageView e,
      LinearLayout f, TextView g, TextView h, TextView i) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @Override
  public View getRoot() {
    return a;
  }
}
