/*
 * Holds typed references to the coffee-bean tab's views, including a nested LayoutOfflineBinding,
 * under a FrameLayout root that getRoot returns.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.GuestLoginGuideView;
import com.velrero.blackmirror.views.sideswipe.SwipeRecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/**
 * Views of the coffee-bean tab, bound by CoffeeBeanFragment.getViewBinding.
 */
public final class CoffeeBeanBinding implements ViewBinding {
  /**
   * Filled from the constructor's rootView parameter; the field name and the parameter name
   * differ.
   */
  public final FrameLayout rootLayout;
  public final LinearLayout contentLayout;
  public final GuestLoginGuideView guestLoginGuideView;
  public final ImageView filterButton;
  public final ImageView actionButton;
  public final LinearLayout sortAnchor;
  /**
   * A binding, not a View: its views are reached through its own fields and its own getRoot.
   */
  public final LayoutOfflineBinding offlineView;
  public final QRefreshLayout refreshLayout;
  public final SwipeRecyclerView recyclerView;
  public final EditText searchEditText;
  public final TextView sortText;
  public final TextView endTextView;

  /**
   * Twelve positional arguments in field order; filterButton and actionButton are both ImageView,
   * and sortText and endTextView both TextView, so swapping either pair compiles and binds the
   * wrong view.
   */
  public CoffeeBeanBinding(FrameLayout rootView, LinearLayout contentLayout, GuestLoginGuideView guestLoginGuideView,
      ImageView filterButton, ImageView actionButton, LinearLayout sortAnchor, LayoutOfflineBinding offlineView,
      QRefreshLayout refreshLayout, SwipeRecyclerView recyclerView, EditText searchEditText, TextView sortText,
      TextView endTextView) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.guestLoginGuideView = guestLoginGuideView;
    this.filterButton = filterButton;
    this.actionButton = actionButton;
    this.sortAnchor = sortAnchor;
    this.offlineView = offlineView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.sortText = sortText;
    this.endTextView = endTextView;
  }

  /**
   * Final; returns rootLayout typed as View.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
