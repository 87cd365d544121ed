/*
 * Keeps the inventory history views in public fields: a swipeable list, a search field and a sort
 * control with its label, plus a count text.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.sideswipe.SwipeRecyclerView;

/**
 * Views of the inventory history screen, bound by HistoryInventoryActivity.getViewBinding.
 */
public final class HistoryInventoryBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final LinearLayout sortButton;

  public final SwipeRecyclerView recyclerView;

  public final EditText searchEdit;

  public final TextView sortText;

  public final TextView countText;

  /**
   * sortText and countText are both TextView and adjacent, so swapping them compiles unnoticed.
   */
  public HistoryInventoryBinding(LinearLayout rootView, LinearLayout sortButton, SwipeRecyclerView recyclerView,
      EditText searchEdit, TextView sortText, TextView countText) {
    // The constructor's rootView parameter is stored as rootLayout, which is what getRoot returns.
    this.rootLayout = rootView;
    this.sortButton = sortButton;
    this.recyclerView = recyclerView;
    this.searchEdit = searchEdit;
    this.sortText = sortText;
    this.countText = countText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
