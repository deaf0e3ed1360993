/*
 * Hands out notification builders that already carry the app's channel and launcher icon. A single
 * eagerly made instance is shared; each createBuilder call first makes sure the channel exists,
 * then returns a fresh builder for the caller to fill in and post.
 */
package com.pelteria.fram.toed.notification;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.App;

/**
 * Builds the app's notifications on its own channel (made on first use).
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "app";
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public NotificationCompat.Builder createBuilder() {
        App app = App.getContext();
        // Runs on every call; creating a channel whose ID already exists does not add a second
        // channel. IMPORTANCE_LOW posts without sound.
        NotificationManagerCompat.from(app).createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(app.getString(R.string.app_name))
                .build());
        return new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher);
    }
}
