/*
 * Plays the video named by the "title" and "url" intent extras, with a standard MediaController
 * for pause and seeking. start() builds the intent that initViews reads back.
 */
package com.pelteria.fram.toed.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.core.CoreActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Plays a video (a file path or a URL) under its title.
 */
public class SimplePlayer extends CoreActivity {

    /**
     * The extra keys must match the ones initViews reads.
     */
    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, SimplePlayer.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        VideoView video = findViewById(R.id.video);
        video.setMediaController(new MediaController(this));
        // Both a file path and a URL go through Uri.parse.
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start is called before the video is prepared; VideoView begins playback once preparation
        // completes.
        video.start();
    }
}
