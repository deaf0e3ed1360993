/*
 * Lets the user pick one picture, then re-encodes it as a JPEG at the quality set on the bar and
 * reports the sizes before and after. The picker result sets picked, and compress refuses to run
 * until picked is set. Each compression starts again from the original file, so the output does
 * not depend on earlier runs.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.App;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.pelteria.fram.toed.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.IOException;

/**
 * Compresses a picked picture to a JPEG of the chosen quality, saves it to the album and shows
 * both sizes.
 */
public class CompressActivity extends BaseActivity {
    private File picked;
    private SeekBar quality;
    /**
     * On a pick, the file is remembered, decoded for the preview and its size shown in kilobytes
     * as a float, so a 2048-byte file reads as "2.0 KB".
     */
    private final ActivityResultLauncher<PickerMediaParameter> picker = registerForActivityResult(new PickerMediaContract(), result -> {
        if (result.isPicker()) {
            picked = new File(result.getResultData().get(0).getPath());
            ((ImageView) findViewById(R.id.iv_preview)).setImageBitmap(BitmapFactory.decodeFile(picked.getPath()));
            info("原图 " + picked.length() / 1024f + " KB");
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_tool;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("图片压缩");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        quality = findViewById(R.id.sb_value);
        quality.setVisibility(View.VISIBLE);
        quality.setMax(100);
        // The bar runs from 0 to 100 and starts at 60, the JPEG quality used if the user does not
        // move it.
        quality.setProgress(60);
        topBar.addRightTextButton("压缩", R.id.top_bar_right_image).setOnClickListener(v -> compress(topBar));
        picker.launch(new PickerMediaParameter().picture());
    }

    private void compress(View tipAnchor) {
        // With no picture yet, the picker opens again instead of compressing.
        if (picked == null) {
            showTip(tipAnchor, "请先选择图片");
            picker.launch(new PickerMediaParameter().picture());
            return;
        }
        File out = new File(App.getContext().getImgPath(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            // Math.max turns a bar value of 0 into quality 1, so the lowest setting still encodes
            // at 1.
            BitmapUtils.saveBitmap(this, BitmapFactory.decodeFile(picked.getPath()), out, Bitmap.CompressFormat.JPEG, Math.max(1, quality.getProgress()));
        } catch (IOException e) {
            showTip(tipAnchor, "压缩失败");
            return;
        }
        // Both sizes are read from the files on disk after saving, so the figures are the actual
        // byte counts divided by 1024.
        info("原图 " + picked.length() / 1024f + " KB，压缩后 " + out.length() / 1024f + " KB\n已保存：" + out.getAbsolutePath());
    }

    private void info(String text) {
        TextView info = findViewById(R.id.tv_info);
        info.setVisibility(View.VISIBLE);
        info.setText(text);
    }
}
