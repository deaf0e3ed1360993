package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Crops the picture to the largest centred area of the chosen ratio.
 */
public class PsCropActivity extends PsBaseActivity {
    public static final Launcher launcher = new Launcher(PsCropActivity.class);

    @Override
    protected void initTool() {
        topBar.setTitle("裁剪");
        int[][] ratios = {{1, 1}, {4, 3}, {3, 4}, {16, 9}, {9, 16}};
        for (int[] ratio : ratios) {
            addOption(ratio[0] + ":" + ratio[1], 0xFF455A64, v -> {
                Rect area = cropArea(source.getWidth(), source.getHeight(), ratio[0], ratio[1]);
                show(Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height()));
            });
        }
    }

    /** The largest area of ratio rw:rh centred in a width x height picture. */
    static Rect cropArea(int width, int height, int rw, int rh) {
        int w = width, h = width * rh / rw;
        if (h > height) {
            h = height;
            w = height * rw / rh;
        }
        int left = (width - w) / 2, top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }
}
