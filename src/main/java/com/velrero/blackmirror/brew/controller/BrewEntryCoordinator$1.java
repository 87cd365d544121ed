/*
 * Write callback for one step of an entry plan, carrying the powder-state provider and advancing
 * the flow through runStepAt. On every callback, the run number captured at creation is compared
 * with the flow's current generation, and results from an older run are dropped. A failure reaches
 * the callback only when the step is required; after an optional step fails, the flow moves on to
 * the next index.
 */
package com.velrero.blackmirror.brew.controller;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

class BrewEntryCoordinator$1 extends BleWriteCallback {
    final BrewEntryFlow this$0;
    final BrewCommand val$command;
    final BrewEntryDecisionPlan val$plan;
    final BrewEntryCoordinator$PowderControlStateProvider val$powderState;
    final BrewEntryPlan$CommandStep val$step;
    final BrewEntryCoordinator$Callback val$callback;
    final int val$index;
    final int val$run;

    public BrewEntryCoordinator$1(BrewEntryFlow this$0, int run, BrewCommand command, BrewEntryDecisionPlan plan, BrewEntryCoordinator$PowderControlStateProvider powderState, BrewEntryCoordinator$Callback callback, int index, BrewEntryPlan$CommandStep step) {
        this.this$0 = this$0;
        this.val$run = run;
        this.val$command = command;
        this.val$plan = plan;
        this.val$powderState = powderState;
        this.val$callback = callback;
        this.val$index = index;
        this.val$step = step;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        if(this.val$run == this.this$0.generation) {
            // The reset follows the command's own required flag, not the step's, so the two flags
            // can differ for the same write.
            if(this.val$command.required) {
                BrewCommandSender.resetBleMode();
            }

            // Moves on to index + 1 of the same run; for example, once step 0 succeeds, step 1
            // runs with the same plan, provider and callback.
            this.this$0.runStepAt(this.val$run, this.val$plan, this.val$powderState, this.val$callback, this.val$index + 1);
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        if(this.val$run == this.this$0.generation) {
            if(this.val$step.isRequired()) {
                this.val$callback.onFailure(this.val$command.label, exception);
            } else {
                this.this$0.runStepAt(this.val$run, this.val$plan, this.val$powderState, this.val$callback, this.val$index + 1);
            }
        }
    }
}
