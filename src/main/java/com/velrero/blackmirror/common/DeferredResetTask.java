/*
 * Holds a set of arguments for one of two deferred calls and makes that call when run. Which call
 * it makes depends on the constructor that built it. The first constructor sets mode 0, and run
 * passes context, repository, callback, BLE service and list to
 * UserDataResetManager.stopBleAndContinue. The second sets mode 1, and run passes activity, list,
 * callback, encoder and task runner to z_2.f.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.i0;
import androidx.appcompat.widget.z_2;

import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository;
import com.velrero.blackmirror.brew.controller.GifDrawableEncoder;

import task.TaskRunner;

import java.util.List;

public final class DeferredResetTask implements Runnable {
    /**
     * Holds the Context in mode 0 and the TaskRunner in mode 1. The other Object fields are also
     * shared between modes and cast back in run.
     */
    public final Object context;
    public final Object owner;
    public final Object callback;
    public final Object service;
    public final List items;
    public final int mode;

    public DeferredResetTask(Context context, BeanWarehouseRepository owner, Runnable callback, BleService service, List items) {
        this.mode = 0;
        this.context = context;
        this.owner = owner;
        this.callback = callback;
        this.service = service;
        this.items = items;
    }

    @Override
    public void run() {
        // Each constructor sets mode together with the stored types, so the casts in each branch
        // match what was stored. Mode 0 takes the default branch.
        switch (mode) {
            default:
                UserDataResetManager.stopBleAndContinue((Context) context, (BeanWarehouseRepository) owner, (Runnable) callback, (BleService) service, items);
                return;
            case 1:
                TaskRunner taskRunner = (TaskRunner) context;
                z_2.f((Activity) owner, items, (i0) callback, (GifDrawableEncoder) service, taskRunner);
                return;
        }
    }

    public DeferredResetTask(TaskRunner taskRunner, Activity activity, List items, i0 callback, GifDrawableEncoder listener) {
        this.mode = 1;
        this.context = taskRunner;
        this.owner = activity;
        this.items = items;
        this.callback = callback;
        this.service = listener;
    }
}
