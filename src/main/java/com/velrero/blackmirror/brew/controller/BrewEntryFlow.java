/*
 * Runs an entry plan against the scale as a chain of asynchronous command sends, one step per
 * call. startEntry takes a new generation, handles rejection and the timer and powder-weight UI
 * callbacks, then calls runStepAt at index 0. runStepAt sends the required step at that index,
 * passing a callback object that receives the generation, plan and index. Past the required steps,
 * the powder-preparation choice sends a weight command, posts a delayed BrewEntryRetryTask, or
 * goes straight to runCommandAt. runCommandAt sends deferred steps the same way and calls onReady
 * once the index passes the end.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.BleCommands;

public final class BrewEntryFlow {

    public final BrewEntryCoordinator$Scheduler scheduler;

    // Incremented per entry; callbacks of an older entry compare against it and stop.
    public int generation;

    public BrewEntryFlow(BrewCommandSender sender, BrewEntryCoordinator$Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public final void runCommandAt(int generation, BrewEntryDecisionPlan plan, BrewEntryCoordinator$Callback callback, int index) {
        // A mismatch means a newer entry has started, so this call sends nothing.
        if(generation != this.generation) {
            return;
        }

        // An index at or past the end, including index 0 of an empty deferred list, finishes the
        // plan.
        if(index >= plan.deferredSteps.size()) {
            callback.onReady(plan);
            return;
        }

        BrewEntryPlan$CommandStep step = (BrewEntryPlan$CommandStep) plan.deferredSteps.get(index);
        BrewCommand command = step.getCommand();
        // This method never advances the index itself; the callback object gets the index and
        // step.
        BrewCommandSender.sendCommand(command, new BrewEntryCoordinator$2(this, generation, command, plan, callback, index, step));
    }

    public final void runStepAt(int generation, BrewEntryDecisionPlan plan, BrewEntryCoordinator$PowderControlStateProvider provider, BrewEntryCoordinator$Callback callback, int index) {
        if(generation != this.generation) {
            return;
        }

        BrewEntryPlan$CommandStep step = null;
        if(index < plan.requiredSteps.size()) {
            step = (BrewEntryPlan$CommandStep) plan.requiredSteps.get(index);
            BrewCommand command = step.getCommand();
            BrewCommandSender.sendCommand(command, new BrewEntryCoordinator$1(this, generation, command, plan, provider, callback, index, step));
            return;
        }

        // Reached once the index passes the required steps; with no required steps, index 0 lands
        // here directly.
        switch(plan.powderPreparation) {
            case RECORD: {
                // Code 4 with a one-byte payload, not required.
                BrewCommand commandRecord = new BrewCommand(4, "\u8bb0\u5f55\u5496\u5561\u7c89\u91cd", new byte[]{3}, false);
                BrewCommandSender.sendCommand(commandRecord, new BrewEntryCoordinator$3(this, generation, false, plan, provider, callback, commandRecord));
                break;
            }
            case SET: {
                // The target comes from the plan's powderWeight through BrewRules.
                BrewCommand commandSet = BrewRules.buildTargetCommand(plan.powderWeight, "\u8bbe\u7f6e\u5496\u5561\u7c89\u91cd");
                BrewCommandSender.sendCommand(commandSet, new BrewEntryCoordinator$3(this, generation, false, plan, provider, callback, commandSet));
                break;
            }
            case SET_IF_ENABLED: {
                // Instead of sending a weight now, requests a read and lets BrewEntryRetryTask
                // check the provider's status 100 ms later under this same generation.
                BleCommands.requestRead(4);
                this.scheduler.postDelayed(new BrewEntryRetryTask(this, generation, provider, plan, callback), 100L);
                break;
            }
            default: {
                // Any other preparation skips the powder step and starts the deferred steps at
                // index 0.
                this.runCommandAt(generation, plan, callback, 0);
                break;
            }
        }
    }

    public final void startEntry(BrewEntryDecisionPlan plan, BrewEntryCoordinator$PowderControlStateProvider provider, BrewEntryCoordinator$Callback callback) {
        // The generation is bumped before the acceptance check, so even a rejected entry stops an
        // earlier entry still in flight.
        int generation = ++this.generation;
        if(!plan.isAccepted()) {
            // A rejected plan sends no steps; the mode reset happens only when the plan asks for
            // it.
            if(plan.resetScale) {
                BrewCommandSender.resetBleMode();
            }

            callback.onRejected(plan);
            return;
        }

        if(plan.resetTimer) {
            callback.onResetTimerUi();
        }

        if(plan.clearHomePowder) {
            callback.onClearHomePowderWeight();
        }

        this.runStepAt(generation, plan, provider, callback, 0);
    }
}
