/*
 * Checks a tracker of pending ratio reads. Each queued read returns an id. A reply takes the mode
 * of the oldest read still pending, or a fallback when none is left. A failed read can be removed
 * by its id, but only once. Unknown modes are not queued.
 */
package com.velrero.blackmirror.ui.brew.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Ratio reads during a brew: replies are matched to the oldest read, failed reads drop out. */
public class BrewModeRequestTrackerTest {

    @Test
    public void repliesTakeTheOldestReadAndFailedReadsAreRemoved() {
        BrewModeRequestTracker tracker = new BrewModeRequestTracker();
        long hand = tracker.enqueueRead(DashboardBrewMode.HAND);
        long standard = tracker.enqueueRead(DashboardBrewMode.STANDARD);

        // The first removal finds the read. The second finds nothing.
        assertTrue(tracker.removePendingRead(hand));
        assertFalse(tracker.removePendingRead(hand));
        // The hand read is gone, so the oldest one left is standard.
        assertEquals(DashboardBrewMode.STANDARD, tracker.takeNextMode(DashboardBrewMode.HAND));
        // Taking the standard read has already removed it.
        assertFalse(tracker.removePendingRead(standard));
        // Nothing left: the reply belongs to the fallback mode.
        assertEquals(DashboardBrewMode.HAND, tracker.takeNextMode(DashboardBrewMode.HAND));
    }

    @Test
    public void anUnknownReadFallsBackAndOnlyStandardAndHandAreTracked() {
        BrewModeRequestTracker tracker = new BrewModeRequestTracker();
        // UNKNOWN is not queued, so the reply gets the fallback.
        tracker.enqueueRead(DashboardBrewMode.UNKNOWN);
        assertEquals(DashboardBrewMode.STANDARD, tracker.takeNextMode(DashboardBrewMode.STANDARD));
        assertTrue(tracker.isTrackedMode(DashboardBrewMode.HAND));
        assertFalse(tracker.isTrackedMode(DashboardBrewMode.ESPRESSO));
    }
}
