// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: posting
// notifications (for one channel when a channel id is given), checked with NotificationManager.
package com.hjq.permissions.permission.special;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;

public class NotificationServicePermission extends SpecialPermission {
    private final String channelId;

    public NotificationServicePermission(String channelId) {
        super("android.permission.NOTIFICATION_SERVICE", 19);
        this.channelId = channelId;
    }

    @Override
    protected boolean isGranted(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        NotificationChannel channel = channelId == null ? null : manager.getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    @Override
    protected Intent settingsIntent(Context context) {
        Intent intent = new Intent(channelId == null ? Settings.ACTION_APP_NOTIFICATION_SETTINGS
                : Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (channelId != null) {
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        }
        return intent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
    }
}
