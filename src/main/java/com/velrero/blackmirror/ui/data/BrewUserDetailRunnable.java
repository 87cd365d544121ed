/*
 * Deferred task whose kind picks the target's real type: kind 0 treats target as a RecyclerView
 * and smoothly scrolls it 100 pixels down, and any other kind treats it as BrewUserDetailActivity
 * and runs its pending task.
 */
package com.velrero.blackmirror.ui.data;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class BrewUserDetailRunnable implements Runnable {
    public final int kind;
    /**
     * KeyEvent.Callback is a supertype of both View and Activity, which lets one field hold either
     * target.
     */
    public final KeyEvent.Callback target;

    public BrewUserDetailRunnable(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((RecyclerView) target).smoothScrollBy(0, 100);
                break;

            default:
                BrewUserDetailActivity.handlePendingTask((BrewUserDetailActivity) target);
        }
    }
}
