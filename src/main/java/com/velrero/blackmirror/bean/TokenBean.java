/*
 * Holds an access token, its encrypted form, an expireInSeconds value and the user id on top of
 * BaseBean. All setters return void, so values are set one call at a time.
 */
package com.velrero.blackmirror.bean;

public class TokenBean extends BaseBean {
    private String accessToken;
    private String encryptedAccessToken;
    /**
     * Stored as given; nothing here converts it to an absolute time.
     */
    private int expireInSeconds;
    private int userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getEncryptedAccessToken() {
        return encryptedAccessToken;
    }

    public int getExpireInSeconds() {
        return expireInSeconds;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEncryptedAccessToken(String encryptedAccessToken) {
        this.encryptedAccessToken = encryptedAccessToken;
    }

    public void setExpireInSeconds(int expireInSeconds) {
        this.expireInSeconds = expireInSeconds;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
