package com.velrero.blackmirror.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the views of the collect result toast: its icon and the folder entry text
 * (the message view is looked up by id).
 */
public final class CollectStatusBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView icon;
  public final TextView folderEntryText;

  public CollectStatusBinding(LinearLayout rootView, ImageView icon, TextView folderEntryText) {
    this.rootView = rootView;
    this.icon = icon;
    this.folderEntryText = folderEntryText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
