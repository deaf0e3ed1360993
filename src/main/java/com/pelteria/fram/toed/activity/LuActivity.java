/*
 * Runs the screen-recording screen around the ScreenRecorder singleton. initViews calls
 * initPermissions, and the record button calls it again. Each call re-reads the path extra, sets
 * the back button, requests the audio and storage permissions and registers a notification engine.
 * On grant, a running service is stopped, or else the list is set up and requestClickAction is
 * called. dispatchPendingClick starts the service and recording, and handleActivityResult starts
 * recording and the timer when data arrives. A finished file is copied to the save folder, added
 * to the gallery, deleted, and stored as a RecordModel.
 */
package com.pelteria.fram.toed.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelteria.fram.toed.App;
import com.pelteria.fram.toed.ViewIds;
import com.pelteria.fram.toed.ad.AdActivity;
import com.pelteria.fram.toed.adapter.PictureAdapter2;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.RecordModel;
import com.pelteria.fram.toed.notification.NotificationHelper;
import com.pelteria.fram.toed.util.BitmapUtils;
import com.pelteria.fram.toed.util.FileUtils;
import com.pelteria.fram.toed.util.LocalMediaLoader;
import com.pelteria.fram.toed.util.permission.PermissionUtils;
import com.pelteria.fram.toed.view.scroll.ScollLinearLayoutManager;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import g.e.a.a.NotificationEngine;
import g.e.a.a.RecordCallback;
import g.e.a.b.ScreenRecorder;

import java.io.File;
import java.util.HashMap;

/**
 * @desc 录屏界面
 */
public final class LuActivity extends AdActivity {
    /**
     * Maps view ID to view. It is created on first use in findViewCached.
     */
    private HashMap viewCache;
    /**
     * Passed to startMediaRecorder; onGranted sets it to false before requestClickAction.
     */
    private boolean isRecording;
    private PictureAdapter2 adapter;
    /**
     * Set true by startService and false on a null result or a saved recording. onGranted reads it
     * to choose between stopping and starting.
     */
    private boolean isServiceRunning;
    private String videoPath;

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is treated as a refusal: the service is stopped and the recorder
        // halted. With data, the button shows the stop icon before the virtual display is created.
        if (data != null) {
            ((QMUIAlphaImageButton) findViewCached(ViewIds.btn_record)).setImageResource(R.mipmap.stop_lz);
            ScreenRecorder.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true);
            startRecording();

