/*
 * Tests two scale rules: reading the model from an advertisement's manufacturer data, and deciding
 * whether a connection session is still the current one. The parser returns an identity that
 * carries the model, its source and a generation code. The tracker issues a new session id on each
 * connecting call, and only the newest id for an address counts as connected.
 */
package com.velrero.blackmirror.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.scale.ble.ScaleAdvertisementParser;
import app.scale.connection.ScaleConnectionSnapshot;
import app.scale.connection.ScaleConnectionTracker;
import app.scale.identity.ScaleIdentity;
import com.velrero.blackmirror.ble.model.IdentitySource;
import com.velrero.blackmirror.ble.model.ScaleModel;

import org.junit.Test;

/** Advertisement parsing and the connection session rules. */
public class ScaleAdvertisementTest {
    @Test
    public void manufacturerDataGivesModel() {
        // These three bytes identify a BASIC3 with generation code 2. The identity records that it
        // came from the advertisement.
        ScaleIdentity id = ScaleAdvertisementParser.INSTANCE.parseAdvertisement("AA:01", new byte[]{0x01, 0x02, 0x02});
        assertEquals(ScaleModel.BASIC3, id.getModel());
        assertEquals(IdentitySource.ADVERTISEMENT, id.getSource());
        assertEquals(Integer.valueOf(2), id.getGenerationCode());
        // A two-byte record with a different leading byte gives UNKNOWN. So does the single-byte
        // record on the next line, and neither throws.
        assertEquals(ScaleModel.UNKNOWN, ScaleAdvertisementParser.INSTANCE.parseAdvertisement("AA:01", new byte[]{0x03, 0x01}).getModel());
        assertEquals(ScaleModel.UNKNOWN, ScaleAdvertisementParser.INSTANCE.parseAdvertisement("AA:01", new byte[]{0x01}).getModel());
    }

    @Test
    public void olderSessionIsStale() {
        // Both calls pass null as the first argument and use the same address, so the second
        // session replaces the first.
        ScaleConnectionSnapshot first = ScaleConnectionTracker.onConnecting(null, "AA:BB:CC:DD:EE:02");
        ScaleConnectionSnapshot second = ScaleConnectionTracker.onConnecting(null, "AA:BB:CC:DD:EE:02");
        // The first session is stale once the second exists. The address is in lower case here and
        // upper case at connect, so the match ignores case.
        assertFalse(ScaleConnectionTracker.isConnected(first.sessionId, "aa:bb:cc:dd:ee:02"));
        assertTrue(ScaleConnectionTracker.isConnected(second.sessionId, "aa:bb:cc:dd:ee:02"));
    }
}
