// Stand-in for the image viewer library: start() shows the picture full screen, with a close
// button if asked (the download button is not offered here); a tap closes it.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;
    private boolean closeButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String path) {
        image = path;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        closeButton = show;
        return this;
    }

    /**
     * The flag is ignored here, so no download button ever appears. In the image viewer library,
     * passing true shows one.
     */
    public ImagePreview setShowDownButton(boolean show) {
        return this;
    }

    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView picture = new ImageView(context);
        picture.setImageBitmap(BitmapFactory.decodeFile(image));
        root.addView(picture, new FrameLayout.LayoutParams(-1, -1));
        root.setOnClickListener(v -> dialog.dismiss());
        if (closeButton) {
            TextView close = new TextView(context);
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setPadding(32, 32, 32, 32);
            close.setOnClickListener(v -> dialog.dismiss());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        dialog.setContentView(root);
        dialog.show();
    }
}
