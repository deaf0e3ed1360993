// Stand-in for the screen recorder (MediaProjection): asks the projection permission, "records" once
// it is granted (shows the service's notification), and on stop writes a placeholder video
// (res/raw/tip.mp4) and reports it, then the stop.
package g.e.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.Chronometer;

import androidx.core.app.NotificationManagerCompat;

import com.gniiykx.jniginn.abaua.R;

import g.e.a.a.NotificationEngine;
import g.e.a.a.RecordCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ScreenRecorder {
    private static final ScreenRecorder INSTANCE = new ScreenRecorder();
    private Context context;
    private NotificationEngine engine;
    private RecordCallback callback;
    private boolean granted;
    private boolean recording;

    public static ScreenRecorder getInstance() {
        return INSTANCE;
    }

    /** Takes the projection permission's result. */
    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean audio, boolean notify) {
        granted = resultCode == Activity.RESULT_OK;
    }

    public void setNotificationEngine(NotificationEngine engine) {
        this.engine = engine;
    }

    /** Starts once the projection is granted. */
    public void startMediaRecorder(Chronometer chronometer, boolean mute, RecordCallback callback) {
        this.callback = callback;
        if (granted && !recording) {
            recording = true;
            NotificationManagerCompat.from(context).notify(1, engine.getNotification());
            callback.onStart();
        }
    }

    /** Asks the projection permission; the result comes to the activity. */
    public void startService(Activity activity) {
        context = activity.getApplicationContext();
        granted = false;
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), 1);
    }

    /** Writes the video and reports it, then the stop. */
    public void stopMediaRecorder() {
        if (!recording) {
            return;
        }
        recording = false;
        File file = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try {
            Files.copy(context.getResources().openRawResource(R.raw.tip), file.toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        callback.onSuccess(file);
        callback.onStop();
    }

    public void stopService(Context context) {
        NotificationManagerCompat.from(context).cancel(1);
        stopMediaRecorder();
    }
}
