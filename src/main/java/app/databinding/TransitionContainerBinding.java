package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class TransitionContainerBinding implements ViewBinding {
  public final FrameLayout rootFrame;

  public final databinding.RefreshListLayoutBinding transitionContainer;

  public TransitionContainerBinding(FrameLayout rootView,
      databinding.RefreshListLayoutBinding transitionContainer) {
    this.rootFrame = rootView;
    this.transitionContainer = transitionContainer;
  }

  /**
   * Returns the FrameLayout passed as rootView. The list binding field is never
   * returned here.
   */
  @Override
  public final View getRoot() {
    return rootFrame;
  }
}
