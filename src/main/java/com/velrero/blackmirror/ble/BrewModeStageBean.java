/*
 * Describes the scale's brew state as a mode, a weight and a Stage, where the Stage is looked up
 * from a fixed table of (mode, stage code) pairs. The three-int constructor fills the shared
 * ALL_STAGES list on first use and then searches it, so the state survives a trip through an
 * Android Parcel. writeToParcel and CREATOR must read and write the same five values in the same
 * order: mode, weight, stage mode, stage code and message.
 */
package com.velrero.blackmirror.ble;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class BrewModeStageBean implements Parcelable {
    // 静态阶段常量
    public static final Stage STANDARD_MODE = new Stage(1,0,"标准模式");
    public static final Stage MANUAL_INIT = new Stage(2,0,"手冲初始化状态");
    public static final Stage BEFORE_BREW_GRIND = new Stage(2,1,"冲煮之前，准备粉重");
    public static final Stage WAIT_BREW = new Stage(2,2,"等待冲煮，倒计时3s后显示 --，--，有重量时进入到03状态");
    public static final Stage BREW_40S_BEFORE = new Stage(2,3,"40s 之前的冲煮");
    public static final Stage BREW_40S_AFTER = new Stage(2,4,"40s之后，等待提杯，或者主动结束冲煮");
    public static final Stage PAUSED_DISPLAY = new Stage(2,5,"当前是拿掉杯的暂停状态，1Hz闪烁重量和时间");
    /** The manual-brew entry stage (02/01), where the powder weight is set. */
    public static final Stage STAGE_READY = BEFORE_BREW_GRIND;

    public static final Stage ESP_INIT = new Stage(3,0,"ESP初始化状态");
    public static final Stage WAIT_DRIP_DETECT = new Stage(3,1,"等待落液检测");
    public static final Stage WAIT_12S = new Stage(3,2,"等待计时到达12S，时间开始计时，正常流速，重量");

    public static final Stage WAIT_DRAIN = new Stage(3,3,"等待停液");
    public static final Stage BASIC3_DOT_DRAIN = new Stage(3,4,"Basic3/Dot结果闪烁；ESPRO等待停液");
    public static final Stage ESPRO_DISPLAY = new Stage(3,5,"ESPRO以1Hz频率闪烁显示重量和时间");

    /**
     * This is a shared raw list filled only by the three-int constructor. The no-arg constructor
     * and CREATOR never touch it, so it stays empty until that constructor has run once.
     */
    public static final ArrayList ALL_STAGES = new ArrayList();

    /**
     * Used by CREATOR; it leaves stage null and the mode and weight at 0.
     */
    public BrewModeStageBean(){}
    // 实例变量
    public int mode; // 1-标准模式 2-手冲 3-ESP
    public int weight; // 重量
    public Stage stage; // 当前阶段

    // 内部静态类表示阶段
    public static class Stage implements Serializable {
        public int mode; // 1-标准模式 2-手冲 3-ESP
        public int stage; // 阶段标识
        /**
         * A human-readable description of the stage; it is shown by toString and carried through
         * the parcel.
         */
        public String mssage;

        public Stage(int m, int s,String message) {
            this.mode = m;
            this.stage = s;
            this.mssage = message;
        }

        @Override
        public String toString() {
            return "{" + stage + "," + mssage + '}';
        }
    }

    /**
     * The first argument is the mode (1, 2 or 3), not a stage.
     */
    public BrewModeStageBean(int modeStage, int stage, int weight) {
        // 首次使用时填充阶段列表
        if (ALL_STAGES.isEmpty()) {
            ALL_STAGES.add(MANUAL_INIT);
            ALL_STAGES.add(BEFORE_BREW_GRIND);
            ALL_STAGES.add(WAIT_BREW);
            ALL_STAGES.add(BREW_40S_BEFORE);
            ALL_STAGES.add(BREW_40S_AFTER);
            ALL_STAGES.add(PAUSED_DISPLAY);
            ALL_STAGES.add(ESP_INIT);
            ALL_STAGES.add(WAIT_DRIP_DETECT);
            ALL_STAGES.add(WAIT_12S);
            ALL_STAGES.add(WAIT_DRAIN);
            ALL_STAGES.add(BASIC3_DOT_DRAIN);
            ALL_STAGES.add(ESPRO_DISPLAY);
            ALL_STAGES.add(STANDARD_MODE);
        }
        this.mode = modeStage;
        this.weight = weight;
        // The list is searched linearly and the first entry whose mode and code both match wins.
        // For example, (2, 3) resolves to BREW_40S_BEFORE and (1, 0) to STANDARD_MODE, while an
        // unknown pair such as (2, 9) leaves stage null.
        for (int i = 0; i < ALL_STAGES.size(); i++){
            BrewModeStageBean.Stage stageBean = (Stage)ALL_STAGES.get(i);
            if(modeStage == stageBean.mode && stageBean.stage == stage){
                this.stage = stageBean;
                break;
            }
        }
    }

    @Override
    public final String toString(){
        // Any mode other than 1, 2 or 3 is labelled as unknown. A null stage prints as "null",
        // because string concatenation does not call toString on it.
        return "{"+(mode == 1?"标准模式":(mode ==2? "手冲模式": mode == 3?  "ESP模式":"未知模式")) + ", " + stage +", weight =" + weight+ '}';
    }


    // Parcelable实现
    public static final Parcelable.Creator<BrewModeStageBean> CREATOR =
            new Creator<BrewModeStageBean>() {
                @Override
                public BrewModeStageBean createFromParcel(Parcel in) {
                    BrewModeStageBean bean = new BrewModeStageBean();
                    bean.mode = in.readInt();
                    bean.weight = in.readInt();

                    // 读取阶段信息
                    int stageMode = in.readInt();
                    int stageCode = in.readInt();
                    String msg = in.readString();
                    // A new Stage is always created instead of reusing a table constant, so an
                    // unparcelled stage is never the same object as, for example, WAIT_BREW;
                    // compare its fields instead.
                    bean.stage = new Stage(stageMode, stageCode,msg);

                    return bean;
                }

                @Override
                public BrewModeStageBean[] newArray(int size) {
                    return new BrewModeStageBean[size];
                }
            };

    @Override
    public final int describeContents() {
        // The value 0 means that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(weight);

        // 写入阶段信息
        if (stage != null) {
            dest.writeInt(stage.mode);
            dest.writeInt(stage.stage);
            dest.writeString(stage.mssage);
        } else {
            dest.writeInt(0);
            dest.writeInt(0);
            dest.writeString("");
        }
    }
}
