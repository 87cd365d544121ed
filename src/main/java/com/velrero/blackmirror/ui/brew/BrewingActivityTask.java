/*
 * Runnable that performs one of sixteen actions on a BrewingActivity's shared fields, picked by
 * branch. The actions are timeouts that reset brew state when a scale confirmation never arrives,
 * plain view refreshes, an orientation check, and Basic3 stage or weight writes. Most branches
 * re-check the activity's flags before acting, because the state may have changed between
 * scheduling the task and running it. Branches 15 and above all take the default path.
 */
package com.velrero.blackmirror.ui.brew;

import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.brew.controller.BrewControllerState;
import com.velrero.blackmirror.brew.controller.BrewMode;
import com.velrero.blackmirror.brew.controller.BrewModeController;
import com.velrero.blackmirror.brew.controller.BrewCommandSender;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.brew.dashboard.PhysicalOrientation;

/**
 * 这里是专门用于 BrewingActivity 的一些异步任务的 Runnable 实现类
 */
public final class BrewingActivityTask implements Runnable {

    public final int branch;
    public final BrewingActivity activity;

    public BrewingActivityTask(BrewingActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrewingActivity activity = this.activity;
        switch (branch) {
            case 0:
                // Acts only while still in the bloom phase and allowed to start. With a
                // Basic3-protocol scale and a preset in mode 1, it writes a two-byte stage packet,
                // 2 followed by the WAIT_BREW stage number, and lets Basic3HandModeCallback
                // continue. Every other case that passes this check goes to startBrewFallback
                // instead.
                if (activity.bloomPhase && activity.canStartBrew()) {
                    if (Utils.isBasic3ProtocolScale()) {
                        PresetBean preset = activity.preset;
                        if (preset != null && preset.mode == 1) {
                            activity.writeStageData(
                                    new byte[]{
                                            2,
                                            (byte) BrewModeStageBean.WAIT_BREW.stage
                                    },
                                    new Basic3HandModeCallback(activity));
                            return;
                        }
                    }
                    activity.startBrewFallback("Basic3 重置上下文已变化");
                }
                return;
            case 1:
                {
                    // The same callback receives the outcome on both paths. A Basic3 scale gets
                    // the brewTarget payload sent directly to scaleDevice as command 4, and only
                    // while canStartBrew still holds. Other scales go through writeCommand with
                    // command 4 and no such check.
                    CoffeeWeightSyncCallback callback = new CoffeeWeightSyncCallback(activity);
                    if (Utils.isBasic3ProtocolScale()) {
                        if (activity.canStartBrew()) {
                            byte[] payload = BleCommands.buildPayload(activity.brewTarget);
                            BleCommands.sendToDevice(activity.scaleDevice, 4, payload, callback);
                        }
                    } else {
                        BleCommands.writeCommand(4, BleCommands.buildPayload(activity.brewTarget), callback, false);
                    }
                    return;
                }
            case 2:
                // Branches 2, 3, 10 and 13 differ only in the reason text given to
                // resetBrewStateSync, which names the confirmation that timed out.
                activity.resetBrewStateSync("等待称端 02/04 确认超时");
                return;
            case 3:
                activity.resetBrewStateSync("等待 Basic3 复位指令确认超时");
                return;
            case 4:
                // Acts only if a command still awaits confirmation. It clears the local command
                // state and, except on a double scale, requests a fresh state read from the scale.
                if (activity.commandSender.hasPending()) {
                    LogUtils.logi("BrewingActivity",
                            "冲煮页计时状态确认超时，清理本地目标并重新读取设备状态");
                    activity.resetBleCommand();
                    if (!Utils.isDoubleScale()) BleCommands.requestRead(2);
                }
                return;
            case 5:
                // Branches 5 to 8 and 11 each just refresh one group of views.
                activity.updateUiState();
                return;
            case 6:
                activity.updateStageViews();
                return;
            case 7:
                activity.updateRatioViews();
                return;
            case 8:
                activity.updateDashboardViews();
                return;
            case 9:
                PhysicalOrientation current = activity.currentOrientation;
                // UNKNOWN readings are ignored, and a repeat of lastOrientation is dropped, so the
                // dashboard is told about each change once. lastOrientation is stored before
                // notifying.
                if (current != PhysicalOrientation.UNKNOWN && current != activity.lastOrientation) {
                    activity.lastOrientation = current;
                    activity.dashboardState.onPhysicalOrientationChanged(current);
                }
                return;
            case 10:
                activity.resetBrewStateSync("等待模式恢复确认超时");
                return;
            case 11:
                activity.updateControlButtons();
                return;
            case 12:
                // Applies only to espresso presets. Clearing dataSaved first means a second run of
                // this task finds nothing to reset.
                if (activity.dataSaved && activity.isEspressoPreset()) {
                    activity.dataSaved = false;
                    LogUtils.logi("BrewingActivity", "ESPRO 开始后未收到活动态确认，按称端重置恢复开始按钮");
                    activity.performReset();
                }
                return;
            case 13:
                activity.resetBrewStateSync("状态确认超时");
                return;
            case 14:
                // When an espresso brew is still running after the mode confirmation timed out,
                // three steps run in order: the brew is aborted from the app side, the sender's
                // mode is reset, and a mode-reset command goes to the scale.
                if (activity.brewRunning && activity.isEspressoPreset()) {
                    activity.logRestartState("03/01 模式确认超时，按协议写回包完成重置");
                    activity.abortFromApp("03/01 写回包确认");
                    BrewCommandSender.resetBleMode();
                    BleCommands.sendModeReset();
                }
                return;
            default:
                // Runs only while a start is still pending during extraction for an espresso
                // preset. It first removes confirmTimeoutTask so that timeout cannot fire again on
                // top of this reset. It then clears the start and auto-start flags, marks bloomed,
                // and returns an espresso controller to waiting for its trigger before the state
                // reset.
                if (activity.startPending && activity.extracting && activity.isEspressoPreset()) {
                    activity.handler.removeCallbacks(activity.confirmTimeoutTask);
                    activity.startPending = false;
                    activity.extracting = false;
                    activity.abortRequested = false;
                    activity.scaleResetAwaitingStart = false;
                    activity.bloomed = true;
                    activity.autoStartOnTrigger = false;
                    activity.autoEspressoStart = false;
                    // With a null controller, only the flag changes and the state reset apply.
                    BrewModeController controller = activity.getBrewController();
                    if (controller != null) {
                        controller.resetSaturation();
                        if (controller.mode == BrewMode.ESPRESSO) {
                            controller.state = BrewControllerState.ESPRESSO_WAIT_TRIGGER;
                        }
                    }
                    activity.resetBrewStateSync("03/02 未获称端确认: 等待称端活动态确认超时");
                }
                return;
        }
    }
}
