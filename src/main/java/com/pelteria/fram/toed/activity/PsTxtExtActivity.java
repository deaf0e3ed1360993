package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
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
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Matrix toPicture = new Matrix();
                preview.getImageMatrix().invert(toPicture);
                float[] point = {event.getX(), event.getY()};
                toPicture.mapPoints(point);
                x = point[0] / source.getWidth();
                y = point[1] / source.getHeight();
                Bitmap placed = result();
                if (placed != null) {
                    preview.setImageBitmap(placed);
                }
            }
            return true;
        });
    }
}
