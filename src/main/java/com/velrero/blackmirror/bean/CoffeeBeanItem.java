/*
 * Models one coffee bean record that fastjson maps to and from JSON, with @JSONField fixing
 * snake_case keys where accessor names differ, for example getGarden and setGarden, which are
 * bound to estate. Weights are kept as strings and parsed to floats when read, and
 * getRemainPercent combines the two parsed weights. Storage is a string that the frozen flag reads
 * and writes. pendingSync is a local flag that is excluded from JSON in both directions. The class
 * is Serializable and marked @Keep.
 */
package com.velrero.blackmirror.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 咖啡豆 对象
 */
@Keep
public class CoffeeBeanItem implements Serializable {

    /* 海拔 */
    private String altitude;

    @JSONField(name = "baking_degree")
    private String baking_degree;

    @JSONField(name = "baking_vendor")
    private String baking_vendor;

    private String beans;

    /* 咖啡豆的主键，用于标识咖啡豆 */
    private int id;

    /* 咖啡豆的产地 */
    private String origin;

    /* 咖啡豆的图片链接 */
    @JSONField(name = "image_url")
    private String image_url;

    /* 咖啡豆的烘焙时间 */
    @JSONField(name = "baking_date")
    private String baking_date;

    /* 待同步 */
    @JSONField(deserialize = false, serialize = false)
    private boolean pendingSync;

    /**
     * A boxed Integer, so a missing rating can stay null; getStarRating turns null into 0.
     */
    @JSONField(name = "star_rating")
    private Integer star_rating;

    /**
     * isFrozen reads this field and setFrozen overwrites it with only refrigerated or room_temp.
     * setStorage_method can store any other string, and isFrozen then reports false.
     */
    @JSONField(name = "storage_method")
    private String storage_method;

    /* 赏味期 */
    private int period;

    /* 咖啡豆创建时间 */
    @JSONField(name = "created_at")
    private String created_at;

    /* 咖啡豆更新时间 */
    @JSONField(name = "updated_at")
    private String updated_at;

    @JSONField(name = "currency_unit")
    private String currency_unit;

    /* 庄园 */
    @JSONField(name = "estate")
    private String estate;

    /* 风味 */
    private String flavor;

    @JSONField(name = "flavor_expression")
    private String flavor_expression;

    private String method;

    private String name;

    /*咖啡豆价格*/
    private String price;

    /*每克价格*/
    @JSONField(name = "price_per_g")
    private String price_per_g;

    private int sort;

    /**
     * 咖啡豆养豆天数
     */
    @JSONField(name = "number_of_days")
    private int number_of_days;

    /* 剩余重量 */
    @JSONField(name = "remaining_weight")
    private String remaining_weight;

    /* 总重量 */
    @JSONField(name = "total_weight")
    private String total_weight;

    /* 数据同步版本号*/
    private int version;

    /**
     * Converts the float weights with String.valueOf, so 250f is stored as "250.0"; all other
     * fields keep their defaults.
     */
    @Deprecated
    public CoffeeBeanItem(int id, String name, String origin, String image_url, String baking_date, int number_of_days, float remainWeight, float totalWeight) {
        this.id = id;
        this.name = name;
        this.origin = origin;
        this.image_url = image_url;
        this.baking_date = baking_date;
        this.number_of_days = number_of_days;
        this.remaining_weight = String.valueOf(remainWeight);
        this.total_weight = String.valueOf(totalWeight);
    }

    public CoffeeBeanItem() {

    }

    public String getAltitude() {
        return altitude;
    }

    public String getBakingDegree() {
        return baking_degree;
    }

    public String getBakingVendor() {
        return baking_vendor;
    }

