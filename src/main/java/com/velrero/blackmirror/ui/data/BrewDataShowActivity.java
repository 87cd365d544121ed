/*
 * Shows one saved brew record: it fetches the record by workId and, when userId is above zero, the
 * profile of the user who made it, then fills the labels, two line charts and the action icons.
 * loadData starts both network calls, and each success callback fills its own part of the screen,
 * so the two can finish in either order. The charts are built from the record's JSON point arrays:
 * one chart for weight and one for velocity, each with an extraction line and a water line. The
 * share icon opens a bottom sheet whose grid items lead to share, replay, edit, delete, publish
 * and favorite actions. Every write call (favorite, follow, publish, delete) updates the in-memory
 * bean and the icons only when the server reports success.
 */
package com.velrero.blackmirror.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ShareItemBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.ActivityBrewDataShowBinding;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;
import com.velrero.blackmirror.ui.brew.BrewDataEditActivity;
import com.velrero.blackmirror.views.linechart.LineDataSet;
import com.velrero.share.ShareAppChecker;
import com.velrero.share.ShareInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import com.velrero.blackmirror.config.ApiConfig;
import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;

public class BrewDataShowActivity extends DeviceBaseActivity<ActivityBrewDataShowBinding> {
    /**
     * Id of the record to show; loadBrewData, toggleFavorite, publishBrewData and deleteBrewData
     * all return early when it is zero or below.
     */
    private int workId;
    /**
     * Zero means the record belongs to the viewer; a value above zero is another user, whose
     * profile loadBrewUser fetches and the brew-user layout shows.
     */
    private int userId;
    private UserInfoBean userInfo; //当前登录的用户
    private boolean isFromFavorite; //当前页面是否是从 收藏页面 跳转过来的
    /**
     * Last record returned by the server, null until loadBrewData succeeds; the click handlers
     * check it for null before reading it.
     */
    private BrewDataDetailBean brewData;
    private BrewUserBean brewUser;
    /**
     * Set only while the share sheet exists; the dismiss listener resets it to null, so the next
     * tap builds a new sheet.
     */
    private BottomSheetDialog shareDialog;
    private BottomSheetDialog moreDialog;
    /**
     * Both lists are cleared and refilled by buildActionItems each time the share icon is tapped,
     * before the sheet is bound.
     */
    private List<ShareItemBean> shareItems = new ArrayList<>();
    private List<ShareItemBean> actionItems = new ArrayList<>();

    /**
     * X-axis labels, one per kept sample, each equal to the sample time divided by 100.
     */
    private List<Integer> weightXNames = new ArrayList<>();
    private List<Integer> velocityXNames = new ArrayList<>();

    /**
     * Five Y-axis labels per chart, from 0 up to four times a quarter of the rounded maximum.
     */
    private List<Integer> weightYNames = new ArrayList<>();
    private List<Integer> velocityYNames = new ArrayList<>();

    /**
     * Chart points whose x is the sample's index in the full JSON array and whose y is the parsed
     * weight or velocity.
     */
    private List<PointF> weightWaterPoints = new ArrayList<>();
    private List<PointF> weightExtractionPoints = new ArrayList<>();

    private List<PointF> velocityWaterPoints = new ArrayList<>();
    private List<PointF> velocityExtractionPoints = new ArrayList<>();

    private LineDataSet weightWaterLine;
    private LineDataSet weightExtractionLine;
    private LineDataSet velocityWaterLine;
    private LineDataSet velocityExtractionLine;
    /**
     * True when the left action button replays the record instead of publishing it.
     */
    private boolean isReplayable;
    /**
     * Set once an edit returns with RESULT_OK; after that updateCharts returns at once, so the
     * reload refreshes the text fields and the charts keep the lines added on the first load.
     */
    private boolean needReload;

    /**
     * Opens the screen as a normal entry, not from the favorites list.
     */
    public static void start(Context context, int workId, int userId) {
        start(context, workId, userId, false);
    }

    public static void start(Context context, int workId, int userId, boolean isFromFavorite) {
        // The extra keys here must match the ones readArguments reads back.
        Intent starter = new Intent(context, BrewDataShowActivity.class);
        starter.putExtra("workId", workId);
        starter.putExtra("userId", userId);
        starter.putExtra("isFromFavorite", isFromFavorite);
        context.startActivity(starter);
    }

