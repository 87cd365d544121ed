/*
 * Pairs scale type numbers 0 to 3 with model name strings, and uses -1 for a type that matches
 * none of them.
 */
package com.velrero.blackmirror.config;

public interface Constants$ScaleType {
    int BASIC3 = 3;
    String BASIC3_NAME = "TES016";
    int DOT = 1;
    String DOT_NAME = "TES017";
    int ESPRO = 2;
    String ESPRO_NAME = "TES015";
    int OLD_DOUBLE = 0;
    String OLD_DOUBLE_NAME = "TES08";
    int UNKNOWN = -1;
}
