/*
 * Route a brew controller is built for; Basic3BrewController passes BASIC3.
 */
package com.velrero.blackmirror.brew.controller;

/* 运行期 Controller 路由类型。 */
public enum BrewCompatibilityRoute {
    OLD_DOUBLE,
    BASIC3,
    ESPRO,
    UNKNOWN
}
