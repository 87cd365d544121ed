/*
 * String keys naming app events. Interface fields are implicitly public static final, and with
 * literal values they are compile-time constants copied into every class that uses them. Changing
 * a value therefore needs every user recompiled. The values are not always the constant names:
 * some are Chinese text, some are lowercase or spaced phrases, and some are single words.
 */
package com.velrero.blackmirror.config;

public interface Constants$MessageEvent {
    String BLE_CONNECT_FAIL = "蓝牙连接失败";
    String BLE_NOT_ENABLE = "蓝牙未启用";
    String BLUETOOTH_POWERED_OFF = "BLUETOOTH_POWERED_OFF";
    String BLUETOOTH_POWERED_ON = "BLUETOOTH_POWERED_ON";
    String DEL_BREW_DATA_OK = "DEL_BREW_DATA_OK";
    String DEVICE_SN = "device_sn";
    String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    String LOGOUT = "登出系统";
    String NETWORK_STATE_CHANGED = "NETWORK_STATE_CHANGED";
    String OTA_DISCONNECT_DEVICE = "OTA_DISCONNECT_DEVICE";
    /**
     * The value is the single word Precision, and SENSITIVITY_CHANGED is likewise just
     * Sensitivity. Code that matches on the raw string must use these words.
     */
    String PRECISION_CHANGED = "Precision";
    String SCALE_FIRMWARE_VERSION = "scale_firmware_version";
    String SENSITIVITY_CHANGED = "Sensitivity";
    String SERVER_REGION_CHANGED = "SERVER_REGION_CHANGED";
    String SYNC_TIME = "SYNC_TIME";
    String UPDATE_BATTERY_INFO = "更新电量信息";
    String UPDATE_BLE_DEVICE_NAME = "更新蓝牙名称";
    String UPDATE_BREW_DATA_LIST = "UPDATE_BREW_DATA_LIST";
    String UPDATE_BREW_GUIDE_COMPLETE = "冲煮指导完成";
    String UPDATE_COLLECTION_LIST = "更新收藏夹数据";
    String UPDATE_CONNECTION_STATE = "UPDATE_CONNECTION_STATE";
    String UPDATE_CONNECT_DEVICE = "UPDATE_CONNECT_DEVICE";
    /**
     * The value ends in _ONLY, which the constant name lacks, so it differs from
     * UPDATE_CONNECT_DEVICE by more than the suffix in the name.
     */
    String UPDATE_CONNECT_DEVICE_BLE_CONNECT = "UPDATE_CONNECT_DEVICE_BLE_CONNECT_ONLY";
    String UPDATE_DISCONNECT_DEVICE = "UPDATE_DISCONNECT_DEVICE";
    String UPDATE_ESPRO_BRIGHTNESS = "更新ESPRO亮度";
    String UPDATE_ESPRO_SATURATION_TIME = "更新ESPRO穿透时间";
    String UPDATE_FOLLOW_LIST = "关注的人员或粉丝有更新";
    String UPDATE_LIKE_LIST = "更新喜欢数据列表";
    String UPDATE_MODE_STAGE = "update_mode_stage";
    String UPDATE_PEEL_OFF = "去皮";
    String UPDATE_POWDER_WATER_RATIO = "粉水比更新";
    String UPDATE_POWDER_WEIGHT_CONTROL = "更新粉重，粉水比开关";
    String UPDATE_PRESET_IN_DETAILS = "预设详情里添加或修改预设";
    String UPDATE_PRESET_IN_LIST = "预设列表中有更新";
    String UPDATE_SOUND_SWITCH = "update sound switch";
    String UPDATE_STANDBY_TIME = "updateUIStandbyTime";
    String UPDATE_TIMER = "更新计时器";
    String UPDATE_USER_INFO = "更新用户信息";
    String UPDATE_WATER_SPEED = "update water speed";
    String UPDATE_WEIGHT = "update_weight";
    String UPDATE_WEIGHT_UNIT = "update_weight_unit";
}
