/*
 * Pairs a LinearLayout root with the header view inside it. getRoot returns the root, so both can
 * be attached as one tree.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.HeaderView;

public final class HeaderLayoutBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final HeaderView headerView;

  /**
   * Neither argument is checked, so a null header is stored as passed.
   */
  public HeaderLayoutBinding(LinearLayout rootView, HeaderView headerView) {
    this.rootLayout = rootView;
    this.headerView = headerView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
