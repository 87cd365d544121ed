/*
 * Integer constants distinguishing email (0) from phone (1) accounts.
 */
package com.velrero.blackmirror.bean;

public interface AccountType {
    int EMAIL = 0;
    int PHONE = 1;
}
