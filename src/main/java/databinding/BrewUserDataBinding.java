package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the views of the brew user strip (its list and title row), filled by
 * BrewUserDataView once every lookup has succeeded.
 */
public final class BrewUserDataBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final RecyclerView recyclerView;
  public final LinearLayout titleLayout;

  public BrewUserDataBinding(LinearLayout rootView, RecyclerView recyclerView, LinearLayout titleLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
