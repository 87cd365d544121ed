/*
 * Holds typed references to a HeaderView and a WebView from a LinearLayout-rooted layout, resolved
 * through named R constants. Both inflate overloads end in bind, which throws NullPointerException
 * naming the first absent view.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is R.layout.web_activity, whose name does not follow this class name. It is
    // inflated detached so the root comes back, then added to parent only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the first missing view can be reported.
    String missingId;
    missingId: {
      missingId = "headerView";
      // Looked up by R.id.head_view, but a failure reports the field name "headerView", so search
      // the layout for head_view when this error appears.
      HeaderView headerView = rootView.findViewById(R.id.head_view);
      if (headerView == null) {
        break missingId;
      }

      missingId = "webView";
      WebView webView = rootView.findViewById(R.id.webview);
      if (webView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, and the cast then requires a LinearLayout root.
      return new ActivityWebBinding((LinearLayout) rootView, headerView, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