    public String getBeans() {
        return beans;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getCurrencyUnit() {
        return currency_unit;
    }

    /**
     * The method-level name keeps the JSON key as estate rather than the garden key fastjson would
     * derive from the accessor name.
     */
    @JSONField(name = "estate")
    public String getGarden() {
        return estate;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getFlavorExpression() {
        return flavor_expression;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public int getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    @JSONField(name = "price_per_g")
    public String getPricePerGram() {
        return price_per_g;
    }

    @JSONField(name = "number_of_days")
    public int getRaiseDays() {
        return number_of_days;
    }

    /**
     * Parses remaining_weight, so "125.5" gives 125.5f. Null gives 0, and a string that
     * Float.parseFloat rejects, such as "abc", is caught and also gives 0, so callers never see an
     * exception.
     */
    @JSONField(name = "remaining_weight")
    public float getRemainWeight() {
        float result = 0f;
        try {
            result = (remaining_weight != null) ? Float.parseFloat(remaining_weight) : 0;
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * Returns the unparsed string, which can be null or non-numeric in cases where getRemainWeight
     * would report 0.
     */
    public String getRemainingWeightRaw() {
        return remaining_weight;
    }

    /**
     * Returns remaining over total as a whole percent, cut down by the int cast: 125.5 of 250
     * gives 50, and 1 of 3 gives 33. A total of 0, which includes a null or unparsable total,
     * returns 0 before any division. The result is not clamped, so 300 of 250 gives 120.
     */
    public int getRemainPercent() {
        float totalWeight = getTotalWeight();
        float remainWeight = getRemainWeight();
        if (totalWeight > 0) {
            return (int) (remainWeight / totalWeight * 100);
        }

        return 0;
    }

    @JSONField(name = "baking_date")
    public String getRoastDate() {
        return baking_date;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Maps a null rating to 0, so an unrated bean and a zero rating read the same.
     */
    public int getStarRating() {
        return star_rating == null ? 0 : star_rating.intValue();
    }

    public String getStorage_method() {
        return storage_method;
    }

    /**
     * Uses the same parse rules as getRemainWeight: a null or unparsable total_weight gives 0.
     */
    public float getTotalWeight() {
        float result = 0f;
        try {
            result = (total_weight != null) ? Float.parseFloat(total_weight) : 0;
        } catch (NumberFormatException e) {
        }

        return result;
    }

    public String getTotalWeightRaw() {
        return total_weight;
    }


    public String getUpdatedAt() {
        return updated_at;
    }

    public int getVersion() {
        return version;
    }

    /**
     * True only for the exact string refrigerated; null and every other value give false.
     */
    public boolean isFrozen() {
        return "refrigerated".equals(storage_method);
    }

    public boolean isPendingSync() {
        return pendingSync;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBakingDegree(String baking_degree) {
        this.baking_degree = baking_degree;
    }

    public void setBakingVendor(String baking_vendor) {
        this.baking_vendor = baking_vendor;
    }

    public void setBeans(String beans) {
        this.beans = beans;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setCurrencyUnit(String currency_unit) {
        this.currency_unit = currency_unit;
    }

    @JSONField(name = "estate")
    public void setGarden(String estate) {
        this.estate = estate;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public void setFlavorExpression(String flavor_expression) {
        this.flavor_expression = flavor_expression;
    }

    /**
     * Replaces whatever storage_method held, so a custom value set through setStorage_method is
     * lost.
     */
    public void setFrozen(boolean frozen) {
        this.storage_method = frozen ? "refrigerated" : "room_temp";
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @JSONField(name = "price_per_g")
    public void setPricePerGram(String price_per_g) {
        this.price_per_g = price_per_g;
    }

    @JSONField(name = "number_of_days")
    public void setRaiseDays(int number_of_days) {
        this.number_of_days = number_of_days;
    }

    /**
     * Stores String.valueOf of the float, so 125.5f becomes "125.5", and getRemainWeight parses it
     * back.
     */
    @JSONField(name = "remaining_weight")
    public void setRemainWeight(float remainWeight) {
        this.remaining_weight = String.valueOf(remainWeight);
    }

    @JSONField(name = "baking_date")
    public void setRoastDate(String baking_date) {
        this.baking_date = baking_date;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Autoboxes the value into star_rating, so after this call the rating is never null.
     */
    public void setStarRating(int starRating) {
        this.star_rating = starRating;
    }

    public void setStorage_method(String storage_method) {
        this.storage_method = storage_method;
    }

    /**
     * Writes total_weight as text, so 250f becomes "250.0", which feeds getTotalWeight and
     * getRemainPercent.
     */
    public void setTotalWeight(float totalWeight) {
        this.total_weight = String.valueOf(totalWeight);
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
