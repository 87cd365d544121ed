/*
 * Holds one sample of brew parameters: elapsed time, water injected and its speed, extraction
 * weight and its speed, and two ratios. It is Serializable so it can be passed between components.
 * Setters chain. The two speed getters cap their result at MAX_SPEED, but the stored fields keep
 * whatever was set. cloneOne copies the stored fields into a new instance.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class BrewParamBean implements Serializable {

    /**
     * Upper limit applied only when the two speed getters read a value. A speed set to 120 reads
     * back as 99.9.
     */
    static public final float MAX_SPEED = 99.9f;
    /**
     * 注水时间
     */
    int time;
    /**
     * 注水体积ml
     */
    float waterInjectionWeight;
    /**
     * 注水速度ml/s
     */
    float waterInjectionSpeed;
    /**
     * 萃取量g
     */
    float extractionQuantityWeight;
    /**
     * 萃取量速度g/s
     */
    float extractionQuantitySpeed;
    /**
     * 水粉比
     */
    float powderWaterRatio;
    /**
     * 粉液比
     */
    float powderLiquidRatio;

    /**
     * Copies the raw fields rather than the capped getters, so an over-limit speed stays over the
     * limit in the copy. A newly added field must also be copied here, or clones will lose it.
     */
    public BrewParamBean cloneOne() {
        BrewParamBean newBean = new BrewParamBean();
        newBean.setTime(time);
        newBean.setWaterInjectionWeight(waterInjectionWeight);
        newBean.setWaterInjectionSpeed(waterInjectionSpeed);
        newBean.setExtractionQuantityWeight(extractionQuantityWeight);
        newBean.setExtractionQuantitySpeed(extractionQuantitySpeed);
        newBean.setPowderWaterRatio(powderWaterRatio);
        newBean.setPowderLiquidRatio(powderLiquidRatio);
        return newBean;
    }

    public float getExtractionQuantitySpeed() {
        // For example, a stored 150.0 is returned as 99.9, while 12.5 is returned unchanged.
        return extractionQuantitySpeed > MAX_SPEED ? MAX_SPEED : extractionQuantitySpeed;
    }

    public float getExtractionQuantityWeight() {
        return extractionQuantityWeight;
    }

    public float getPowderLiquidRatio() {
        return powderLiquidRatio;
    }

    public float getPowderWaterRatio() {
        return powderWaterRatio;
    }

    public int getTime() {
        return time;
    }

    public float getWaterInjectionSpeed() {
        return waterInjectionSpeed > MAX_SPEED ? MAX_SPEED : waterInjectionSpeed;
    }

    public float getWaterInjectionWeight() {
        return waterInjectionWeight;
    }

    public BrewParamBean setExtractionQuantitySpeed(float extractionQuantitySpeed) {
        this.extractionQuantitySpeed = extractionQuantitySpeed;
        return this;
    }

    public BrewParamBean setExtractionQuantityWeight(float extractionQuantityWeight) {
        this.extractionQuantityWeight = extractionQuantityWeight;
        return this;
    }

    public BrewParamBean setPowderLiquidRatio(float powderLiquidRatio) {
        this.powderLiquidRatio = powderLiquidRatio;
        return this;
    }

    public BrewParamBean setPowderWaterRatio(float powderWaterRatio) {
        this.powderWaterRatio = powderWaterRatio;
        return this;
    }

    public BrewParamBean setTime(int time) {
        this.time = time;
        return this;
    }

    public BrewParamBean setWaterInjectionSpeed(float waterInjectionSpeed) {
        this.waterInjectionSpeed = waterInjectionSpeed;
        return this;
    }

    public BrewParamBean setWaterInjectionWeight(float waterInjectionWeight) {
        this.waterInjectionWeight = waterInjectionWeight;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a speed above the cap appears here as stored (for example
        // 120.0), while the getter reports 99.9.
        return "BrewParamBean{" +
                "time=" + time +
                ", waterInjectionWeight=" + waterInjectionWeight +
                ", waterInjectionSpeed=" + waterInjectionSpeed +
                ", extractionQuantityWeight=" + extractionQuantityWeight +
                ", extractionQuantitySpeed=" + extractionQuantitySpeed +
                ", powderWaterRatio=" + powderWaterRatio +
                ", powderLiquidRatio=" + powderLiquidRatio +
                '}';
    }
}
