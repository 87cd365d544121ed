package com.velrero.blackmirror.bean;

/**
 * Every constant here has the value 0. A switch can therefore use only one of them as a case
 * label, because duplicate labels do not compile.
 */
public interface DefaultNum {

    int BAKING_DIVISION_BRAND = 0; // 烘焙商品牌
    int COFFEE_BEAN = 0; // 咖啡豆

    int COFFEE_MANOR = 0; // 咖啡豆庄园
    int COFFEE_ORIGIN = 0; // 咖啡豆原产
    int COFFEE_POWDER = 0; // 咖啡粉
    int FILTER_GLASS = 0; // 滤杯
    int FILTER_GLASS_DEFAULT_NUM = 0; // 滤杯默认数量

    int FILTER_PAPER = 0; // 滤纸
    int FILTER_PAPER_DEFAULT_NUM = 0; // 滤纸默认数量

    int FLAVOR = 0; // 咖啡风味
    int GRINDER = 0; // 磨豆机
    int GRINDER_DEFAULT_NUM = 0; // 磨豆机默认数量
    int NEW_COFFEE_BEAN = 0; //添加新咖啡豆
    int ROAST_LEVEL = 0; // 烘焙程度
    int SERVING_TEMPERATURE = 0; // 出品温度

    int TREATMENT_METHOD = 0; // 处理法
    int WATER_DESC = 0; // 水质描述

    int WATER_QUALITY_DEFAULT_NUM = 0; // 水质默认数量
}
