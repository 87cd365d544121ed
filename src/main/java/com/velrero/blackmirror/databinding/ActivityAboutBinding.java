/*
 * Connects the about screen's layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up each required child by ID and either builds
 * the binding or throws, naming the first child it could not find. Callers reach each child
 * through the public fields and the whole tree through getRoot.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceAgreement;

  @NonNull
  public final TextView tvWebGo;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvServiceAgreement,
      @NonNull TextView tvWebGo) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceAgreement = tvServiceAgreement;
    this.tvWebGo = tvWebGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets the right layout parameters. Attaching is done by
    // hand below, so bind always receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception
    String missingId;
    // Each step records its field name before searching, so a break leaves missingId naming the
    // view that failed. For example, a layout lacking tv_service_agreement ends the exception
    // message with "tvServiceAgreement".
    missingId: {
      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      missingId = "tvPrivacyPolicy";
      TextView tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      missingId = "tvServiceAgreement";
      TextView tvServiceAgreement = rootView.findViewById(R.id.tv_service_agreement);
      if (tvServiceAgreement == null) {
        break missingId;
      }

      missingId = "tvWebGo";
      TextView tvWebGo = rootView.findViewById(R.id.tv_web_go);
      if (tvWebGo == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout, or it throws
      // ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, headerView, tvPrivacyPolicy,
          tvServiceAgreement, tvWebGo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
