// Stand-in for the screen recorder's callback: recording started, video written, recording stopped.
package g.e.a.a;

import java.io.File;

public class b {
    public void a() {
    }

    public void b(File file) {
    }

    public void c() {
    }
}
