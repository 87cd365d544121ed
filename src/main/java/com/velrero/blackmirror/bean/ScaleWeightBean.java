/*
 * Carries a weight reading as floats for an upper part, a lower part, a total and a speed, plus
 * int time and flag fields and a doubleScale switch. It is Serializable, and clear resets the
 * reading values so one instance can be reused.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class ScaleWeightBean implements Serializable{

    /**
     * Zeroes only the four float readings; time, isOverWeight, scaleType and doubleScale keep
     * their values.
     */
    public void clear(){
        upWeight = 0f;
        downWeight = 0f;
        totalWeight = 0f;
        speed = 0f;
    }
    
    private float upWeight;
    private float downWeight;
    /**
     * 总重量
     */
    private float totalWeight;
    private int time;
    /**
     * 流速
     */
    private float speed;
    private int isOverWeight;
    private int scaleType;

    /**
     * Defaults to false; getDoubleScale and setDoubleScale are its only accessors.
     */
    private boolean doubleScale = false;

    public boolean getDoubleScale() {
        return doubleScale;
    }

    public float getDownWeight() {
        return downWeight;
    }

    public int getIsOverWeight() {
        return isOverWeight;
    }

    public float getSpeed() {
        return speed;
    }

    public int getTime() {
        return time;
    }

    public float getTotalWeight() {
        return totalWeight;
    }

    public float getUpWeight() {
        return upWeight;
    }

    public void setDoubleScale(boolean doubleScale) {
        this.doubleScale = doubleScale;
    }

    public ScaleWeightBean setDownWeight(float downWeight) {
        this.downWeight = downWeight;
        return this;
    }

    public void setIsOverWeight(int isOverWeight) {
        this.isOverWeight = isOverWeight;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ScaleWeightBean setTotalWeight(float totalWeight) {
        this.totalWeight = totalWeight;
        return this;
    }

    public ScaleWeightBean setUpWeight(float upWeight) {
        this.upWeight = upWeight;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the three weights, e.g. upWeight=1.5, downWeight=0.0, totalWeight=1.5.
        return "upWeight=" + upWeight +
                ", downWeight=" + downWeight +
                ", totalWeight=" + totalWeight;
    }
}
