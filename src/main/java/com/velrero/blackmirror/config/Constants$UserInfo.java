/*
 * Two string constants, a user name and a password, compiled into each class that uses them.
 */
package com.velrero.blackmirror.config;

public interface Constants$UserInfo {
    String PASSWORD = "YOUR_PASSWORD";
    String USER_NAME = "demo_user";
}
