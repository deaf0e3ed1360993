/*
 * Shows the sticker sets as a row of tab icons over a list of stickers. Tapping a tab swaps which
 * set the list shows. Tapping a sticker draws its checked icon onto a copy of result() and passes
 * that to show. The stickers field is replaced by showSet and read by the item click, so a clicked
 * position always indexes into the set currently shown.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.adapter.FrameAdapter;
import com.pelteria.fram.toed.entity.StickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers from the four sets; each tapped sticker is placed in the middle of the picture, a third
 * of its width.
 */
public class PsStickerActivity extends PsBaseActivity {
    /**
     * Starts empty; showSet fills it with the icons of the chosen set.
     */
    private final FrameAdapter adapter = new FrameAdapter(new ArrayList<>());
    private List<StickerModel> stickers = new ArrayList<>();

    @Override
    protected void initTool() {
        topBar.setTitle("贴纸");
        // The position is looked up in stickers, which works because the adapter's icons are built
        // from that same list in the same order.
        showItems(adapter, (a, view, position) -> stick(stickers.get(position)));
        List<StickerModel> types = StickerModel.getStickerTypeModel();
        LinearLayout tabs = findViewById(R.id.ll_options);
        for (int i = 0; i < types.size(); i++) {
            // Copies the loop index into a variable the click lambda can capture.
            int set = i;
            ImageView tab = new ImageView(this);
            tab.setOnClickListener(v -> showSet(tabs, types, set));
            // Tab size is given in pixels, 120 by 120.
            tabs.addView(tab, new LinearLayout.LayoutParams(120, 120));
        }
        // Selects the first set at start so the list is not empty before any tab is tapped.
        showSet(tabs, types, 0);
    }

    private void showSet(LinearLayout tabs, List<StickerModel> types, int set) {
        for (int i = 0; i < types.size(); i++) {
            ((ImageView) tabs.getChildAt(i)).setImageResource(i == set ? types.get(i).getCheckIcon() : types.get(i).getIcon());
        }
        // Sets 0 to 2 map to their own lists; any other index falls through to the fourth set.
        stickers = set == 0 ? StickerModel.getStickerModel1() : set == 1 ? StickerModel.getStickerModel2()
                : set == 2 ? StickerModel.getStickerModel3() : StickerModel.getStickerModel4();
        List<Integer> icons = new ArrayList<>();
        for (StickerModel sticker : stickers) {
            icons.add(sticker.getIcon());
        }
        adapter.setList(icons);
    }

    private void stick(StickerModel sticker) {
        // The copy gives a mutable ARGB_8888 bitmap to draw on.
        Bitmap out = result().copy(Bitmap.Config.ARGB_8888, true);
        // The picture placed is the sticker's checked icon, not the icon shown in the list.
        Bitmap image = BitmapFactory.decodeResource(getResources(), sticker.getCheckIcon());
        // The target is always a square. For a 900 by 1200 picture, size is 300, left is (900 -
        // 300) / 2 = 300 and top is (1200 - 300) / 2 = 450.
        int size = out.getWidth() / 3, left = (out.getWidth() - size) / 2, top = (out.getHeight() - size) / 2;
        // A null source rect stretches the whole sticker image into that square, whatever its own
        // proportions.
        new Canvas(out).drawBitmap(image, null, new Rect(left, top, left + size, top + size), null);
        show(out);
    }
}
