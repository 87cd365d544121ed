/*
 * Holds one scale device's settings as plain int fields on top of the inherited DeviceInfoBean
 * data, with getters, setters and a compact text dump. Every field starts at 0 until a setter
 * runs. Most setters return this so calls can be chained, but setVolumn returns void and so ends
 * any chain it appears in.
 */
package com.velrero.blackmirror.bean;

public class ScaleDeviceInfoBean extends DeviceInfoBean{
    /**
     * The five fields from here down carry no unit or range in this class, and a setter stores
     * whatever value it is given unchanged.
     */
    private int correctZeroSwitch;
    private int alarmSwitch;
    private int weightUnit;
    private int alarmTime;
    private int alarmWeight;

    /**
     * 电池电量
     */
    private int voltagePercent;
    /**
     * 音量
     */
    private int volumn;

    public int getAlarmSwitch() {
        return alarmSwitch;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmWeight() {
        return alarmWeight;
    }

    public int getCorrectZeroSwitch() {
        return correctZeroSwitch;
    }

    public int getVoltagePercent() {
        return voltagePercent;
    }

    public int getVolumn() {
        return volumn;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public ScaleDeviceInfoBean setAlarmSwitch(int alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
        return this;
    }

    public ScaleDeviceInfoBean setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
        return this;
    }

    public ScaleDeviceInfoBean setAlarmWeight(int alarmWeight) {
        this.alarmWeight = alarmWeight;
        return this;
    }

    public ScaleDeviceInfoBean setCorrectZeroSwitch(int correctZeroSwitch) {
        this.correctZeroSwitch = correctZeroSwitch;
        return this;
    }

    public ScaleDeviceInfoBean setVoltagePercent(int voltagePercent) {
        this.voltagePercent = voltagePercent;
        return this;
    }

    public void setVolumn(int volumn) {
        this.volumn = volumn;
    }

    public ScaleDeviceInfoBean setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
        return this;
    }

    @Override
    public String toString() {
        // Lists only the seven fields declared here, not the inherited ones, as unquoted key:value
        // pairs in braces, e.g. {correctZeroSwitch:0,alarmSwitch:1,...,volumn:5}.
        return "{" +
                "correctZeroSwitch:" + correctZeroSwitch +
                ",alarmSwitch:" + alarmSwitch +
                ",weightUnit:" + weightUnit +
                ",alarmTime:" + alarmTime +
                ",alarmWeight:" + alarmWeight +
                ",voltagePercent:" + voltagePercent +
                ",volumn:" + volumn +
                '}';
    }
}
