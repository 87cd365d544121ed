/*
 * Binds the offline page by finding its retry button under the given root and keeping that root as
 * the container.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;

/**
 * The offline page of the coffee-bean tab: its container and the retry button.
 */
public final class LayoutOfflineBinding implements ViewBinding {
  public final View offlineContainer;

  public final View retryButton;

  public LayoutOfflineBinding(View offlineContainer, View retryButton) {
    this.offlineContainer = offlineContainer;
    this.retryButton = retryButton;
  }

  /**
   * Only the retry button is required; if it is missing, bind throws NullPointerException with the
   * id's resource name. The root is stored as a plain View without a cast, so any view type is
   * accepted.
   */
  public static LayoutOfflineBinding bind(View rootView) {
    View retryButton = ViewBindings.findChildViewById(rootView, R.id.offline_retry_button);
    if (retryButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.offline_retry_button)));
    }
    return new LayoutOfflineBinding(rootView, retryButton);
  }

  @Override
  public final View getRoot() {
    return offlineContainer;
  }
}
