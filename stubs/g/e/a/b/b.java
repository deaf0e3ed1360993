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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class b {
    private static final b INSTANCE = new b();
    private Context context;
    private g.e.a.a.a engine;
    private g.e.a.a.b callback;
    private boolean granted;
    private boolean recording;

    public static b e() {
        return INSTANCE;
    }

    /** createVirtualDisplay from the permission's result. */
    public void d(int requestCode, int resultCode, Intent data, boolean audio, boolean notify) {
        granted = resultCode == Activity.RESULT_OK;
    }

    /** setNotificationEngine. */
    public void f(g.e.a.a.a engine) {
        this.engine = engine;
    }

    /** startMediaRecorder: starts once the projection is granted. */
    public void g(Chronometer chronometer, boolean mute, g.e.a.a.b callback) {
        this.callback = callback;
        if (granted && !recording) {
            recording = true;
            NotificationManagerCompat.from(context).notify(1, engine.a());
            callback.a();
        }
    }

    /** startService: asks the projection permission; the result comes to the activity. */
    public void h(Activity activity) {
        context = activity.getApplicationContext();
        granted = false;
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), 1);
    }

    /** stopMediaRecorder: writes the video and reports it, then the stop. */
    public void i() {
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
        callback.b(file);
        callback.c();
    }

    /** stopService. */
    public void j(Context context) {
        NotificationManagerCompat.from(context).cancel(1);
        i();
    }
}
