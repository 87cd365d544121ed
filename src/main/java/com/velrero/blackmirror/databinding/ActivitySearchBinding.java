/*
 * Collects the views of the activity_search layout, including three copies of an included
 * search-result layout that each get their own IncludeSearchResultViewBinding. inflate builds the
 * layout and passes its root to bind. bind finds each view by id in field order; for each include
 * it first finds the include's root view and then binds it. Any view it cannot find ends the
 * method with a NullPointerException naming that view. When all are found, the views and nested
 * bindings go to the private constructor, and getRoot exposes the LinearLayout root.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.SearchView;
import com.zhangxq.refreshlayout.QRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSearchContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSearchType;

  @NonNull
  public final QRefreshLayout refreshLayout;

  /**
   * Nested bindings rather than views: the three fields share one binding type, but each wraps a
   * different view found under its own id.
   */
  @NonNull
  public final IncludeSearchResultViewBinding searchResultBrewData;

  @NonNull
  public final IncludeSearchResultViewBinding searchResultBrewUser;

  @NonNull
  public final IncludeSearchResultViewBinding searchResultCoffeeBean;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSearchBrewData;

  @NonNull
  public final TextView tvSearchBrewUser;

  @NonNull
  public final TextView tvSearchCoffeeBean;

  /**
   * The three IncludeSearchResultViewBinding parameters have the same type, so their order must
   * match the call in bind exactly; a swap would still type-check and put a result set in the
   * wrong field.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSearchContent, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llSearchType, @NonNull QRefreshLayout refreshLayout,
      @NonNull IncludeSearchResultViewBinding searchResultBrewData,
      @NonNull IncludeSearchResultViewBinding searchResultBrewUser,
      @NonNull IncludeSearchResultViewBinding searchResultCoffeeBean,
      @NonNull SearchView searchView, @NonNull TextView tvCancel, @NonNull TextView tvNoData,
      @NonNull TextView tvSearchBrewData, @NonNull TextView tvSearchBrewUser,
      @NonNull TextView tvSearchCoffeeBean) {
    this.rootView = rootView;
    this.flSearchContent = flSearchContent;
    this.llContent = llContent;
    this.llSearchType = llSearchType;
    this.refreshLayout = refreshLayout;
    this.searchResultBrewData = searchResultBrewData;
    this.searchResultBrewUser = searchResultBrewUser;
    this.searchResultCoffeeBean = searchResultCoffeeBean;
    this.searchView = searchView;
    this.tvCancel = tvCancel;
    this.tvNoData = tvNoData;
    this.tvSearchBrewData = tvSearchBrewData;
    this.tvSearchBrewUser = tvSearchBrewUser;
    this.tvSearchCoffeeBean = tvSearchCoffeeBean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that root is the inflated layout; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.fl_search_content;
      missingId = "flSearchContent";
      FrameLayout flSearchContent = rootView.findViewById(id);
      if (flSearchContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_search_type;
      missingId = "llSearchType";
      LinearLayout llSearchType = rootView.findViewById(id);
      if (llSearchType == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      missingId = "refreshLayout";
      QRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Include lookups differ from the others: the view is fetched as a plain View and checked
      // for null before its binding is made.
      id = R.id.search_result_brew_data;
      missingId = "searchResultBrewData";
      View searchResultBrewData = rootView.findViewById(id);
      if (searchResultBrewData == null) {
        break missingId;
      }
      // Built only after the null check, so IncludeSearchResultViewBinding.bind is never given
      // null; any exception it throws leaves this method directly rather than through the
      // missingId throw below.
      IncludeSearchResultViewBinding binding_searchResultBrewData = IncludeSearchResultViewBinding.bind(searchResultBrewData);

      id = R.id.search_result_brew_user;
      missingId = "searchResultBrewUser";
      View searchResultBrewUser = rootView.findViewById(id);
      if (searchResultBrewUser == null) {
        break missingId;
      }
      // Same two-step pattern for the second include; its lookup runs only if the first include
      // and every earlier view were found.
      IncludeSearchResultViewBinding binding_searchResultBrewUser = IncludeSearchResultViewBinding.bind(searchResultBrewUser);

      id = R.id.search_result_coffee_bean;
      missingId = "searchResultCoffeeBean";
      View searchResultCoffeeBean = rootView.findViewById(id);
      if (searchResultCoffeeBean == null) {
        break missingId;
      }
      // Third include bound from its own root, giving a binding separate from the other two.
      IncludeSearchResultViewBinding binding_searchResultCoffeeBean = IncludeSearchResultViewBinding.bind(searchResultCoffeeBean);

      id = R.id.searchView;
      missingId = "searchView";
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The resource id uses mixed case, tv_noData, while missingId records the camel-case field
      // name tvNoData.
      id = R.id.tv_noData;
      missingId = "tvNoData";
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_search_brew_data;
      missingId = "tvSearchBrewData";
      TextView tvSearchBrewData = rootView.findViewById(id);
      if (tvSearchBrewData == null) {
        break missingId;
      }

      id = R.id.tv_search_brew_user;
      missingId = "tvSearchBrewUser";
      TextView tvSearchBrewUser = rootView.findViewById(id);
      if (tvSearchBrewUser == null) {
        break missingId;
      }

      id = R.id.tv_search_coffee_bean;
      missingId = "tvSearchCoffeeBean";
      TextView tvSearchCoffeeBean = rootView.findViewById(id);
      if (tvSearchCoffeeBean == null) {
        break missingId;
      }

      // The nested bindings, not the include root views, are stored. Reaching here means all 13
      // lookups succeeded, and the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, flSearchContent, llContent,
          llSearchType, refreshLayout, binding_searchResultBrewData, binding_searchResultBrewUser,
          binding_searchResultCoffeeBean, searchView, tvCancel, tvNoData, tvSearchBrewData,
          tvSearchBrewUser, tvSearchCoffeeBean);
    }
    // Reached only through a break; for example, "Missing required view with ID:
    // searchResultBrewUser" when the second include is absent but every view checked before it was
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
