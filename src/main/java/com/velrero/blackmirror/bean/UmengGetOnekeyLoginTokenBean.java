/*
 * Carries an is_new_user flag and a phone number on top of BaseBean, and is parsed through
 * JsonResponseParser.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UmengGetOnekeyLoginTokenBean extends BaseBean {
    /**
     * NEW_USER is 1 and EXISTING_USER is 0; compare getIs_new_user() against these rather than
     * against raw numbers.
     */
    public static final int NEW_USER = 1;
    public static final int EXISTING_USER = 0;
    private int is_new_user;
    private String phone;

    public int getIs_new_user() {
        return is_new_user;
    }

    public String getPhone() {
        return phone;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
