package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.velrero.base.R;
import com.velrero.blackmirror.views.GuestLoginGuideView;
import com.velrero.blackmirror.views.HomeStateLayout;

/**
 * Holds every view of the guest login layout. inflate either fills all fields or throws, so no
 * field is left null by it.
 */
public final class GuestLoginBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final FrameLayout frameLayout;

  public final LinearLayout contentLayout;

  public final ImageView imageView;

  public final GuestLoginGuideView guestLoginGuide;

  public final ImageView imageView2;

  public final View view;

  public final ProgressBar progressBar;

  public final TextView textView;

  public final LinearLayout linearLayout;

  public final ImageView imageView3;

  public final FrameLayout frameLayout2;

  public final TextView textView2;

  public final View view2;

  public final TextView title;

  public final com.clj.fastble.bluetooth.d homeState;

  /**
   * Stores references as given; the constructor does no lookups or null checks of its own.
   */
  public GuestLoginBinding(FrameLayout rootLayout, FrameLayout frameLayout,
      LinearLayout contentLayout, ImageView imageView, GuestLoginGuideView guestLoginGuide,
      ImageView imageView2, View view, ProgressBar progressBar, TextView textView,
      LinearLayout linearLayout, ImageView imageView3, FrameLayout frameLayout2,
      TextView textView2, View view2, TextView title, com.clj.fastble.bluetooth.d homeState) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.guestLoginGuide = guestLoginGuide;
    this.imageView2 = imageView2;
    this.view = view;
    this.progressBar = progressBar;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.imageView3 = imageView3;
    this.frameLayout2 = frameLayout2;
    this.textView2 = textView2;
    this.view2 = view2;
    this.title = title;
    this.homeState = homeState;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static GuestLoginBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller decides where the root goes.
    View rootView = inflater.inflate(2131558586, null, false);
    int id;
    // Each step sets id before its lookup, so a break reports the exact view that was missing.
    missingId: {
      // Required to be present, but not kept as a field
      id = 2131361954;
      if ((TextView) ViewBindings.findChildViewById(rootView, 2131361954) == null) {
        break missingId;
      }

      id = 2131361959;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131361959);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362252;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362252);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362430;
      GuestLoginGuideView guestLoginGuide =
          (GuestLoginGuideView) ViewBindings.findChildViewById(rootView, 2131362430);
      if (guestLoginGuide == null) {
        break missingId;
      }

      id = 2131362458;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131362458);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362475;
      View view = ViewBindings.findChildViewById(rootView, 2131362475);
      if (view == null) {
        break missingId;
      }

      id = 2131362515;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362515);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362745;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131362745);
      if (textView == null) {
        break missingId;
      }

      id = 2131362852;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362852);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363001;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, 2131363001);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131363121;
      FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131363121);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = 2131363123;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131363123);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363213;
      View view2 = ViewBindings.findChildViewById(rootView, 2131363213);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = 2131363888;
      // The home state section is found first in the outer tree; its own children are then checked
      // inside it.
      View homeStateView = ViewBindings.findChildViewById(rootView, 2131363888);
      if (homeStateView == null) {
        break missingId;
      }

      // Children of the home state section are looked up and reported against its own root
      int homeStateId;
      // Same pattern as the outer block, with homeStateId tracking the current nested child.
      missingHomeStateId: {
        homeStateId = 2131362471;
        // Required to be present, but only checked, not passed on.
        if ((Guideline) ViewBindings.findChildViewById(homeStateView, 2131362471) == null) {
          break missingHomeStateId;
        }

        homeStateId = 2131363107;
        ProgressBar homeStateProgress =
            (ProgressBar) ViewBindings.findChildViewById(homeStateView, 2131363107);
        if (homeStateProgress == null) {
          break missingHomeStateId;
        }

        homeStateId = 2131363163;
        AppCompatTextView homeStateText =
            (AppCompatTextView) ViewBindings.findChildViewById(homeStateView, 2131363163);
        if (homeStateText == null) {
          break missingHomeStateId;
        }

        homeStateId = 2131363340;
        AppCompatTextView homeStateText2 =
            (AppCompatTextView) ViewBindings.findChildViewById(homeStateView, 2131363340);
        if (homeStateText2 == null) {
          break missingHomeStateId;
        }

        homeStateId = 2131363341;
        AppCompatTextView homeStateText3 =
            (AppCompatTextView) ViewBindings.findChildViewById(homeStateView, 2131363341);
        if (homeStateText3 == null) {
          break missingHomeStateId;
        }

        // The cast assumes the section root is a HomeStateLayout. A view of another type under
        // this ID fails with ClassCastException, not the missing-view error.
        com.clj.fastble.bluetooth.d homeState = new com.clj.fastble.bluetooth.d(
            (HomeStateLayout) homeStateView, homeStateProgress, homeStateText, homeStateText2,
            homeStateText3);
        // Reached only when every outer and nested lookup succeeded. The root cast assumes the
        // layout's top element is a FrameLayout.
        return new GuestLoginBinding((FrameLayout) rootView, frameLayout, contentLayout,
            imageView, guestLoginGuide, imageView2, view, progressBar, textView, linearLayout,
            imageView3, frameLayout2, textView2, view2, title, homeState);
      }
      // Reached after a break from the nested block. homeStateId names the missing child of the
      // section.
      String resourceName = homeStateView.getResources().getResourceName(homeStateId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Reached after a break from the outer block; id still holds the failed lookup.
    // getResourceName throws Resources.NotFoundException if the ID has no name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
