/*
 * Lets the user draw freehand strokes over the source picture in a chosen colour and take the last
 * one back. Each touch-down starts a new Path and records the colour current at that moment. Later
 * touch events extend the newest path. Every change re-renders by drawing all kept strokes onto a
 * fresh copy of source. strokes and colors are parallel lists, and undo and result() both rely on
 * them having the same length.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws on the picture with the finger in the chosen colour; 撤销 takes back the last stroke.
 */
public class PsGraffitiActivity extends PsBaseActivity {
    public static final Launcher launcher = new Launcher(PsGraffitiActivity.class);
    /**
     * Index i here pairs with index i in colors, so a stroke keeps the colour it was started with
     * even after the choice changes.
     */
    private final List<Path> strokes = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private int color = Color.RED;

    @Override
    protected void initTool() {
        topBar.setTitle("涂鸦");
        for (int chosen : new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK}) {
            // Each option captures its own colour; picking one affects only strokes started
            // afterwards.
            addOption(" ", chosen, v -> color = chosen);
        }
        addOption("撤销", 0xFF455A64, v -> {
            if (!strokes.isEmpty()) {
                // Both lists lose their last entry together so indices stay paired for result().
                strokes.remove(strokes.size() - 1);
                colors.remove(colors.size() - 1);
                preview.setImageBitmap(result());
            }
        });
        preview.setOnTouchListener((v, event) -> {
            float[] point = toPicture(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Path stroke = new Path();
                stroke.moveTo(point[0], point[1]);
                strokes.add(stroke);
                colors.add(color);
            } else if (!strokes.isEmpty()) {
                strokes.get(strokes.size() - 1).lineTo(point[0], point[1]);
            }
            preview.setImageBitmap(result());
            // Consuming the event is what makes the view keep delivering the move events of the
            // same gesture.
            return true;
        });
    }

    @Override
    protected Bitmap result() {
        // Redrawing from an untouched copy of source on each call is what lets undo remove a
        // stroke without a trace.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width scales with the picture, with a floor of 4: a 1200-pixel-wide picture gets
        // 1200 / 60 = 20, and a 120-pixel one gets 4 rather than 2.
        paint.setStrokeWidth(Math.max(4, out.getWidth() / 60f));
        for (int i = 0; i < strokes.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawPath(strokes.get(i), paint);
        }
        return out;
    }
}
