package com.velrero.blackmirror.fragment;

/** 延后执行带文本参数的回调。 */
public final class DeferredCallRunnable implements Runnable {

    public final CoffeeBeanFragment$2 owner;
    public final String text;

    public DeferredCallRunnable(CoffeeBeanFragment$2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        // The text is fixed at construction, so the callback sees the value from when this was
        // posted.
        CoffeeBeanFragment$2.handleText(owner, text);
    }
}
