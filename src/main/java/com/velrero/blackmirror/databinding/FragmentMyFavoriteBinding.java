/*
 * Inflates or wraps fragment_my_favorite and exposes its tab row, four text views and a
 * MyViewPager as public final fields. bind looks the six children up in a fixed order and builds
 * an instance only when every lookup returns a view. The first missing child ends the search with
 * a NullPointerException naming that field. getRoot hands back the LinearLayout root passed to
 * bind.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.MyViewPager;

public final class FragmentMyFavoriteBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind. It holds the whole tree, including the children
   * referenced by the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFavoriteTab;

  @NonNull
  public final TextView tvFavoriteNum;

  @NonNull
  public final TextView tvFavoriteTabLeft;

  @NonNull
  public final TextView tvFavoriteTabRight;

  @NonNull
  public final TextView tvFavoriteTitle;

  @NonNull
  public final MyViewPager viewPager;

  private FragmentMyFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFavoriteTab, @NonNull TextView tvFavoriteNum,
      @NonNull TextView tvFavoriteTabLeft, @NonNull TextView tvFavoriteTabRight,
      @NonNull TextView tvFavoriteTitle, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.llFavoriteTab = llFavoriteTab;
    this.tvFavoriteNum = tvFavoriteNum;
    this.tvFavoriteTabLeft = tvFavoriteTabLeft;
    this.tvFavoriteTabRight = tvFavoriteTabRight;
    this.tvFavoriteTitle = tvFavoriteTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's XML layout params are ignored and the caller
    // must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. addView below does so on request, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFavoriteBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so a missing one can be reported.
    String missingId;
    // Breaking out with missingId set skips the constructor and reaches the throw. For example,
    // when tv_favorite_title is absent, the four earlier lookups have passed and the message ends
    // in "tvFavoriteTitle".
    missingId: {
      missingId = "llFavoriteTab";
      LinearLayout llFavoriteTab = rootView.findViewById(R.id.ll_favorite_tab);
      if (llFavoriteTab == null) {
        break missingId;
      }

      missingId = "tvFavoriteNum";
      TextView tvFavoriteNum = rootView.findViewById(R.id.tv_favorite_num);
      if (tvFavoriteNum == null) {
        break missingId;
      }

      missingId = "tvFavoriteTabLeft";
      TextView tvFavoriteTabLeft = rootView.findViewById(R.id.tv_favorite_tab_left);
      if (tvFavoriteTabLeft == null) {
        break missingId;
      }

      missingId = "tvFavoriteTabRight";
      TextView tvFavoriteTabRight = rootView.findViewById(R.id.tv_favorite_tab_right);
      if (tvFavoriteTabRight == null) {
        break missingId;
      }

      missingId = "tvFavoriteTitle";
      TextView tvFavoriteTitle = rootView.findViewById(R.id.tv_favorite_title);
      if (tvFavoriteTitle == null) {
        break missingId;
      }

      missingId = "viewPager";
      MyViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // All six lookups have passed by this point. The cast to LinearLayout throws a
      // ClassCastException if the root is another type.
      return new FragmentMyFavoriteBinding((LinearLayout) rootView, llFavoriteTab, tvFavoriteNum,
          tvFavoriteTabLeft, tvFavoriteTabRight, tvFavoriteTitle, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
