// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by Maven Central: the chosen
// option indexes of the three columns (only the first is used here, the others are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
