/*
 * Opens ShareActivity on a hand-brew record and checks two helpers. buildParams turns the record
 * into the form a save sends, and ShareTextLengthFilter caps a title by width, counting an
 * ideograph as two and a Latin letter as one. The class setup starts the stub server once, before
 * any test builds an activity through open.
 */
package com.velrero.blackmirror.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.server.StubServer;

/** Rules of the brew record a save sends (ShareActivity.buildParams) and of its title length. */
@RunWith(RobolectricTestRunner.class)
public class ShareRecordRulesTest {

    /** ApiConfig reads the server address once per test JVM: the stand-in runs before any test opens a screen. */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Puts the record, an empty PresetBean and the given mode into the extras ShareActivity reads;
     * both tests pass mode 2.
     */
    private ShareActivity open(BrewDataDetailBean data, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("BrewDataDetailBean", data);
        intent.putExtra("PresetBean", new PresetBean());
        intent.putExtra("mode", mode);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void recordParametersFromTheBrew() throws Exception {
        BrewDataDetailBean data = new BrewDataDetailBean().setName("Morning").setBean_weight("15.0").setRadar_features("{\"aroma\":7}");
        data.setBrew_mode(1);
        ShareActivity activity = open(data, 2);

        // With a null name and false, the name comes from the record and no _method key is added;
        // the call below shows that true adds _method=put.
        HashMap<String, Object> params = activity.buildParams(null, false);
        assertEquals("Morning", params.get("name"));
        assertEquals("hand", params.get("brew_type"));
        // The bean weight is sent with the app's current weight unit after a comma, so "15.0"
        // becomes "15.0,<unit>".
        assertEquals("15.0," + Utils.getWeightUnitStr(), params.get("bean_weight"));
        // The record was given no curve, and the data field comes back as a single all-zero point.
        assertEquals("[[0,\"0\",\"0\"]]", params.get("data"));
        // radar_features travels as a JSON string; parsing it back shows the aroma score of 7 came
        // through intact.
        assertEquals(7, new JSONObject((String) params.get("radar_features")).getInt("aroma"));
        assertFalse(params.containsKey("_method"));
        assertEquals("put", activity.buildParams("x", true).get("_method"));
        // An explicit empty name sends nothing.
        assertNull(activity.buildParams("", false));
    }

    @Test
    public void titleWidthCountsIdeographsTwice() {
        assertEquals(2, ShareActivity.getCharWidth('咖'));
        assertEquals(1, ShareActivity.getCharWidth('a'));
        BrewDataDetailBean data = new BrewDataDetailBean().setName("");
        data.setBrew_mode(1);
        ShareActivity activity = open(data, 2);
        ShareTextLengthFilter title = new ShareTextLengthFilter(activity, 1);
        // 19 ideographs weigh 38 of the 40 allowed: of "ab咖" only "ab" fits.
        String existing = "咖啡咖啡咖啡咖啡咖啡咖啡咖啡咖啡咖啡咖";
        android.text.SpannableString spanned = new android.text.SpannableString(existing);
        // Under Android's InputFilter contract, a returned shorter CharSequence replaces the typed
        // text. Here 38 units plus "a" and "b" reach 40, and the ideograph would make 42, so only
        // "ab" is kept.
        assertEquals("ab", title.filter("ab咖", 0, 3, spanned, existing.length(), existing.length()).toString());
        // A null return means the input is accepted as typed: one letter into an empty title is
        // well within the limit.
        assertTrue(title.filter("a", 0, 1, new android.text.SpannableString(""), 0, 0) == null);
    }
}
