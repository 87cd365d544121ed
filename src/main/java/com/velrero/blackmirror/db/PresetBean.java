/*
 * Plain mutable record of one brewing preset, whose public fields callers read and write directly.
 * Copies are made with clone, whole objects can go through Java serialization, and toString writes
 * out every field as text.
 */
package com.velrero.blackmirror.db;

import java.io.Serializable;
import java.util.Arrays;

public class PresetBean implements Cloneable, Serializable {
    /**
     * A fixed stream version: compatible field changes keep old serialized presets readable, while
     * changing this number makes them fail to load.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    public int webId;
    public int mode;
    public String name;
    public float coffeeWeight;
    public float waterVolume;
    public float powderWaterRatio;
    public float powderLiquidRatio;
    public float filterCupWeight;
    public float waterTemperature;
    public String grind;
    public String grinder;
    public String smartPot;
    public String filterCup;
    public String filterPaper;
    public String waterQuality;
    public boolean active;
    public boolean localDefault;
    public String coffeePowderState;
    public String coffeeMachineName;
    public float coffeeMachineWaterTemp;
    public float coffeeMachineExtractPressure;
    public String powderBowl;
    public String powderNeedle;
    public String powderPusher;
    public String powderHammer;
    /**
     * Initializers run before either constructor body, so every preset starts with unit g and
     * precision 1; scalePrecision is boxed and may be set to null, which toString prints as null.
     */
    public String scaleUnit = "g";
    public Integer scalePrecision = 1;

    /**
     * Null until assigned; Arrays.toString then prints null instead of failing.
     */
    public float[] temperaturePresets = null;

    public PresetBean() {
    }

    /**
     * Fills the fifteen recipe values given; id, webId, localDefault, the coffee machine and
     * powder tool fields and temperaturePresets keep their defaults, and the preset starts
     * inactive.
     */
    public PresetBean(int mode, String name, float coffeeWeight, float waterVolume,
               float powderWaterRatio, float powderLiquidRatio,
               float filterCupWeight, float waterTemperature, String grind,
               String grinder, String smartPot, String filterCup, String filterPaper,
               String waterQuality, String coffeePowderState) {
        this.mode = mode;
        this.name = name;
        this.coffeeWeight = coffeeWeight;
        this.waterVolume = waterVolume;
        this.powderWaterRatio = powderWaterRatio;
        this.powderLiquidRatio = powderLiquidRatio;
        this.filterCupWeight = filterCupWeight;
        this.waterTemperature = waterTemperature;
        this.grind = grind;
        this.grinder = grinder;
        this.smartPot = smartPot;
        this.filterCup = filterCup;
        this.filterPaper = filterPaper;
        this.waterQuality = waterQuality;
        this.active = false;
        this.coffeePowderState = coffeePowderState;
    }

    public void setActive(boolean active) {
        this.active = active;
    }


    public void setId(int id) {
        this.id = id;
    }


    @Override
    public String toString() {
        // Most string fields appear in quotes, so a null one shows as 'null', and the array is
        // expanded by Arrays.toString instead of printing its identity.
        return "PresetBean{" +
                "id=" + id +
                ", webId=" + webId +
                ", mode=" + mode +
                ", name='" + name + '\'' +
                ", coffeeWeight=" + coffeeWeight +
                ", waterVolume=" + waterVolume +
                ", powderWaterRatio=" + powderWaterRatio +
                ", powderLiquidRatio=" + powderLiquidRatio +
                ", filterCupWeight=" + filterCupWeight +
                ", waterTemperature=" + waterTemperature +
                ", grind=" + grind +
                ", grinder='" + grinder + '\'' +
                ", smartPot='" + smartPot + '\'' +
                ", filterCup='" + filterCup + '\'' +
                ", filterPaper='" + filterPaper + '\'' +
                ", waterQuality='" + waterQuality + '\'' +
                ", active=" + active +
                ", localDefault=" + localDefault +
                ", coffeePowderState='" + coffeePowderState + '\'' +
                ", coffeeMachineName='" + coffeeMachineName + '\'' +
                ", coffeeMachineWaterTemp=" + coffeeMachineWaterTemp +
                ", coffeeMachineExtractPressure=" + coffeeMachineExtractPressure +
                ", powderBowl='" + powderBowl + '\'' +
                ", powderNeedle='" + powderNeedle + '\'' +
                ", powderPusher='" + powderPusher + '\'' +
                ", powderHammer='" + powderHammer + '\'' +
                ", scaleUnit='" + scaleUnit + '\'' +
                ", scalePrecision=" + scalePrecision +
                ", temperaturePresets=" + Arrays.toString(temperaturePresets) +
                '}';
    }

    /**
     * Shallow copy by Object.clone: the clone and the original share one temperaturePresets array,
     * so changing its elements in one shows in the other. The catch cannot run, since the class
     * implements Cloneable.
     */
    @Override
    public PresetBean clone() {
        try {
            return (PresetBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
