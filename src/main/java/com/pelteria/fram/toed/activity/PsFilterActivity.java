/*
 * Offers six colour filters; each tap redraws the unedited source through one colour matrix and
 * shows the result. Because every filter starts from source, choosing another one replaces the
 * last instead of stacking on it.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour filters on the picture.
 */
public class PsFilterActivity extends PsBaseActivity {
    public static final Launcher launcher = new Launcher(PsFilterActivity.class);

    @Override
    protected void initTool() {
        topBar.setTitle("滤镜");
        String[] names = {"原图", "黑白", "怀旧", "暖色", "冷色", "反色"};
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local so the lambda captures this pass's index, not the loop
            // variable.
            int index = i;
            addOption(names[i], 0xFF455A64, v -> show(filter(source, index)));
        }
    }

    /** The picture drawn through filter number index's colour matrix. */
    static Bitmap filter(Bitmap source, int index) {
        // A new ColorMatrix is the identity, so index 0 (原图) and any unknown index redraw an
        // unchanged copy.
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                // Each output channel is a weighted sum of the input red, green and blue, with
                // alpha kept.
                matrix.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 3:
                // Scales red, green and blue separately; with 1.2 a red of 200 becomes 240, and
                // 230 would reach 276, which is clamped to 255.
                matrix.setScale(1.2f, 1.05f, 0.8f, 1);
                break;
            case 4:
                matrix.setScale(0.8f, 1f, 1.2f, 1);
                break;
            case 5:
                // Each colour channel becomes 255 minus itself, so 200 turns into 55; alpha is
                // kept.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            default:
        }
        // The filter draws into a new ARGB_8888 bitmap of the same size, leaving source untouched
        // for the next choice.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
