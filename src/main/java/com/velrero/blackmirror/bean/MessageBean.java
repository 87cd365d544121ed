package com.velrero.blackmirror.bean;

/**
 * EventBus payload: a message key (see config/Constants$MessageEvent) and optional data.
 */
public class MessageBean {
    private String message;
    private Object data;

    public MessageBean(String message) {
        this.message = message;
    }

    public MessageBean(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
