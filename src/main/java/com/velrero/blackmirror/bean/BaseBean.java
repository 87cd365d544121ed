/*
 * Envelope fields shared by response beans: a status string, a numeric error code and a message.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BaseBean implements Serializable {
    private String status;
    private int error_code;
    private String message;

    /**
     * Accessor names are camelCase while the field keeps the JSON's snake_case error_code.
     */
    public int getErrorCode() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // Exact, case-sensitive match on success; a null or differently cased status gives false.
        return "success".equals(status);
    }

    public BaseBean setErrorCode(int error_code) {
        this.error_code = error_code;
        return this;
    }

    public BaseBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public BaseBean setStatus(String status) {
        this.status = status;
        return this;
    }

}
