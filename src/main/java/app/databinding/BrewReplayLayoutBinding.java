/*
 * Holds typed references to the views of the brew_replay_layout resource, so callers reach them as
 * fields instead of repeating id lookups. inflate builds the view tree from that layout and hands
 * it to bind. bind looks up each child id under the root and passes the results, in a fixed order,
 * to the constructor, which stores them in final fields. getRoot returns the CoordinatorLayout
 * that was bound, so the whole tree can be attached as one unit. Nothing here checks for absent
 * ids, so a lookup that finds nothing leaves its field null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.BrewReplayParametersView;
import com.velrero.blackmirror.views.DeviceStateView;

/**
 * Every field is final and set once in the constructor, so binding a different root tree needs a
 * new instance.
 */
public final class BrewReplayLayoutBinding implements ViewBinding {
  /**
   * The top of the bound tree. getRoot returns it, and bind fills it by casting the view it
   * receives.
   */
  public final CoordinatorLayout coordinatorRoot;

  public final LinearLayout headerContainer;

  public final LinearLayout contentContainer;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  /**
   * Custom parameter view. Its type is checked only by the cast in bind, so an id that points at a
   * view of another class fails there with a ClassCastException.
   */
  public final BrewReplayParametersView parametersView;

  public final LinearLayout parametersContainer;

  public final LinearLayout actionContainer;

  public final Button primaryButton;

  public final LinearLayout footerContainer;

  public final Button secondaryButton;

  public final DeviceStateView deviceStateView;

  public final ImageView statusIcon;

  /**
   * Typed only as View, so bind accepts any view class under the divider id without a narrowing
   * cast; separator is typed the same way.
   */
  public final View divider;

  public final LinearLayout infoContainer;

  public final TextView infoTitle;

  public final ConstraintLayout chartLayout;

  public final ImageView chartIcon;

  public final TextView valueText;

  public final TextView unitText;

  public final LinearLayout rowContainer;

  public final TextView rowLabel;

  public final LinearLayout detailContainer;

  public final TextView detailText;

  public final ConstraintLayout detailLayout;

  public final ImageView detailIcon;

  public final View separator;

  public final ConstraintLayout summaryLayout;

  public final TextView summaryLabel;

  public final TextView summaryValue;

  public final TextView summaryUnit;

  public final LinearLayout gridContainer;

  public final ImageView gridIcon;

  public final TextView gridLabel;

  public final TextView gridValue;

  public final TextView gridUnit;

  public final LinearLayout listContainer;

  public final TextView listLabel;

  public final TextView listValue;

  public final LinearLayout sectionContainer;

  public final LinearLayout sectionBody;

  public final ImageView badgeIcon;

  public final ImageView statusBadge;

  public final LinearLayout badgeContainer;

  public final TextView badgeText;

  public final EditText noteInput;

  public final TextView noteHint;

  public final TextView noteLabel;

  public final TextView noteCounter;

  public final LinearLayout noteContainer;

  public final TextView footnoteText;

  public final TextView footnoteValue;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView captionText;

  public final TextView hintText;

  public final TextView footerText;

