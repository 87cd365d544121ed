/*
 * Per-step write handling like the callback that carries powder state, but without a powder-state
 * provider; it advances through runCommandAt instead. Each callback is ignored unless its captured
 * run still matches the flow's generation, so late writes from an earlier attempt cannot drive a
 * newer one. A required step's failure is reported with the command label, and an optional step's
 * failure is skipped past.
 */
package com.velrero.blackmirror.brew.controller;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

class BrewEntryCoordinator$2 extends BleWriteCallback {
    final BrewEntryFlow this$0;
    final BrewCommand val$command;
    final BrewEntryDecisionPlan val$plan;
    final BrewEntryCoordinator$Callback val$callback;
    final int val$index;

    final BrewEntryPlan$CommandStep val$step;
    final int val$run;

    public BrewEntryCoordinator$2(BrewEntryFlow this$0, int run, BrewCommand command, BrewEntryDecisionPlan plan, BrewEntryCoordinator$Callback callback, int index, BrewEntryPlan$CommandStep step) {
        this.this$0 = this$0;
        this.val$run = run;
        this.val$command = command;
        this.val$plan = plan;
        this.val$callback = callback;
        this.val$index = index;
        this.val$step = step;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        if(this.val$run == this.this$0.generation) {
            if(this.val$command.required) {
                BrewCommandSender.resetBleMode();
            }

            // Success always moves on to index + 1 of the same run, after first resetting the BLE
            // mode when the command is flagged required.
            this.this$0.runCommandAt(this.val$run, this.val$plan, this.val$callback, this.val$index + 1);
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        if(this.val$run == this.this$0.generation) {
            if(this.val$step.isRequired()) {
                this.val$callback.onFailure(this.val$command.label, exception);
            } else {
                this.this$0.runCommandAt(this.val$run, this.val$plan, this.val$callback, this.val$index + 1);
            }
        }
    }
}
