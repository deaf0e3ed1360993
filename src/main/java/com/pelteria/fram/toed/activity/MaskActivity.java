/*
 * Shows a picture passed as the "Picture" path and lets the user edit it through a row of tools,
 * keeping every result in an undo history. recordBitmaps holds the history, with entry 0 being the
 * loaded picture, and currentIndex marks the entry on screen. A tool receives the shown entry
 * through BitmapStore.editBitmap and is started with turnLauncher. A RESULT_OK reply appends its
 * output after the current entry, and result code 1 merges new mask settings into params. The save
 * button renders the whole picture frame into BitmapStore.pending, opens PsSaveActivity, and
 * finishes this screen when that returns RESULT_OK.
 */
package com.pelteria.fram.toed.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelteria.fram.toed.ViewIds;
import com.pelteria.fram.toed.adapter.FrameAdapter;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.ParamsModel;
import com.pelteria.fram.toed.util.BitmapStore;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.widget.MaskShapeView;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 图形遮罩
 */
public final class MaskActivity extends BaseActivity {
    /**
     * Lazily created map from view id to view, filled only by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Edit history, oldest first; entries after currentIndex are kept for stepping forward until
     * pushRecord discards them.
     */
    private final ArrayList<Bitmap> recordBitmaps;
    /**
     * Assigned in bindListeners; every tool in launchTool is started through it so its result
     * reaches the shared callback.
     */
    private ActivityResultLauncher<Intent> turnLauncher;
    private FrameAdapter adapter;
    private int currentIndex;
    /**
     * Current mask settings; sent under "Model" to MaskShapeActivity and SpaceCanvasActivity and
     * updated only through applyParamsModel.
     */
    private ParamsModel params = new ParamsModel();

    public MaskActivity() {
        recordBitmaps = new ArrayList<>();
    }

    /**
     * Static accessors and forwarders called from the anonymous listeners; each only reads, writes
     * or calls into the given instance. getRecordBitmaps returns a raw list, so callers cast
     * entries to Bitmap.
     */
    public static final Context getActivityContext(MaskActivity maskActivity) {
        return maskActivity.mActivity;
    }

    public static final int getCurrentIndex(MaskActivity maskActivity) {
        return maskActivity.currentIndex;
    }

    public static final ArrayList getRecordBitmaps(MaskActivity maskActivity) {
        return maskActivity.recordBitmaps;
    }

    public static final void setCurrentIndex(MaskActivity maskActivity, int i) {
        maskActivity.currentIndex = i;
    }

    public static final void onToolSelected(MaskActivity maskActivity, int i) {
        maskActivity.launchTool(i);
    }

    public static final void applyParams(MaskActivity maskActivity, ParamsModel model) {
        maskActivity.applyParamsModel(model);
    }

    public static final void onEditFinished(MaskActivity maskActivity) {
        maskActivity.pushRecord();
    }

