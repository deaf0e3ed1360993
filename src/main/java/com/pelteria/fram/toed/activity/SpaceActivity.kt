/*
 * Runs a picture editor whose image is loaded from the "Picture" path and shown in two stacked
 * image views, the original and the current edit, inside fl_picture. Tapping a tool icon copies
 * the shown state into BitmapStore.editBitmap and opens that tool's activity. A bitmap the tool
 * returns is appended to an in-memory history, and two buttons step through that history by moving
 * historyIndex. Returned ParamsModel values and the padding slider change only the frame's
 * padding, ratio, background and mask, never the history. initViews sets everything up, and
 * launchTool, applyModel and commitEdit act on what it prepared.
 */
package com.pelteria.fram.toed.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelteria.fram.toed.ViewIds
import com.pelteria.fram.toed.adapter.FrameAdapter
import com.pelteria.fram.toed.base.BaseActivity
import com.pelteria.fram.toed.entity.ParamsModel
import com.pelteria.fram.toed.util.BitmapStore
import com.pelteria.fram.toed.util.BitmapUtils
import com.gniiykx.jniginn.abaua.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import kotlin.math.min

class SpaceActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_space
    }

    /**
     * Edit history, oldest first. Entry 0 is the loaded picture, and each later entry is a bitmap
     * a tool returned, appended by commitEdit.
     */
    private val recordBitmaps = ArrayList<Bitmap>()
    /**
     * Index of the entry shown in image_update. The two history buttons move it by one and are
     * disabled at the ends, and commitEdit sets it to the last entry.
     */
    private var historyIndex = 0
    /**
     * Frame layout state, with padding, mask colour, background and ratio. It is sent to the
     * canvas and ratio tools and compared field by field in applyModel.
     */
    private var params = ParamsModel()

    /**
     * An icon's list position is the index launchTool receives, so positions 1 to 6 select the
     * tools listed there.
     */
    private fun getToolIcons(): ArrayList<Int> {
        return arrayListOf(
                R.mipmap.ic_space_btn01,
                R.mipmap.ic_space_btn02,
                R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04,
                R.mipmap.ic_space_btn05,
                R.mipmap.ic_space_btn06,
                R.mipmap.ic_space_btn07
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initControls() {
        var mIvUnDo = findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo)
        mIvUnDo.isEnabled = false
        val mIvReDo = findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo)
        mIvReDo.isEnabled = false
        mIvReDo.setOnClickListener() {
            // qib_redo steps back to the older entry and is disabled on reaching entry 0. Stepping
            // back always leaves a newer entry to return to, so qib_undo is enabled.
            historyIndex--
            if (historyIndex == 0) {
                mIvReDo.isEnabled = false
            }
            mIvUnDo.isEnabled = true
            findViewById<ImageView>(ViewIds.image_update).setImageBitmap(recordBitmaps[historyIndex])
        }
        mIvUnDo.setOnClickListener() {
            // qib_undo steps forward to the newer entry and is disabled once the last entry is
            // shown. Example: with three entries at index 1, a press shows entry 2 and disables
            // it.
            historyIndex++
            if (historyIndex == recordBitmaps.size - 1) {
                mIvUnDo.isEnabled = false
            }
            mIvReDo.isEnabled = true
            findViewById<ImageView>(ViewIds.image_update).setImageBitmap(recordBitmaps[historyIndex])
        }
        // Show the original image while the compare button is held down
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_compare).setOnTouchListener { _: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                findViewById<ImageView>(ViewIds.image_original).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.image_update).visibility = View.GONE
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                findViewById<ImageView>(ViewIds.image_original).visibility = View.GONE
                findViewById<ImageView>(ViewIds.image_update).visibility = View.VISIBLE
            }
            // Returning false leaves the event to the button's own touch handling as well.
            false
        }
        findViewById<SeekBar>(ViewIds.sb_padding).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(ViewIds.tv_position).text = "$progress"
                params.paddingPercentage = progress
                // At progress 0 the per-side padding is one sixth of fl_picture's shorter side,
                // and it shrinks linearly to 0 at progress 100. Example: a 1200x900 frame at
                // progress 40 gives 900 / 600 * 60 = 90 px.
                params.paddingV = (min(findViewById<FrameLayout>(ViewIds.fl_picture).width, findViewById<FrameLayout>(ViewIds.fl_picture).height) / 600f * (100 - params.paddingPercentage)).toInt()
                // Both axes take the same value, so the margin is even on all four sides.
                params.paddingH = params.paddingV
                // Both image views get the same padding so that the compare view lines up with the
                // edit.
                findViewById<ImageView>(ViewIds.image_update).setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
                findViewById<ImageView>(ViewIds.image_original).setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // RESULT_OK means the tool left its output in BitmapStore.editBitmap, which becomes a new
        // history entry. Result code 1 returns a ParamsModel under "Model" for layout changes
        // only.
        mTurnFun = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && BitmapStore.editBitmap != null) {
                commitEdit()
            }
            val data = it.data
            // RESULT_OK and 1 are different codes, so at most one of the two branches acts on a
            // given result.
            if (it.resultCode == 1 && data != null) {
                applyModel(data.getParcelableExtra("Model"))
            }
        }
    }

    private fun launchTool(index: Int) {
        // Every tool reads its input from BitmapStore.editBitmap, built from the state currently shown
        // rather than the newest entry. Before the picture has loaded, or if it failed, there is none.
        if (recordBitmaps.isEmpty()) {
            return
        }
        // The tool edits the entry on screen, so a tool applied after stepping back works on that
        // older state, and commitEdit then drops the newer entries.
        BitmapStore.editBitmap = Bitmap.createBitmap(recordBitmaps[historyIndex])
        // An index outside 1 to 6 leaves editBitmap set but launches nothing.
        when (index) {
            1 -> mTurnFun.launch(Intent(this, PsFilterActivity::class.java).apply {})
            2 -> mTurnFun.launch(Intent(this, SpaceCanvasActivity::class.java).apply {
                // The layout state goes under "Model", the same key the result callback reads
                // back.
                putExtra("Model", params)
            })

            3 -> mTurnFun.launch(Intent(this, PsBlurActivity::class.java).apply {})
            4 -> mTurnFun.launch(Intent(this, PsTxtActivity::class.java).apply {})
            5 -> mTurnFun.launch(Intent(this, PsStickerActivity::class.java).apply {})
            6 -> mTurnFun.launch(Intent(this, SpaceRatioActivity::class.java).apply {
                putExtra("Model", params)
            })
        }
    }

    /**
     * Shared launcher for all tool activities. It is assigned in initControls, so it stays unset
     * when initViews finishes early, and launchTool's empty-history check returns before reaching
     * it.
     */
    private lateinit var mTurnFun: ActivityResultLauncher<Intent>

    private lateinit var mAdapter: FrameAdapter

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.top_bar)
        topBar.setTitle("方形留白")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        // Closes this screen once the save screen reports RESULT_OK. Any other result returns the
        // user to editing.
        val saveResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener {
            // The save input is built from the fl_picture view as a whole, not from recordBitmaps,
            // and is handed over through BitmapStore.pending.
            BitmapStore.pending = BitmapUtils.viewToBitmap(findViewById<FrameLayout>(ViewIds.fl_picture))
            saveResult.launch(Intent(this, PsSaveActivity::class.java))
        }
        mAdapter = FrameAdapter(getToolIcons())
        mAdapter.addChildClickViewIds(R.id.qib_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (position > 0) {
                launchTool(position)
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_space).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_space).adapter = mAdapter
        mAdapter.setSpacing(28)

        val path = intent.getStringExtra("Picture")
        // Without a picture path the screen closes at once, and initControls and setupContainer
        // are skipped.
        if (path == null || path.isEmpty()) {
            finish()
            return
        }

        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The loaded picture becomes entry 0. historyIndex is still 0 here, so
                        // both views show it.
                        recordBitmaps.add(resource)
                        findViewById<ImageView>(ViewIds.image_original).setImageBitmap(recordBitmaps[historyIndex])
                        findViewById<ImageView>(ViewIds.image_update).setImageBitmap(recordBitmaps[historyIndex])
                    }
                })

        initControls()

        setupContainer(findViewById<FrameLayout>(ViewIds.fl_container))
    }

    private fun applyModel(param: ParamsModel?) {
        if (param == null) {
            return
        }
        // Each setting is applied only when it differs from the current one, so an unchanged
        // background is not loaded again.
        if (params.maskColor != param.maskColor) {
            params.maskColor = param.maskColor
            findViewById<View>(ViewIds.v_mask).setBackgroundColor(params.maskColor)
        }
        if (params.bg != param.bg) {
            params.bg = param.bg
            // A null or empty background hides iv_bg and makes the mask fully opaque. Otherwise
            // the mask drops to 0.3 alpha once the image has loaded, letting the background show
            // through.
            if (params.bg == null || params.bg!!.isEmpty()) {
                findViewById<ImageView>(ViewIds.iv_bg).visibility = View.GONE
                findViewById<View>(ViewIds.v_mask).alpha = 1f
            } else {
                Glide.with(this)
                        .asBitmap()
                        .load(params.bg)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                findViewById<ImageView>(ViewIds.iv_bg).visibility = View.VISIBLE
                                findViewById<ImageView>(ViewIds.iv_bg).setImageBitmap(BitmapUtils.createBackground(mActivity, resource))
                                findViewById<View>(ViewIds.v_mask).alpha = 0.3f
                            }
                        })
            }
        }
        if (params.ratio != param.ratio) {
            params.ratio = param.ratio
            val layoutParams = findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = params.ratio
            // Reassigning layoutParams requests a new layout, which is how the new ratio gets
            // applied.
            findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams = layoutParams
        }
        if (params.paddingV != param.paddingV || params.paddingH != param.paddingH) {
            params.paddingV = param.paddingV
            params.paddingH = param.paddingH
            findViewById<ImageView>(ViewIds.image_update).setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
            findViewById<ImageView>(ViewIds.image_original).setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
        }
    }

    private fun commitEdit() {
        // Drop the states after the current one before recording the new edit
        if (historyIndex < recordBitmaps.size - 1) {
            // Clearing the subList view removes those entries from recordBitmaps itself. Example:
            // [A, B, C, D] at index 1 becomes [A, B], and adding the new edit E gives [A, B, E] at
            // index 2.
            val subList = recordBitmaps.subList(historyIndex + 1, recordBitmaps.size)
            subList.clear()
        }
        recordBitmaps.add(BitmapStore.editBitmap)
        historyIndex = recordBitmaps.size - 1
        findViewById<ImageView>(ViewIds.image_update).setImageBitmap(recordBitmaps[historyIndex])
        // The new entry is the last one, so only stepping back through qib_redo is possible.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).isEnabled = true
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).isEnabled = false
    }
}
