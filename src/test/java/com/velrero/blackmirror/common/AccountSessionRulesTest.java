/*
 * Checks two session rules: when a login token should be refreshed and when to check again, and
 * which 401 responses are ignored instead of ending the session.
 */
package com.velrero.blackmirror.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Session rules the account jobs rest on: token-expiry decision and 401 handling. */
public class AccountSessionRulesTest {

    @Test
    public void tokenExpiryDecision() {
        // Times here are in seconds, and h is one hour. The refresh window passed in is 12 hours.
        long now = 1_000_000L, h = 3600L;
        // The token expires in 11 hours, which is inside the 12-hour window, so it is refreshed.
        // At 13 hours on the next line it is not.
        assertTrue(TokenRefreshPolicy.shouldRefresh(now + 11 * h, now, 12 * h));
        assertFalse(TokenRefreshPolicy.shouldRefresh(now + 13 * h, now, 12 * h));
        // An expiry of 0 means none is known, so a refresh is requested.
        assertTrue(TokenRefreshPolicy.shouldRefresh(0, now, 12 * h));
        // The expiry is 20 hours away, so the window opens in 20 - 12 = 8 hours. The delay is
        // returned in milliseconds.
        assertEquals(8 * h * 1000, TokenRefreshPolicy.nextCheckDelayMillis(now + 20 * h, now, 12 * h));
        // The first retry waits 5 minutes. By the ninth retry the wait has reached one hour.
        assertEquals(5 * 60 * 1000, TokenRefreshPolicy.retryDelayMillis(1));
        assertEquals(60 * 60 * 1000, TokenRefreshPolicy.retryDelayMillis(9));
    }

    @Test
    public void unauthorizedHandling() {
        // A 401 from the bean versions path is ignored even with a query string. A 403 on the same
        // path, or a 401 on another path, is not ignored.
        assertTrue(SessionInvalidationPolicy.shouldIgnoreAuthFailure(401, "http://h/api/v4/user/bean_warehouse/bean/versions?x=1"));
        assertFalse(SessionInvalidationPolicy.shouldIgnoreAuthFailure(403, "http://h/api/v4/user/bean_warehouse/bean/versions"));
        assertFalse(SessionInvalidationPolicy.shouldIgnoreAuthFailure(401, "http://h/api/v3/user/basic/info"));
    }
}
