// Stand-in for the screen recorder's notification engine: gives the recording service's notification.
package g.e.a.a;

import android.app.Notification;

public interface NotificationEngine {
    Notification getNotification();
}
