/*
 * Runs after the 500 ms delay and calls enterBrewing with the weight, preset and isFromApp flag
 * held by the outer callback.
 */
package com.velrero.blackmirror.ui.data;

class BrewDataShowNewActivity$26$1$1 implements Runnable {
    final BrewDataShowNewActivity$26$1 this$0;

    public BrewDataShowNewActivity$26$1$1(final BrewDataShowNewActivity$26$1 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.this$1.owner.enterBrewing(this.this$0.this$1.coffeeWeight, this.this$0.this$1.preset, this.this$0.this$1.isFromApp);
    }
}
