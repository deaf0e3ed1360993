/*
 * Screen that stitches a list of pictures into one long image, laid either side by side or
 * stacked, as chosen by a radio group. initViews reads the list from the intent, shows the
 * vertical preview first and wires the radio group. Switching modes swaps between a ScrollView and
 * a HorizontalScrollView, and fills the chosen strip on a background thread when its child count
 * does not match the list. After permissions are granted, composeImage decodes every picture again
 * at full size, draws them onto one canvas, saves a PNG, opens LuActivity with its path and
 * finishes this screen.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.pelteria.fram.toed.App;
import com.pelteria.fram.toed.ViewIds;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.core.CoreActivity;
import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.entity.RefreshWorkEvent;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.pelteria.fram.toed.util.permission.PermissionUtils;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PinActivity extends BaseActivity {
    /**
     * Assigned once in initViews and not null after that. The loader and compose threads read it
     * through getPictureList.
     */
    private ArrayList<MediaModel> pictureList;
    /**
     * Assigned only by composeImage right after a save, then read back to build the LuActivity
     * extra.
     */
    private String savePath;
    private HashMap viewCache;

    /**
     * These static methods let the separate task and runnable classes in this package reach this
     * activity's private fields and methods. The activity is passed as the first argument.
     */
    public static final CoreActivity getHostActivity(PinActivity pinActivity) {
        return pinActivity.mActivity;
    }

    /**
     * pictureList is set in initViews. If it is read before that, this never returns and ends in a
     * throw.
     */
    public static final ArrayList getPictureList(PinActivity pinActivity) {
        ArrayList<MediaModel> arrayList = pinActivity.pictureList;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pictureList");
        throw null;
    }

    public static final String getSavePath(PinActivity pinActivity) {
        String str = pinActivity.savePath;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("savePath");
        throw null;
    }

    public static final void dismissLoading(PinActivity pinActivity) {
        pinActivity.dismissLoading();
    }

    public static final void showHorizontalSplicing(PinActivity pinActivity) {
        pinActivity.showHorizontalLayout();
    }

    public static final void showVerticalSplicing(PinActivity pinActivity) {
        pinActivity.showVerticalLayout();
    }

    public static final void startComposing(PinActivity pinActivity) {
        pinActivity.composeImage();
    }

    public static final void setSavePath(PinActivity pinActivity, String str) {
        pinActivity.savePath = str;
    }

    public static final void showError(PinActivity pinActivity, View view, String str) {
        pinActivity.showTip(view, str);
    }

    /**
     * Both strips are scrolled back to the start on every switch.
     */
    private final void showHorizontalLayout() {
        ScrollView scrollView = (ScrollView) findViewCached(ViewIds.sv_splicing);
        Intrinsics.checkNotNullExpressionValue(scrollView, "sv_splicing");
        scrollView.setVisibility(View.GONE);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewCached(ViewIds.hsv_splicing);
        Intrinsics.checkNotNullExpressionValue(horizontalScrollView, "hsv_splicing");
        horizontalScrollView.setVisibility(View.VISIBLE);
        ((ScrollView) findViewCached(ViewIds.sv_splicing)).scrollTo(0, 0);
        ((HorizontalScrollView) findViewCached(ViewIds.hsv_splicing)).scrollTo(0, 0);
        LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.ll_splicing_h);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_splicing_h");
        // The strip is rebuilt only when its child count differs from the list size, so returning
        // to a strip that is already full reuses its views. For example, 5 pictures and 5 children
        // skip the reload. A partly filled strip is cleared first so that items are not doubled.
        if (linearLayout.getChildCount() != this.pictureList.size()) {
            ((LinearLayout) findViewCached(ViewIds.ll_splicing_h)).removeAllViews();
            showLoading("");
            // With start true, no daemon, the default class loader and name, and priority -1
            // (leave unset), this runs the task's invoke on a new thread.
            ThreadsKt.thread(true, false, null, null, -1, new LoadHorizontalTask(this));
        }
    }

    /**
     * This mirrors showHorizontalLayout for the vertical strip, which initViews shows first.
     */
    private final void showVerticalLayout() {
        ScrollView scrollView = (ScrollView) findViewCached(ViewIds.sv_splicing);
        Intrinsics.checkNotNullExpressionValue(scrollView, "sv_splicing");
        scrollView.setVisibility(View.VISIBLE);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewCached(ViewIds.hsv_splicing);
        Intrinsics.checkNotNullExpressionValue(horizontalScrollView, "hsv_splicing");
        horizontalScrollView.setVisibility(View.GONE);
        ((ScrollView) findViewCached(ViewIds.sv_splicing)).scrollTo(0, 0);
        ((HorizontalScrollView) findViewCached(ViewIds.hsv_splicing)).scrollTo(0, 0);
        LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.ll_splicing_v);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_splicing_v");
        // Same rebuild rule as showHorizontalLayout, applied to the vertical container.
        if (linearLayout.getChildCount() != this.pictureList.size()) {
            ((LinearLayout) findViewCached(ViewIds.ll_splicing_v)).removeAllViews();
            showLoading("");
            ThreadsKt.thread(true, false, null, null, -1, new LoadVerticalTask(this));
        }
    }

    /**
     * The loading indicator shown here is closed only by the runnables that ComposeTask posts back
     * to the UI thread.
     */
    private final void composeImage() {
        showLoading("正在合成...");
        // Scales every picture to the first one's height (horizontal) or width (vertical) and draws them in a row.
        final class ComposeTask extends Lambda<Unit> implements Function0<Unit> {
            ComposeTask() {
                super(0);
            }

            public final void execute() {
                int step;
                try {
                    ArrayList list = new ArrayList();
                    // fixedOffset stays 0, so every picture is drawn against the top edge in
                    // horizontal mode or the left edge in vertical mode.
                    int fixedOffset = 0;
                    // The totals double as the target size. In horizontal mode, the first decoded
                    // height fixes the common height and the scaled widths add up. Vertical mode
                    // swaps the two roles.
                    int totalWidth = 0;
                    int totalHeight = 0;
                    for (Iterator it = PinActivity.getPictureList(PinActivity.this).iterator(); it.hasNext(); ) {
                        MediaModel mediaModel = (MediaModel) it.next();
                        // A null decode fails the not-null check and lands in this catch, as does
                        // any scaling failure. That picture is skipped, so only the pictures added
                        // to list are drawn.
                        try {
                            Bitmap decodeFile = BitmapFactory.decodeFile(mediaModel.getPath());
                            RadioButton radioButton = (RadioButton) PinActivity.this.findViewCached(ViewIds.rb_splicing_h);
                            Intrinsics.checkNotNullExpressionValue(radioButton, "rb_splicing_h");
                            if (radioButton.isChecked()) {
                                // Example in horizontal mode: the first picture is 1000x800, so
                                // totalHeight becomes 800 for all pictures. If the scaled widths
                                // come back as 1000 and 2000, totalWidth ends at 3000.
                                if (totalHeight == 0) {
                                    Intrinsics.checkNotNullExpressionValue(decodeFile, "bitmap");
                                    totalHeight = decodeFile.getHeight();
                                }
                                decodeFile = BitmapUtils.scaleToHeight(decodeFile, totalHeight);
                                Intrinsics.checkNotNullExpressionValue(decodeFile, "bitmap");
                                totalWidth += decodeFile.getWidth();
                            } else {
                                if (totalWidth == 0) {
                                    Intrinsics.checkNotNullExpressionValue(decodeFile, "bitmap");
                                    totalWidth = decodeFile.getWidth();
                                }
                                decodeFile = BitmapUtils.scaleToWidth(decodeFile, totalWidth);
                                Intrinsics.checkNotNullExpressionValue(decodeFile, "bitmap");
                                totalHeight += decodeFile.getHeight();
                            }
                            list.add(decodeFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both totals are still 0 only if no picture survived. In that case the
                    // loading closes, a tip is shown and nothing is saved.
                    if (totalWidth == 0 || totalHeight == 0) {
                        PinActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                PinActivity.dismissLoading(PinActivity.this);
                                PinActivity.this.showTip((QMUITopBarLayout) PinActivity.this.findViewCached(ViewIds.top_bar), "图片错误，保存失败");
                            }
                        });
                        return;
                    }
                    // ARGB_8888 takes 4 bytes per pixel, so 3000 x 800 needs 9,600,000 bytes.
                    Bitmap createBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    Iterator it2 = list.iterator();
                    // offset moves forward by each drawn bitmap's width or height, which lays the
                    // pictures end to end. For example, widths 1000 and 2000 place them at x 0 and
                    // x 1000.
                    float offset = 0.0f;
                    while (it2.hasNext()) {
                        Bitmap bitmap = (Bitmap) it2.next();
                        RadioButton radioButton2 = (RadioButton) PinActivity.this.findViewCached(ViewIds.rb_splicing_h);
                        Intrinsics.checkNotNullExpressionValue(radioButton2, "rb_splicing_h");
                        if (radioButton2.isChecked()) {
                            canvas.drawBitmap(bitmap, offset, (float) fixedOffset, null);
                            step = bitmap.getWidth();
                        } else {
                            canvas.drawBitmap(bitmap, (float) fixedOffset, offset, null);
                            step = bitmap.getHeight();
                        }
                        offset += (float) step;
                    }
                    PinActivity pinActivity = PinActivity.this;
                    App app = App.getContext();
                    Intrinsics.checkNotNullExpressionValue(app, "App.getContext()");
                    // The PNG is saved under the app's image path. The returned path must be
                    // non-null before it is stored in savePath; a null fails the check and reaches
                    // the outer catch.
                    String path = BitmapUtils.saveBitmapPNG(pinActivity, createBitmap, app.getImgPath());
                    Intrinsics.checkNotNullExpressionValue(path, "ImageUtils.saveBitmapPNG…App.getContext().imgPath)");
                    PinActivity.setSavePath(pinActivity, path);
                    Class<LuActivity> cls = LuActivity.class;
                    Pair[] params = {TuplesKt.to("path", PinActivity.getSavePath(PinActivity.this))};
                    // Opens LuActivity with the saved path as the "path" extra.
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(PinActivity.this, cls, params);
                    // The finish runs after this half-second pause on the compose thread, and then
                    // on the UI thread.
                    Thread.sleep(500);
                    PinActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PinActivity.dismissLoading(PinActivity.this);
                            EventBus.getDefault().post(new RefreshWorkEvent());
                            PinActivity.this.finish();
                        }
                    });
                } catch (Throwable th) {
                    // Failures outside the per-picture catch end up here and leave the thread
                    // through rethrow. This includes the save checks and an InterruptedException
                    // from the sleep.
                    throw rethrow(th);
                }
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }

            /**
             * The cast to T is unchecked and erased, so the original throwable is thrown as is,
             * with no wrapping and no throws clause. The RuntimeException return type only lets
             * callers write throw rethrow(th).
             */
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        ThreadsKt.thread(true, false, null, null, -1, new ComposeTask());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pin;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).setTitle("长图合成");
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).addLeftImageButton(R.mipmap.icon_back, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PinActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).addRightTextButton("下一步", R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The next button goes through the permission request first. Only onGranted starts
                // composing; a denial does nothing.
                CoreActivity hostActivity = PinActivity.getHostActivity(PinActivity.this);
                Intrinsics.checkNotNullExpressionValue(hostActivity, "mActivity");
                PermissionUtils.request(hostActivity, "需要文件管理、录音权限，用于录制、获取、保存文件，实现长图合成功能", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        PinActivity.startComposing(PinActivity.this);
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
            }
        });
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("Picture");
        // A missing extra becomes an empty list, which finishes the activity at once, so
        // pictureList is never null from here on.
        if (parcelableArrayListExtra == null) {
            parcelableArrayListExtra = new ArrayList<>();
        }
        this.pictureList = parcelableArrayListExtra;
        if (this.pictureList.isEmpty()) {
            finish();
        } else {
            // The vertical strip loads before the listener is attached, so this first load does
            // not go through onCheckedChanged.
            showVerticalLayout();
            ((RadioGroup) findViewCached(ViewIds.rg_splicing)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Any other id is ignored, including the -1 that RadioGroup passes when its
                    // check is cleared.
                    switch (checkedId) {
                        case R.id.rb_splicing_h:
                            PinActivity.showHorizontalSplicing(PinActivity.this);
                            return;
                        case R.id.rb_splicing_v:
                            PinActivity.showVerticalSplicing(PinActivity.this);
                            return;
                        default:
                            return;
                    }
                }
            });
            setupContainer((FrameLayout) findViewCached(ViewIds.fl_container));
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void dispatchPendingClick() {
        // Composing is posted to the top bar's message queue rather than run directly, so it
        // starts on the UI thread after the messages already queued.
        super.dispatchPendingClick();
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public final void run() {
                PinActivity.startComposing(PinActivity.this);
            }
        });
    }

    // Looks views up once and caches them by id.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // A null from findViewById is cached as well. A null entry fails the check above, so that
        // id is looked up again on every call.
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