    @Override
    protected boolean readArguments(@NonNull Bundle arguments) {
        workId = arguments.getInt("workId");
        userId = arguments.getInt("userId");
        isFromFavorite = arguments.getBoolean("isFromFavorite");
        isReplayable = isFromFavorite || userId > 0; //从收藏页面 或者 从别人那里 都只能看 playable

        // Reads the logged-in user once; initViews uses it for the header title and leaves the
        // title unchanged when it is null.
        userInfo = Utils.getUserInfoBean();

        return super.readArguments(arguments);
    }

    @Override
    protected ActivityBrewDataShowBinding createBinding() {
        return ActivityBrewDataShowBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        // Starts the profile request and the record request without waiting for either, so their
        // callbacks may run in any order.
        super.loadData();
        loadBrewUser();
        loadBrewData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (userInfo != null) {
            binding.headerView.setTitle(userInfo.getName());
        }

        // The profile block appears only for another user's record; the avatar and follow handlers
        // below still check brewUser, which stays null until the profile loads.
        if (userId == 0) { //自己
            binding.brewUserLayout.getRoot().setVisibility(View.GONE);
        } else {
            binding.brewUserLayout.getRoot().setVisibility(View.VISIBLE);
        }
        binding.brewUserLayout.ivUserAvatar.setOnClickListener(view -> {
            if (brewUser == null) return;

            // Opens the author's detail page only once the profile is loaded.
            BrewUserDetailActivity.start3(context, brewUser);
        });
        //关注
        binding.brewUserLayout.tvFollowState.setOnClickListener(view -> {
            // toggleFollow returns at once if the profile has not loaded yet.
            toggleFollow(brewUser);
        });
        //发布 或 replay
        binding.ivActionLeft.setOnClickListener(view -> {
            // Your own non-favorite record publishes; a record from favorites or from another user
            // replays.
            if (!isReplayable) {
                publishBrewData();
            } else {
                BrewDataReplayActivity.start(context, brewData);
            }
        });
        //收藏
        binding.ivActionRight.setOnClickListener(view -> {
            toggleFavorite();
        });

        // The share and action sheet is offered only for your own records or ones opened from
        // favorites.
        if (userId == 0 || isFromFavorite) {
            binding.headerView.setIvRight(R.drawable.share, view -> {
                // The lists must be refilled before showShareSheet binds them, so the favorite
                // item shows the current favorite state.
                buildActionItems();
                showShareSheet();
            });
        }

        // One drawable instance is set on both curve containers.
        GradientDrawable weightCurvesBackGround = DrawableUtils.createDrawable(Color.parseColor("#eaeaea"), UIUtils.dp2px(10f), UIUtils.dp2px(30f));
        binding.llWeightCurve.setBackgroundDrawable(weightCurvesBackGround);
        binding.llVelocityCurve.setBackgroundDrawable(weightCurvesBackGround);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1010 is the one editBrewData passes to the edit screen.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            needReload = true;
            // Fetches the edited record again; needReload is set first, so only the text fields
            // are refreshed.
            loadBrewData();
        }
    }

    private void loadBrewUser() {
        // Your own record (userId 0) has no author profile to fetch.
        if (userId <= 0) return;

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);

        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/other/homepage", params, getToken(),
                new CallbackListener<BrewUserBean>(context) {
                    @Override
                    public void onSuccess(BrewUserBean model) {
                        // A null body or a failed result leaves brewUser null; a failure shows the
                        // server message as a toast.
                        if (model == null) return;

                        if (model.isSuccess()) {
                            brewUser = model;
                            showBrewUser(model);
                        } else {
                            ToastUtils.showMsg(context, model.getMessage());
                        }
                    }
                });
    }

    private void loadBrewData() {
        // The record is fetched with GET on a path that ends in workId and sends no parameters.
        if (workId <= 0) return;

        RequestHelper.get(ApiConfig.baseUrl + "api/v3/work/" + String.valueOf(workId), new HashMap<String, Object>(), getToken(),
                new CallbackListener<BrewDataDetailBean>(context) {
                    @Override
                    public void onSuccess(BrewDataDetailBean model) {
                        if (model == null) return;

                        if (model.isSuccess()) {
                            showBrewData(model);
                        } else {
                            ToastUtils.showMsg(context, model.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("StringFormatInvalid")
    private void showBrewUser(BrewUserBean user) {
        // Labels whose server value is empty keep the text they already have.
        if (user == null) return;

        ImageLoader.loadImage(binding.brewUserLayout.ivUserAvatar, user.getAvatar_url(), R.drawable.default_image);
        if (!TextUtils.isEmpty(user.getName()))
            binding.brewUserLayout.tvUserName.setText(user.getName());
        if (!TextUtils.isEmpty(user.getPersonality_signature()))
            binding.brewUserLayout.tvUserSignature.setText(user.getPersonality_signature());

        updateFollowState(user);
    }

    private void updateFollowState(BrewUserBean user) {
        // Following shows a filled main-color pill with white text; not following uses fill color
        // 0 with black text, and both use a main-color border.
        boolean isFollower = user.isIs_follower();
        binding.brewUserLayout.tvFollowState.setText(isFollower ? R.string.result_following : R.string.result_unfollow);
        binding.brewUserLayout.tvFollowState.setTextColor(isFollower ? Color.WHITE : Color.BLACK);
        GradientDrawable followBg = DrawableUtils.createDrawable(isFollower ? UIUtils.getColor(R.color.main_color) : 0,
                UIUtils.getColor(R.color.main_color), UIUtils.dp2px(1f), UIUtils.dp2px(7f), UIUtils.dp2px(28f));
        binding.brewUserLayout.tvFollowState.setBackgroundDrawable(followBg);
    }

    private void showBrewData(BrewDataDetailBean brewData) {
        // Stored before anything else so the action handlers and updateCharts read the same bean.
        this.brewData = brewData;
        if (brewData == null) return;

        binding.tvDataName.setText(brewData.getName());
        Date date = new Date();
        // started_at is in seconds and Date expects milliseconds, so 1700000000 becomes
        // 1700000000000.
        date.setTime(brewData.getStarted_at() * 1000L);
        binding.tvDataTime.setText(DateUtils.dateToString(date, "yyyy/MM/dd HH:mm"));
        if (!TextUtils.isEmpty(brewData.getBean())) {
            binding.tvCoffeeBean.setText(brewData.getBean());
        }
        if (!TextUtils.isEmpty(brewData.getFlavor())) {
            // When the flavor is empty, the format string is filled with the "nothing" resource
            // instead.
            binding.tvFlavor.setText(getString(R.string.result_flavor_fmt, brewData.getFlavor()));
        } else {
            binding.tvFlavor.setText(getString(R.string.result_flavor_fmt, getString(R.string.result_nothing)));
        }
        if (!TextUtils.isEmpty(brewData.getFeeling())) {
            binding.tvDataDesc.setText(brewData.getFeeling());
        }

        // A rating of 0 leaves the bar and label alone; rating 3 picks the third entry (index 2)
        // of rating_info.
        if (brewData.getRating() > 0) {
            binding.ratingBar.setRating(brewData.getRating());
            String[] ratingInfoArray = getResources().getStringArray(R.array.rating_info);
            binding.tvRatingInfo.setText(ratingInfoArray[brewData.getRating() - 1]);
        }

        // An empty bean weight is shown as "0.0g".
        String beanWeight = TextUtils.isEmpty(brewData.getBean_weight()) ? "0.0" : brewData.getBean_weight();
        binding.liivPowderWeight.setLabelValue(beanWeight + "g");
        // work_time is divided by 1000 and truncated before conversion, so 95500 becomes 95.
        binding.liivDuration.setLabelValue(Utils.convertSecondsToTime((int) (brewData.getWork_time() / 1000f)));

        binding.liivGranularity.setLabelValue(brewData.getGrand_size());
        binding.liivTemp.setLabelValue(brewData.getTemperature() + "℃");
        binding.liivWaterWeight.setLabelValue(brewData.getWater_weight() + "g");
        binding.liivExtractionWeight.setLabelValue(brewData.getExtraction_weight() + "g");
        binding.liivPowderWaterRatio.setLabelValue(Utils.formatFloat(brewData.getReal_water_ratio()));
        binding.liivPowderLiquidRatio.setLabelValue(Utils.formatFloat(brewData.getReal_bean_water_ratio()));

        GradientDrawable borderShape = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.parseColor("#707070"),
                UIUtils.dp2px(1f), 0, Color.WHITE);
        binding.llAverageWaterInjectionVelocity.setBackground(borderShape);
        binding.llAverageCoffeeExtractionVelocity.setBackground(borderShape);
        binding.llBraisedTime.setBackground(borderShape);

        // The average rates are shown with String.valueOf, without the formatFloat rounding used
        // for the ratios.
        binding.tvAverageWaterInjectionVelocity.setText(String.valueOf(brewData.getAverage_water_rate()));
        binding.tvAverageCoffeeExtractionVelocity.setText(String.valueOf(brewData.getAverage_extraction_rate()));

        binding.tvBraisedTime.setText(brewData.getStuffy_steam_time());

        // One background drawable is shared by the left and right parameter panels.
        GradientDrawable paramBgDrawable = DrawableUtils.createDrawable(Color.parseColor("#f1f1f1"),
                Color.parseColor("#f1f1f1"), UIUtils.dp2px(1f), 7, Color.WHITE);
        binding.rlDataParamsLeft.setBackground(paramBgDrawable);
        binding.rlDataParamsRight.setBackground(paramBgDrawable);

        if (!TextUtils.isEmpty(brewData.getBean_grinder()))
            binding.tvGrinderValue.setText(brewData.getBean_grinder());
        if (!TextUtils.isEmpty(brewData.getFilter_type()))
            binding.tvFilterGlassValue.setText(brewData.getFilter_type());
        if (!TextUtils.isEmpty(brewData.getFilter_pager_type()))
            binding.tvFilterPaperValue.setText(brewData.getFilter_pager_type());
        if (!TextUtils.isEmpty(brewData.getWater_quality_description()))
            binding.tvWaterDescValue.setText(brewData.getWater_quality_description());
        if (!TextUtils.isEmpty(brewData.getBaking_date()))
            binding.tvBakingDateValue.setText(brewData.getBaking_date());
        if (!TextUtils.isEmpty(brewData.getBaking_level()))
            binding.tvRoastLevelValue.setText(brewData.getBaking_level());
        if (!TextUtils.isEmpty(brewData.getBean_status()))
            binding.tvPowderStateValue.setText(brewData.getBean_status());
        if (!TextUtils.isEmpty(brewData.getBest_drike_temperature()))
            binding.tvServingTemperatureValue.setText(brewData.getBest_drike_temperature());
        if (!TextUtils.isEmpty(brewData.getOther_description()))
            binding.tvOtherDesc.setText(brewData.getOther_description());

        // The left icon shows the publish state only for your own record opened directly; every
        // other case shows the replay icon.
        if (userId == 0 && !isFromFavorite) {
            binding.ivActionLeft.setImageResource(brewData.getIs_publish() ? R.drawable.published_icon : R.drawable.publish_icon);
        } else {
            binding.ivActionLeft.setImageResource(R.drawable.replay_icon);
        }
        // The favorite icon is set from the server flag and later changed only by toggleFavorite.
        binding.ivActionRight.setImageResource(brewData.isIs_favorite() ? R.drawable.select_favorite_icon : R.drawable.favorite_icon);

        // Charts are built before the readouts are reset, so the readouts start at zero even when
        // there is data.
        updateCharts();

        // Both readouts show time 0 and weight 0 until the chart reports a touched point through
        // its listener.
        updateWeightTexts(0, 0, 0);
        updateVelocityTexts(0, 0, 0);
    }

    private void updateCharts() {
        // Only the label lists are cleared below; the point lists and the lines already added are
        // left as they are.
        if (needReload) return;

        weightXNames.clear();
        velocityXNames.clear();
        weightYNames.clear();
        velocityYNames.clear();

        JSONArray dataPoints = null;
        JSONArray ratePoints = null;

        // Malformed JSON only prints the stack trace and leaves that array null, so its chart gets
        // no points and the maximum starts at 0.
        try {
            if (!TextUtils.isEmpty(brewData.getData())) {
                dataPoints = new JSONArray(brewData.getData());
            }

            if (!TextUtils.isEmpty(brewData.getRate())) {
                ratePoints = new JSONArray(brewData.getRate());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int dataSize = 0;

        //重量曲线
        float max_weight_y = 0;
        // Each sample is a JSON array [time, extraction, water]; entries that are not arrays are
        // skipped.
        if (dataPoints != null && (dataSize = dataPoints.length()) > 0) {
            for (int pointIndex = 0; pointIndex < dataSize; pointIndex++) {
                JSONArray point = dataPoints.optJSONArray(pointIndex);
                if (point == null) continue;

                int pointT = point.optInt(0);
                // Only samples whose time is a whole multiple of 1000 are kept: 3000 is kept and
                // 3500 is skipped.
                if (pointT % 1000 != 0) continue;

                // optString returns an empty string for a missing slot, and parseFloat then falls
                // back to 0.
                float pointExtract = Utils.parseFloat(point.optString(1), 0);
                float pointWater = Utils.parseFloat(point.optString(2), 0);

                if (max_weight_y < pointWater) {
                    max_weight_y = pointWater;
                }

                // The label is time / 100, so a sample at 3000 gets label 30; the x value below is
                // the array index, so skipped samples leave gaps in x.
                weightXNames.add(pointT / 100);
                PointF waterPoint = new PointF(pointIndex, pointWater);
                weightWaterPoints.add(waterPoint);
                PointF extractionPoint = new PointF(pointIndex, pointExtract);
                weightExtractionPoints.add(extractionPoint);
            }
        }
        float max_rates_y = 0;
        // The rate array has the same [time, extraction, water] layout and the same filter, with
        // water velocity setting the maximum.
        if (ratePoints != null && (dataSize = ratePoints.length()) > 0) {
            for (int pointIndex = 0; pointIndex < dataSize; pointIndex++) {
                JSONArray point = ratePoints.optJSONArray(pointIndex);
                if (point == null) continue;

                int pointT = point.optInt(0);
                if (pointT % 1000 != 0) continue;

                float pointExtract = Utils.parseFloat(point.optString(1), 0);
                float pointWater = Utils.parseFloat(point.optString(2), 0);

                if (max_rates_y < pointWater) {
                    max_rates_y = pointWater;
                }

                velocityXNames.add(pointT / 100);
                PointF velocityWaterPoint = new PointF(pointIndex, pointWater);
                velocityWaterPoints.add(velocityWaterPoint);
                PointF velocityExtraction = new PointF(pointIndex, pointExtract);
                velocityExtractionPoints.add(velocityExtraction);
            }
        }

        // Utils.getMaxValue rounds the highest water value before the axis is split; integer
        // division means a maximum of 310 gives a step of 77, so the labels read 0, 77, 154, 231,
        // 308.
        max_weight_y = Utils.getMaxValue(max_weight_y);
        int weight_y_split = (int) max_weight_y / 4;
        // Five labels, one per quarter step plus zero.
        for (int yIndex = 0; yIndex < 5; yIndex++) {
            weightYNames.add(yIndex * weight_y_split);
        }
        binding.weightLineChartView.setxNameList(weightXNames);
        binding.weightLineChartView.setyNameList(weightYNames);
        binding.weightLineChartView.setMaxYValue((int) max_weight_y);
        // The chart reports one point per line: index 0 is read as extraction and index 1 as
        // water, the order in which the two lines are added below.
        binding.weightLineChartView.setOnDataChangeListener(pointFs -> {
            if (EmptyUtil.isNotEmpty(pointFs) && EmptyUtil.isNotEmpty(pointFs) && pointFs.size() == 2) {
                PointF weightWater = (PointF) pointFs.get(1);
                PointF weightExtraction = (PointF) pointFs.get(0);
                // The touched point's x, cast to int, is passed as the time and later divided by
                // 10 in updateWeightTexts.
                updateWeightTexts((int) weightExtraction.x, weightWater.y, weightExtraction.y);
            }
        });

        // Extraction is added first and filled, and water is added second and not filled; the
        // listener above relies on that order.
        weightExtractionLine = new LineDataSet();
        weightExtractionLine.setPoints(weightExtractionPoints);
        weightExtractionLine.setFilled(true);
        weightExtractionLine.setColor(Color.parseColor("#ccc8b6a4"));
        binding.weightLineChartView.addLineData(weightExtractionLine);

        weightWaterLine = new LineDataSet();
        weightWaterLine.setPoints(weightWaterPoints);
        weightWaterLine.setFilled(false);
        weightWaterLine.setColor(Color.parseColor("#cc082f6a"));
        binding.weightLineChartView.addLineData(weightWaterLine);

        // Same axis rule as the weight chart: round the maximum, split it into quarters, and add
        // five labels.
        max_rates_y = Utils.getMaxValue(max_rates_y);
        int velocity_y_split = (int) max_rates_y / 4;
        for (int yIndex = 0; yIndex < 5; yIndex++) {
            velocityYNames.add(yIndex * velocity_y_split);
        }
        binding.velocityLineChartView.setxNameList(velocityXNames);
        binding.velocityLineChartView.setyNameList(velocityYNames);
        binding.velocityLineChartView.setMaxYValue((int) max_rates_y);
        binding.velocityLineChartView.setOnDataChangeListener(pointFs -> {
            if (EmptyUtil.isNotEmpty(pointFs) && pointFs.size() == 2) {
                PointF velocityWater = (PointF) pointFs.get(1);
                PointF velocityExtraction = (PointF) pointFs.get(0);
                updateVelocityTexts((int) velocityExtraction.x, velocityWater.y, velocityExtraction.y);
            }
        });

        // Extraction first and water second here as well, matching the index order the velocity
        // listener reads.
        velocityExtractionLine = new LineDataSet();
        velocityExtractionLine.setPoints(velocityExtractionPoints);
        velocityExtractionLine.setFilled(true);
        velocityExtractionLine.setColor(Color.parseColor("#cca4b5c8"));
        binding.velocityLineChartView.addLineData(velocityExtractionLine);

        velocityWaterLine = new LineDataSet();
        velocityWaterLine.setPoints(velocityWaterPoints);
        velocityWaterLine.setFilled(false);
        velocityWaterLine.setColor(Color.parseColor("#ccb78657"));
        binding.velocityLineChartView.addLineData(velocityWaterLine);
    }

    private void updateWeightTexts(int time, float waterWeight, float extractionWeight) {
        // The time argument is divided by 10 before conversion, so an x of 50 passes 5.
        binding.tvWeightTime.setText(Utils.convertSecondsToTime(time / 10));
        binding.tvWaterWeight.setText(getResources().getString(R.string.chart_water_weight_fmt, Utils.formatFloat(waterWeight)));
        binding.tvExtractionWeight.setText(getResources().getString(R.string.chart_extraction_weight_fmt, Utils.formatFloat(extractionWeight)));
    }

    private void updateVelocityTexts(int time, float waterVelocity, float extractionVelocity) {
        // Same conversion as the weight readout: time / 10, then formatFloat for both velocities.
        binding.tvVelocityTime.setText(Utils.convertSecondsToTime(time / 10));
        binding.tvWaterInjectionVelocity.setText(getResources().getString(R.string.chart_water_velocity_fmt, Utils.formatFloat(waterVelocity)));
        binding.tvCoffeeExtractionVelocity.setText(getResources().getString(R.string.chart_extraction_velocity_fmt, Utils.formatFloat(extractionVelocity)));
    }

    //收藏 或 取消收藏
    private void toggleFavorite() {
        // The state is read before the request and kept in a final variable, so the callback flips
        // it even if the bean changes meanwhile; a null bean counts as not favorite.
        final boolean isFavorite = brewData != null && brewData.isIs_favorite();
        if (workId <= 0) return;

        // Not a favorite posts to the add endpoint; already a favorite posts to the cancel
        // endpoint, with work_id in both cases.
        String url = !isFavorite ? ApiConfig.baseUrl + "api/v3/user/favorite" : ApiConfig.baseUrl + "api/v3/user/favorite/cancel";
        Map<String, Object> params = new HashMap<>();
        params.put("work_id", workId);

        RequestHelper.post(url, params, getToken(),
                new CallbackListener<BaseBean>(context) {
                    @Override
                    public void onSuccess(BaseBean model) {
                        if (model == null) return;

                        if (model.isSuccess()) {
                            if (!isFavorite) {
                                ToastUtils.showMsg(context, R.string.favorite_success);
                                binding.ivActionRight.setImageResource(R.drawable.select_favorite_icon);
                            } else {
                                ToastUtils.showMsg(context, R.string.cancel_favorite_success);
                                binding.ivActionRight.setImageResource(R.drawable.favorite_icon);
                            }
                            // The bean is flipped only after the server confirms, keeping the
                            // icon, the sheet's favorite item and the next toggle in agreement.
                            if (brewData != null) brewData.setIs_favorite(!isFavorite);
                            // Other screens listening for UPDATE_BREW_DATA_LIST on the default
                            // EventBus refresh their record lists.
                            EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
                        } else {
                            ToastUtils.showMsg(context, model.getMessage());
                        }
                    }
                });
    }

    //别人的没有
    private void buildActionItems() {
        // The two share entries have fixed positions: 0 is the chat share and 1 is the timeline
        // share, matching the branch in bindShareSheet.
        shareItems.clear();

        shareItems.add(new ShareItemBean(R.drawable.wechat_icon, R.string.share_to_friend));
        shareItems.add(new ShareItemBean(R.drawable.share_to_circle, R.string.share_to_circle));

        actionItems.clear();
        // Own records get positions 0 replay, 1 edit, 2 delete, 3 publish and 4 favorite; records
        // from favorites get 0 replay and 1 favorite.
        if (!isFromFavorite) { //从收藏来的 只有重播和收藏按钮
            actionItems.add(new ShareItemBean(R.drawable.sheet_replay_icon, R.string.replay));
            actionItems.add(new ShareItemBean(R.drawable.sheet_edit_icon, R.string.edit));
            actionItems.add(new ShareItemBean(R.drawable.sheet_delete_icon, R.string.delete));
            actionItems.add(new ShareItemBean(R.drawable.sheet_publish_icon, R.string.publish));
        } else {
            actionItems.add(new ShareItemBean(R.drawable.sheet_replay_icon, R.string.replay));
        }

        // The favorite item is always last, and its icon and title follow the bean's current flag.
        boolean isFavorite = brewData != null && brewData.isIs_favorite();
        int favoriteIcon = isFavorite ? R.drawable.sheet_select_favorite_icon : R.drawable.sheet_favorite_icon;
        int favoriteTitle = isFavorite ? R.string.favorite_cancel : R.string.favorite;
        actionItems.add(new ShareItemBean(favoriteIcon, favoriteTitle));
    }

    private void showShareSheet() {
        // A sheet is built only when none exists, so repeated taps while it is open do nothing.
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(context);
            View dialog = getLayoutInflater().inflate(R.layout.layout_swipe_action_sheet_dialog, null);

            bindShareSheet(dialog);

            shareDialog.setContentView(dialog);

            // The material sheet container is given a transparent background, so only the inflated
            // layout's own background shows.
            FrameLayout background = (FrameLayout) shareDialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            background.setBackgroundResource(R.color.transparent);
            shareDialog.show();
            // Clearing the field on dismiss lets the next tap build a fresh sheet with the
            // refilled lists.
            shareDialog.setOnDismissListener(dialog1 -> shareDialog = null);
        }
    }

    private void bindShareSheet(View dialog) {
        RecyclerView shareRecycler = dialog.findViewById(R.id.share_items);
        // Both grids use five columns, so the five action items fit on one row.
        shareRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        ShareItemAdapter shareAdapter = new ShareItemAdapter(context, R.layout.layout_share_action_item, shareItems);
        shareRecycler.setAdapter(shareAdapter);
        shareAdapter.onItemClickListener = (new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The sheet closes first; nothing is shared if the record has not loaded.
                shareDialog.dismiss();
                if (brewData != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(brewData.getName());
                    shareInfo.setTargetUrl(brewData.getShareUrl());
                    shareInfo.setContent(brewData.getFeeling());
                    UMImage uMediaObject = new UMImage(context, R.drawable.share_logo);
                    shareInfo.setuMediaObject(uMediaObject);
                    // Position 0 shares to SHARE_MEDIA.WEIXIN and any other position to
                    // SHARE_MEDIA.WEIXIN_CIRCLE, using the record's name, share URL, feeling text
                    // and the bundled logo.
                    if (position == 0) {
                        new ShareAppChecker(context).share(SHARE_MEDIA.WEIXIN, shareInfo);
                    } else {
                        new ShareAppChecker(context).share(SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo);
                    }
                }
            }
        });

        RecyclerView actionRecycler = dialog.findViewById(R.id.action_items);
        actionRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        ShareItemAdapter actionAdapter = new ShareItemAdapter(context, R.layout.layout_share_action_item, actionItems);
        actionRecycler.setAdapter(actionAdapter);
        actionAdapter.onItemClickListener = (new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                shareDialog.dismiss();
                // Cases map grid positions, not item types, so they must stay in line with the
                // order in buildActionItems.
                switch (position) {
                    case 0:
                        BrewDataReplayActivity.start(context, brewData);
                        break;
                    // For records from favorites, position 1 is the favorite item: the edit branch
                    // is skipped and control falls through to case 4.
                    case 1:
                        if (!isFromFavorite) { //收藏来的不支持编辑
                            editBrewData();
                            break;
                        }
                    case 4:
                        toggleFavorite();
                        break;
                    // Delete first opens the confirmation sheet instead of deleting at once.
                    case 2:
                        showMoreSheet();
                        break;
                    case 3:
                        publishBrewData();
                        break;
                }
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            shareDialog.dismiss();
        });
    }

    private void showMoreSheet() {
        // Same build-once rule as the share sheet, using its own field and layout.
        if (moreDialog == null) {
            moreDialog = new BottomSheetDialog(context);
            View dialog = getLayoutInflater().inflate(R.layout.layout_sheet_dialog_more, null);

            bindMainSheet(dialog);

            moreDialog.setContentView(dialog);

            FrameLayout background = (FrameLayout) moreDialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            background.setBackgroundResource(R.color.transparent);
            moreDialog.show();
            moreDialog.setOnDismissListener(dialog1 -> moreDialog = null);
        }
    }

    private void bindMainSheet(View dialog) {
        // Only the delete button in this sheet sends the DELETE request; cancel just closes it.
        dialog.findViewById(R.id.tv_delete).setOnClickListener(view -> {
            moreDialog.dismiss();
            deleteBrewData();
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            moreDialog.dismiss();
        });
    }

    private void deleteBrewData() {
        if (workId <= 0) return;

        // On success the record lists are told to refresh and the screen finishes; on failure it
        // stays open and shows the server message.
        RequestHelper.delete(ApiConfig.baseUrl + "api/v3/work/" + String.valueOf(workId),
                new HashMap<String, Object>(), getToken(),
                new CallbackListener<BaseBean>(context) {
                    @Override
                    public void onSuccess(BaseBean model) {
                        if (model == null) return;

                        if (model.isSuccess()) {
                            ToastUtils.showMsg(context, R.string.brew_data_delete_success);
                            EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
                            finish();
                        } else {
                            ToastUtils.showMsg(context, model.getMessage());
                        }
                    }
                });
    }

    private void editBrewData() {
        if (brewData != null) {
            // The bean's id is set to workId before it goes to the edit screen; request code 1010
            // is the one onActivityResult handles.
            brewData.setId(workId);

            BrewDataEditActivity.start(this, brewData, 1010);
        }
    }

    //发布
    private void publishBrewData() {
        // An already published record sends no request; a record that has not loaded yet is still
        // sent using workId.
        if (brewData != null && brewData.getIs_publish()) return;
        if (workId <= 0) return;

        Map<String, Object> params = new HashMap<>();
        params.put("work_id", workId);

        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/upload/work", params, getToken(),
                new CallbackListener<BaseBean>(context) {
                    @Override
                    public void onSuccess(BaseBean model) {
                        if (model == null) return;

                        if (model.isSuccess()) {
                            ToastUtils.showMsg(context, R.string.brew_data_upload_success);
                            // Only the icon and flag change after publishing; the record is not
                            // fetched again.
                            binding.ivActionLeft.setImageResource(R.drawable.published_icon);
                            if (brewData != null) brewData.setIs_publish(true);
                        } else {
                            ToastUtils.showMsg(context, model.getMessage());
                        }
                    }
                });
    }

    private void toggleFollow(BrewUserBean user) {
        if (user == null) return;

        // The user id is sent as a string here, while loadBrewUser sends it as an int.
        String targetId = String.valueOf(user.getId());
        final boolean isFollowing = user.isIs_follower(); //关注
        String followUrl = isFollowing ? ApiConfig.baseUrl + "api/v3/user/follow/cancel" : ApiConfig.baseUrl + "api/v3/user/follow";
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", targetId);

        RequestHelper.post(followUrl, params, getToken(),
                new CallbackListener<BaseBean>(context) {
                    @Override
                    public void onSuccess(BaseBean model) {
                        if (model == null) return;

                        if (model.isSuccess()) {
                            // The shared brewUser bean is flipped and the pill is redrawn only
                            // after the server confirms, so the next tap sends the opposite
                            // request.
                            user.setIs_follower(!isFollowing);
                            updateFollowState(user);
                        } else {
                            ToastUtils.showMsg(context, model.getMessage());
                        }
                    }
                });
    }

    /**
     * Binds each ShareItemBean to the icon and title views of layout_share_action_item; used for
     * both grids in the share sheet.
     */
    private class ShareItemAdapter extends DelegateAdapter {

        public ShareItemAdapter(Context context, int layoutResId, List<ShareItemBean> data) {
            super(context, data, layoutResId);
        }

        @Override
        public void convert(ItemViewHolder viewHolder, Object data, int position) {
            // Items arrive as Object and are cast; a null item leaves the recycled row as it was.
            ShareItemBean item = (ShareItemBean) data;
            if (item == null) return;

            ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_icon);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);

            ivIcon.setImageResource(item.getIcon());
            tvTitle.setText(item.getTitle());
        }
    }
}
