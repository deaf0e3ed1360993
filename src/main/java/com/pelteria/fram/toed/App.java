package com.pelteria.fram.toed;

import android.app.Application;
import android.os.Environment;

import com.gniiykx.jniginn.abaua.R;

import org.litepal.LitePal;

import java.io.File;

/**
 * The application: reachable from anywhere through getContext, and the owner of the folders the
 * app saves its works in.
 */
public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }

    /**
     * Public pictures folder named after the app, where videos and other works are saved.
     */
    public String getSavePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Folder inside the save path where pictures are saved.
     */
    public String getImgPath() {
        File dir = new File(getSavePath(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
