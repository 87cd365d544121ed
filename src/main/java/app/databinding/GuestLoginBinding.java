/*
 * Holds typed references to the views of one inflated screen layout, built in a single static
 * inflate call. inflate inflates the layout with no parent, then looks up each required child by
 * ID in a fixed order, including a nested state section whose children are wrapped in a
 * GameHallStateBinding. The first absent view stops construction with a NullPointerException
 * naming that view's resource, so a binding returned by inflate has no null fields. The fields are
 * final after construction, and getRoot returns the outer FrameLayout.
 */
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

public final class GuestLoginBinding implements ViewBinding {
  /**
   * Same object as the inflated root view; inflate casts that root to FrameLayout, so the layout's
   * top element must be one.
   */
  public final FrameLayout rootLayout;

  public final FrameLayout contentFrame;

  public final LinearLayout content;

  public final ImageView deviceButton;

  public final GuestLoginGuideView guestLayout;

  public final ImageView helpButton;

  /**
   * Kept as a plain View, so a caller needs a cast to reach any scrolling-specific methods.
   */
  public final View horizontalScroll;

  public final ProgressBar loadingView;

  public final TextView levelTab;

  public final LinearLayout mainLayout;

  public final ImageView refreshButton;

  public final FrameLayout rankContainer;

  public final TextView rankTab;

  public final View scroll;

  public final TextView title;

  /**
   * Built inside inflate from the nested section, whose root view is cast to HomeStateLayout.
   */
  public final GameHallStateBinding homeState;

  /**
   * Stores the given views as they are, with no null checks; inflate is the path that checks each
   * argument was found first.
   */
  public GuestLoginBinding(FrameLayout rootLayout, FrameLayout contentFrame,
      LinearLayout content, ImageView deviceButton, GuestLoginGuideView guestLayout,
      ImageView helpButton, View horizontalScroll, ProgressBar loadingView, TextView levelTab,
      LinearLayout mainLayout, ImageView refreshButton, FrameLayout rankContainer,
      TextView rankTab, View scroll, TextView title, GameHallStateBinding homeState) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.content = content;
    this.deviceButton = deviceButton;
    this.guestLayout = guestLayout;
    this.helpButton = helpButton;
    this.horizontalScroll = horizontalScroll;
    this.loadingView = loadingView;
    this.levelTab = levelTab;
    this.mainLayout = mainLayout;
    this.refreshButton = refreshButton;
    this.rankContainer = rankContainer;
    this.rankTab = rankTab;
    this.scroll = scroll;
    this.title = title;
    this.homeState = homeState;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * The layout is inflated with a null parent and attach set to false, so the returned tree is
   * detached and the caller must add getRoot to a hierarchy.
   */
  public static GuestLoginBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(2131558586, null, false);
    int id;
    // Each lookup sets id before its check, so when a break leaves this block, id still holds the
    // ID of the missing view for the message below.
    missingId: {
      // Required to be present, but not kept as a field
      id = 2131361954;
      if ((TextView) ViewBindings.findChildViewById(rootView, 2131361954) == null) {
        break missingId;
      }

      id = 2131361959;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131361959);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = 2131362252;
      ImageView deviceButton = (ImageView) ViewBindings.findChildViewById(rootView, 2131362252);
      if (deviceButton == null) {
        break missingId;
      }

      id = 2131362430;
      GuestLoginGuideView guestLayout =
          (GuestLoginGuideView) ViewBindings.findChildViewById(rootView, 2131362430);
      if (guestLayout == null) {
        break missingId;
      }

      id = 2131362458;
      ImageView helpButton = (ImageView) ViewBindings.findChildViewById(rootView, 2131362458);
      if (helpButton == null) {
        break missingId;
      }

      id = 2131362475;
      View horizontalScroll = ViewBindings.findChildViewById(rootView, 2131362475);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = 2131362515;
      ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362515);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362745;
      TextView levelTab = (TextView) ViewBindings.findChildViewById(rootView, 2131362745);
      if (levelTab == null) {
        break missingId;
      }

      id = 2131362852;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362852);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131363001;
      ImageView refreshButton = (ImageView) ViewBindings.findChildViewById(rootView, 2131363001);
      if (refreshButton == null) {
        break missingId;
      }

      id = 2131363121;
      FrameLayout rankContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131363121);
      if (rankContainer == null) {
        break missingId;
      }

      id = 2131363123;
      TextView rankTab = (TextView) ViewBindings.findChildViewById(rootView, 2131363123);
      if (rankTab == null) {
        break missingId;
      }

      id = 2131363213;
      View scroll = ViewBindings.findChildViewById(rootView, 2131363213);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = 2131363888;
      // Found as a plain View and cast to HomeStateLayout only after all of its required children
      // are found.
      View homeStateView = ViewBindings.findChildViewById(rootView, 2131363888);
      if (homeStateView == null) {
        break missingId;
      }

      // Children of the home state section are looked up and reported against its own root
      int homeStateId;
      // Mirrors the outer labelled block, so that homeStateId records which child of the section
      // was missing.
      missingHomeStateId: {
        homeStateId = 2131362471;
        // Only checked for presence; the guideline is not passed to GameHallStateBinding.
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

        // Reached only after every outer and inner lookup succeeded, so no partly built binding
        // leaves this method.
        GameHallStateBinding homeState = new GameHallStateBinding(
            (HomeStateLayout) homeStateView, homeStateProgress, homeStateText, homeStateText2,
            homeStateText3);
        return new GuestLoginBinding((FrameLayout) rootView, contentFrame, content,
            deviceButton, guestLayout, helpButton, horizontalScroll, loadingView, levelTab, mainLayout,
            refreshButton, rankContainer, rankTab, scroll, title, homeState);
      }
      // The missing child's ID is resolved to a name through the section view's resources for the
      // exception text.
      String resourceName = homeStateView.getResources().getResourceName(homeStateId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Reached only by a break from the outer block; getResourceName throws
    // Resources.NotFoundException if the ID has no resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
