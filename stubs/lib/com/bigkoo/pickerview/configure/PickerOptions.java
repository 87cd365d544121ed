// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by Maven Central: the settings
// a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

public class PickerOptions {
    public Context context;
    public String textContentConfirm = "OK";
    public String textContentCancel = "Cancel";
    public String textContentTitle = "";
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textSizeSubmitCancel = 17;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public boolean isDialog;
    public boolean cancelable = true;
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
}
