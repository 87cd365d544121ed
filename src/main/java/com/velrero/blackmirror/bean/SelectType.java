/*
 * Int codes naming the kind of item being picked, from coffee bean and flavor through grinder,
 * filter and origin to roast level and serving temperature.
 */
package com.velrero.blackmirror.bean;

public interface SelectType {
    int COFFEE_BEAN = 0;
    int FLAVOR = 1;
    int GRINDER = 2;
    int FILTER_GLASS = 3;
    int FILTER_PAPER = 4;
    int WATER_DESC = 5;
    int COFFEE_POWDER = 6;
    int BAKING_DIVISION_BRAND = 7;
    int COFFEE_ORIGIN = 8;
    int COFFEE_MANOR = 9;
    int NEW_COFFEE_BEAN = 10;
    int TREATMENT_METHOD = 11;//处理法
    int ROAST_LEVEL = 12;//烘焙程度
    int SERVING_TEMPERATURE = 13;//出品温度
}
