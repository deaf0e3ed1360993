/*
 * Blurs the picture by an amount from a 0 to 20 bar. Each change blurs the unedited source again,
 * so moving the bar back reduces the blur instead of stacking it; until the bar moves, done()
 * returns the source.
 */
package com.pelteria.fram.toed.activity;

import android.view.View;
import android.widget.SeekBar;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.util.BitmapUtils;

/**
 * Blurs the picture; the bar sets the strength (0 leaves it sharp).
 */
public class PsBlurActivity extends PsBaseActivity {

    @Override
    protected void initTool() {
        topBar.setTitle("模糊");
        SeekBar bar = findViewById(R.id.sb_value);
        bar.setVisibility(View.VISIBLE);
        bar.setMax(20);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar value is passed plus one, so bar 0 becomes 1 and bar 20 becomes 21.
                show(BitmapUtils.blur(source, progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
