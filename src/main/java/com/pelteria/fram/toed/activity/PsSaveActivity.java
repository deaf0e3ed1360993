/*
 * Saves the picture left in BitmapStore.pending as a PNG under the app's image path and stores a
 * type-1 RecordModel pointing at it. It then shows the picture and sets RESULT_OK. All of this
 * happens once, in initViews, as the screen is built.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.App;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.RecordModel;
import com.pelteria.fram.toed.util.BitmapStore;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Saves BitmapStore.pending to the album as a picture record, shows it, and answers RESULT_OK so
 * the editor that opened it closes.
 */
public class PsSaveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_tool;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("保存");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        Bitmap picture = BitmapStore.pending;
        RecordModel record = new RecordModel();
        // The record keeps whatever path saveBitmapPNG returns.
        record.setImg(BitmapUtils.saveBitmapPNG(this, picture, App.getContext().getImgPath()));
        // Type 1 marks a picture record; RecordAdapter shows its play mark only for type 2, so
        // this record gets none.
        record.setType(1);
        record.save();
        ((ImageView) findViewById(R.id.iv_preview)).setImageBitmap(picture);
        Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
        // The result is set at once, so leaving through the back button still reports RESULT_OK.
        setResult(RESULT_OK);
    }
}
