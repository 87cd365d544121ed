/*
 * Stores one menu row's views: an outer and an inner LinearLayout, the customMenuPicture and
 * customMenuNext images, a title, a value text and a line view. The constructor assigns them
 * unchecked.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the menu row that CustomMenuItemView inflates and binds itself.
 */
public final class CustomMenuItemBinding implements ViewBinding {
  public final LinearLayout rootView;
  /**
   * Separate from rootView; getRoot returns rootView, not this layout.
   */
  public final LinearLayout customMenuLayout;
  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  public final View customMenuLine;
  public final ImageView customMenuNext;
  public final ImageView customMenuPicture;
  public final TextView customMenuTitle;
  public final TextView customMenuValue;

  /**
   * The two ImageView and two TextView arguments can each be swapped without a compile error,
   * binding the wrong view.
   */
  public CustomMenuItemBinding(LinearLayout rootView, LinearLayout customMenuLayout,
      View customMenuLine, ImageView customMenuNext, ImageView customMenuPicture,
      TextView customMenuTitle, TextView customMenuValue) {
    this.rootView = rootView;
    this.customMenuLayout = customMenuLayout;
    this.customMenuLine = customMenuLine;
    this.customMenuNext = customMenuNext;
    this.customMenuPicture = customMenuPicture;
    this.customMenuTitle = customMenuTitle;
    this.customMenuValue = customMenuValue;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
