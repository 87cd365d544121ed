/*
 * Adapts a Kotlin one-argument function to two callbacks on the sound settings screen. The type
 * set at construction picks which lambda helper receives the activity and the Boolean argument: 0
 * selects the first helper and any other value the second.
 */
package com.velrero.blackmirror.ui;

import kotlin.jvm.functions.Function1;

public final class SoundSettingCallback implements Function1
{

    public final int type;
    public final SoundSettingsActivity activity;

    public SoundSettingCallback(SoundSettingsActivity soundSettingsActivity, int i) {
        this.type = i;
        this.activity = soundSettingsActivity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.type) {
            case 0: {
                return SoundSettingsActivity$onCreate$1$1.invoke$lambda$0((SoundSettingsActivity) this.activity, (Boolean) o);
            }
            default: {
                return SoundSettingsActivity$onCreate$1$1.invoke$lambda$1((SoundSettingsActivity) this.activity, (Boolean) o);
            }
        }
    }
}
