/*
 * Holds the profile-edit views: two menu rows, a header, an avatar image, and the content and
 * loading LinearLayouts. They are stored as passed; no lookup or visibility logic lives here, so
 * the caller decides which layout shows.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.HeaderView;

/**
 * Views of the UserInfoEditActivity screen, looked up by its getViewBinding.
 */
public final class UserInfoEditBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CustomMenuItemView itemNickname;

  public final CustomMenuItemView itemSignature;

  public final HeaderView headerView;

  public final ImageView ivAvatar;

  public final LinearLayout contentLayout;

  public final LinearLayout loadingLayout;

  /**
   * Two CustomMenuItemView and three LinearLayout parameters share types, so swapped arguments
   * compile silently; match this order.
   */
  public UserInfoEditBinding(LinearLayout rootView, CustomMenuItemView itemNickname, CustomMenuItemView itemSignature, HeaderView headerView, ImageView ivAvatar, LinearLayout contentLayout, LinearLayout loadingLayout) {
    this.rootView = rootView;
    this.itemNickname = itemNickname;
    this.itemSignature = itemSignature;
    this.headerView = headerView;
    this.ivAvatar = ivAvatar;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
