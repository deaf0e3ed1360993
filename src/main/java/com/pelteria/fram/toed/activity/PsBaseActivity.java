package com.pelteria.fram.toed.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.adapter.FrameAdapter;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.ParamsModel;
import com.pelteria.fram.toed.util.BitmapStore;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A tool screen. Opened by an editor, it edits BitmapStore.editBitmap and answers RESULT_OK with
 * the result there, or, given the editor's settings under "Model", answers result code 1 with the
 * changed settings; opened with a picture path (launcher.start), it edits that picture and saves
 * the result through PsSaveActivity.
 */
public abstract class PsBaseActivity extends BaseActivity {
    protected QMUITopBarLayout topBar;
    protected ImageView preview;
    /** The picture as it came in. */
    protected Bitmap source;
    /** The last edit shown, or null while the picture is as it came in. */
    protected Bitmap edited;
    /** A copy of the "Model" settings when the caller passed them; they are then the answer. */
    protected ParamsModel params;
    private final ActivityResultLauncher<Intent> save = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    });

    /** Starts a tool screen on a picture file. */
    public static class Launcher {
        private final Class<? extends PsBaseActivity> tool;

        public Launcher(Class<? extends PsBaseActivity> tool) {
            this.tool = tool;
        }

        public void start(Context context, String path) {
            context.startActivity(new Intent(context, tool).putExtra("path", path));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_tool;
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("完成", R.id.top_bar_right_image).setOnClickListener(v -> done());
        preview = findViewById(R.id.iv_preview);
        String path = getIntent().getStringExtra("path");
        source = path != null ? BitmapFactory.decodeFile(path) : BitmapStore.editBitmap;
        if (source == null) {
            finish();
            return;
        }
        source = source.copy(Bitmap.Config.ARGB_8888, true);
        preview.setImageBitmap(source);
        if (getIntent().hasExtra("Model")) {
            params = copyModel();
        }
        initTool();
    }

    protected abstract void initTool();

    /** The edited picture, or null when there is nothing to hand back yet. */
    protected Bitmap result() {
        return edited != null ? edited : source;
    }

    /** Shows an edit of the picture, which becomes the answer. */
    protected void show(Bitmap bitmap) {
        edited = bitmap;
        preview.setImageBitmap(bitmap);
    }

    /** Where the touch falls on the picture, in the picture's pixels. */
    protected float[] toPicture(MotionEvent event) {
        Matrix toPicture = new Matrix();
        preview.getImageMatrix().invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        return point;
    }

    /** Answers result code 1 with the settings, or hands back the edited picture. */
    protected void done() {
        if (params != null) {
            setResult(1, new Intent().putExtra("Model", params));
            finish();
            return;
        }
        Bitmap output = result();
        if (output == null) {
            return;
        }
        if (getIntent().hasExtra("path")) {
            BitmapStore.pending = output;
            save.launch(new Intent(this, PsSaveActivity.class));
        } else {
            BitmapStore.editBitmap = output;
            setResult(RESULT_OK);
            finish();
        }
    }

    private ParamsModel copyModel() {
        Parcel parcel = Parcel.obtain();
        ((ParamsModel) getIntent().getParcelableExtra("Model")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ParamsModel model = ParamsModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return model;
    }

    /** Shows the row of icons under the picture; a tap on an icon calls the listener. */
    protected void showItems(FrameAdapter adapter, OnItemChildClickListener listener) {
        adapter.addChildClickViewIds(R.id.qib_item);
        adapter.setOnItemChildClickListener(listener);
        RecyclerView list = findViewById(R.id.rv_items);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Adds a choice to the row of options under the picture. */
    protected TextView addOption(String label, int color, View.OnClickListener listener) {
        TextView option = new TextView(this);
        option.setText(label);
        option.setTextColor(Color.WHITE);
        option.setBackgroundColor(color);
        option.setPadding(28, 16, 28, 16);
        option.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        ((LinearLayout) findViewById(R.id.ll_options)).addView(option, params);
        return option;
    }
}
