package com.pelteria.fram.toed.activity;

import android.graphics.Color;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.view.PickerMediaContract;

/**
 * The canvas behind the picture: a mask colour, or a background picture (shown blurred under a
 * lighter mask). Answers result code 1 with maskColor and bg set in the "Model".
 */
public class SpaceCanvasActivity extends PsBaseActivity {
    private final ActivityResultLauncher<PickerMediaParameter> picker = registerForActivityResult(new PickerMediaContract(), result -> {
        if (result.isPicker()) {
            params.setBg(result.getResultData().get(0).getPath());
            Glide.with(this).load(params.getBg()).into((android.widget.ImageView) findViewById(R.id.iv_bg));
        }
    });

    @Override
    protected void initTool() {
        topBar.setTitle("画布");
        int[] colors = {Color.WHITE, Color.BLACK, 0xFFFFCDD2, 0xFFBBDEFB, 0xFFC8E6C9, 0xFFFFF9C4};
        for (int color : colors) {
            addOption(" ", color, v -> {
                params.setMaskColor(color);
                params.setBg(null);
                findViewById(R.id.fl_preview).setBackgroundColor(color);
            });
        }
        addOption("背景图", 0xFF455A64, v -> picker.launch(new PickerMediaParameter().picture()));
    }
}
