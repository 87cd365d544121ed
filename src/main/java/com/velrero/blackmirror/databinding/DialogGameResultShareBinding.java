/*
 * Stores eight view references for the result share dialog, exactly as they are passed to the
 * constructor. It performs no lookup or check of its own.
 */
package com.velrero.blackmirror.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the game result share dialog. GameResultDialog looks the views up itself and builds
 * this holder from them.
 */
public final class DialogGameResultShareBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout closeArea;

  public final LinearLayout saveButton;

  public final TextView titleView;

  public final FrameLayout bottomBar;

  public final ImageView previewImage;

  public final FrameLayout card;

  public final LinearLayout shareButton;

  /**
   * Public and unchecked, so the caller must pass non-null views of the right types.
   */
  public DialogGameResultShareBinding(FrameLayout rootView, FrameLayout closeArea,
      LinearLayout saveButton, TextView titleView, FrameLayout bottomBar, ImageView previewImage,
      FrameLayout card, LinearLayout shareButton) {
    this.rootView = rootView;
    this.closeArea = closeArea;
    this.saveButton = saveButton;
    this.titleView = titleView;
    this.bottomBar = bottomBar;
    this.previewImage = previewImage;
    this.card = card;
    this.shareButton = shareButton;
  }

  @Override
  public FrameLayout getRoot() {
    // Returns the root view given to the constructor, unchanged.
    return rootView;
  }
}