  /**
   * Takes the root and then each child in the exact order bind supplies them. Many neighbouring
   * parameters share a type, so a swapped pair would still compile and store the wrong view in
   * each field.
   */
  public BrewReplayLayoutBinding(CoordinatorLayout rootView,
      LinearLayout headerContainer,
      LinearLayout contentContainer,
      ImageView leftIcon,
      ImageView rightIcon,
      BrewReplayParametersView parametersView,
      LinearLayout parametersContainer,
      LinearLayout actionContainer,
      Button primaryButton,
      LinearLayout footerContainer,
      Button secondaryButton,
      DeviceStateView deviceStateView,
      ImageView statusIcon,
      View divider,
      LinearLayout infoContainer,
      TextView infoTitle,
      ConstraintLayout chartLayout,
      ImageView chartIcon,
      TextView valueText,
      TextView unitText,
      LinearLayout rowContainer,
      TextView rowLabel,
      LinearLayout detailContainer,
      TextView detailText,
      ConstraintLayout detailLayout,
      ImageView detailIcon,
      View separator,
      ConstraintLayout summaryLayout,
      TextView summaryLabel,
      TextView summaryValue,
      TextView summaryUnit,
      LinearLayout gridContainer,
      ImageView gridIcon,
      TextView gridLabel,
      TextView gridValue,
      TextView gridUnit,
      LinearLayout listContainer,
      TextView listLabel,
      TextView listValue,
      LinearLayout sectionContainer,
      LinearLayout sectionBody,
      ImageView badgeIcon,
      ImageView statusBadge,
      LinearLayout badgeContainer,
      TextView badgeText,
      EditText noteInput,
      TextView noteHint,
      TextView noteLabel,
      TextView noteCounter,
      LinearLayout noteContainer,
      TextView footnoteText,
      TextView footnoteValue,
      TextView titleText,
      TextView subtitleText,
      TextView captionText,
      TextView hintText,
      TextView footerText) {
    // The parameter is named rootView but is stored as coordinatorRoot, the field getRoot returns.
    this.coordinatorRoot = rootView;
    this.headerContainer = headerContainer;
    this.contentContainer = contentContainer;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.parametersView = parametersView;
    this.parametersContainer = parametersContainer;
    this.actionContainer = actionContainer;
    this.primaryButton = primaryButton;
    this.footerContainer = footerContainer;
    this.secondaryButton = secondaryButton;
    this.deviceStateView = deviceStateView;
    this.statusIcon = statusIcon;
    this.divider = divider;
    this.infoContainer = infoContainer;
    this.infoTitle = infoTitle;
    this.chartLayout = chartLayout;
    this.chartIcon = chartIcon;
    this.valueText = valueText;
    this.unitText = unitText;
    this.rowContainer = rowContainer;
    this.rowLabel = rowLabel;
    this.detailContainer = detailContainer;
    this.detailText = detailText;
    this.detailLayout = detailLayout;
    this.detailIcon = detailIcon;
    this.separator = separator;
    this.summaryLayout = summaryLayout;
    this.summaryLabel = summaryLabel;
    this.summaryValue = summaryValue;
    this.summaryUnit = summaryUnit;
    this.gridContainer = gridContainer;
    this.gridIcon = gridIcon;
    this.gridLabel = gridLabel;
    this.gridValue = gridValue;
    this.gridUnit = gridUnit;
    this.listContainer = listContainer;
    this.listLabel = listLabel;
    this.listValue = listValue;
    this.sectionContainer = sectionContainer;
    this.sectionBody = sectionBody;
    this.badgeIcon = badgeIcon;
    this.statusBadge = statusBadge;
    this.badgeContainer = badgeContainer;
    this.badgeText = badgeText;
    this.noteInput = noteInput;
    this.noteHint = noteHint;
    this.noteLabel = noteLabel;
    this.noteCounter = noteCounter;
    this.noteContainer = noteContainer;
    this.footnoteText = footnoteText;
    this.footnoteValue = footnoteValue;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned tree is detached and the
   * caller must add getRoot() to a container itself. With no parent, the layout_ attributes on the
   * XML root are not turned into LayoutParams.
   */
  public static BrewReplayLayoutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.brew_replay_layout, null, false));
  }

  /**
   * Requires rootView to be the CoordinatorLayout at the top of the layout; any other type throws
   * ClassCastException on the first cast. Each child comes from findViewById, which searches the
   * root and its descendants and returns null when the id is absent. Casting null succeeds, so an
   * absent id gives a null field rather than an error.
   */
  public static BrewReplayLayoutBinding bind(View rootView) {
    // Arguments must follow the constructor's parameter order. For example, the eighth and tenth
    // parameters (actionContainer and footerContainer) are both LinearLayout, so swapping those
    // two lookups would compile and bind each field to the other view.
    return new BrewReplayLayoutBinding((CoordinatorLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.header_container),
        (LinearLayout) rootView.findViewById(R.id.content_container),
        (ImageView) rootView.findViewById(R.id.left_icon),
        (ImageView) rootView.findViewById(R.id.right_icon),
        (BrewReplayParametersView) rootView.findViewById(R.id.parameters_view),
        (LinearLayout) rootView.findViewById(R.id.parameters_container),
        (LinearLayout) rootView.findViewById(R.id.action_container),
        (Button) rootView.findViewById(R.id.primary_button),
        (LinearLayout) rootView.findViewById(R.id.footer_container),
        (Button) rootView.findViewById(R.id.secondary_button),
        (DeviceStateView) rootView.findViewById(R.id.device_state_view),
        (ImageView) rootView.findViewById(R.id.status_icon),
        (View) rootView.findViewById(R.id.divider),
        (LinearLayout) rootView.findViewById(R.id.info_container),
        (TextView) rootView.findViewById(R.id.info_title),
        (ConstraintLayout) rootView.findViewById(R.id.chart_layout),
        (ImageView) rootView.findViewById(R.id.chart_icon),
        (TextView) rootView.findViewById(R.id.value_text),
        (TextView) rootView.findViewById(R.id.unit_text),
        (LinearLayout) rootView.findViewById(R.id.row_container),
        (TextView) rootView.findViewById(R.id.row_label),
        (LinearLayout) rootView.findViewById(R.id.detail_container),
        (TextView) rootView.findViewById(R.id.detail_text),
        (ConstraintLayout) rootView.findViewById(R.id.detail_layout),
        (ImageView) rootView.findViewById(R.id.detail_icon),
        (View) rootView.findViewById(R.id.separator),
        (ConstraintLayout) rootView.findViewById(R.id.summary_layout),
        (TextView) rootView.findViewById(R.id.summary_label),
        (TextView) rootView.findViewById(R.id.summary_value),
        (TextView) rootView.findViewById(R.id.summary_unit),
        (LinearLayout) rootView.findViewById(R.id.grid_container),
        (ImageView) rootView.findViewById(R.id.grid_icon),
        (TextView) rootView.findViewById(R.id.grid_label),
        (TextView) rootView.findViewById(R.id.grid_value),
        (TextView) rootView.findViewById(R.id.grid_unit),
        (LinearLayout) rootView.findViewById(R.id.list_container),
        (TextView) rootView.findViewById(R.id.list_label),
        (TextView) rootView.findViewById(R.id.list_value),
        (LinearLayout) rootView.findViewById(R.id.section_container),
        (LinearLayout) rootView.findViewById(R.id.section_body),
        (ImageView) rootView.findViewById(R.id.badge_icon),
        (ImageView) rootView.findViewById(R.id.status_badge),
        (LinearLayout) rootView.findViewById(R.id.badge_container),
        (TextView) rootView.findViewById(R.id.badge_text),
        (EditText) rootView.findViewById(R.id.note_input),
        (TextView) rootView.findViewById(R.id.note_hint),
        (TextView) rootView.findViewById(R.id.note_label),
        (TextView) rootView.findViewById(R.id.note_counter),
        (LinearLayout) rootView.findViewById(R.id.note_container),
        (TextView) rootView.findViewById(R.id.footnote_text),
        (TextView) rootView.findViewById(R.id.footnote_value),
        (TextView) rootView.findViewById(R.id.title_text),
        (TextView) rootView.findViewById(R.id.subtitle_text),
        (TextView) rootView.findViewById(R.id.caption_text),
        (TextView) rootView.findViewById(R.id.hint_text),
        (TextView) rootView.findViewById(R.id.footer_text));
  }

  @Override
  public final View getRoot() {
    // Returns the root stored at construction. The declared type is View, so callers who need
    // CoordinatorLayout methods read coordinatorRoot directly.
    return coordinatorRoot;
  }
}
