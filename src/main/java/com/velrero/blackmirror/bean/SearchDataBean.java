/*
 * Models a search result with up to three paged lists: users typed by T1, and bean_works and works
 * both typed by T2, so one instance can hold mixed result kinds. Setters return this for chaining.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils HttpResponse annotation names JsonResponseParser as the parser that builds this type
 * from a response.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SearchDataBean<T1,T2> extends BaseBean {
    private PageDataBean<T1> users;
    private PageDataBean<T2> bean_works;
    private PageDataBean<T2> works;


    public PageDataBean<T2> getBean_works() {
        return bean_works;
    }

    public PageDataBean<T1> getUsers() {
        return users;
    }

    public PageDataBean<T2> getWorks() {
        return works;
    }

    public SearchDataBean<T1, T2> setBean_works(PageDataBean<T2> bean_works) {
        this.bean_works = bean_works;
        return this;
    }

    public SearchDataBean<T1, T2> setUsers(PageDataBean<T1> users) {
        this.users = users;
        return this;
    }

    public SearchDataBean<T1, T2> setWorks(PageDataBean<T2> works) {
        this.works = works;
        return this;
    }
}
