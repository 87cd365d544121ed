/*
 * Holds a returned code string and an is_new_user int on top of BaseBean.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 验证码返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class VerifyCodeBean extends BaseBean {
    private String code;
    private int is_new_user;
    public String getCode() {
        return code;
    }

    /**
     * The accessor pair uses IsNewUser naming while the field keeps the name is_new_user.
     */
    public int getIsNewUser() {
        return is_new_user;
    }

    public VerifyCodeBean setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeBean setIsNewUser(int is_new_user) {
        this.is_new_user = is_new_user;
        return this;
    }

    @Override
    public String toString() {
        // Includes the inherited error code, e.g. VerifyCodeBean{code='x', is_new_user=0,
        // error_code=0}.
        return "VerifyCodeBean{" +
                "code='" + code + '\'' +
                ", is_new_user=" + is_new_user +
                ", error_code=" + getErrorCode() +
                '}';
    }
}
