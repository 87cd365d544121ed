/*
 * Pairs a RelativeLayout root with one ImageView; the constructor stores both without checks, and
 * getRoot returns the RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageLayoutBinding implements ViewBinding {
  public final ImageView imageView;

  public final RelativeLayout rootView;

  public ImageLayoutBinding(RelativeLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
