/*
 * Shows the pictures passed in the launching Intent in a row or a column, then merges them into
 * one PNG when the user saves. initViews reads the list into pictures and the mode into
 * splicingType, and finishes at once if the list is empty. It then starts the horizontal or
 * vertical loader, which decodes each picture on a background thread and posts one ImageView per
 * picture to the UI thread. The visible save button goes through PermissionUtils.request, and its
 * onGranted callback calls saveSplicedImage. That method decodes the files again on a new thread,
 * scales each one to match the first, draws them along one axis onto one canvas and writes the
 * result. The static $this helpers let the anonymous classes reach activity members, and
 * getCachedView keeps view lookups by id.
 */
package com.pelteria.fram.toed.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelteria.fram.toed.App;
import com.pelteria.fram.toed.ViewIds;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.entity.RecordModel;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.pelteria.fram.toed.util.permission.PermissionUtils;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 拼接界面，使用HorizontalScrollView、ScrollView等组件完成图片横向纵向拼接功能
 * 包含拼接保存完整流程
 */
public final class SplicingActivity extends BaseActivity {
  
  /**
   * Set once in initViews and only read after that; both loaders and the save thread iterate it
   * off the UI thread through getPictureList.
   */
  private ArrayList<MediaModel> pictures;
  /**
   * 1 means horizontal and any other value means vertical; the save thread reads it through
   * getSplicingType to choose the scaling axis and the draw direction.
   */
  private int splicingType = 1;
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_splicing;
  }
  
  @Override
  protected void initViews() {
    // 导航栏返回按钮：点击关闭界面
    ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftBackImageButton()
        .setOnClickListener(v -> finish());
    
    // 初始化水平模式保存按钮
    ((QMUIAlphaImageButton) getCachedView(ViewIds.save_h))
        .setOnClickListener(new View.OnClickListener() {
          // Same handler as save_v; initViews shows save_v and hides save_h only in vertical mode,
          // while horizontal mode keeps the visibility set in the layout.
          @Override
          public final void onClick(View view) {
            // 申请权限后保存图片
            PermissionUtils.request(
                SplicingActivity.this,
                "需要内存管理权限，用于获取、保存图片,实现功能",
                new PermissionUtils.PermissionCallback() {
                  @Override
                  public void onDenied() {
                    // Forwards to the interface's default body, which Kotlin interop exposes
                    // through DefaultImpls, so a denial gets the shared default handling.
                    PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);

                  }
                  
                  @Override
                  public void onGranted() {
                    // The save work starts from here, after PermissionUtils reports the permission
                    // as granted.
                    saveSplicedImage();
                  }
                },
                "android.permission.MANAGE_EXTERNAL_STORAGE");
          }
          
        });
    
    // 初始化垂直模式保存按钮
    ((QMUIAlphaImageButton) getCachedView(ViewIds.save_v))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // 申请权限后保存图片
            PermissionUtils.request(
                SplicingActivity.this,
                "需要内存管理权限，用于获取、保存图片,实现功能",
                new PermissionUtils.PermissionCallback() {
                  @Override
                  public void onDenied() {
                    PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                    
                  }
                  
                  @Override
                  public void onGranted() {
                    saveSplicedImage();
                  }
                },
                "android.permission.MANAGE_EXTERNAL_STORAGE");
          }
          
        });
    
    // 获取传入的图片列表，如果没有则创建新列表
    ArrayList<MediaModel> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("Picture");
    // A missing extra is treated as an empty list, so the branch below finishes the activity
    // instead of failing on null.
    if (null == parcelableArrayListExtra) {
      parcelableArrayListExtra = new ArrayList<MediaModel>();
    }
    
    pictures = parcelableArrayListExtra;
    if (this.pictures.isEmpty()) {
      // 没有图片时直接关闭界面
      finish();
    } else {
      // 获取拼接类型：1-水平拼接，其他-垂直拼接
      int type = getIntent().getIntExtra("Type", 1);
      // Kept for the save thread; the default of 1 applies when the extra is absent, and any other
      // value, such as 2, takes the vertical branch here and in saveSplicedImage.
      splicingType = type;
      
      // 获取顶部标题栏
      QMUITopBarLayout topbar = (QMUITopBarLayout) getCachedView(ViewIds.topbar);
      // 根据不同拼接类型初始化不同UI
      if (type == 1) {
        // 水平拼接模式
        topbar.setTitle("横向拼接");
        // Horizontal mode changes no visibility, so bgv_h, save_h and hsv_splicing show as the
        // layout defines them.
        loadHorizontalPictures();
      } else {
        // 垂直拼接模式
        topbar.setTitle("纵向拼接");
        
        // 垂直模式下显示相关视图
        ImageView bgv_v = (ImageView) getCachedView(ViewIds.bgv_v);
        bgv_v.setVisibility(View.VISIBLE);
        
        QMUIAlphaImageButton save_v = (QMUIAlphaImageButton) getCachedView(ViewIds.save_v);
        save_v.setVisibility(View.VISIBLE);
        
        // 隐藏水平模式相关视图
        ImageView bgv_h = (ImageView) getCachedView(ViewIds.bgv_h);
        bgv_h.setVisibility(View.GONE);
        
        QMUIAlphaImageButton save_h = (QMUIAlphaImageButton) getCachedView(ViewIds.save_h);
        save_h.setVisibility(View.GONE);
        
        // 隐藏水平滚动视图，显示垂直滚动视图
        HorizontalScrollView hsv_splicing = (HorizontalScrollView) getCachedView(ViewIds.hsv_splicing);
        // Only one scroll container stays on screen, so the column built in ll_vertical is the one
        // the user sees.
        hsv_splicing.setVisibility(View.GONE);
        
        ScrollView sv_splicing = (ScrollView) getCachedView(ViewIds.sv_splicing);
        sv_splicing.setVisibility(View.VISIBLE);
        
        loadVerticalPictures();
      }
      // Runs in both modes right after the loader has started its thread, so it does not wait for
      // the pictures to decode.
      setupContainer((FrameLayout) getCachedView(ViewIds.fl_container));
    }
  }
  
  /**
   * 加载水平排列的图片
   */
  private void loadHorizontalPictures() {
    // 清除所有现有图片视图
    ((LinearLayout) getCachedView(ViewIds.ll_horizontal)).removeAllViews();
    // 显示加载动画
    showLoading("");
    
    // 在子线程加载和处理图片
    ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
      // Kotlin's thread(start, isDaemon, contextClassLoader, name, priority, block) starts this at
      // once as a non-daemon thread, and -1 leaves the default priority; decoding happens here,
      // while scaling and view creation are posted to the UI thread.
      @Override
      public final Unit invoke() {
        // 计算目标高度（屏幕高度的1/3）
        float targetHeight = QMUIDisplayHelper.getScreenHeight(SplicingActivity.this) / 3f;
        
        // 处理每张图片
        for (MediaModel model : getPictureList(SplicingActivity.this)) {
          // Each picture gets its own ObjectRef, so the posted Runnable holds that picture's
          // bitmap and can swap it for the scaled copy. On a screen 1920 pixels tall the target is
          // 640, so a 1200x480 bitmap gets scale 640/480 ≈ 1.333 and becomes about 1600x640.
          ObjectRef<Bitmap> bitmapRef = new ObjectRef<Bitmap>();
          bitmapRef.element = BitmapUtils.loadBitmap(model.getPath());
          
          // 如果解码失败，使用默认错误图片
          if (bitmapRef.element == null) {
            // A failed load falls back to the bundled error image, so the row still gets one view
            // for each entry in the list.
            bitmapRef.element = BitmapFactory.decodeResource(
                SplicingActivity.this.getResources(),
                R.mipmap.ic_picture_error);
          }
          
          // 在主线程添加图片视图
          SplicingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
              // 创建新的ImageView
              ImageView imageView = new ImageView(SplicingActivity.this);
              // 设置布局参数：宽度自适应，高度固定
              LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.WRAP_CONTENT,
                  (int) targetHeight);
              imageView.setLayoutParams(layoutParams);
              // 设置缩放类型
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
              
              // 计算缩放比例
              float scale = targetHeight / bitmapRef.element.getHeight();
              // 创建缩放矩阵
              Matrix matrix = new Matrix();
              // The same factor on both axes keeps the aspect ratio, so the width follows from the
              // fixed row height, which is why the width is WRAP_CONTENT.
              matrix.postScale(scale, scale);
              // 应用缩放变换
              bitmapRef.element = Bitmap.createBitmap(bitmapRef.element, 0, 0,
                  bitmapRef.element.getWidth(),
                  bitmapRef.element.getHeight(),
                  matrix,
                  true);
              
              // 设置图片并添加到布局中
              imageView.setImageBitmap(bitmapRef.element);
              ((LinearLayout) getCachedView(ViewIds.ll_horizontal)).addView(imageView);
            }
          });
        }
        
        // 所有图片添加完成后，在主线程隐藏加载动画
        runOnUiThread(new Runnable() {
          // This is posted after every per-picture Runnable from the same thread, so the UI queue
          // runs it last and the loading indicator stays up until all views are added.
          @Override
          public final void run() {
            dismissLoading(SplicingActivity.this);
          }
        });
        return Unit.INSTANCE;
      }
    });
  }
  
  /**
   * 加载垂直排列的图片
   */
  private void loadVerticalPictures() {
    // 清除所有现有图片视图
    ((LinearLayout) getCachedView(ViewIds.ll_vertical)).removeAllViews();
    // 显示加载动画
    showLoading("");
    
    // 在子线程加载和处理图片
    ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
      // This mirrors the horizontal loader with the axes swapped: the width is fixed and the
      // height follows.
      @Override
      public final Unit invoke() {
        // 计算目标宽度（屏幕宽度减去60dp边距）
        float target_width = (float) QMUIDisplayHelper.getScreenWidth(SplicingActivity.this)
            - QMUIDisplayHelper.dp2px(SplicingActivity.this, 60);
        
        // 处理每张图片
        for (MediaModel model : getPictureList(SplicingActivity.this)) {
          // On a screen 1080 pixels wide at density 3 the target is 1080 - 180 = 900, so a 600x800
          // bitmap scales by 1.5 to 900x1200.
          ObjectRef<Bitmap> bitmapRef = new ObjectRef<Bitmap>();
          bitmapRef.element = BitmapUtils.loadBitmap(model.getPath());
          
          // 如果解码失败，使用默认错误图片
          if (bitmapRef.element == null) {
            // Same error-image fallback as the horizontal loader, so the column has one view for
            // each entry.
            bitmapRef.element = BitmapFactory.decodeResource(
                SplicingActivity.this.getResources(),
                R.mipmap.ic_picture_error);
          }
          
          // 在主线程添加图片视图
          SplicingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
              // 创建新的ImageView
              ImageView imageView = new ImageView(SplicingActivity.this);
              // 设置布局参数：宽度固定，高度自适应
              LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  (int) target_width,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
              imageView.setLayoutParams(layoutParams);
              // 设置缩放类型
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
              
              // 计算缩放比例
              float scale = target_width / bitmapRef.element.getWidth();
              // 创建缩放矩阵
              Matrix matrix = new Matrix();
              // The same factor on both axes keeps the aspect ratio, so the height follows from
              // the fixed width.
              matrix.postScale(scale, scale);
              // 应用缩放变换
              bitmapRef.element = Bitmap.createBitmap(bitmapRef.element, 0, 0,
                  bitmapRef.element.getWidth(),
                  bitmapRef.element.getHeight(),
                  matrix, true);
              
              // 设置图片并添加到布局中
              imageView.setImageBitmap(bitmapRef.element);
              ((LinearLayout) getCachedView(ViewIds.ll_vertical)).addView(imageView);
            }
          });
        }
        
        // 所有图片添加完成后，在主线程隐藏加载动画
        runOnUiThread(new Runnable() {
          @Override
          public final void run() {
            // This is queued after all image Runnables, so it runs once the column is complete.
            dismissLoading(SplicingActivity.this);
          }
        });
        return Unit.INSTANCE;
      }
    });
  }
  
  /**
   * 保存拼接后的图片
   */
  private final void saveSplicedImage() {
    // 显示加载提示
    showLoading("正在保存...");
    // 在子线程执行保存操作
    ThreadsKt.thread(true, false, null, null, -1, new
        Function0<Unit>() {
          @Override
          public Unit invoke() {
            // Runs on the thread started above; every UI update inside saveImages goes through
            // runOnUiThread.
            this.saveImages();
            return Unit.INSTANCE;
          }
          
          /**
           * 实际执行保存图片的方法
           */
          private void saveImages() {
            // 用于存储处理后的图片
            ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
            // Both sizes start at 0; the first picture that decodes fixes the cross-axis size, and
            // the other axis adds up the scaled sizes.
            int width = 0;
            int height = 0;
            
            // 第一遍遍历：处理图片并计算总尺寸
            Iterator<MediaModel> iterator =
                getPictureList(SplicingActivity.this).iterator();
            while (iterator.hasNext()) {
              MediaModel model = iterator.next();
              // A file BitmapFactory.decodeFile cannot read yields null, the getHeight or getWidth
              // call then throws, and the catch leaves that picture out instead of stopping the
              // save. Unlike the preview, no error image takes its place here.
              try {
                // 解码图片
                Bitmap bitmap = BitmapFactory.decodeFile(model.getPath());
                Bitmap scaledBitmap;
                // 判断拼接类型
                if (getSplicingType(SplicingActivity.this) == 1) {
                  // 水平拼接：第一张图片的高度作为目标高度
                  if (height == 0) {
                    // Only the first successful picture sets this: with heights 500 then 800, both
                    // are scaled to 500. If the first file fails, the next one that decodes sets
                    // it instead.
                    height = bitmap.getHeight();
                  }
                  // 缩放图片
                  scaledBitmap = BitmapUtils.scaleToHeight(bitmap, height);
                  // The running sum of scaled widths becomes the canvas width that the second pass
                  // fills exactly.
                  width += scaledBitmap.getWidth();
                } else {
                  // 垂直拼接：第一张图片的宽度作为目标宽度
                  if (width == 0) {
                    width = bitmap.getWidth();
                  }
                  // 缩放图片
                  scaledBitmap = BitmapUtils.scaleToWidth(bitmap, width);
                  // The running sum of scaled heights becomes the canvas height.
                  height += scaledBitmap.getHeight();
                }
                bitmaps.add(scaledBitmap);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            
            // 检查图片尺寸是否有效
            if (width == 0 || height == 0) {
              // Taken, for example, when every picture failed to decode; Bitmap.createBitmap
              // rejects zero dimensions, so the method returns before allocating.
              runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                  dismissLoading(SplicingActivity.this);
                  // 显示错误提示
                  showTopBarTip(SplicingActivity.this,
                      (QMUITopBarLayout) getCachedView(ViewIds.topbar),
                      "图片错误，保存失败");
                }
              });
              return;
            }
            
            // 创建用于拼接的目标Bitmap
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // For scaled widths 1000 and 400 at height 500, this allocates 1400x500 ARGB_8888, at
            // 4 bytes per pixel.
            Canvas canvas = new Canvas(output);
            
            // 第二遍遍历：将所有图片绘制到目标Bitmap中
            float position = 0f;
            // Walks the bitmaps in list order, so the output keeps the input order; position is
            // the running offset along the splice axis.
            Iterator<Bitmap> bitmapIterator = bitmaps.iterator();
            while (bitmapIterator.hasNext()) {
              Bitmap bitmap = bitmapIterator.next();
              if (getSplicingType(SplicingActivity.this) == 1) {
                // 水平拼接：从左到右绘制
                canvas.drawBitmap(bitmap, position, 0f, null);
                // With widths 1000 and 400, the first bitmap is drawn at x=0 and the second at
                // x=1000, ending at 1400, which is the canvas width.
                position += bitmap.getWidth();
              } else {
                // 垂直拼接：从上到下绘制
                canvas.drawBitmap(bitmap, 0f, position, null);
                position += bitmap.getHeight();
              }
            }
            
            // 保存图片
            String path = BitmapUtils.saveBitmapPNG(SplicingActivity.this, output, App.getContext().getImgPath());
            // 保存记录到数据库
            RecordModel recordModel = new RecordModel();
            // Stores the path returned by saveBitmapPNG for the file written under the app's image
            // directory.
            recordModel.setImg(path);
            // Every spliced save is recorded with type 1, whether the splice was horizontal or
            // vertical.
            recordModel.setType(1);
            recordModel.save();
            
            // 在主线程显示成功提示并关闭界面
            runOnUiThread(new Runnable() {
              @Override
              public final void run() {
                dismissLoading(SplicingActivity.this);
                showToast(SplicingActivity.this, "保存成功~");
                // Closes only after a successful write; the zero-size branch above keeps the
                // screen open.
                finish();
              }
            });
          }
        });
  }
  
  /**
   * 获取图片列表的静态方法
   */
  public static final ArrayList<MediaModel> getPictureList(SplicingActivity $this) {
    // Returns the activity's own list object, giving the anonymous classes access to the private
    // field.
    ArrayList<MediaModel> list = $this.pictures;
    return list;
  }
  
  /**
   * 获取拼接类型的静态方法
   */
  public static final int getSplicingType(SplicingActivity $this) {
    // Lets the save thread read the private mode field.
    return $this.splicingType;
  }
  
  /**
   * 隐藏加载动画的静态方法
   */
  public static final void dismissLoading(SplicingActivity $this) {
    $this.dismissLoading();
  }
  
  /**
   * 存储权限授予后的处理方法
   */
  public static final void onStoragePermissionGranted(SplicingActivity $this) {
    // Same path as the onGranted callbacks: starts the save thread.
    $this.saveSplicedImage();
  }
  
  /**
   * 显示顶部提示的静态方法
   */
  public static final void showTopBarTip(SplicingActivity $this, View
      view, String str) {
    $this.showTip(view, str);
  }
  
  /**
   * 显示Toast提示的静态方法
   */
  public static final void showToast(SplicingActivity $this, String str) {
    $this.showMessage(str);
  }
  
  /**
   * Raw map from boxed view id to View, created on the first lookup.
   */
  private HashMap viewCache;
  
  public View getCachedView(int i) {
    if(viewCache == null){
      viewCache = new HashMap();
    }
    View v = (View) this.viewCache.get(i);
    // A null from findViewById is also stored, but get returns null again on the next call, so the
    // lookup is retried each time.
    if(v == null){
      v = findViewById(i);
      viewCache.put(i,v);
    }
    return v;
  }
}
