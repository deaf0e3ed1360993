// Stand-in for the screen recorder's callback: recording started, video written, recording stopped.
package g.e.a.a;

import java.io.File;

public class RecordCallback {
    public void onStart() {
    }

    public void onSuccess(File file) {
    }

    public void onStop() {
    }
}
