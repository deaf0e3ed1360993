/*
 * Builds a slideshow video from photos. The photos are kept as PhotoData clips, turned into a
 * movie by PhotoMovieFactory, previewed on a looping GLTextureView through PhotoMoviePlayer, and
 * recorded to MP4 by GLMovieRecorder. Photos come from the launching intent and from the picker,
 * and can be removed by tapping a thumbnail; each change rebuilds the movie through
 * prepareMovie(). The filter, transition and music tools share one bottom area, so only one of
 * their lists is visible at a time, and currentview tracks the selected tool button. The
 * pickerOpened flag lets onResume() skip the extra prepare() after a batch that has already been
 * prepared.
 */
package com.pelteria.fram.toed.activity

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pelteria.fram.toed.App
import com.pelteria.fram.toed.ViewIds
import com.pelteria.fram.toed.base.BaseActivity
import com.pelteria.fram.toed.adapter.FilterAdapter
import com.pelteria.fram.toed.adapter.MusicAdapter
import com.pelteria.fram.toed.adapter.PictureAdapter
import com.pelteria.fram.toed.adapter.TurnAdapter
import com.pelteria.fram.toed.entity.FilterModel
import com.pelteria.fram.toed.entity.MediaModel
import com.pelteria.fram.toed.entity.PickerMediaParameter
import com.pelteria.fram.toed.entity.PickerMediaResult
import com.pelteria.fram.toed.entity.RecordModel
import com.pelteria.fram.toed.entity.TurnModel
import com.pelteria.fram.toed.util.BitmapUtils
import com.pelteria.fram.toed.util.FileUtils
import com.pelteria.fram.toed.util.LocalMediaLoader
import com.pelteria.fram.toed.util.permission.PermissionUtils
import com.pelteria.fram.toed.view.PickerMediaContract
import com.gniiykx.jniginn.abaua.R
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.render.GLTextureView
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.File

/**
 * Registered as the player's movie listener in initMovieView(), but every IMovieTimer callback
 * here is left empty.
 */
class MakeAlbumActivity : BaseActivity(), IMovieTimer.MovieListener {

    /**
     * The tool button now shown as selected. Each tool click deselects it and replaces it, so one
     * tool stays selected. initButtons() sets it to the filter button before any click can happen.
     */
    private lateinit var currentview: View

    /**
     * Ordered photos the movie is built from. prepareMovie() wraps this list in a PhotoSource, and
     * onResume() hands it to the thumbnail adapter.
     */
    private val clips = ArrayList<PhotoData>()

    private var pictureAdapter: PictureAdapter<PhotoData>? = null

    private var musicAdapter: MusicAdapter? = null

    /**
     * Preview player, created in initMovieView(). Every other method reaches it through safe
     * calls, so a null controller turns those steps into no-ops.
     */
    private var movieController: PhotoMoviePlayer? = null

    /**
     * Preview renderer. Filter clicks set the filter on it, and start() builds the recording
     * renderer from it.
     */
    private var renderer: GLSurfaceMovieRenderer? = null

    private var selectedMedias: ArrayList<MediaModel>? = null

    private var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    /**
     * Chosen music file, set by a music-list selection or a picker result. prepareMovie() and
     * refreshMovie() apply it only when the file exists, so a list selection reaches the preview
     * only at the next rebuild.
     */
    private var musicPath: String? = null
    /**
     * Photo path from the intent's "path" extra. When present, that photo goes first and the
     * transition is switched.
     */
    private var initialPath: String? = null
    /**
     * Transition style used every time a movie is generated. The turn list and initFromIntent()
     * change it.
     */
    private var turnType: PhotoMovieFactory.PhotoMovieType = PhotoMovieFactory.PhotoMovieType.SCALE_TRANS
    /**
     * Last generated movie. refreshMovie() and start() rebuild from its photo source, which relies
     * on initFromIntent() having run prepareMovie() once.
     */
    private var movieSource: PhotoMovie<Any>? = null

