/*
 * Inflates or binds home_activity and keeps its containers and five tab views in public fields.
 * inflate hands the fresh layout to bind, which looks up every required child in a fixed order. It
 * then either builds the binding or throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;

/**
 * Binding of home_activity: the root, the header and content containers, the fragment container
 * of the tabs and the tab bar with its five tabs.
 */
public final class HomeActivityBinding implements ViewBinding {
  public final RelativeLayout root;

  public final FrameLayout headerContainer;

  public final RelativeLayout contentContainer;

  public final FrameLayout fragmentContainer;

  public final LinearLayout tabBar;

  public final TextView tabCommunity;

  public final TextView tabBrew;

  public final TextView tabGame;

  public final TextView tabBeans;

  public final TextView tabMine;

  public HomeActivityBinding(RelativeLayout root, FrameLayout headerContainer,
      RelativeLayout contentContainer, FrameLayout fragmentContainer, LinearLayout tabBar,
      TextView tabCommunity, TextView tabBrew, TextView tabGame, TextView tabBeans,
      TextView tabMine) {
    this.root = root;
    this.headerContainer = headerContainer;
    this.contentContainer = contentContainer;
    this.fragmentContainer = fragmentContainer;
    this.tabBar = tabBar;
    this.tabCommunity = tabCommunity;
    this.tabBrew = tabBrew;
    this.tabGame = tabGame;
    this.tabBeans = tabBeans;
    this.tabMine = tabMine;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is detached. The caller
   * has to add it, for example through setContentView, before it is shown.
   */
  public static HomeActivityBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.home_activity, null, false));
  }

  /**
   * Each lookup runs only after the previous one succeeded, and id is set just before each lookup,
   * so when control falls out of the nesting id holds exactly the first missing id. Example: with
   * tab_game absent, the first six lookups succeed, id becomes R.id.tab_game and its lookup
   * returns null, so the message names tab_game. tab_beans and tab_mine are never searched.
   */
  public static HomeActivityBinding bind(View rootView) {
    int id = R.id.header_container;
    // findChildViewById searches below rootView, not rootView itself, so these ids must belong to
    // descendants of the root.
    FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
    if (headerContainer != null) {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer != null) {
        id = R.id.fragment_container;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
          id = R.id.tab_bar;
          LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
          if (tabBar != null) {
            id = R.id.tab_community;
            TextView tabCommunity = ViewBindings.findChildViewById(rootView, id);
            if (tabCommunity != null) {
              id = R.id.tab_brew;
              TextView tabBrew = ViewBindings.findChildViewById(rootView, id);
              if (tabBrew != null) {
                id = R.id.tab_game;
                TextView tabGame = ViewBindings.findChildViewById(rootView, id);
                if (tabGame != null) {
                  id = R.id.tab_beans;
                  TextView tabBeans = ViewBindings.findChildViewById(rootView, id);
                  if (tabBeans != null) {
                    id = R.id.tab_mine;
                    TextView tabMine = ViewBindings.findChildViewById(rootView, id);
                    if (tabMine != null) {
                      // The root is cast without a check; if it is not a RelativeLayout this
                      // throws ClassCastException even though every child was found.
                      return new HomeActivityBinding((RelativeLayout) rootView, headerContainer,
                          contentContainer, fragmentContainer, tabBar, tabCommunity, tabBrew,
                          tabGame, tabBeans, tabMine);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
