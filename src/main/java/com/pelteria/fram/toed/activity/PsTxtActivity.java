package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gniiykx.jniginn.abaua.R;

/**
 * Draws a line of text on the picture (centred in its middle), in the chosen colour; an empty
 * text is refused.
 */
public class PsTxtActivity extends PsBaseActivity {
    protected EditText text;
    protected int color = Color.WHITE;
    /** Where the text's centre goes, as fractions of the picture's width and height. */
    protected float x = 0.5f;
    protected float y = 0.5f;

    @Override
    protected void initTool() {
        topBar.setTitle("文字");
        text = findViewById(R.id.et_text);
        text.setVisibility(View.VISIBLE);
        int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE};
        String[] names = {"白", "黑", "红", "黄", "蓝"};
        for (int i = 0; i < colors.length; i++) {
            int chosen = colors[i];
            addOption(names[i], chosen == Color.WHITE ? Color.GRAY : chosen, v -> color = chosen);
        }
    }

    @Override
    protected Bitmap result() {
        String words = text.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            showTip(topBar, "请输入文字");
            return null;
        }
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(out.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(out).drawText(words, out.getWidth() * x, out.getHeight() * y, paint);
        return out;
    }
}