    /**
     * True while a batch of photos has already been prepared before the next onResume().
     * onResume() then skips its own prepare() once and clears the flag.
     */
    private var pickerOpened: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_make_album
    }

    override fun initViews() {

        findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
            setTitle("电子相册")
            addLeftBackImageButton().setOnClickListener { finish() }
        }

        // Picker results are routed by the requestCode passed in PickerMediaParameter. Results
        // whose isPicker is false are ignored.
        pickerLauncher = registerForActivityResult(PickerMediaContract(), object : ActivityResultCallback<PickerMediaResult> {
            override fun onActivityResult(result: PickerMediaResult) {
                if (result.isPicker) {
                    when (result.requestCode) {
                        R.id.qib_add -> {
                            // stop() runs only when clips already held items; the first batch goes
                            // straight to prepareMovie().
                            if (clips.isNotEmpty()) {
                                movieController?.stop()
                            }
                            // New photos are appended after the existing ones, keeping their
                            // picked order.
                            for (item in result.resultData) {
                                clips.add(SimplePhotoData(this@MakeAlbumActivity, item.path, 2))
                            }
                            prepareMovie()
                        }

                        R.id.qib_music -> {
                            // Only the first picked item is used as the music.
                            musicPath = result.resultData[0].path
                            // Music from the picker is set without the file-exists check that
                            // prepareMovie() makes. It re-prepares only when there are photos to
                            // play.
                            movieController?.setMusic(musicPath)
                            if (clips.isNotEmpty()) {
                                movieController?.prepare()
                            }
                        }
                    }
                }
            }

        });

        // The order is needed: the player must exist before initFromIntent() calls prepareMovie(),
        // and initButtons() must set currentview before any tool click.
        initMovieView()
        initButtons()
        initRecyclerViews()
        initFromIntent()
        setupContainer(findViewById<FrameLayout>(ViewIds.fl_container))
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the photo references once the activity is gone.
        clips.clear()
    }


    override fun onResume() {
        super.onResume()
        // Refreshes the thumbnail strip on every resume, so photos added while the picker was open
        // show up on return.
        pictureAdapter?.setList(clips)
        pictureAdapter?.notifyDataSetChanged()
        // The GL view's onResume()/onPause() are called alongside the activity's own lifecycle.
        findViewById<GLTextureView>(ViewIds.gl_texture).onResume()
        // Calls prepare() only when clips exist, no picker round-trip is pending and isPlaying()
        // returns false; with a null controller the check fails. After the picker or the intent
        // medias, prepareMovie() has already called prepare().
        if (clips.isNotEmpty() && pickerOpened.not() && movieController?.isPlaying() == false) {
            movieController?.prepare()
        }
        // Clearing the flag here means later resumes, such as coming back from the background,
        // re-prepare a stopped movie.
        pickerOpened = false
    }

    override fun onPause() {
        super.onPause()
        findViewById<GLTextureView>(ViewIds.gl_texture).onPause()
    }

    override fun onMovieEnd() {

    }

    override fun dispatchPendingClick() {
        super.dispatchPendingClick()
        // Posting defers start() until after dispatchPendingClick() returns, and it still runs on the UI
        // thread.
        findViewById<QMUITopBarLayout>(ViewIds.topbar).post(Runnable { start() })
    }

    /**
     * Records the video. It pauses the preview, then builds a separate movie from the preview's
     * photos and current transition, drawn by a renderer built from the preview renderer, and
     * hands it to GLMovieRecorder.
     */
    private fun start() {
        movieController?.pause()
        showMessage("正在保存视频...")
        val movieRecorder = GLMovieRecorder(this)
        val app = App.getContext()
        // The file name is the app save path plus "/video_", a time string and ".mp4".
        val file = FileUtils.createFile(app.getSavePath() + "/video_" + BitmapUtils.getTimeString() + ".mp4")
        val glTextureView = findViewById<GLTextureView>(ViewIds.gl_texture)
        // Larger previews are recorded at a higher bit rate
        val bitRate = if (glTextureView.width * glTextureView.height > 1500000) 8000000 else 4000000
        // The output has the same pixel size as the on-screen preview.
        movieRecorder.configOutput(glTextureView.width, glTextureView.height, bitRate, 30, 1, file.absolutePath)
        // movieSource is non-null here because initFromIntent() always calls prepareMovie().
        val recordingSource = PhotoMovieFactory.generatePhotoMovie(movieSource!!.getPhotoSource(), turnType)
        val recordingRenderer = GLSurfaceMovieRenderer(renderer)
        recordingRenderer.setPhotoMovie(recordingSource)
        // Music is added only when a path is set. Unlike in preview, its existence is not checked.
        if (!TextUtils.isEmpty(musicPath)) {
            movieRecorder.setMusic(musicPath!!)
        }
        movieRecorder.setDataSource(recordingRenderer)
        movieRecorder.startRecord(object : GLMovieRecorder.OnRecordListener {
            override fun onRecordProgress(current: Int, total: Int) {
                // Logs a whole percentage: current 45 of total 90 gives (45/90*100).toInt() = 50.
                println("onRecordProgress: " + (current.toFloat() / total * 100).toInt())
            }

            override fun onRecordFinish(success: Boolean) {
                // The loading indicator is dismissed before the outcome is checked, so it closes
                // on both success and failure.
                dismissLoading()
                // A non-null getError() counts as failure even when success is true.
                if (movieRecorder.getError() != null) {
                    showTip(findViewById<QMUITopBarLayout>(ViewIds.topbar), "视频创建失败")
                } else {
                    if (!success)
                        showTip(findViewById<QMUITopBarLayout>(ViewIds.topbar), "视频创建失败")
                    else {
                        Toast.makeText(this@MakeAlbumActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()
                        // On success, the new file is made visible to the gallery and stored as a
                        // RecordModel with type 2, and then the screen closes.
                        LocalMediaLoader.refreshGallery(mActivity, file.absolutePath)
                        val recordModel = RecordModel()
                        recordModel.img = file.absolutePath
                        recordModel.type=2
                        recordModel.save()
                        finish()
                    }
                }
            }
        })
    }


    /**
     * Sets up the preview player in loop mode. Its onPrepared callback starts playback, so every
     * prepare() in this class ends in autoplay.
     */
    private fun initMovieView() {
        renderer = GLTextureMovieRender(findViewById<GLTextureView>(ViewIds.gl_texture))
        movieController = PhotoMoviePlayer(App.getContext())
        movieController?.setMovieRenderer(renderer)
        movieController?.setMovieListener(this)
        movieController?.setLoop(true)
        movieController?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onError(player: PhotoMoviePlayer?) {

            }

            override fun onPrepared(player: PhotoMoviePlayer?, current: Int, total: Int) {
                // The listener may be called off the main thread, so start() is moved onto the UI
                // thread.
                runOnUiThread({ movieController?.start() })
            }

            override fun onPreparing(player: PhotoMoviePlayer?, progress: Float) {

            }
        })

    }

    private fun initRecyclerViews() {
        // Starts empty; onResume() fills it from clips.
        pictureAdapter = PictureAdapter(null)

        findViewById<RecyclerView>(ViewIds.pic_list).apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity, RecyclerView.HORIZONTAL, false)
            adapter = pictureAdapter
        }

        pictureAdapter?.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The clip is captured before the dialog opens, so the confirm action removes that
                // object rather than whatever sits at the position later.
                val clip = pictureAdapter!!.getItem(position) as PhotoData
                val builder = com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(mActivity)
                builder.setTitle("提示信息：")
                builder.setMessage("确定要移除这张照片吗？")
                builder.addAction("取消", DismissDialogListener)
                builder.addAction(0, "确定", com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ACTION_PROP_NEGATIVE, object : com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, index: Int) {
                        // Removes the photo from both the adapter and clips, then rebuilds the
                        // movie from the remaining photos.
                        pictureAdapter!!.remove(clip)
                        pictureAdapter!!.notifyDataSetChanged()
                        clips.remove(clip)
                        prepareMovie()
                        Toast.makeText(mActivity, "移除成功", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    }
                })
                builder.show()
            }

        })


        musicAdapter = MusicAdapter(null)
        // Loaded music is added to the list only when the loader returns a non-null list.
        LocalMediaLoader.loadMusic(mActivity, object : LocalMediaLoader.MediaLoadCallback {
            override fun onLoaded(medias: ArrayList<MediaModel>?) {
                if (medias != null) {
                    musicAdapter!!.addData(medias)
                    selectedMedias = medias
                }
            }

        })
        findViewById<RecyclerView>(ViewIds.recycler_music).apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity)
            adapter = musicAdapter
        }

        musicAdapter!!.setOnSelectListener(object : MusicAdapter.OnSelectListener {
            override fun onSelect(model: MediaModel?) {
                // A selection only records the path; it does not restart the preview.
                model?.let {
                    musicPath = it.path
                }
            }

        })


        val filterAdapter = FilterAdapter(FilterModel.getAlbumModel())

        filterAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A filter is applied only when selectItem(position) returns true. It is built
                // from the item's icon value and set on the live renderer without re-preparing.
                if (filterAdapter.selectItem(position)) {
                    renderer?.setMovieFilter(FilterModel.initFilter(filterAdapter.getItem(position).icon))
                }
            }
        })


        findViewById<RecyclerView>(ViewIds.recycler_filter).apply {
            layoutManager = LinearLayoutManager(
                    this@MakeAlbumActivity, RecyclerView.HORIZONTAL, false
            )
            adapter = filterAdapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                // After a transition change, the movie is rebuilt through refreshMovie() only when
                // there are photos. Otherwise only turnType is stored for the next build.
                if (turnAdapter.selectItem(position)) {
                    turnType = turnAdapter.getItem(position).type
                    if (clips.isNotEmpty()) {
                        refreshMovie()
                    }
                }
            }
        })


        findViewById<RecyclerView>(ViewIds.recycler_turn).apply {
            layoutManager = LinearLayoutManager(
                    this@MakeAlbumActivity, RecyclerView.HORIZONTAL, false
            )
            adapter = turnAdapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        }


    }


    private fun initFromIntent() {
        // Medias passed in the intent are appended in order. Any item sets pickerOpened, because
        // the prepareMovie() call below already prepares them.
        intent.getParcelableArrayListExtra<MediaModel>("medias")?.let {
            for (item in it) {
                // Marks the first resume as handled, because prepareMovie() below already calls
                // prepare().
                clips.add(SimplePhotoData(this, item.path, 2))
                pickerOpened = true
            }
        }
        initialPath = intent.getStringExtra("path")
        if (!initialPath.isNullOrEmpty()) {
            // The "path" photo is inserted at index 0, ahead of the intent medias. The transition
            // comes from the fourth entry of TurnModel.getTurnModel(), so that list needs at least
            // four items.
            clips.add(0, SimplePhotoData(this, initialPath, 2))
            turnType = TurnModel.getTurnModel()[3].type
        }
        // Runs even with no photos, so movieSource is always set after startup.
        prepareMovie()
    }

    private fun initButtons() {
        // The filter list starts hidden; clicking the filter button shows it through
        // showOnlyPanel().
        findViewById<RecyclerView>(ViewIds.recycler_filter).visibility = View.GONE
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_filter).apply {
            isSelected = true
            currentview = this
        }.setOnClickListener {
            currentview.isSelected = false
            currentview = findViewById<QMUIAlphaImageButton>(ViewIds.qib_filter).apply {
                isSelected = true
            }.also {
                showOnlyPanel(findViewById<RecyclerView>(ViewIds.recycler_filter))
            }

        }

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_turn).setOnClickListener {
            currentview.isSelected = false
            currentview = findViewById<QMUIAlphaImageButton>(ViewIds.qib_turn).apply {
                isSelected = true
            }.also {
                showOnlyPanel(findViewById<RecyclerView>(ViewIds.recycler_turn))
            }
        }


        findViewById<QMUIAlphaImageButton>(ViewIds.qib_music).setOnClickListener {
            currentview.isSelected = false
            currentview = findViewById<QMUIAlphaImageButton>(ViewIds.qib_music).apply {
                isSelected = true
            }.also {
                showOnlyPanel(findViewById<RecyclerView>(ViewIds.recycler_music))
            }

        }

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_add).setOnClickListener {
            pickerOpened = true
            // The picker is limited to pictures, at most 20 per pick, and tagged with qib_add so
            // the result goes to the append branch.
            pickerLauncher?.launch(PickerMediaParameter().picture().max(20).requestCode(R.id.qib_add))
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_save).setOnClickListener {
            // Saving needs at least one photo. When the permission is granted it calls
            // requestClickAction(); when denied it does nothing.
            if (clips.isNotEmpty()) {
                PermissionUtils.request(
                        this, "需要内存管理权限，用于获取、保存图片",
                        object : PermissionUtils.PermissionCallback {
                            override fun onGranted() {
                                requestClickAction()
                            }

                            override fun onDenied() {

                            }

                        }, "android.permission.MANAGE_EXTERNAL_STORAGE"
                )
            } else {
                showTip(
                        findViewById<QMUITopBarLayout>(ViewIds.topbar), "未选择图片"
                )
            }
        }


    }

    /**
     * Rebuilds the whole movie from clips with the current transition. Music is applied only when
     * the path is non-empty and the file exists, and prepare() then leads to autoplay through
     * onPrepared.
     */
    private fun prepareMovie() {
        movieSource = PhotoMovieFactory.generatePhotoMovie(PhotoSource(clips), turnType)
        movieController?.setDataSource(movieSource)
        if (musicPath.isNullOrEmpty().not() && File(musicPath).exists()) {
            movieController?.setMusic(musicPath)
        }
        movieController?.prepare()

    }

    private fun refreshMovie() {
        movieController?.stop()
        // Rebuilds from the current source's photos rather than from clips, so only the turn type
        // changes. stop() runs before the source is replaced.
        movieSource = PhotoMovieFactory.generatePhotoMovie(movieSource!!.getPhotoSource(), turnType)
        movieController?.setDataSource(movieSource)
        if (musicPath.isNullOrEmpty().not() && File(musicPath).exists()) {
            movieController?.setMusic(musicPath)
        }
        movieController?.prepare()
    }

    /**
     * Hides all three tool lists and then shows the one passed in, so no two are visible together.
     */
    private fun showOnlyPanel(view: View) {
        findViewById<RecyclerView>(ViewIds.recycler_filter).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.recycler_turn).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.recycler_music).visibility = View.GONE
        view.visibility = View.VISIBLE
    }


    /**
     * Movie timer progress and state callbacks are not used by this screen.
     */
    override fun onMovieUpdate(elapsedTime: Int) {

    }

    override fun onMovieResumed() {

    }

    override fun onMoviePaused() {

    }

    override fun onMovieStarted() {

    }

}
