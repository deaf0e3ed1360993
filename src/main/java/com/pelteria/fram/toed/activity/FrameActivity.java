/*
 * Hosts a photo-editing screen that loads the picture named by the "Picture" extra with Glide,
 * shows it scaled to fit, and lets a horizontal tool strip open one editor activity per tool. Each
 * editor receives the bitmap currently shown through BitmapStore.editBitmap. An editor result of
 * RESULT_OK appends BitmapStore.editBitmap to an in-memory bitmap history, while result code 1
 * carries a ParamsModel that applyParams uses to update mask color, background, padding and frame
 * overlay. Two buttons step the history index back and forward, a compare button shows the
 * untouched picture while held, and the save button renders the capture layout into
 * BitmapStore.pending before opening the save screen. initViews wires all of this, and every view
 * is reached through findCachedView.
 */
package com.pelteria.fram.toed.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class FrameActivity extends BaseActivity {
    /**
     * Static entry point: callers start this screen through Companion.start.
     */
    public static final Launcher Companion = new Launcher();
    /**
     * Created lazily by findCachedView; maps a view id to the view found for it.
     */
    private HashMap viewCache;
    /**
     * Bitmaps in edit order: index 0 is the loaded start picture, and pushHistoryEntry appends
     * each accepted editor result.
     */
    private final ArrayList<Bitmap> bitmapHistory = new ArrayList<>();
    private FrameAdapter mAdapter;
    /**
     * Position in bitmapHistory of the bitmap shown in imageUpdate. It stays within 0..size-1
     * because each step button is disabled on reaching its end of the list.
     */
    private int mHistoryIndex;
    /**
     * Launcher for every editor activity. It is registered in initControls and used by openEditor.
     */
    private ActivityResultLauncher<Intent> mTurnFun;
    /**
     * Current look settings. applyParams compares editor results against them, and openEditor
     * passes them as "Model" to FramePhotoActivity and SpaceCanvasActivity.
     */
    private ParamsModel params = new ParamsModel();

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Does nothing for a null context. Otherwise it starts FrameActivity with the picture
         * string under the "Picture" extra, which initViews reads back.
         */
        public final void start(Context context, String picture) {
            if (context != null) {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, FrameActivity.class, new Pair[]{TuplesKt.to("Picture", picture)});
            }
        }
    }

    /**
     * Six tool icons for the strip. A tapped icon's list index is the position handed to
     * openEditor, so this order must match switch cases 0 to 5 there.
     */
    private final ArrayList<Integer> getFrameIcons() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.mipmap.ic_frame_btn01);
        arrayList.add(R.mipmap.ic_space_btn02);
        arrayList.add(R.mipmap.ic_space_btn03);
        arrayList.add(R.mipmap.ic_space_btn04);
        arrayList.add(R.mipmap.ic_space_btn05);
        arrayList.add(R.mipmap.ic_space_btn06);
        return arrayList;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private final void initControls() {
        // Both step buttons start disabled and are enabled only by the handlers below or by
        // pushHistoryEntry, once a second entry exists.
        QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) findCachedView(ViewIds.redo);
        qib_redo.setEnabled(false);
        QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) findCachedView(ViewIds.undo);
        qib_undo.setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.redo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ArrayList arrayList;
                FrameActivity frameActivity = FrameActivity.this;
                // The redo-id button steps back to the older entry: it lowers the index, disables
                // itself on reaching index 0 and re-enables the forward button. Example: with
                // three entries at index 2, one tap shows entry 1 and leaves both buttons enabled.
                frameActivity.mHistoryIndex = frameActivity.mHistoryIndex - 1;
                if (FrameActivity.this.mHistoryIndex == 0) {
                    QMUIAlphaImageButton qib_redo2 = (QMUIAlphaImageButton) FrameActivity.this.findCachedView(ViewIds.redo);
                    qib_redo2.setEnabled(false);
                }
                QMUIAlphaImageButton qib_undo2 = (QMUIAlphaImageButton) FrameActivity.this.findCachedView(ViewIds.undo);
                qib_undo2.setEnabled(true);
                ImageView imageView = (ImageView) FrameActivity.this.findCachedView(ViewIds.imageUpdate);
                arrayList = FrameActivity.this.bitmapHistory;
                imageView.setImageBitmap((Bitmap) arrayList.get(FrameActivity.this.mHistoryIndex));
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.undo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ArrayList arrayList;
                FrameActivity frameActivity = FrameActivity.this;
                // The undo-id button steps forward to the newer entry and disables itself at the
                // last index. Example: at index 1 of three entries, a tap shows entry 2 and
                // disables this button.
                frameActivity.mHistoryIndex = frameActivity.mHistoryIndex + 1;
                if (FrameActivity.this.mHistoryIndex == FrameActivity.this.bitmapHistory.size() - 1) {
                    QMUIAlphaImageButton qib_undo2 = (QMUIAlphaImageButton) FrameActivity.this.findCachedView(ViewIds.undo);
                    qib_undo2.setEnabled(false);
                }
                QMUIAlphaImageButton qib_redo2 = (QMUIAlphaImageButton) FrameActivity.this.findCachedView(ViewIds.redo);
                qib_redo2.setEnabled(true);
                ImageView imageView = (ImageView) FrameActivity.this.findCachedView(ViewIds.imageUpdate);
                arrayList = FrameActivity.this.bitmapHistory;
                imageView.setImageBitmap((Bitmap) arrayList.get(FrameActivity.this.mHistoryIndex));
            }
        });
        // Holding the compare button shows the original picture instead of the edited one
        ((QMUIAlphaImageButton) findCachedView(ViewIds.compare)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // The swap happens on ACTION_DOWN and is reversed on ACTION_UP or ACTION_CANCEL,
                // so a cancelled gesture still restores the edited view. Every branch returns
                // false and leaves the event unconsumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ImageView iv_original = (ImageView) FrameActivity.this.findCachedView(ViewIds.imageOriginal);
                    iv_original.setVisibility(View.VISIBLE);
                    ImageView iv_update = (ImageView) FrameActivity.this.findCachedView(ViewIds.imageUpdate);
                    iv_update.setVisibility(View.GONE);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    ImageView iv_original2 = (ImageView) FrameActivity.this.findCachedView(ViewIds.imageOriginal);
                    iv_original2.setVisibility(View.GONE);
                    ImageView iv_update2 = (ImageView) FrameActivity.this.findCachedView(ViewIds.imageUpdate);
                    iv_update2.setVisibility(View.VISIBLE);
                    return false;
                }
                return false;
            }
        });
        // Under the AndroidX result API, registerForActivityResult has to be called before the
        // activity is started, which is why this registration sits in initControls, called from
        // initViews.
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                // RESULT_OK means the editor left its output in BitmapStore.editBitmap, which
                // becomes a new history entry. Code 1 instead carries an updated ParamsModel
                // under "Model".
                if (result.getResultCode() == RESULT_OK && BitmapStore.editBitmap != null) {
                    FrameActivity.this.pushHistoryEntry();
                }
                if (result.getResultCode() == 1 && result.getData() != null) {
                    // The "Model" extra may come back null, and applyParams returns early in that
                    // case.
                    FrameActivity.this.applyParams(result.getData() != null ? (ParamsModel) result.getData().getParcelableExtra("Model") : null);
                }
            }
        });
        this.mTurnFun = registerForActivityResult;
    }

    /**
     * The sizing is posted to flPicture, so its width and height are read in a later run on the UI
     * thread instead of immediately.
     */
    private final void showBitmapInLayout(final Bitmap bitmap) {
        ((FrameLayout) findCachedView(ViewIds.flPicture)).post(new Runnable() {
            @Override
            public final void run() {
                int newHeight;
                FrameLayout fl_picture = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                ViewGroup.LayoutParams params = fl_picture.getLayoutParams();
                float width = bitmap.getWidth();
                float ratio = width / bitmap.getHeight();
                FrameLayout fl_picture2 = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                float width2 = fl_picture2.getWidth();
                FrameLayout fl_picture3 = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                // Fits the bitmap inside flPicture and keeps its aspect ratio: a bitmap relatively
                // wider than the container takes its width, otherwise its height. Example: in a
                // 1080x1500 container (ratio 0.72), a 2000x1000 bitmap (ratio 2.0) gets 1080x540,
                // and a 1000x2000 bitmap (ratio 0.5) gets 750x1500.
                if (ratio > width2 / fl_picture3.getHeight()) {
                    FrameLayout fl_picture4 = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                    params.width = fl_picture4.getWidth();
                    FrameLayout fl_picture5 = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                    newHeight = (int) (fl_picture5.getWidth() / ratio);
                } else {
                    FrameLayout fl_picture6 = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                    params.width = (int) (ratio * fl_picture6.getHeight());
                    FrameLayout fl_picture7 = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                    newHeight = fl_picture7.getHeight();
                }
                params.height = newHeight;
                FrameLayout fl_picture8 = (FrameLayout) FrameActivity.this.findCachedView(ViewIds.flPicture);
                fl_picture8.setLayoutParams(params);
                ((ImageView) FrameActivity.this.findCachedView(ViewIds.imageOriginal)).setImageBitmap(bitmap);
                ((ImageView) FrameActivity.this.findCachedView(ViewIds.imageUpdate)).setImageBitmap(bitmap);
            }
        });
    }

    // Hands a copy of the current bitmap to the editor chosen by the tapped tool
    private final void openEditor(int position) {
        ActivityResultLauncher<Intent> launcher;
        Intent intent;
        // Nothing opens before the start picture has loaded, as the history is empty until then.
        if (this.bitmapHistory.isEmpty()) {
            return;
        }
        // Editors always start from the entry currently shown. After stepping back, an accepted
        // result therefore replaces the newer entries in pushHistoryEntry.
        Bitmap bitmap = this.bitmapHistory.get(this.mHistoryIndex);
        // BitmapStore.editBitmap is set even for an unknown position, where nothing is launched.
        BitmapStore.editBitmap = Bitmap.createBitmap(bitmap);
        // Positions 0 and 2 also pass the current params under "Model"; the other tools receive
        // only the bitmap through BitmapStore.
        switch (position) {
            case 0:
                intent = new Intent(this, FramePhotoActivity.class);
                intent.putExtra("Model", this.params);
                launcher = this.mTurnFun;
                break;
            case 1:
                launcher = this.mTurnFun;
                intent = new Intent(this, PsFilterActivity.class);
                break;
            case 2:
                intent = new Intent(this, SpaceCanvasActivity.class);
                intent.putExtra("Model", this.params);
                launcher = this.mTurnFun;
                break;
            case 3:
                launcher = this.mTurnFun;
                intent = new Intent(this, PsBlurActivity.class);
                break;
            case 4:
                launcher = this.mTurnFun;
                intent = new Intent(this, PsTxtActivity.class);
                break;
            case 5:
                launcher = this.mTurnFun;
                intent = new Intent(this, PsStickerActivity.class);
                break;
            default:
                return;
        }
        // Every launched editor reports to the callback registered in initControls.
        launcher.launch(intent);
    }

    /**
     * Applies only the fields that differ from the stored params and copies each one into params
     * before updating its view, so passing the same model twice changes nothing the second time.
     */
    private final void applyParams(ParamsModel paramsModel) {
        if (paramsModel == null) {
            return;
        }
        // Stays true for a null or empty background string, which hides the background image and
        // makes the mask fully opaque.
        boolean bgEmpty = true;
        if (this.params.getMaskColor() != paramsModel.getMaskColor()) {
            this.params.setMaskColor(paramsModel.getMaskColor());
            findCachedView(ViewIds.maskView).setBackgroundColor(this.params.getMaskColor());
        }
        if (!Objects.equals(this.params.getBg(), paramsModel.getBg())) {
            this.params.setBg(paramsModel.getBg());
            CharSequence bg = this.params.getBg();
            if (bg != null && bg.length() != 0) {
                bgEmpty = false;
            }
            if (bgEmpty) {
                ImageView iv_bg = (ImageView) findCachedView(ViewIds.bgImage);
                iv_bg.setVisibility(View.GONE);
                View v_mask = findCachedView(ViewIds.maskView);
                v_mask.setAlpha(1.0f);
            } else {
                // The background loads asynchronously. When it is ready, the image from
                // BitmapUtils.createBackground is shown and the mask drops to 0.3 alpha.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
                requestBuilder.load(this.params.getBg());
                CustomTarget<Bitmap> bgTarget = new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageView iv_bg2 = (ImageView) FrameActivity.this.findCachedView(ViewIds.bgImage);
                        iv_bg2.setVisibility(View.VISIBLE);
                        iv_bg2.setImageBitmap(BitmapUtils.createBackground(FrameActivity.this.mActivity, resource));
                        View findCachedView = FrameActivity.this.findCachedView(ViewIds.maskView);
                        findCachedView.setAlpha(0.3f);
                    }
                };
                requestBuilder.into(bgTarget);
            }
        }
        // Padding is reapplied only when the percentage changes, with the vertical and horizontal
        // values copied along. A model with new values under the same percentage leaves the
        // padding as it is.
        if (this.params.getPaddingPercentage() != paramsModel.getPaddingPercentage()) {
            this.params.setPaddingPercentage(paramsModel.getPaddingPercentage());
            this.params.setPaddingV(paramsModel.getPaddingV());
            this.params.setPaddingH(paramsModel.getPaddingH());
            ((FrameLayout) findCachedView(ViewIds.flPicture)).setPadding(this.params.getPaddingH(), this.params.getPaddingV(), this.params.getPaddingH(), this.params.getPaddingV());
        }
        if (this.params.getFramePosition() != paramsModel.getFramePosition()) {
            this.params.setFramePosition(paramsModel.getFramePosition());
            this.params.setFrame(paramsModel.getFrame());
            // Only a position other than -1 makes the frame view visible and sets its image from
            // the stored resource.
            if (this.params.getFramePosition() != -1) {
                ImageView frame = (ImageView) findCachedView(ViewIds.frame);
                frame.setVisibility(View.VISIBLE);
                ((ImageView) findCachedView(ViewIds.frame)).setImageResource(this.params.getFrame());
            }
        }
    }

    // Drops entries after the current index, then appends the edited bitmap
    private final void pushHistoryEntry() {
        // Clearing the subList view removes that range from bitmapHistory itself. Example: with
        // four entries at index 1, entries 2 and 3 are dropped, the new bitmap becomes entry 2 and
        // the index moves to 2.
        if (this.mHistoryIndex < this.bitmapHistory.size() - 1) {
            ArrayList<Bitmap> arrayList = this.bitmapHistory;
            List<Bitmap> subList = arrayList.subList(this.mHistoryIndex + 1, arrayList.size());
            subList.clear();
        }
        this.bitmapHistory.add(BitmapStore.editBitmap);
        this.mHistoryIndex = this.bitmapHistory.size() - 1;
        ((ImageView) findCachedView(ViewIds.imageUpdate)).setImageBitmap(this.bitmapHistory.get(this.mHistoryIndex));
        // The newest entry is now shown, so only stepping back is possible: the redo-id button is
        // enabled and the undo-id button disabled.
        QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) findCachedView(ViewIds.redo);
        qib_redo.setEnabled(true);
        QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) findCachedView(ViewIds.undo);
        qib_undo.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame;
    }

    /**
     * Wires the top bar, the save flow and the tool strip, then loads the picture. A missing or
     * empty "Picture" extra finishes the screen and returns before initControls and setupContainer
     * run.
     */
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("\u7167\u7247\u76f8\u6846").setTextColor(Color.WHITE);
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrameActivity.this.onBackPressed();
            }
        });
        // Registered here for the save screen, whose RESULT_OK closes this screen.
        final ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    FrameActivity.this.finish();
                }
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Renders the flCapture view into a bitmap held in BitmapStore.pending before the
                // save screen opens.
                BitmapStore.pending = BitmapUtils.viewToBitmap((FrameLayout) FrameActivity.this.findCachedView(ViewIds.flCapture));
                registerForActivityResult.launch(new Intent(FrameActivity.this, PsSaveActivity.class));
            }
        });
        this.mAdapter = new FrameAdapter(getFrameIcons());
        FrameAdapter frameAdapter = this.mAdapter;
        // Only taps on a row's qib_item child reach the listener, which passes the row position
        // straight to openEditor.
        frameAdapter.addChildClickViewIds(R.id.qib_item);
        FrameAdapter frameAdapter2 = this.mAdapter;
        frameAdapter2.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FrameActivity.this.openEditor(position);
            }
        });
        RecyclerView recycler_frame = (RecyclerView) findCachedView(ViewIds.recyclerFrame);
        recycler_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView recycler_frame2 = (RecyclerView) findCachedView(ViewIds.recyclerFrame);
        FrameAdapter frameAdapter3 = this.mAdapter;
        recycler_frame2.setAdapter(frameAdapter3);
        FrameAdapter frameAdapter4 = this.mAdapter;
        frameAdapter4.setSpacing(20);
        String picture = getIntent().getStringExtra("Picture");
        boolean pictureEmpty = true;
        if (picture != null && picture.length() != 0) {
            pictureEmpty = false;
        }
        if (pictureEmpty) {
            finish();
            return;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(picture);
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The loaded picture becomes history entry 0 while mHistoryIndex stays 0. Until
                // this callback runs the history is empty, and openEditor returns without
                // launching anything.
                FrameActivity.this.bitmapHistory.add(resource);
                FrameActivity.this.showBitmapInLayout(resource);
            }
        });
        // initControls assigns mTurnFun, which openEditor launches through, and registers the
        // step, compare and result handlers.
        initControls();
        setupContainer((FrameLayout) findCachedView(ViewIds.rootLayout));
    }

    // Looks up views by id once and keeps them for later calls
    public View findCachedView(int id) {
        // A null from findViewById is stored too but reads back as absent, so a missing id is
        // looked up again on every call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View findViewById = findViewById(id);
            this.viewCache.put(id, findViewById);
            return findViewById;
        }
        return view;
    }
}
