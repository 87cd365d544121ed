/*
 * Holds a search text and, when run, passes it to the owning watcher's applySearch, so the search
 * can be posted to run later.
 */
package com.velrero.blackmirror.fragment;

/** 延后执行带文本参数的回调。 */
public final class DeferredCallRunnable implements Runnable {

    public final CoffeeBeanSearchWatcher owner;
    public final String text;

    public DeferredCallRunnable(CoffeeBeanSearchWatcher owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.applySearch(text);
    }
}