    /**
     * The order matters: the icon at position i starts tool i in launchTool, so six entries map to
     * indexes 0 through 5.
     */
    private ArrayList<Integer> createMaskIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_mask_btn01, R.mipmap.ic_space_btn02, R.mipmap.ic_space_btn03, R.mipmap.ic_space_btn04, R.mipmap.ic_space_btn05, R.mipmap.ic_space_btn06);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void bindListeners() {
        // Both history buttons start disabled because the history has at most the original picture
        // at this point.
        QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_redo);
        redoButton.setEnabled(false);
        QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_undo);
        undoButton.setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_redo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // qib_redo steps back one entry. For example, with three entries at index 2 a tap
                // shows entry 1, and a second tap reaches 0 and disables this button.
                setCurrentIndex(MaskActivity.this, getCurrentIndex(MaskActivity.this) - 1);
                if (getCurrentIndex(MaskActivity.this) == 0) {
                    QMUIAlphaImageButton redoView = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_redo);
                    redoView.setEnabled(false);
                }
                QMUIAlphaImageButton undoView = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_undo);
                // After stepping back there is always a newer entry, so the forward button is
                // re-enabled.
                undoView.setEnabled(true);
                ((MaskShapeView) findCachedView(ViewIds.image_update)).setImageBitmap((Bitmap) getRecordBitmaps(MaskActivity.this).get(getCurrentIndex(MaskActivity.this)));
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_undo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // qib_undo steps forward one entry. With three entries at index 1 a tap reaches 2,
                // which equals size - 1, so this button is disabled again.
                setCurrentIndex(MaskActivity.this, getCurrentIndex(MaskActivity.this) + 1);
                if (getCurrentIndex(MaskActivity.this) == getRecordBitmaps(MaskActivity.this).size() - 1) {
                    QMUIAlphaImageButton undoView = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_undo);
                    undoView.setEnabled(false);
                }
                QMUIAlphaImageButton redoView = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_redo);
                redoView.setEnabled(true);
                ((MaskShapeView) findCachedView(ViewIds.image_update)).setImageBitmap((Bitmap) getRecordBitmaps(MaskActivity.this).get(getCurrentIndex(MaskActivity.this)));
            }
        });
        // Holding the button shows the original picture instead of the edited one
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_compare)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ImageView imageView = (ImageView) findCachedView(ViewIds.image_original);
                    imageView.setVisibility(View.VISIBLE);
                    MaskShapeView maskShapeView = (MaskShapeView) findCachedView(ViewIds.image_update);
                    maskShapeView.setVisibility(View.GONE);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    ImageView imageView2 = (ImageView) findCachedView(ViewIds.image_original);
                    imageView2.setVisibility(View.GONE);
                    MaskShapeView maskShapeView2 = (MaskShapeView) findCachedView(ViewIds.image_update);
                    maskShapeView2.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event to the button's own touch handling as well.
                return false;
            }
        });
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                // RESULT_OK: the tool left its output in BitmapStore.editBitmap,
                // and it becomes a new history entry. Code 1 instead carries an updated
                // ParamsModel under "Model".
                if (result.getResultCode() == RESULT_OK && BitmapStore.editBitmap != null) {
                    onEditFinished(MaskActivity.this);
                }
                // RESULT_OK is -1, so at most one of the two branches runs for a given reply; a
                // missing or null "Model" extra is ignored by applyParamsModel.
                if (result.getResultCode() == 1 && result.getData() != null) {
                    Intent data = result.getData();
                    applyParams(MaskActivity.this, data != null ? (ParamsModel) data.getParcelableExtra("Model") : null);
                }
            }
        });
        this.turnLauncher = launcher;
    }

    private void launchTool(int i) {
        // The tool reads its input from BitmapStore.editBitmap. The input is the entry currently
        // shown, not necessarily the newest one. Before the picture has loaded there is none.
        if (recordBitmaps.isEmpty()) {
            return;
        }
        BitmapStore.editBitmap = Bitmap.createBitmap(recordBitmaps.get(currentIndex));
        // Tools 0 and 2 also receive the current params; any index above 5 launches nothing but
        // still replaces editBitmap.
        if (i != 0) {
            if (i == 1) {
                turnLauncher.launch(new Intent(this, PsFilterActivity.class));
            } else if (i == 2) {
                Intent intent = new Intent(this, SpaceCanvasActivity.class);
                intent.putExtra("Model", this.params);
                this.turnLauncher.launch(intent);
            } else if (i == 3) {
                this.turnLauncher.launch(new Intent(this, PsBlurActivity.class));
            } else if (i == 4) {
                this.turnLauncher.launch(new Intent(this, PsTxtActivity.class));
            } else if (i == 5) {
                this.turnLauncher.launch(new Intent(this, PsStickerActivity.class));
            }
        } else {
            Intent intent2 = new Intent(this, MaskShapeActivity.class);
            intent2.putExtra("Model", this.params);
            this.turnLauncher.launch(intent2);
        }
    }

    /**
     * Applies only the fields that differ from params, so an unchanged reply touches no view.
     */
    private void applyParamsModel(ParamsModel paramsModel) {
        if (paramsModel == null) {
            return;
        }
        if (this.params.getMaskColor() != paramsModel.getMaskColor()) {
            this.params.setMaskColor(paramsModel.getMaskColor());
            findCachedView(ViewIds.v_mask).setBackgroundColor(this.params.getMaskColor());
        }
        if (!Objects.equals(this.params.getBg(), paramsModel.getBg())) {
            this.params.setBg(paramsModel.getBg());
            CharSequence bg = this.params.getBg();
            // No background means the mask layer is drawn fully opaque and the background image is
            // hidden.
            if (bg == null || bg.length() == 0) {
                ImageView imageView = (ImageView) findCachedView(ViewIds.iv_bg);
                imageView.setVisibility(View.GONE);
                View maskView = findCachedView(ViewIds.v_mask);
                maskView.setAlpha(1.0f);
            } else {
                // The background loads asynchronously; params already holds the new value before
                // the image arrives.
                RequestBuilder<Bitmap> bitmapRequest = Glide.with(this).asBitmap();
                bitmapRequest.load(this.params.getBg());
                bitmapRequest.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        ImageView imageView2 = (ImageView) findCachedView(ViewIds.iv_bg);
                        imageView2.setVisibility(View.VISIBLE);
                        ((ImageView) findCachedView(ViewIds.iv_bg)).setImageBitmap(BitmapUtils.createBackground(getActivityContext(MaskActivity.this), bitmap));
                        View maskView2 = findCachedView(ViewIds.v_mask);
                        // Lowering the mask layer to 30% opacity lets the background image show
                        // through it.
                        maskView2.setAlpha(0.3f);
                    }
                });
            }
        }
        // The mask resource is copied together with the position, and only when the position
        // differs.
        if (this.params.getMaskPosition() != paramsModel.getMaskPosition()) {
            this.params.setMaskPosition(paramsModel.getMaskPosition());
            this.params.setMask(paramsModel.getMask());
            MaskShapeView maskShapeView = (MaskShapeView) findCachedView(ViewIds.image_update);
            Bitmap bitmap = null;
            // Position -1 means no shape, so setMaskShape receives null; otherwise getMask is
            // decoded as a drawable resource id.
            if (this.params.getMaskPosition() != -1) {
                bitmap = BitmapFactory.decodeResource(getResources(), this.params.getMask());
            }
            maskShapeView.setMaskShape(bitmap);
        }
    }

    /**
     * Appends BitmapStore.editBitmap as the newest entry after dropping every entry past
     * currentIndex. For example, with [A, B, C] at index 0, a new D gives [A, D] at index 1.
     */
    private void pushRecord() {
        if (this.currentIndex < this.recordBitmaps.size() - 1) {
            ArrayList<Bitmap> arrayList = this.recordBitmaps;
            List<Bitmap> subList = arrayList.subList(this.currentIndex + 1, arrayList.size());
            // Clearing the sub-list view removes those entries from recordBitmaps itself.
            subList.clear();
        }
        this.recordBitmaps.add(BitmapStore.editBitmap);
        this.currentIndex = this.recordBitmaps.size() - 1;
        ((MaskShapeView) findCachedView(ViewIds.image_update)).setImageBitmap(this.recordBitmaps.get(this.currentIndex));
        QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_redo);
        // The new entry is always the newest, so stepping back becomes possible and stepping
        // forward does not.
        redoButton.setEnabled(true);
        QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) findCachedView(ViewIds.qib_undo);
        undoButton.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mask;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("图形遮罩");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // On RESULT_OK from the save screen this editor closes as well.
        final ActivityResultLauncher<Intent> saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    finish();
                }
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The whole frame is captured, so background, mask layer and edited image are
                // saved together as they appear.
                BitmapStore.pending = BitmapUtils.viewToBitmap((FrameLayout) findCachedView(ViewIds.fl_picture));
                saveLauncher.launch(new Intent(MaskActivity.this, PsSaveActivity.class));
            }
        });
        this.adapter = new FrameAdapter(createMaskIcons());
        // Only taps on the item's qib_item child are reported, and the item position becomes the
        // tool index.
        this.adapter.addChildClickViewIds(R.id.qib_item);
        this.adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> itemAdapter, View view, int i) {
                onToolSelected(MaskActivity.this, i);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_mask);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycler_mask);
        recyclerView2.setAdapter(this.adapter);
        this.adapter.setSpacing(20);
        String stringExtra = getIntent().getStringExtra("Picture");
        // A missing or empty path finishes the screen before bindListeners runs, so turnLauncher
        // stays unset; launchTool still returns early because no history exists.
        if (stringExtra == null || stringExtra.length() == 0) {
            finish();
            return;
        }
        RequestBuilder<Bitmap> pictureRequest = Glide.with(this).asBitmap();
        pictureRequest.load(stringExtra);
        pictureRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The loaded picture becomes history entry 0 and is also the image shown while
                // comparing.
                recordBitmaps.add(bitmap);
                ((ImageView) findCachedView(ViewIds.image_original)).setImageBitmap(bitmap);
                // Fit the edited image into the picture frame keeping the bitmap's aspect ratio
                ((FrameLayout) findCachedView(ViewIds.fl_picture)).post(new Runnable() {
                    @Override
                    public final void run() {
                        ImageView imageView = (MaskShapeView) findCachedView(ViewIds.image_update);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // Aspect ratio of the bitmap, width over height.
                        float width = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
                        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.fl_picture);
                        float width2 = (float) frameLayout.getWidth();
                        FrameLayout frameLayout2 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                        // A bitmap wider than the frame fills the width, otherwise the height. For
                        // example, a 2000x1000 bitmap (ratio 2) in a 1000x1500 frame gets
                        // 1000x500, while a 1000x2000 bitmap (ratio 0.5) gets 750x1500.
                        if (width > width2 / ((float) frameLayout2.getHeight())) {
                            FrameLayout frameLayout3 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                            layoutParams.width = frameLayout3.getWidth();
                            FrameLayout frameLayout4 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                            layoutParams.height = (int) (((float) frameLayout4.getWidth()) / width);
                        } else {
                            FrameLayout frameLayout5 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                            layoutParams.width = (int) (((float) frameLayout5.getHeight()) * width);
                            FrameLayout frameLayout6 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                            layoutParams.height = frameLayout6.getHeight();
                        }
                        ImageView imageView2 = (MaskShapeView) findCachedView(ViewIds.image_update);
                        imageView2.setLayoutParams(layoutParams);
                        ((MaskShapeView) findCachedView(ViewIds.image_update)).setImageBitmap(bitmap);
                    }
                });
            }
        });
        bindListeners();
        setupContainer((FrameLayout) findCachedView(ViewIds.bannerView));
    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored, but since it reads as a miss the lookup repeats on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
