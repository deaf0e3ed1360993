/*
 * Opens the system camera right away and again on each button press, then saves each returned
 * photo as a JPEG in the app's image folder and shows it.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.App;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.IOException;

/**
 * Takes a photo with the system camera, saves it under the app's image path and adds it to the
 * gallery.
 */
public class CameraActivity extends BaseActivity {
    /**
     * TakePicturePreview returns a small preview bitmap, not a full-size picture, and null when
     * the user cancels.
     */
    private final ActivityResultLauncher<Void> camera = registerForActivityResult(
            new ActivityResultContracts.TakePicturePreview(), this::onPhoto);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("拍照");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.btn_shoot).setOnClickListener(v -> camera.launch(null));
        camera.launch(null);
    }

    /**
     * A cancelled shot (null) changes nothing.
     */
    private void onPhoto(Bitmap photo) {
        if (photo == null) {
            return;
        }
        // The millisecond timestamp in the file name keeps successive shots from overwriting each
        // other.
        File file = new File(App.getContext().getImgPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            BitmapUtils.saveBitmap(this, photo, file, Bitmap.CompressFormat.JPEG, 95);
        } catch (IOException e) {
            // On a failed save the tip is shown and the photo is not displayed.
            showTip(findViewById(R.id.topbar), "保存失败");
            return;
        }
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(photo);
        Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
    }
}
