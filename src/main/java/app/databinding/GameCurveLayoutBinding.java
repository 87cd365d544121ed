/*
 * Binds the views of a curve screen in two ways. A static bind fetches each child id under the
 * given root and throws unless every checked view is present. A one-argument constructor instead
 * looks views up by the named ids of the imported R class. Both paths end in the thirteen-argument
 * constructor, which stores the final fields. Only the one-argument path also fills the public
 * non-final fields such as score and shareButton. getRoot returns the ConstraintLayout root on
 * either path.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velrero.base.R;
import com.velrero.blackmirror.game.ui.GameCurveView;

import androidx.viewbinding.ViewBindings;

public final class GameCurveLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout headerLayout;

  public final ImageView iconView;

  public final TextView titleLabel;

  public final ImageView closeIcon;

  public final GameCurveView curveView;

  public final TextView maxLabel;

  public final TextView minLabel;

  public final TextView avgLabel;

  public final TextView currentLabel;

  public final TextView unitLabel;

  public final ImageView emptyIcon;

  public final TextView emptyText;

  // The game result screen's views (game_curve_layout and its dark variant), looked up by name.
  public TextView title, score, scoreLabel, scoreNumber, mode, pouring, collision, startButton;

  /**
   * Like the TextView fields on the line above, these stay null unless the one-argument
   * constructor built the instance.
   */
  public View curveContainer, shareButton, homeButton;

  /**
   * findViewById is generic here, so each result is cast to its field's type on assignment; a view
   * of another class under one of these ids throws ClassCastException.
   */
  public GameCurveLayoutBinding(ConstraintLayout rootView) {
    // Passes the R.id.title lookup for both titleLabel and emptyText, and R.id.curveView for
    // curveView, with null in the other nine view slots. On an instance made this way, fields such
    // as headerLayout and maxLabel therefore read null.
    this(rootView, null, null, rootView.findViewById(R.id.title), null, rootView.findViewById(R.id.curveView),
        null, null, null, null, null, null, rootView.findViewById(R.id.title));
    // Points at the same TextView object as titleLabel rather than doing a second lookup.
    title = titleLabel;
    score = rootView.findViewById(R.id.score);
    scoreLabel = rootView.findViewById(R.id.scoreLabel);
    scoreNumber = rootView.findViewById(R.id.scoreNumber);
    mode = rootView.findViewById(R.id.mode);
    pouring = rootView.findViewById(R.id.pouring);
    collision = rootView.findViewById(R.id.collision);
    startButton = rootView.findViewById(R.id.startButton);
    curveContainer = rootView.findViewById(R.id.curveContainer);
    shareButton = rootView.findViewById(R.id.shareButton);
    homeButton = rootView.findViewById(R.id.homeButton);
  }

  public GameCurveLayoutBinding(ConstraintLayout rootView, LinearLayout headerLayout,
      ImageView iconView, TextView titleLabel, ImageView closeIcon, GameCurveView curveView,
      TextView maxLabel, TextView minLabel, TextView avgLabel, TextView currentLabel,
      TextView unitLabel, ImageView emptyIcon, TextView emptyText) {
    this.rootLayout = rootView;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.titleLabel = titleLabel;
    this.closeIcon = closeIcon;
    this.curveView = curveView;
    this.maxLabel = maxLabel;
    this.minLabel = minLabel;
    this.avgLabel = avgLabel;
    this.currentLabel = currentLabel;
    this.unitLabel = unitLabel;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
  }

  /**
   * Throws NullPointerException naming the resource when a checked child is absent. Lookups that
   * have no null check may be absent without stopping the binding.
   */
  public static GameCurveLayoutBinding bind(View view) {
    int id;
    // Labelled block: each checked lookup that returns null breaks out to the code after the
    // block, which builds the error message from id. For example, if the first lookup returns
    // null, id still holds the value set just before it, and the exception names that resource.
    missingId: {
      // id is assigned before each checked lookup, so after a break it still names the view that
      // was not found. Setting it after the lookup would report the previous view instead.
      id = 2131362061;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362061);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362085;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131362085);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362167;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(view, 2131362167);
      if (titleLabel == null) {
        break missingId;
      }

      // Optional view: looked up but not required
      LinearLayout extraLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362168);

      id = 2131362169;
      TextView extraLabel1 = (TextView) ViewBindings.findChildViewById(view, 2131362169);
      if (extraLabel1 == null) {
        break missingId;
      }

      id = 2131362192;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362192);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362222;
      GameCurveView curveView = (GameCurveView) ViewBindings.findChildViewById(view, 2131362222);
      if (curveView == null) {
        break missingId;
      }

      id = 2131362226;
      TextView extraLabel2 = (TextView) ViewBindings.findChildViewById(view, 2131362226);
      if (extraLabel2 == null) {
        break missingId;
      }

      id = 2131362413;
      TextView maxLabel = (TextView) ViewBindings.findChildViewById(view, 2131362413);
      if (maxLabel == null) {
        break missingId;
      }

      id = 2131363054;
      TextView minLabel = (TextView) ViewBindings.findChildViewById(view, 2131363054);
      if (minLabel == null) {
        break missingId;
      }

      LinearLayout extraLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363056);

      id = 2131363058;
      TextView extraLabel3 = (TextView) ViewBindings.findChildViewById(view, 2131363058);
      if (extraLabel3 == null) {
        break missingId;
      }

      LinearLayout extraLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363157);

      ConstraintLayout extraLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363158);

      id = 2131363159;
      View extraView = ViewBindings.findChildViewById(view, 2131363159);
      if (extraView == null) {
        break missingId;
      }

      LinearLayout extraLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363160);

      ScrollView extraScrollView = (ScrollView) ViewBindings.findChildViewById(view, 2131363161);

      ConstraintLayout extraLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363162);

      id = 2131363163;
      TextView avgLabel = (TextView) ViewBindings.findChildViewById(view, 2131363163);
      if (avgLabel == null) {
        break missingId;
      }

      id = 2131363209;
      TextView currentLabel = (TextView) ViewBindings.findChildViewById(view, 2131363209);
      if (currentLabel == null) {
        break missingId;
      }

      id = 2131363210;
      TextView unitLabel = (TextView) ViewBindings.findChildViewById(view, 2131363210);
      if (unitLabel == null) {
        break missingId;
      }

      id = 2131363255;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(view, 2131363255);
      if (emptyIcon == null) {
        break missingId;
      }

      // This id comes from com.velrero.base.R rather than a literal.
      id = R.id.title;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.title);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when every checked lookup succeeded. The cast of view throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new GameCurveLayoutBinding((ConstraintLayout) view, headerLayout, iconView, titleLabel, closeIcon, curveView, maxLabel, minLabel, avgLabel, currentLabel, unitLabel, emptyIcon, emptyText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; if the
    // id has no resource entry, it throws Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    // Returns the rootView given to the thirteen-argument constructor, which both construction
    // paths reach.
    return rootLayout;
  }
}
