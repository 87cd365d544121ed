/*
 * Holds typed references to the views of the share_report_layout resource, with a RelativeLayout
 * as the root. The static inflate creates the tree with no parent and looks up each child id under
 * it. It hands the results, in parameter order, to the constructor, which stores them in final
 * fields. getRoot narrows its return type to RelativeLayout, so callers get the root without a
 * cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.RadarView;
import com.velrero.blackmirror.views.RatingBarView;
import com.velrero.blackmirror.views.ShareBrewDataCardView;
import com.velrero.blackmirror.views.ShareOtherDataCardView;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

public final class ShareReportLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in inflate requires the top view of the layout to be a
   * RelativeLayout.
   */
  public final RelativeLayout rootLayout;

  public final LinearLayout headerRow;

  public final TextView titleLabel;

  public final LinearLayout summaryRow;

  public final LinearLayout detailRow;

  public final TextView scoreLabel;

  public final TextView dateLabel;

  public final TextView durationLabel;

  public final TextView weightLabel;

  public final LinearLayout chartRow;

  public final ImageView chartIcon;

  public final LinearLayout ratingRow;

  public final LinearLayout radarRow;

  public final LinearLayout tagRow;

  public final TextView tipLabel;

  public final LinearLayout tagContainer;

  public final LinearLayout extraRow;

  public final LinearLayout footerRow;

  public final ImageView shareIcon;

  public final ImageView closeIcon;

  public final FlexboxLayout tagFlexbox;

  public final RatingBarView ratingBar;

  public final EditText noteInput;

  public final View divider;

  public final RadarView radarView;

  public final ImageView barIcon;

  public final ImageView starIcon;

  public final ImageView infoIcon;

  /**
   * Custom chart view. Like every field here, its type is enforced only by the inferred cast when
   * inflate passes the lookup result to the constructor.
   */
  public final DarkDynamicLineChartView lineChart;

  public final LinearLayout lowerRow;

  public final LinearLayout upperRow;

  public final TextView ratingLabel;

  public final ShareBrewDataCardView shareCard;

  public final TextView shareLabel;

  public final TextView shareValue;

  public final TextView shareUnit;

  public final TextView metricLabel;

  public final TextView metricValue;

  public final TextView metricUnit;

  public final ConstraintLayout contentLayout;

  public final ImageView contentIcon;

  public final FlexboxLayout chipFlexbox;

  public final LinearLayout chipRow;

  public final ImageView chipIcon;

  public final ImageButton chipButton;

  public final ShareOtherDataCardView otherShareCard;

  public final NestedScrollView scrollView;

  public final TextView scrollTitle;

  public final EditText commentInput;

  public final TextView commentLabel;

  public final TextView commentHint;

  public final TextView commentCounter;

  /**
   * Many of the parameters share a type, so argument order in inflate is the only thing that ties
   * each id to its field. A swapped pair of same-typed lookups, such as shareLabel and shareValue,
   * compiles and binds each field to the other view.
   */
  public ShareReportLayoutBinding(RelativeLayout rootView, LinearLayout headerRow,
      TextView titleLabel, LinearLayout summaryRow, LinearLayout detailRow, TextView scoreLabel,
      TextView dateLabel, TextView durationLabel, TextView weightLabel, LinearLayout chartRow,
      ImageView chartIcon, LinearLayout ratingRow, LinearLayout radarRow, LinearLayout tagRow,
      TextView tipLabel, LinearLayout tagContainer, LinearLayout extraRow, LinearLayout footerRow,
      ImageView shareIcon, ImageView closeIcon, FlexboxLayout tagFlexbox, RatingBarView ratingBar,
      EditText noteInput, View divider, RadarView radarView, ImageView barIcon, ImageView starIcon,
      ImageView infoIcon, DarkDynamicLineChartView lineChart, LinearLayout lowerRow,
      LinearLayout upperRow, TextView ratingLabel, ShareBrewDataCardView shareCard,
      TextView shareLabel, TextView shareValue, TextView shareUnit, TextView metricLabel,
      TextView metricValue, TextView metricUnit, ConstraintLayout contentLayout,
      ImageView contentIcon, FlexboxLayout chipFlexbox, LinearLayout chipRow, ImageView chipIcon,
      ImageButton chipButton, ShareOtherDataCardView otherShareCard, NestedScrollView scrollView,
      TextView scrollTitle, EditText commentInput, TextView commentLabel, TextView commentHint,
      TextView commentCounter) {
    // No argument is checked, so a null from an absent id is stored as is.
    this.rootLayout = rootView;
    this.headerRow = headerRow;
    this.titleLabel = titleLabel;
    this.summaryRow = summaryRow;
    this.detailRow = detailRow;
    this.scoreLabel = scoreLabel;
    this.dateLabel = dateLabel;
    this.durationLabel = durationLabel;
    this.weightLabel = weightLabel;
    this.chartRow = chartRow;
    this.chartIcon = chartIcon;
    this.ratingRow = ratingRow;
    this.radarRow = radarRow;
    this.tagRow = tagRow;
    this.tipLabel = tipLabel;
    this.tagContainer = tagContainer;
    this.extraRow = extraRow;
    this.footerRow = footerRow;
    this.shareIcon = shareIcon;
    this.closeIcon = closeIcon;
    this.tagFlexbox = tagFlexbox;
    this.ratingBar = ratingBar;
    this.noteInput = noteInput;
    this.divider = divider;
    this.radarView = radarView;
    this.barIcon = barIcon;
    this.starIcon = starIcon;
    this.infoIcon = infoIcon;
    this.lineChart = lineChart;
    this.lowerRow = lowerRow;
    this.upperRow = upperRow;
    this.ratingLabel = ratingLabel;
    this.shareCard = shareCard;
    this.shareLabel = shareLabel;
    this.shareValue = shareValue;
    this.shareUnit = shareUnit;
    this.metricLabel = metricLabel;
    this.metricValue = metricValue;
    this.metricUnit = metricUnit;
    this.contentLayout = contentLayout;
    this.contentIcon = contentIcon;
    this.chipFlexbox = chipFlexbox;
    this.chipRow = chipRow;
    this.chipIcon = chipIcon;
    this.chipButton = chipButton;
    this.otherShareCard = otherShareCard;
    this.scrollView = scrollView;
    this.scrollTitle = scrollTitle;
    this.commentInput = commentInput;
    this.commentLabel = commentLabel;
    this.commentHint = commentHint;
    this.commentCounter = commentCounter;
  }

  /** Inflates share_report_layout (the share screen) and binds its views by id. */
  public static ShareReportLayoutBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated root itself, detached, and the
    // caller attaches getRoot() where needed. Without a parent, the layout_ attributes on the XML
    // root are not applied.
    View view = inflater.inflate(R.layout.share_report_layout, null, false);
    // Each findViewById result takes its type from the matching constructor parameter through
    // generic inference. A view whose class differs from that parameter throws ClassCastException
    // here, while an absent id passes null into the field. For example, if R.id.line_chart were
    // absent, lineChart would be null and the binding would still be built.
    return new ShareReportLayoutBinding((RelativeLayout) view,
        view.findViewById(R.id.header_row),
        view.findViewById(R.id.title_label),
        view.findViewById(R.id.summary_row),
        view.findViewById(R.id.detail_row),
        view.findViewById(R.id.score_label),
        view.findViewById(R.id.date_label),
        view.findViewById(R.id.duration_label),
        view.findViewById(R.id.weight_label),
        view.findViewById(R.id.chart_row),
        view.findViewById(R.id.chart_icon),
        view.findViewById(R.id.rating_row),
        view.findViewById(R.id.radar_row),
        view.findViewById(R.id.tag_row),
        view.findViewById(R.id.tip_label),
        view.findViewById(R.id.tag_container),
        view.findViewById(R.id.extra_row),
        view.findViewById(R.id.footer_row),
        view.findViewById(R.id.share_icon),
        view.findViewById(R.id.close_icon),
        view.findViewById(R.id.tag_flexbox),
        view.findViewById(R.id.rating_bar),
        view.findViewById(R.id.note_input),
        view.findViewById(R.id.divider),
        view.findViewById(R.id.radar_view),
        view.findViewById(R.id.bar_icon),
        view.findViewById(R.id.star_icon),
        view.findViewById(R.id.info_icon),
        view.findViewById(R.id.line_chart),
        view.findViewById(R.id.lower_row),
        view.findViewById(R.id.upper_row),
        view.findViewById(R.id.rating_label),
        view.findViewById(R.id.share_card),
        view.findViewById(R.id.share_label),
        view.findViewById(R.id.share_value),
        view.findViewById(R.id.share_unit),
        view.findViewById(R.id.metric_label),
        view.findViewById(R.id.metric_value),
        view.findViewById(R.id.metric_unit),
        view.findViewById(R.id.content_layout),
        view.findViewById(R.id.content_icon),
        view.findViewById(R.id.chip_flexbox),
        view.findViewById(R.id.chip_row),
        view.findViewById(R.id.chip_icon),
        view.findViewById(R.id.chip_button),
        view.findViewById(R.id.other_share_card),
        view.findViewById(R.id.scroll_view),
        view.findViewById(R.id.scroll_title),
        view.findViewById(R.id.comment_input),
        view.findViewById(R.id.comment_label),
        view.findViewById(R.id.comment_hint),
        view.findViewById(R.id.comment_counter));
  }

  /**
   * Covariant override: ViewBinding declares View, and a RelativeLayout return still satisfies it.
   */
  @Override
  public final RelativeLayout getRoot() {
    return rootLayout;
  }
}