            Chronometer c_time = (Chronometer) findViewCached(ViewIds.c_time);
            // Setting the base to now makes the chronometer count from 00:00.
            c_time.setBase(SystemClock.elapsedRealtime());
            ((Chronometer) findViewCached(ViewIds.c_time)).start();
        } else {
            isServiceRunning = false;
            stopService();
            ScreenRecorder.getInstance().stopMediaRecorder();
        }
    }

    private final void startRecording() {
        // The callback splits the work: onSuccess saves the finished file, and onStop resets the
        // timer, service and button.
        ScreenRecorder.getInstance().startMediaRecorder((Chronometer) findViewCached(ViewIds.c_time), isRecording, new RecordCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                File absoluteFile = file.getAbsoluteFile();
                System.out.println(absoluteFile);
                App app = App.getContext();
                // The path is the save folder plus "/vid_", a time string and ".mp4". The copy and
                // gallery refresh come before the source file is deleted, since deleting first
                // would lose the recording.
                String path = app.getSavePath() + "/vid_" + BitmapUtils.getTimeString() + ".mp4";
                FileUtils.copyFile(file.getAbsolutePath(), path);
                LocalMediaLoader.refreshGallery(LuActivity.this, path);
                isServiceRunning = false;
                FileUtils.deleteFile(file.getAbsolutePath());
                RecordModel record = new RecordModel();
                record.setImg(path);
                // Records made here are stored with type 2.
                record.setType(2);
                record.save();
                Toast.makeText(LuActivity.this, "相册已保存！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStop() {
                super.onStop();
                ((Chronometer) findViewCached(ViewIds.c_time)).stop();
                Chronometer c_time = (Chronometer) findViewCached(ViewIds.c_time);
                // The base is reset and the text forced to "00:00" so the display reads zero until
                // the next start.
                c_time.setBase(SystemClock.elapsedRealtime());
                Chronometer c_time2 = (Chronometer) findViewCached(ViewIds.c_time);
                c_time2.setText("00:00");
                stopService();

                ((QMUIAlphaImageButton) findViewCached(ViewIds.btn_record)).setImageResource(R.mipmap.start_lz);
            }
        });
    }

    private final void startService() {
        // The flag is set before the service starts, so a grant that arrives while it is starting
        // takes the stop branch.
        isServiceRunning = true;
        ScreenRecorder.getInstance().startService(this);
    }

    private final void stopService() {
        // Stopping leaves isServiceRunning unchanged; only the null-result path and onSuccess
        // clear it.
        Log.i("8899", "doServiceStop: 1122");
        ScreenRecorder.getInstance().stopService(this);
    }

    private final void initNotification() {
        // ScreenRecorder gets an ongoing notification whose ticker and text both come from the
        // service_start string.
        ScreenRecorder.getInstance().setNotificationEngine(new NotificationEngine() {
            @Override
            public final Notification getNotification() {
                String str = LuActivity.this.getString(R.string.service_start);
                NotificationCompat.Builder builderNormal = NotificationHelper.getInstance().createBuilder();
                builderNormal.setOngoing(true);
                builderNormal.setTicker(str);
                builderNormal.setContentText(str);
                builderNormal.setDefaults(NotificationCompat.DEFAULT_ALL);
                return builderNormal.build();
            }
        });
    }

    /**
     * 初始化权限
     */
    private final void initPermissions() {
        // Re-read on each call, including each press of the record button.
        videoPath = getIntent().getStringExtra("path");
        findViewCached(ViewIds.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                stopService();
                finish();
            }
        });
        // onDenied does nothing, so a refusal leaves the screen as it is.
        PermissionUtils.request(this.mActivity,
                "需要录音、文件管理权限，用于读取、录制、保存音频",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    // Granting acts as a toggle. A running service is stopped; otherwise the list
                    // is set up after 1000 ms and requestClickAction is called.
                    @Override
                    public void onGranted() {
                        if (isServiceRunning) {
                            ((Chronometer) findViewCached(ViewIds.c_time)).stop();
                            Chronometer c_time = (Chronometer) findViewCached(ViewIds.c_time);
                            c_time.setBase(SystemClock.elapsedRealtime());
                            stopService();

                            ((QMUIAlphaImageButton) findViewCached(ViewIds.btn_record)).setImageResource(R.mipmap.start_lz);
                        } else {
                            // The list setup runs 1000 ms later on the back button's queue. The
                            // adapter is set first, then the layout manager, then a scroll toward
                            // Integer.MAX_VALUE / 2.
                            findViewCached(ViewIds.btn_back).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    adapter = new PictureAdapter2(mActivity, videoPath);
                                    ((RecyclerView) findViewCached(ViewIds.mRecyclerView)).setAdapter(adapter);
                                    RecyclerView mRecyclerView = (RecyclerView) findViewCached(ViewIds.mRecyclerView);
                                    mRecyclerView.setLayoutManager(new ScollLinearLayoutManager(mActivity));
                                    ((RecyclerView) findViewCached(ViewIds.mRecyclerView)).smoothScrollToPosition(Integer.MAX_VALUE / 2);
                                }
                            }, 1000);
                            isRecording = false;

                            requestClickAction();
                        }
                    }
                }, "android.permission.RECORD_AUDIO", "android.permission.MANAGE_EXTERNAL_STORAGE");
        initNotification();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lu;
    }

    @Override
    protected void initViews() {
        // Applies the fade transition as the screen is set up.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initPermissions();
        // Each press repeats the whole initPermissions flow, which resets the back listener and
        // the notification engine again.
        findViewCached(ViewIds.btn_record).setOnClickListener(v -> initPermissions());
    }

    @Override
    protected void dispatchPendingClick() {
        // The service is started before recording, after the superclass handling.
        super.dispatchPendingClick();
        startService();
        startRecording();
    }

    /**
     * Static bridges that take the instance as the first argument and expose its private state.
     * None of them is called within this class.
     */
    public static final /* synthetic */ void access$stopService(LuActivity $this) {
        $this.stopService();
    }

    public static final /* synthetic */ PictureAdapter2 access$getAdapter$p(LuActivity $this) {
        return $this.adapter;
    }

    public static final /* synthetic */ boolean access$isServiceRunning$p(LuActivity $this) {
        return $this.isServiceRunning;
    }

    public static final /* synthetic */ BaseActivity access$getMActivity$p(LuActivity $this) {
        return $this.mActivity;
    }

    public static final /* synthetic */ String access$getVideoPath$p(LuActivity $this) {
        return $this.videoPath;
    }

    public static final /* synthetic */ void access$setAdapter$p(LuActivity $this, PictureAdapter2 p1) {
        $this.adapter = p1;
    }

    public static final /* synthetic */ void access$setRecording$p(LuActivity $this, boolean p1) {
        $this.isRecording = p1;
    }

    public static final /* synthetic */ void access$setServiceRunning$p(LuActivity $this, boolean p1) {
        $this.isServiceRunning = p1;
    }

    /**
     * Only calls requestClickAction.
     */
    public static final /* synthetic */ void access$startRecordingFlow(LuActivity $this) {
        $this.requestClickAction();
    }


    /**
     * Lookups are cached by view ID, with the int boxed to Integer. A null result is stored too,
     * but reads as missing, so later calls for that ID search again with findViewById.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

}
