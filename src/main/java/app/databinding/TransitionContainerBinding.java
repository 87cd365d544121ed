package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class TransitionContainerBinding implements ViewBinding {
  public final FrameLayout rootFrame;

  public final androidx.transition.o0_2 transitionContainer;

  public TransitionContainerBinding(FrameLayout rootView,
      androidx.transition.o0_2 transitionContainer) {
    this.rootFrame = rootView;
    this.transitionContainer = transitionContainer;
  }

  /**
   * Returns the FrameLayout passed as rootView. The androidx.transition.o0_2 field is never
   * returned here.
   */
  @Override
  public final View getRoot() {
    return rootFrame;
  }
}
