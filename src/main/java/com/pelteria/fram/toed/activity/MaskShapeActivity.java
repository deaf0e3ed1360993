package com.pelteria.fram.toed.activity;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.adapter.FrameAdapter;
import com.pelteria.fram.toed.entity.StickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses one of the mask shapes; answers result code 1 with maskPosition and mask (the shape's
 * large image) set in the "Model".
 */
public class MaskShapeActivity extends PsBaseActivity {

    @Override
    protected void initTool() {
        topBar.setTitle("形状");
        List<StickerModel> shapes = StickerModel.getMaskShapeModel();
        List<Integer> icons = new ArrayList<>();
        for (StickerModel shape : shapes) {
            icons.add(shape.getIcon());
        }
        showItems(new FrameAdapter(icons), (a, view, position) -> {
            params.setMaskPosition(position);
            params.setMask(shapes.get(position).getCheckIcon());
            ((android.widget.ImageView) findViewById(R.id.iv_frame)).setImageResource(params.getMask());
        });
    }
}
