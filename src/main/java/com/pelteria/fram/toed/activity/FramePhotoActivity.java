/*
 * A tool screen that lists the frames in a horizontal row; tapping one previews it and records its
 * position and resource in the settings that done() returns with result code 1.
 */
package com.pelteria.fram.toed.activity;

import android.widget.ImageView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.adapter.FrameAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Chooses a frame; answers result code 1 with framePosition and frame set in the "Model".
 */
public class FramePhotoActivity extends PsBaseActivity {
    /**
     * A frame's position in this list is the framePosition stored in the settings, so reordering
     * it changes what saved positions mean.
     */
    static final List<Integer> FRAMES = Arrays.asList(R.mipmap.frame01, R.mipmap.frame02, R.mipmap.frame03,
            R.mipmap.frame04, R.mipmap.frame05, R.mipmap.frame06);

    @Override
    protected void initTool() {
        topBar.setTitle("相框");
        ImageView frame = findViewById(R.id.iv_frame);
        FrameAdapter adapter = new FrameAdapter(FRAMES);
        showItems(adapter, (a, view, position) -> {
            // params exists only when the caller passed "Model", so this screen expects to be
            // opened with settings.
            params.setFramePosition(position);
            params.setFrame(FRAMES.get(position));
            frame.setImageResource(params.getFrame());
        });
        adapter.setSpacing(12);
    }
}
