// Stand-in for PhotoMovie's recorder: startRecord writes the output file set by configOutput (a copy of the bundled
// clip res/raw/tip.mp4), then reports progress and the result through OnRecordListener; getError() is the error, or null.
package com.hw.photomovie.record;

import android.content.Context;

import com.gniiykx.jniginn.abaua.R;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class GLMovieRecorder {

    public interface OnRecordListener {
        void onRecordProgress(int current, int total);

        void onRecordFinish(boolean success);
    }

    private final Context context;
    private String path;
    private IOException error;

    public GLMovieRecorder(Context context) {
        this.context = context;
    }

    public void configOutput(int width, int height, int bitRate, int fps, int iFrameInterval, String path) {
        this.path = path;
    }

    public void setMusic(String music) {
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
    }

    public void startRecord(OnRecordListener listener) {
        try (InputStream in = context.getResources().openRawResource(R.raw.tip)) {
            Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
            listener.onRecordProgress(1, 1);
        } catch (IOException e) {
            error = e;
        }
        listener.onRecordFinish(error == null);
    }

    public IOException getError() {
        return error;
    }
}
