/*
 * DeviceConnectionTask asks it before its read and twice before writing.
 */
package com.velrero.blackmirror.db;

/**
 * 写库前判断本次更新是否仍然有效。
 */
public interface DeviceRepository$UpdateCondition {
    boolean isStillValid();
}
