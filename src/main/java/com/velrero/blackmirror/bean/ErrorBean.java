/*
 * Carries an error reply from the server: details holds the message, and validationErrors holds
 * parameter errors as one string rather than as a structured list.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

/**
 * 返回的错误异常 bean
 */
public class ErrorBean implements Serializable {

    //错误信息
    private String details;

    //参数错误的情况
    private String validationErrors;

    public ErrorBean() {
    }

    public String getDetails() {
        return details;
    }

    public String getValidationErrors() {
        return validationErrors;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setValidationErrors(String validationErrors) {
        this.validationErrors = validationErrors;
    }
}
