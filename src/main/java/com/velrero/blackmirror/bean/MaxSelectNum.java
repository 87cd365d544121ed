/*
 * Interface fields are implicitly public static final, so these are shared compile-time constants.
 */
package com.velrero.blackmirror.bean;

public interface MaxSelectNum {
    int COFFEE_POWDER=4;
    int FLAVOR=10;
}
