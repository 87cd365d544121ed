/*
 * Wraps a single RelativeLayout with no bound children, exposed both as a field and through
 * getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public RelativeLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
