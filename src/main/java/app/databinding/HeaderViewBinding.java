/*
 * Holds the title bar's views: a left and a right pair of both images and texts, plus the title.
 * The constructor only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the title bar that HeaderView inflates and binds itself.
 */
public final class HeaderViewBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final ImageView ivLeft;
  public final ImageView ivRight;
  public final RelativeLayout rootLayout;
  public final TextView tvLeft;
  public final TextView tvRight;
  public final TextView title;

  /**
   * rootView and rootLayout are both RelativeLayout and are kept in separate fields. getRoot
   * returns rootView, not rootLayout, so passing them in the wrong order changes which view counts
   * as the root.
   */
  public HeaderViewBinding(RelativeLayout rootView, ImageView ivLeft, ImageView ivRight,
      RelativeLayout rootLayout, TextView tvLeft, TextView tvRight, TextView title) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rootLayout = rootLayout;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
