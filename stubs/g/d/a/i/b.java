// Stand-in for PhotoMovie's recorder: on start (l) writes the output file set by b(...) (a copy of the bundled clip
// res/raw/tip.mp4), then reports progress and the result through c; f() is the error, or null.
package g.d.a.i;

import android.content.Context;

import com.gniiykx.jniginn.abaua.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class b {

    public interface c {
        void a(int current, int total);

        void b(boolean success);
    }

    private final Context context;
    private String path;
    private IOException error;

    public b(Context context) {
        this.context = context;
    }

    public void b(int width, int height, int bitRate, int fps, int iFrameInterval, String path) {
        this.path = path;
    }

    public void k(String music) {
    }

    public void j(com.hw.photomovie.render.b renderer) {
    }

    public void l(c listener) {
        try (InputStream in = context.getResources().openRawResource(R.raw.tip)) {
            Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
            listener.a(1, 1);
        } catch (IOException e) {
            error = e;
        }
        listener.b(error == null);
    }

    public IOException f() {
        return error;
    }
}
