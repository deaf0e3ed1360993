// Stand-in for the image viewer library (short names as its callers use them): l() getInstance,
// F setContext, G setImage, H show the close button, I show the download button (not offered
// here), J start: shows the picture full screen; a tap closes it.
package f.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class a {
    private static final a INSTANCE = new a();
    private Context context;
    private String image;
    private boolean closeButton;

    public static a l() {
        return INSTANCE;
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    public a G(String path) {
        image = path;
        return this;
    }

    public a H(boolean show) {
        closeButton = show;
        return this;
    }

    public a I(boolean show) {
        return this;
    }

    public void J() {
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
