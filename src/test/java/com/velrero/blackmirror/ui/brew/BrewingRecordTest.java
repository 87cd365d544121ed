/*
 * Checks the record that the brewing screen hands to its next screen after a start, pause,
 * continue and stop sequence, with fake time passed by idling the paused main looper. Weights are
 * pushed through the screen's scale callback, and the record is read from the started intent.
 */
package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The brew record: a paused span is left out of the brew time and the flow; the ratio is cup weight per gram of coffee. */
@RunWith(RobolectricTestRunner.class)
public class BrewingRecordTest {
    @Test
    public void pauseIsLeftOutOfTimeAndFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrewFlowTest.bindBleService();
        // 15 g of coffee, so every ratio below is cup weight over 15.
        BrewingActivity.start(app, 15f);
        BrewingActivity brewing = Robolectric.buildActivity(BrewingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View center = brewing.binding.brewControls.findViewById(R.id.center_button);
        center.performClick();
        pass(10);
        brewing.onScaleWeight(new ScaleWeightBean().setTotalWeight(60f));
        center.performClick(); // pause
        pass(30);
        center.performClick(); // continue
        pass(10);
        brewing.onScaleWeight(new ScaleWeightBean().setTotalWeight(240f));
        brewing.binding.brewControls.findViewById(R.id.btn_stop).performClick();

        BrewDataDetailBean record = (BrewDataDetailBean) shadowOf(brewing).getNextStartedActivity()
                .getSerializableExtra("BrewDataDetailBean");
        // Active spans are 10 s + 10 s = 20 000 ms. Counting the 30 s pause would give 50 000.
        assertEquals(20000f, record.getWork_time(), 50f); // 20 s in ms, not 50 s
        // 240 g over 15 g is 16.0.
        assertEquals("16.0", record.getReal_water_ratio());
        JSONArray rates = new JSONArray(record.getRate());
        // The second rate point is (240 − 60) / 10 s = 18 g/s. With the pause counted it would be
        // 180 / 40 = 4.5.
        assertEquals(18f, Float.parseFloat(rates.getJSONArray(1).getString(1)), 0.1f);
    }

    /**
     * Advances only the main looper's fake clock. No real time passes.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
