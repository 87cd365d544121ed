/*
 * Inflates the leaderboard layout and resolves its three required children by id, failing fast
 * with the missing id's resource name when any lookup returns null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;

/**
 * The leaderboard screen: a top bar with back button and title over the container that holds the
 * leaderboard or its empty text.
 */
public final class ActivityGameRankBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final ImageView backButton;

  public final TextView title;

  public final FrameLayout container;

  public ActivityGameRankBinding(LinearLayout rootLayout, ImageView backButton, TextView title,
      FrameLayout container) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.title = title;
    this.container = container;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static ActivityGameRankBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's own layout attributes get no LayoutParams here; the caller
    // attaches the returned root itself.
    View rootView = inflater.inflate(R.layout.activity_game_rank, null, false);
    // id always holds the last id tried, so the exception names the first missing view: if
    // game_rank_title is absent, id is game_rank_title when the throw runs and the container is
    // never looked up.
    int id = R.id.game_rank_back;
    ImageView backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = R.id.game_rank_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = R.id.game_rank_container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
          // The cast assumes the layout's root is a LinearLayout; any other root type throws
          // ClassCastException here.
          return new ActivityGameRankBinding((LinearLayout) rootView, backButton, title, container);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
