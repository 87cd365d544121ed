/*
 * Drives the preferences screen under Robolectric: a grinder name typed into the add dialog is
 * confirmed, its label is tapped, and the header's right action saves. The test then reads the
 * choice back from the shared data helper.
 */
package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.CommonDataHelper;
import com.velrero.blackmirror.databinding.ActivityPreferencesBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Preferences job: a grinder added and chosen on the preferences screen is kept as the brew default. */
@RunWith(RobolectricTestRunner.class)
public class BrewPreferencesTest {

    @Test
    public void addedGrinderIsSavedAsTheDefault() {
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        ActivityPreferencesBinding b = ActivityPreferencesBinding.bind(BrewDataEditSaveTest.root(prefs));
        b.tvAddGrinder.performClick();
        prefs.getInputBoxDialog().inputField.setText("Burr One");
        prefs.getInputBoxDialog().findViewById(R.id.btnNegative).performClick();
        ViewGroup labels = b.labelsViewGrinder;
        // The new grinder is expected as the last label, so tapping the last child selects it.
        labels.getChildAt(labels.getChildCount() - 1).performClick();
        b.headerView.getTvRight().performClick();

        assertTrue(prefs.isFinishing());
        List<String> grinders = CommonDataHelper.getInstance().getGrinderNameList();
        // The saved position indexes the saved name list, so this holds only if both the new name
        // and the selection were stored.
        assertEquals("Burr One", grinders.get(CommonDataHelper.getInstance().getGrinderSelectPosition()));
    }
}
