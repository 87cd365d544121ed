/*
 * Holds the full detail of one brew record: who brewed it, the scale, bean and bean-warehouse
 * facts, equipment, weights, temperatures, ratios, social counters and a JSON string of recorded
 * data points. Most members are plain accessors. The few that compute something read only this
 * object's own fields. getWeightUnit pulls a unit out of comma-separated weight strings, and
 * getCoffeeBeanInfo joins bean-origin text into one line. isSimulated and isDoubleLine parse the
 * data points. updateBrewMode turns the text brew_type into the numeric brew_mode, so it has to
 * run after scale_type and brew_type have been filled in.
 */
package com.velrero.blackmirror.bean;

import android.text.TextUtils;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.net.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils annotation makes the HTTP layer hand the response body to JsonResponseParser, which
 * produces an instance of this class.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BrewDataDetailBean extends BaseBean {
    private BrewUserBean user;               // 用户
    private long started_at;                 // 冲煮时间
    private String scale_type;                   // 设备型号
    private int scale_accuracy;

    private String analog_count;
    private String flavor;                   // 香气
    private String feeling;                  // 风味
    private float average_extraction_rate;   // 平均出液率
    private float average_water_rate;        // 平均出水率

    /**
     * The bean_warehouse_ group is stored apart from baker, manor, origin_address,
     * treatment_method and new_bean_category, which getCoffeeBeanInfo reads. Nothing in this class
     * derives one group from the other.
     */
    private float bean_warehouse_total_weight;
    private float bean_warehouse_remain_weight;
    private String bean_warehouse_baking_date;
    private int bean_warehouse_raise_days;
    private String bean_warehouse_storage_method;
    private String bean_warehouse_origin;
    private String bean_warehouse_image_url;
    private String bean_warehouse_name;
    private int bean_warehouse_id;

    /**
     * getWeightUnit reads this string, along with bean_weight and extraction_weight, as
     * comma-separated text and takes its second part as the unit, so "225,g" yields "g".
     */
    private String water_weight;             // 水重
    private String preset_temp;              // 预设温度
    private String filter_pager_type;        // 滤纸类型
    private String grand_size;               // 研磨度
    private String powder_bowl;               // 分粉碗
    private String filter_type;              // 滤杯
    private String radar_features;           // 雷达图各项参数
    private String best_drike_temperature;           // 最佳饮用温度
    private String extraction_weight;        // 萃取量
    private String temperature;              // 水温
    private String bean;
    private String bean_status;
    private int id;
    private boolean is_favorite;                  // 是否已收藏
    private boolean is_like;
    private boolean is_publish;                  // 该记录是否公开
    private String like_users_count;
    private String bean_weight;              // 粉量
    private String machine_pressure;         // 压力
    private String baker;                    // 烘焙商
    private String manor;                    // 庄园
    private String origin_address;           // 原产地
    private String other_description;        // 其他描述
    /**
     * Written directly, or by setBrew_typeByMode from a numeric mode, and read by updateBrewMode.
     * There only the exact text "italian" leads to mode 2.
     */
    private String brew_type;                // 冲煮类型("hand"手冲，"italian"意式)
    private String filter_weight;
    private String name;                     // 咖啡名称
    private String new_bean_category;
    private String treatment_method;
    private String rate;                     // 出液率
    private int rating;
    private String real_bean_water_ratio;    // 水粉比
    private String real_water_ratio;
    /**
     * Boxed Integer, unlike the other numeric fields, so it can be null and callers must check for
     * that before unboxing.
     */
    private Integer saturation_time;
    /**
     * JSON array text whose elements are arrays of numbers, one per data point, for example
     * "[[0,30.5,12.1],[1,41.0,18.3]]". isDoubleLine reads index 1 as water and index 2 as
     * extraction, and isSimulated counts how many values each point has.
     */
    private String data;
    private String image_url;
    private String baking_date;
    private String baking_level;
    private int comments_count;
    private String created_at;

    /**
     * Stays 0 until updateBrewMode or setBrew_mode sets it. updateBrewMode only ever writes 1 or
     * 2.
     */
    private int brew_mode;                //冲煮模式(1手冲模式，2意式模式)

    private float work_time;                   // 研磨时间
    private String bean_grinder;                 //磨豆机名
    private String accessories;
    private String water_quality_description;   //水质要求
    private int favorite_user_count;    //收藏数
    private int share_count;            //分享数
    private String shareUrl;            //分享连接
    private String shareUrlNew;
    private String pressing_hammer;     // 压粉锤
    private String cloth_powder_needle; // 布粉针
    private String powder_distributor;  // 分粉器
    private String stuffy_steam_time;   // 焖蒸时间
    private String bean_altitude;

    public String getBean_altitude() {
        return bean_altitude;
    }

    public void setBean_altitude(String bean_altitude) {
        this.bean_altitude = bean_altitude;
    }

    public String getPowder_distributor() {
        return powder_distributor;
    }

    public String getPressing_hammer() {
        return pressing_hammer;
    }

    public void setPressing_hammer(String pressing_hammer) {
        this.pressing_hammer = pressing_hammer;
    }

    public String getCloth_powder_needle() {
        return cloth_powder_needle;
    }

    public void setCloth_powder_needle(String cloth_powder_needle) {
        this.cloth_powder_needle = cloth_powder_needle;
    }

    public int getFavorite_user_count() {
        return favorite_user_count;
    }

    public void setFavorite_user_count(int favoriteUserCount) {
        this.favorite_user_count = favoriteUserCount;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int shareCount) {
        this.share_count = shareCount;
    }

    public String getAccessories() {
        return accessories;
    }

    public void setAccessories(String accessories) {
        this.accessories = accessories;
    }

    public int getBrew_mode() {
        return brew_mode;
    }

    public void setBrew_mode(int brewMode) {
        this.brew_mode = brewMode;
    }

    public float getWork_time() {
        return work_time;
    }

    /**
     * Some setters return this so calls can be chained, while others return void. Keep each return
     * type as it is, because callers may rely on chaining.
     */
    public BrewDataDetailBean setWork_time(float work_time) {
        this.work_time = work_time;
        return this;
    }

    public String getBean_grinder() {
        return bean_grinder;
    }

    public BrewDataDetailBean setBean_grinder(String bean_grinder) {
        this.bean_grinder = bean_grinder;
        return this;
    }

    /**
     * Returns the unit from the first weight string that contains a comma-separated second part,
     * or null if none has one.
     */
    public String getWeightUnit() {
        try {
            // Precedence is bean_weight, then water_weight, then extraction_weight. With
            // bean_weight "15" and water_weight "225,g", the first check finds only one part and
            // the result is "g".
            if (!TextUtils.isEmpty(getBean_weight())) {
                String[] array = getBean_weight().split(",");
                // String.split drops trailing empty parts, so "15," gives a one-element array and
                // is skipped like a value with no comma.
                if (array.length > 1) {
                    return array[1];
                }
            }
            if (!TextUtils.isEmpty(getWater_weight())) {
                String[] array = getWater_weight().split(",");
                if (array.length > 1) {
                    return array[1];
                }
            }
            if (!TextUtils.isEmpty(getExtraction_weight())) {
                String[] array = getExtraction_weight().split(",");
                if (array.length > 1) {
                    return array[1];
                }
            }
        }catch (Exception e){
            // Any exception is only logged, and the method then falls through to return null.
            LogUtils.logd("BrewDataDetailBean", "getWeightUnit, error=" + e.getMessage());
        }
        // Null is reached when all three strings are empty or have no second part, so callers must
        // handle a missing unit.
        return null;
    }

    public BrewUserBean getUser() {
        return user;
    }

    public BrewDataDetailBean setUser(BrewUserBean user) {
        this.user = user;
        return this;
    }

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public String getBaking_date() {
        return baking_date;
    }

    public BrewDataDetailBean setBaking_date(String baking_date) {
        this.baking_date = baking_date;
        return this;
    }

    public String getBaking_level() {
        return baking_level;
    }

    public BrewDataDetailBean setBaking_level(String baking_level) {
        this.baking_level = baking_level;
        return this;
    }

    /**
     * getImageUrl and getImage_url both read image_url, and setImageUrl and setImage_url both
     * write it. Either name changes the same value.
     */
    public String getImageUrl() {
        return image_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public float getBean_warehouse_total_weight() {
        return bean_warehouse_total_weight;
    }

    public void setBean_warehouse_total_weight(float bean_warehouse_total_weight) {
        this.bean_warehouse_total_weight = bean_warehouse_total_weight;
    }

    public float getBean_warehouse_remain_weight() {
        return bean_warehouse_remain_weight;
    }

    public void setBean_warehouse_remain_weight(float bean_warehouse_remain_weight) {
        this.bean_warehouse_remain_weight = bean_warehouse_remain_weight;
    }

    public String getBean_warehouse_baking_date() {
        return bean_warehouse_baking_date;
    }

    public void setBean_warehouse_baking_date(String bean_warehouse_baking_date) {
        this.bean_warehouse_baking_date = bean_warehouse_baking_date;
    }

    public int getBean_warehouse_raise_days() {
        return bean_warehouse_raise_days;
    }

    public void setBean_warehouse_raise_days(int bean_warehouse_raise_days) {
        this.bean_warehouse_raise_days = bean_warehouse_raise_days;
    }

    public String getBean_warehouse_storage_method() {
        return bean_warehouse_storage_method;
    }

    public void setBean_warehouse_storage_method(String bean_warehouse_storage_method) {
        this.bean_warehouse_storage_method = bean_warehouse_storage_method;
    }

    public String getBean_warehouse_origin() {
        return bean_warehouse_origin;
    }

    public void setBean_warehouse_origin(String bean_warehouse_origin) {
        this.bean_warehouse_origin = bean_warehouse_origin;
    }

    public String getBean_warehouse_image_url() {
        return bean_warehouse_image_url;
    }

    public void setBean_warehouse_image_url(String bean_warehouse_image_url) {
        this.bean_warehouse_image_url = bean_warehouse_image_url;
    }

    public String getBean_warehouse_name() {
        return bean_warehouse_name;
    }

    public void setBean_warehouse_name(String bean_warehouse_name) {
        this.bean_warehouse_name = bean_warehouse_name;
    }

    public int getBean_warehouse_id() {
        return bean_warehouse_id;
    }

    public void setBean_warehouse_id(int bean_warehouse_id) {
        this.bean_warehouse_id = bean_warehouse_id;
    }

    /**
     * getIs_publish and isIs_publish both return the same is_publish field.
     */
    public boolean getIs_publish() {
        return is_publish;
    }

    public boolean isIs_publish() {
        return is_publish;
    }

    public String getData() {
        return data;
    }

    public String getRate() {
        return rate;
    }

    public int getRating() {
        return rating;
    }

    public String getReal_bean_water_ratio() {
        return real_bean_water_ratio;
    }

    public String getReal_water_ratio() {
        return real_water_ratio;
    }

    public BrewDataDetailBean setReal_water_ratio(String real_water_ratio) {
        this.real_water_ratio = real_water_ratio;
        return this;
    }

    public String getName() {
        return name;
    }

    public BrewDataDetailBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getFlavor() {
        return flavor;
    }

    public BrewDataDetailBean setFlavor(String flavor) {
        this.flavor = flavor;
        return this;
    }

    public float getAverage_extraction_rate() {
        return average_extraction_rate;
    }

    public float getAverage_water_rate() {
        return average_water_rate;
    }

    public BrewDataDetailBean setAverage_water_rate(float average_water_rate) {
        this.average_water_rate = average_water_rate;
        return this;
    }

    public BrewDataDetailBean setAverage_extraction_rate(float average_extraction_rate) {
        this.average_extraction_rate = average_extraction_rate;
        return this;
    }

    public String getWater_weight() {
        return water_weight;
    }

    public BrewDataDetailBean setWater_weight(String water_weight) {
        this.water_weight = water_weight;
        return this;
    }

    public String getPreset_temp() {
        return preset_temp;
    }

    public void setPreset_temp(String preset_temp) {
        this.preset_temp = preset_temp;
    }

    public String getTemperature() {
        return temperature;
    }

    public BrewDataDetailBean setTemperature(String temperature) {
        this.temperature = temperature;
        return this;
    }

    public String getRadar_features() {
        return radar_features;
    }

    public BrewDataDetailBean setRadar_features(String radar_features) {
        this.radar_features = radar_features;
        return this;
    }

    public String getBest_drike_temperature() {
        return best_drike_temperature;
    }

    public BrewDataDetailBean setBest_drike_temperature(String best_drike_temperature) {
        this.best_drike_temperature = best_drike_temperature;
        return this;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public BrewDataDetailBean setFilter_type(String filter_type) {
        this.filter_type = filter_type;
        return this;
    }

    public String getGrand_size() {
        return grand_size;
    }

    public BrewDataDetailBean setGrand_size(String grand_size) {
        this.grand_size = grand_size;
        return this;
    }

    public long getStarted_at() {
        return started_at;
    }

    public BrewDataDetailBean setStarted_at(long started_at) {
        this.started_at = started_at;
        return this;
    }

    /**
     * Joins baker, origin_address, manor, treatment_method and new_bean_category in that fixed
     * order, skipping any that are null or empty. Each included value is followed by one space.
     * With baker "A" and manor "B" the result is "A B ", with a trailing space. With all five
     * empty the result is "".
     */
    public String getCoffeeBeanInfo() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(baker)) {
            builder.append(baker).append(" ");
        }
        if (!TextUtils.isEmpty(origin_address)) {
            builder.append(origin_address).append(" ");
        }
        if (!TextUtils.isEmpty(manor)) {
            builder.append(manor).append(" ");
        }
        if (!TextUtils.isEmpty(treatment_method)) {
            builder.append(treatment_method).append(" ");
        }
        if (!TextUtils.isEmpty(new_bean_category)) {
            builder.append(new_bean_category).append(" ");
        }
        return builder.toString();
    }

    public String getBean_weight() {
        return bean_weight;
    }

    public BrewDataDetailBean setBean_weight(String bean_weight) {
        this.bean_weight = bean_weight;
        return this;
    }

    public String getBean() {
        return bean;
    }

    public BrewDataDetailBean setBean(String bean) {
        this.bean = bean;
        return this;
    }

    public BrewDataDetailBean setBean_status(String bean_status) {
        this.bean_status = bean_status;
        return this;
    }

    public String getExtraction_weight() {
        return extraction_weight;
    }

    public BrewDataDetailBean setExtraction_weight(String extraction_weight) {
        this.extraction_weight = extraction_weight;
        return this;
    }

    public Integer getSaturation_time() {
        return saturation_time;
    }

    public BrewDataDetailBean setSaturation_time(Integer saturation_time) {
        this.saturation_time = saturation_time;
        return this;
    }

    public BrewDataDetailBean setRate(String rate) {
        this.rate = rate;
        return this;
    }

    public BrewDataDetailBean setRating(int rating) {
        this.rating = rating;
        return this;
    }

    public BrewDataDetailBean setReal_bean_water_ratio(String real_bean_water_ratio) {
        this.real_bean_water_ratio = real_bean_water_ratio;
        return this;
    }

    public BrewDataDetailBean setIs_publish(boolean is_publish) {
        this.is_publish = is_publish;
        return this;
    }

    public int getId() {
        return id;
    }

    public BrewDataDetailBean setId(int id) {
        this.id = id;
        return this;
    }

    public BrewDataDetailBean setData(String data) {
        this.data = data;
        return this;
    }

    public String getBaker() {
        return baker;
    }

    public BrewDataDetailBean setBaker(String baker) {
        this.baker = baker;
        return this;
    }

    public String getPowder_bowl() {
        return powder_bowl;
    }

    public void setPowder_bowl(String powder_bowl) {
        this.powder_bowl = powder_bowl;
    }

    public String getManor() {
        return manor;
    }

    public BrewDataDetailBean setManor(String manor) {
        this.manor = manor;
        return this;
    }

    public String getTreatment_method() {
        return treatment_method;
    }

    public BrewDataDetailBean setTreatment_method(String treatment_method) {
        this.treatment_method = treatment_method;
        return this;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public BrewDataDetailBean setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
        return this;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getMachine_pressure() {
        return machine_pressure;
    }

    public void setMachine_pressure(String machine_pressure) {
        this.machine_pressure = machine_pressure;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public BrewDataDetailBean setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
        return this;
    }

    public String getBrew_type() {
        return brew_type;
    }

    public void setBrew_type(String brew_type) {
        this.brew_type = brew_type;
    }

    /**
     * 进行Bean对应字段的转换
     *
     * @param mode 1代表手冲 2代表意式机
     */
    public void setBrew_typeByMode(int mode) {
        // Mode 1 gives "hand" and mode 2 gives "italian". updateBrewMode performs the reverse
        // mapping.
        switch (mode) {
            case 1:
                brew_type = "hand";
                break;
            case 2:
                brew_type = "italian";
                break;
            // Any other mode leaves brew_type exactly as it was, including null.
            default:
                break;
        }
    }

    public String getFilter_pager_type() {
        return filter_pager_type;
    }

    public BrewDataDetailBean setFilter_pager_type(String filter_pager_type) {
        this.filter_pager_type = filter_pager_type;
        return this;
    }

    public String getScale_type() {
        return scale_type;
    }

    public void setScale_type(String scale_type) {
        this.scale_type = scale_type;
    }

    public int getScale_accuracy() {
        return scale_accuracy;
    }

    public void setScale_accuracy(int scale_accuracy) {
        this.scale_accuracy = scale_accuracy;
    }

    public String getOther_description() {
        return other_description;
    }

    public BrewDataDetailBean setOther_description(String other_description) {
        this.other_description = other_description;
        return this;
    }

    public String getNew_bean_category() {
        return new_bean_category;
    }

    public BrewDataDetailBean setNew_bean_category(String new_bean_category) {
        this.new_bean_category = new_bean_category;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public BrewDataDetailBean setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getShareUrlNew() {
        return shareUrlNew;
    }

    public void setShareUrlNew(String shareUrlNew) {
        this.shareUrlNew = shareUrlNew;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLike_users_count(String like_users_count) {
        this.like_users_count = like_users_count;
    }

    public String getLike_users_count() {
        return like_users_count;
    }

    public String getBean_status() {
        return bean_status;
    }

    public void setFilter_weight(String filter_weight) {
        this.filter_weight = filter_weight;
    }

    public String getFilter_weight() {
        return filter_weight;
    }

    public String getAnalog_count() {
        return analog_count;
    }

    public void setAnalog_count(String analog_count) {
        this.analog_count = analog_count;
    }

    public String getFeeling() {
        return feeling;
    }

    public BrewDataDetailBean setFeeling(String feeling) {
        this.feeling = feeling;
        return this;
    }

    public String getStuffy_steam_time() {
        return stuffy_steam_time;
    }

    public BrewDataDetailBean setStuffy_steam_time(String stuffy_steam_time) {
        this.stuffy_steam_time = stuffy_steam_time;
        return this;
    }

    public String getWater_quality_description() {
        return water_quality_description;
    }

    public BrewDataDetailBean setWater_quality_description(String water_quality_description) {
        this.water_quality_description = water_quality_description;
        return this;
    }

    public void setPowder_distributor(String powder_distributor) {
        this.powder_distributor = powder_distributor;
    }

    /**
     * Returns true as soon as one data point holds more than four values. For example,
     * "[[0,1,2,3,4]]" has five values and counts.
     */
    public boolean isSimulated() {
        /*
        任一数据点多于4个值时视为模拟数据
        */
        JSONArray entireJA = null;
        try {
            if (!TextUtils.isEmpty(getData())) {
                // Without this emptiness check, an empty or null data string would be passed to
                // the JSONArray constructor. Instead it leaves entireJA null, and the method
                // returns false.
                entireJA = new JSONArray(getData());
            }
        } catch (JSONException e) {
            // A parse error is only logged, and entireJA stays null, so malformed data reads as
            // not simulated.
            LogUtils.logi("", "initReplayData: " + e.getMessage());
        }
        if (entireJA != null && entireJA.length() > 0) {
            int length = entireJA.length();
            for (int i = 0; i < length; i++) {
                // optJSONArray returns null for an element that is not an array, so a plain number
                // or object in the list is skipped rather than failing the check.
                JSONArray json = entireJA.optJSONArray(i);
                if (json != null && json.length() > 4) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true on the first data point whose water value and extraction value are both
     * positive. For example, [5,30.0,12.4] counts, and [5,30.0,0] does not.
     */
    public boolean isDoubleLine() {
        /*
        任一数据点同时有注水量和萃取量时表示两条曲线
        */
        if (!TextUtils.isEmpty(getData())) {
            JSONArray entireJA = null;
            try {
                entireJA = new JSONArray(getData());
            } catch (JSONException e) {
                LogUtils.logi("", "initReplayData: " + e.getMessage());
                // Unlike isSimulated, a parse error returns false here at once instead of
                // continuing with a null array.
                return false;
            }
            if (entireJA.length() > 0) {
                int length = entireJA.length();
                for (int i = 0; i < length; i++) {
                    JSONArray json = entireJA.optJSONArray(i);
                    // This check only excludes empty points. A point with fewer than three values
                    // is excluded by the comparison below, not here.
                    if (json != null && json.length() > 0) {
                        // optDouble returns NaN for a missing or non-numeric index. Since NaN > 0
                        // is false, such points never count as double-line.
                        double water = json.optDouble(1);
                        double extraction = json.optDouble(2);
                        if (water > 0 && extraction > 0) {
                            LogUtils.logd("BrewDataDetailBean", "isDoubleLine, i=" + i
                                    + " water:" + water + " extraction:" + extraction);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 将后台返回的冲煮模式，转换给App内使用的模式
     */
    public void updateBrewMode() {
        // Resetting to 1 first means any earlier value is discarded. The result is 1 unless both
        // strings are present and brew_type is "italian".
        brew_mode = 1;
        // Both scale_type and brew_type must be non-empty. A record with a brew_type but no
        // scale_type still ends up as mode 1.
        if (!TextUtils.isEmpty(scale_type) && !TextUtils.isEmpty(brew_type)) {
            // The comparison is exact and case-sensitive, so "Italian" or "hand" both give mode 1.
            if (brew_type.equals("italian")) {
                brew_mode = 2;
            } else {
                brew_mode = 1;
            }
            LogUtils.logd("BrewDataDetailBean", "updateBrewMode, brew_mode=" + getBrew_mode());
        } else {
            LogUtils.logd("BrewDataDetailBean", "scale_type or brew_type is null, 无需更新App内模式");
        }
    }
}
