/*
 * Callback chain for the powder writes that run before the plan's command list. When
 * setWeightAfterClear is true, a successful write sends a target-weight command built from the
 * plan's powder weight, then chains a second instance with the flag set to false. That instance's
 * success starts the command list at index 0 through runCommandAt. Any failure here is reported,
 * because this callback has no step whose required flag it could consult.
 */
package com.velrero.blackmirror.brew.controller;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

class BrewEntryCoordinator$3 extends BleWriteCallback {
    final BrewEntryFlow this$0;
    final BrewCommand val$command;
    final BrewEntryDecisionPlan val$plan;
    final BrewEntryCoordinator$PowderControlStateProvider val$powderState;
    final BrewEntryCoordinator$Callback val$callback;
    final boolean val$setWeightAfterClear;
    final int val$run;

    public BrewEntryCoordinator$3(BrewEntryFlow this$0, int run, boolean setWeightAfterClear, BrewEntryDecisionPlan plan, BrewEntryCoordinator$PowderControlStateProvider powderState, BrewEntryCoordinator$Callback callback, BrewCommand command) {
        this.this$0 = this$0;
        this.val$run = run;
        this.val$setWeightAfterClear = setWeightAfterClear;
        this.val$plan = plan;
        this.val$powderState = powderState;
        this.val$callback = callback;
        this.val$command = command;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        if(this.val$run == this.this$0.generation) {
            if(this.val$setWeightAfterClear) {
                // The target command gets its own callback instance, so if it fails, its own label
                // is reported rather than the label of the earlier command.
                BrewCommand setTarget = BrewRules.buildTargetCommand(this.val$plan.powderWeight, "设置咖啡粉重");
                BrewCommandSender.sendCommand(setTarget, new BrewEntryCoordinator$3(this.this$0, this.val$run, false, this.val$plan, this.val$powderState, this.val$callback, setTarget));
            } else {
                // Starting at index 0 means the command steps begin only after the powder writes
                // in this chain have succeeded.
                this.this$0.runCommandAt(this.val$run, this.val$plan, this.val$callback, 0);
            }

        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        if(this.val$run == this.this$0.generation) {
            this.val$callback.onFailure(this.val$command.label, exception);
        }
    }
}
