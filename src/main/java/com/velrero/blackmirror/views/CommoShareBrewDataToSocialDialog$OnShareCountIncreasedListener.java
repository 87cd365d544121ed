/*
 * Callback that receives the updated share count after a share is recorded.
 */
package com.velrero.blackmirror.views;

public interface CommoShareBrewDataToSocialDialog$OnShareCountIncreasedListener {
        void onShareCountIncreased(int newCount);
    }
