/*
 * Generic response adding a typed data payload to BaseBean's status fields; setData returns this
 * for chaining.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BaseDataBean<T> extends BaseBean{
    private T data;

    public T getData() {
        return data;
    }

    public BaseDataBean<T> setData(T data) {
        this.data = data;
        return this;
    }
}
