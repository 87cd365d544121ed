/*
 * Pairs a LinearLayout root with the refresh layout inside it. getRoot returns the root, so both
 * can be attached as one tree.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zhangxq.refreshlayout.QRefreshLayout;

public final class RefreshLayoutBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final QRefreshLayout refreshLayout;

  /**
   * Neither argument is checked, so a null refreshLayout is stored as passed.
   */
  public RefreshLayoutBinding(LinearLayout rootView, QRefreshLayout refreshLayout) {
    this.rootLayout = rootView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
