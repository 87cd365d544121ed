/*
 * Builds the scale settings screen under Robolectric with no scale connected. Checks that the
 * screen shows the disconnect notice with the scale_disconnect text and hides the ll_content
 * settings block.
 */
package com.velrero.blackmirror.ui.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velrero.blackmirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scale settings without a connected scale: the disconnected notice instead of the settings. */
@RunWith(RobolectricTestRunner.class)
public class ScaleSettingsTest {
    @Test
    public void withoutScaleShowsDisconnectNotice() {
        // setup() takes the activity through create, start and resume, so the screen has already
        // chosen between notice and settings before any view is read.
        ScaleSettingsActivity activity = Robolectric.buildActivity(ScaleSettingsActivity.class).setup().get();
        TextView notice = activity.findViewById(R.id.tv_device_disconnect);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(activity.getString(R.string.scale_disconnect), notice.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
    }
}
