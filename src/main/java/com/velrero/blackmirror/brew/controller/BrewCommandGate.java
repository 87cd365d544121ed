/*
 * Synchronized gate for brew commands built from a running flag and a pending counter. A caller
 * claims the gate with tryStartRunning, which succeeds only when nothing is running and nothing is
 * pending. enqueuePending clears the running flag and counts one queued item, and completePending
 * counts one back down, stopping at zero.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewCommandGate {
    public boolean running;
    public int pendingCount;

    public synchronized int getPendingCount() {
        return this.pendingCount;
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    /**
     * Busy while the gate is claimed or while any pending item remains.
     */
    public synchronized boolean isBusy() {
        return this.running || this.pendingCount > 0;
    }

    public synchronized void enqueuePending() {
        this.running = false;
        ++this.pendingCount;
    }

    public synchronized void completePending() {
        if (this.pendingCount > 0) {
            --this.pendingCount;
        }

    }

    public synchronized boolean releaseRunning() {
        if (this.running && pendingCount <= 0) {
            this.running = false;
            return true;
        } else {
            return false;
        }
    }

    public synchronized boolean tryStartRunning() {
        if (!this.running && this.pendingCount <= 0) {
            this.running = true;
            return true;
        } else {
            return false;
        }
    }
}
