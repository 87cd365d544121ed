/*
 * Delayed check that BrewEntryFlow posts for the SET_IF_ENABLED powder step, 100 ms after
 * requesting a read. It does nothing if a newer entry has started since it was posted. Otherwise a
 * provider status of 1 or more sends a target-weight command of 0 before the deferred steps, and
 * anything lower goes straight to the deferred steps at index 0.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewEntryRetryTask
        implements Runnable {

    public final BrewEntryFlow owner;
    public final int generation;
    public final BrewEntryCoordinator$PowderControlStateProvider provider;
    public final BrewEntryDecisionPlan plan;
    public final BrewEntryCoordinator$Callback callback;

    public BrewEntryRetryTask(BrewEntryFlow owner, int generation,
            BrewEntryCoordinator$PowderControlStateProvider provider,
            BrewEntryDecisionPlan plan,
            BrewEntryCoordinator$Callback callback) {
        this.owner = owner;
        this.generation = generation;
        this.provider = provider;
        this.plan = plan;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BrewEntryFlow flow = this.owner;
        int currentGeneration = flow.generation;
        int generation = this.generation;
        BrewCommand command;
        if(generation != currentGeneration) {
            return;
        }
        BrewEntryCoordinator$PowderControlStateProvider provider = this.provider;
        // A null provider counts as status 0 and takes the skip path.
        int status = provider == null ? 0 : provider.currentStatus();
        BrewEntryDecisionPlan plan = this.plan;
        BrewEntryCoordinator$Callback callback = this.callback;
        if(status >= 1) {
            command = BrewRules.buildTargetCommand(0.0f, "\u6e05\u9664\u65e7\u5496\u5561\u7c89\u91cd");
            // Unlike the RECORD and SET paths in BrewEntryFlow, this callback is built with true.
            BrewCommandSender.sendCommand(command, new BrewEntryCoordinator$3(flow, generation, true, plan, provider, callback, command));
        }
        else {
            flow.runCommandAt(generation, plan, callback, 0);
        }
    }
}
