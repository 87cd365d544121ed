/*
 * Gathers 112 views of one screen into public final fields, so callers reach each view through a
 * field instead of an ID lookup. The constructor is the only place the fields are set, and getRoot
 * returns the CoordinatorLayout as the root. Nothing in this class reads, changes or checks any
 * view, so the screen's behavior rests entirely with the code that builds the binding and uses its
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.velrero.blackmirror.views.RadarView;
import com.velrero.blackmirror.views.RatingBarView;
import com.velrero.blackmirror.views.ShareBrewDataCardView;
import com.velrero.blackmirror.views.ShareOtherDataCardView;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;

/**
 * ViewBinding asks only for getRoot; every other view is reached directly through its public
 * field.
 */
public final class ShareReportBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot as the root of this binding.
     */
    public final CoordinatorLayout coordinatorRoot;
    public final LinearLayout beanSelectLayout;
    public final LinearLayout beanAmountLayout;
    public final ImageView coverMaskImage;
    public final LinearLayout favoriteLayout;
    public final LinearLayout likeLayout;
    public final LinearLayout shareLayout;
    public final LinearLayout simulateLayout;
    public final Button startBrewButton;
    /**
     * Four TextViews named as toggles sit side by side with the same type. A swap in the
     * constructor call would compile but point each field at the wrong view.
     */
    public final TextView extractionWeightToggle;
    public final TextView extractionSpeedToggle;
    public final TextView waterSpeedToggle;
    public final TextView waterWeightToggle;
    public final View descriptionDivider;
    public final ImageView brewParamArrow;
    public final LinearLayout brewParamLayout;
    public final LinearLayout commentInputBar;
    public final ImageView curveArrow;
    public final ImageView curveFullscreenImage;
    /**
     * A FlexboxLayout from the flexbox library, which can wrap its children onto more than one
     * line. flavorTags uses the same type.
     */
    public final FlexboxLayout curveToggleLayout;
    public final RatingBarView ratingBar;
    /**
     * One of two EditText fields, along with powderInput. The binding neither reads nor listens to
     * their text.
     */
    public final EditText commentInput;
    public final LinearLayout radarLayout;
    public final RadarView radarChart;
    public final ConstraintLayout presetLayout;
    public final ConstraintLayout presetDetailLayout;
    public final TextView filterCupWeightText;
    public final TextView filterCupUnitText;
    public final TextView grindText;
    public final LinearLayout grindLayout;
    public final ImageView presetEditImage;
    public final TextView presetNameText;
    public final TextView liquidRatioText;
    public final TextView waterRatioText;
    public final LinearLayout temperatureLayout;
    public final TextView temperatureText;
    public final TextView temperatureUnitText;
    public final LinearLayout liquidRatioLayout;
    public final LinearLayout waterRatioLayout;
    public final ImageView likeImage;
    public final ImageView backImage;
    public final ImageView beanPlaceholderImage;
    public final ImageView beanImage;
    public final ImageView favoriteImage;
    public final TextView createTimeText;
    public final ImageView commentSendImage;
    public final ImageView simulateIcon;
    public final ImageView authorAvatarImage;
    public final ImageView moreImage;
    /**
     * The line chart, the radar chart and the rating bar are the app's own view classes. The
     * binding only stores them and calls none of their methods.
     */
    public final DarkDynamicLineChartView lineChart;
    public final LinearLayout commentPanel;
    public final LinearLayout detailPanel;
    public final RelativeLayout titleBar;
    public final LinearLayout bottomBar;
    public final TextView choosePresetText;
    public final EditText powderInput;
    public final TextView powderWeightText;
    public final TextView powderHintText;
    public final TextView targetWeightText;
    public final TextView powderPlaceholderText;
    public final LinearLayout ratingLayout;
    public final TextView ratingText;
    public final LinearLayout replyLayout;
    /**
     * The binding gives this RecyclerView no adapter or layout manager, and a RecyclerView shows
     * no items until both are set.
     */
    public final RecyclerView commentRecyclerView;
    /**
     * The scroll view uses the ObservableNestedScrollView type, while scrollHeader beside it is
     * held only as a plain View.
     */
    public final ObservableNestedScrollView scrollView;
    public final View scrollHeader;
    public final LinearLayout simulateSheet;
    /**
     * brewCard and otherDataCard are custom card views stored by their own types, so callers can
     * use their members without casting.
     */
    public final ShareBrewDataCardView brewCard;
    public final TextView altitudeText;
    public final TextView beanVarietyText;
    public final TextView manorText;
    public final TextView beanCategoryText;
    public final TextView processText;
    public final TextView originText;
    public final ConstraintLayout flavorSection;
    public final ImageView beanInfoArrow;
    public final FlexboxLayout flavorTags;
    public final LinearLayout beanInfoPanel;
    public final ImageView brewImage;
    public final ShareOtherDataCardView otherDataCard;
    /**
     * Many tab views come in pairs: one plain and one prefixed sticky. This holds for the bar,
     * each tab, its indicator, its title text and the comment count. The binding keeps no link
     * between the two halves of a pair, so keeping them alike is left to the code that updates
     * them.
     */
    public final LinearLayout tabBar;
    public final LinearLayout stickyTabBar;
    public final LinearLayout commentTab;
    public final LinearLayout stickyCommentTab;
    /**
     * Tab indicators are typed as plain View, so only View members are available on them without a
     * cast.
     */
    public final View commentTabIndicator;
    public final View stickyCommentTabIndicator;
    public final LinearLayout detailTab;
    public final LinearLayout stickyDetailTab;
    public final View detailTabIndicator;
    public final View stickyDetailTabIndicator;
    public final TextView beanNameText;
    public final TextView beanRemainText;
    public final TextView beanTotalText;
    public final TextView favoriteCountText;
    public final TextView commentEmptyText;
    public final TextView loadMoreText;
    public final TextView commentTitleText;
    public final TextView followText;
    public final TextView likeCountText;
    public final TextView replyText;
    public final TextView descriptionText;
    public final TextView shareCountText;
    public final TextView brewNameText;
    public final TextView simulateText;
    public final TextView simulateCountText;
    public final TextView commentTabText;
    /**
     * The comment count appears twice, here and in stickyCommentCountText, one for each tab bar.
     */
    public final TextView commentCountText;
    public final TextView stickyCommentCountText;
    public final TextView stickyCommentTabText;
    public final TextView detailTabText;
    public final TextView stickyDetailTabText;
    public final TextView authorNameText;

    /**
     * Each argument is stored in the field of the same name with no checks. A null argument
     * therefore leaves that field null, and the problem appears only when the field is used. Long
     * runs of parameters share a type (TextView, LinearLayout, ImageView), so position is the only
     * guard against a mix-up.
     */
    public ShareReportBinding(CoordinatorLayout coordinatorRoot, LinearLayout beanSelectLayout, LinearLayout beanAmountLayout,
            ImageView coverMaskImage, LinearLayout favoriteLayout, LinearLayout likeLayout, LinearLayout shareLayout,
            LinearLayout simulateLayout, Button startBrewButton, TextView extractionWeightToggle, TextView extractionSpeedToggle, TextView waterSpeedToggle,
            TextView waterWeightToggle, View descriptionDivider, ImageView brewParamArrow, LinearLayout brewParamLayout,
            LinearLayout commentInputBar, ImageView curveArrow, ImageView curveFullscreenImage, FlexboxLayout curveToggleLayout,
            RatingBarView ratingBar, EditText commentInput, LinearLayout radarLayout, RadarView radarChart,
            ConstraintLayout presetLayout, ConstraintLayout presetDetailLayout, TextView filterCupWeightText,
            TextView filterCupUnitText, TextView grindText, LinearLayout grindLayout, ImageView presetEditImage,
            TextView presetNameText, TextView liquidRatioText, TextView waterRatioText, LinearLayout temperatureLayout,
            TextView temperatureText, TextView temperatureUnitText, LinearLayout liquidRatioLayout, LinearLayout waterRatioLayout,
            ImageView likeImage, ImageView backImage, ImageView beanPlaceholderImage, ImageView beanImage,
            ImageView favoriteImage, TextView createTimeText, ImageView commentSendImage, ImageView simulateIcon,
            ImageView authorAvatarImage, ImageView moreImage, DarkDynamicLineChartView lineChart,
            LinearLayout commentPanel, LinearLayout detailPanel, RelativeLayout titleBar,
            LinearLayout bottomBar, TextView choosePresetText, EditText powderInput, TextView powderWeightText,
            TextView powderHintText, TextView targetWeightText, TextView powderPlaceholderText, LinearLayout ratingLayout,
            TextView ratingText, LinearLayout replyLayout, RecyclerView commentRecyclerView,
            ObservableNestedScrollView scrollView, View scrollHeader, LinearLayout simulateSheet,
            ShareBrewDataCardView brewCard, TextView altitudeText, TextView beanVarietyText, TextView manorText,
            TextView beanCategoryText, TextView processText, TextView originText, ConstraintLayout flavorSection,
            ImageView beanInfoArrow, FlexboxLayout flavorTags, LinearLayout beanInfoPanel, ImageView brewImage,
            ShareOtherDataCardView otherDataCard, LinearLayout tabBar, LinearLayout stickyTabBar,
            LinearLayout commentTab, LinearLayout stickyCommentTab, View commentTabIndicator, View stickyCommentTabIndicator,
            LinearLayout detailTab, LinearLayout stickyDetailTab, View detailTabIndicator, View stickyDetailTabIndicator, TextView beanNameText,
            TextView beanRemainText, TextView beanTotalText, TextView favoriteCountText, TextView commentEmptyText, TextView loadMoreText,
            TextView commentTitleText, TextView followText, TextView likeCountText, TextView replyText, TextView descriptionText,
            TextView shareCountText, TextView brewNameText, TextView simulateText, TextView simulateCountText, TextView commentTabText,
            TextView commentCountText, TextView stickyCommentCountText, TextView stickyCommentTabText, TextView detailTabText, TextView stickyDetailTabText,
            TextView authorNameText) {
        // Fields are named for their views in the detail page. A new view needs a field, a
        // parameter and an assignment at matching positions.
        this.coordinatorRoot = coordinatorRoot;
        this.beanSelectLayout = beanSelectLayout;
        this.beanAmountLayout = beanAmountLayout;
        this.coverMaskImage = coverMaskImage;
        this.favoriteLayout = favoriteLayout;
        this.likeLayout = likeLayout;
        this.shareLayout = shareLayout;
        this.simulateLayout = simulateLayout;
        this.startBrewButton = startBrewButton;
        this.extractionWeightToggle = extractionWeightToggle;
        this.extractionSpeedToggle = extractionSpeedToggle;
        this.waterSpeedToggle = waterSpeedToggle;
        this.waterWeightToggle = waterWeightToggle;
        this.descriptionDivider = descriptionDivider;
        this.brewParamArrow = brewParamArrow;
        this.brewParamLayout = brewParamLayout;
        this.commentInputBar = commentInputBar;
        this.curveArrow = curveArrow;
        this.curveFullscreenImage = curveFullscreenImage;
        this.curveToggleLayout = curveToggleLayout;
        this.ratingBar = ratingBar;
        this.commentInput = commentInput;
        this.radarLayout = radarLayout;
        this.radarChart = radarChart;
        this.presetLayout = presetLayout;
        this.presetDetailLayout = presetDetailLayout;
        this.filterCupWeightText = filterCupWeightText;
        this.filterCupUnitText = filterCupUnitText;
        this.grindText = grindText;
        this.grindLayout = grindLayout;
        this.presetEditImage = presetEditImage;
        this.presetNameText = presetNameText;
        this.liquidRatioText = liquidRatioText;
        this.waterRatioText = waterRatioText;
        this.temperatureLayout = temperatureLayout;
        this.temperatureText = temperatureText;
        this.temperatureUnitText = temperatureUnitText;
        this.liquidRatioLayout = liquidRatioLayout;
        this.waterRatioLayout = waterRatioLayout;
        this.likeImage = likeImage;
        this.backImage = backImage;
        this.beanPlaceholderImage = beanPlaceholderImage;
        this.beanImage = beanImage;
        this.favoriteImage = favoriteImage;
        this.createTimeText = createTimeText;
        this.commentSendImage = commentSendImage;
        this.simulateIcon = simulateIcon;
        this.authorAvatarImage = authorAvatarImage;
        this.moreImage = moreImage;
        this.lineChart = lineChart;
        this.commentPanel = commentPanel;
        this.detailPanel = detailPanel;
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
        this.choosePresetText = choosePresetText;
        this.powderInput = powderInput;
        this.powderWeightText = powderWeightText;
        this.powderHintText = powderHintText;
        this.targetWeightText = targetWeightText;
        this.powderPlaceholderText = powderPlaceholderText;
        this.ratingLayout = ratingLayout;
        this.ratingText = ratingText;
        this.replyLayout = replyLayout;
        this.commentRecyclerView = commentRecyclerView;
        this.scrollView = scrollView;
        this.scrollHeader = scrollHeader;
        this.simulateSheet = simulateSheet;
        this.brewCard = brewCard;
        this.altitudeText = altitudeText;
        this.beanVarietyText = beanVarietyText;
        this.manorText = manorText;
        this.beanCategoryText = beanCategoryText;
        this.processText = processText;
        this.originText = originText;
        this.flavorSection = flavorSection;
        this.beanInfoArrow = beanInfoArrow;
        this.flavorTags = flavorTags;
        this.beanInfoPanel = beanInfoPanel;
        this.brewImage = brewImage;
        this.otherDataCard = otherDataCard;
        this.tabBar = tabBar;
        this.stickyTabBar = stickyTabBar;
        this.commentTab = commentTab;
        this.stickyCommentTab = stickyCommentTab;
        this.commentTabIndicator = commentTabIndicator;
        this.stickyCommentTabIndicator = stickyCommentTabIndicator;
        this.detailTab = detailTab;
        this.stickyDetailTab = stickyDetailTab;
        this.detailTabIndicator = detailTabIndicator;
        this.stickyDetailTabIndicator = stickyDetailTabIndicator;
        this.beanNameText = beanNameText;
        this.beanRemainText = beanRemainText;
        this.beanTotalText = beanTotalText;
        this.favoriteCountText = favoriteCountText;
        this.commentEmptyText = commentEmptyText;
        this.loadMoreText = loadMoreText;
        this.commentTitleText = commentTitleText;
        this.followText = followText;
        this.likeCountText = likeCountText;
        this.replyText = replyText;
        this.descriptionText = descriptionText;
        this.shareCountText = shareCountText;
        this.brewNameText = brewNameText;
        this.simulateText = simulateText;
        this.simulateCountText = simulateCountText;
        this.commentTabText = commentTabText;
        this.commentCountText = commentCountText;
        this.stickyCommentCountText = stickyCommentCountText;
        this.stickyCommentTabText = stickyCommentTabText;
        this.detailTabText = detailTabText;
        this.stickyDetailTabText = stickyDetailTabText;
        this.authorNameText = authorNameText;
    }

    /**
     * Returns whatever was passed as the first constructor argument, which is null only if the
     * caller passed null.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.coordinatorRoot;
    }
}
