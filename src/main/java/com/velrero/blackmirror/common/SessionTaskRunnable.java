/*
 * Carries one auth failure's details (user id, numeric code, token, phone, email, region and one
 * extra string) and, on run, passes all seven unchanged and in the same order to one of two static
 * SessionInvalidationManager methods. Kind 0 selects forwardAuthFailure; any other value selects
 * relayAuthFailure.
 */
package com.velrero.blackmirror.common;

/** Runnable that forwards session-failure details to {@link SessionInvalidationManager}. */
public final class SessionTaskRunnable implements Runnable {
    public final int kind;
    public final String userId;
    public final int code;
    public final String token;
    public final String phone;
    public final String email;
    public final String region;
    public final String extra;

    /**
     * kind is the final parameter but is stored first; the seven detail values are stored as
     * given, including nulls.
     */
    public SessionTaskRunnable(String userId, int code, String token, String phone, String email, String region, String extra, int kind) {
        this.kind = kind;
        this.userId = userId;
        this.code = code;
        this.token = token;
        this.phone = phone;
        this.email = email;
        this.region = region;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SessionInvalidationManager.forwardAuthFailure(userId, code, token, phone, email, region, extra);
                return;
            // Every kind other than 0 ends here with the same seven arguments as case 0.
            default:
                SessionInvalidationManager.relayAuthFailure(userId, code, token, phone, email, region, extra);
        }
    }
}
