/*
 * Extends the text tool so that lifting a finger on the preview moves the text's centre to that
 * point and redraws it.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * Text placed where the picture is tapped (its middle until then).
 */
public class PsTxtExtActivity extends PsTxtActivity {
    public static final Launcher launcher = new Launcher(PsTxtExtActivity.class);
    @Override
    protected void initTool() {
        super.initTool();
        preview.setOnTouchListener((v, event) -> {
            // Only the finger lifting places the text; the other events are consumed and do
            // nothing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float[] point = toPicture(event);
                // The point is stored as fractions that result() multiplies back: a tap at (300,
                // 400) on a 600 by 800 picture gives 0.5 and 0.5.
                x = point[0] / source.getWidth();
                y = point[1] / source.getHeight();
                Bitmap placed = result();
                // result() returns null when the text is empty, after showing its tip, so the
                // preview is left as it was.
                if (placed != null) {
                    preview.setImageBitmap(placed);
                }
            }
            return true;
        });
    }
}
