package com.velrero.blackmirror.bean;

/**
 * One page of a paged list: the items in data, with the page numbers and the total count.
 */
public class PageDataBean<T> {
    private int total;
    private int current_page;
    private int last_page;
    private T data;

    public int getTotal() {
        return total;
    }

    public PageDataBean<T> setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public PageDataBean<T> setCurrent_page(int current_page) {
        this.current_page = current_page;
        return this;
    }

    public int getLast_page() {
        return last_page;
    }

    public PageDataBean<T> setLast_page(int last_page) {
        this.last_page = last_page;
        return this;
    }

    public T getData() {
        return data;
    }

    public PageDataBean<T> setData(T data) {
        this.data = data;
        return this;
    }
}
