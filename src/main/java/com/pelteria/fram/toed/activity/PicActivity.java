/*
 * Shows the pictures saved in the LitePal database for one folder, whose name arrives as the
 * "title" intent extra, in a three-column grid. Users add pictures through the picker and can tap
 * a picture to preview it. initViews queries the folder, sets the empty image, builds the grid and
 * registers the picker launcher, and the add button launches it with request code 1.
 * onPickerResult saves each picked path as a PictureModel under the folder, sets RESULT_OK,
 * queries again and refreshes the adapter. pictureModels is shared by loadPictures,
 * updateEmptyView and the adapter, so loadPictures must run before the other two read it.
 */
package com.pelteria.fram.toed.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelteria.fram.toed.adapter.PictureAdapter;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.decoration.GridSpacingItemDecoration;
import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.entity.PickerMediaResult;
import com.pelteria.fram.toed.entity.PictureModel;
import com.pelteria.fram.toed.view.PickerMediaContract;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PicActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.empty_view)
    ImageView empty_view;
    /**
     * Taken from the "title" extra and used both as the top bar title and as the key for every
     * query and save in this screen.
     */
    private String folderName;
    private PictureAdapter<PictureModel> adapter;
    /**
     * Holds the result of the latest database query and stays null until loadPictures first runs.
     */
    private List<PictureModel> pictureModels;
    private List<MediaModel> mediaModels;
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    private List<String> pickedPaths = new ArrayList<>();

    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    /**
     * Replaces pictureModels with every row whose folderName column equals the current folder,
     * with the name bound to the "?" placeholder.
     */
    private void loadPictures() {
        pictureModels = LitePal.where("folderName=?", folderName).find(PictureModel.class);
    }


    /*处理选择图片的结果*/
    private void onPickerResult(PickerMediaResult result) {
        // Only a result that reports a selection and carries request code 1, the one the add
        // button sends, is handled, and any other result is ignored.
        if (result.isPicker()) {
            /*再判断请求码是不是业务定义的*/
            if (result.getRequestCode() == 1) {
                mediaModels = result.getResultData();

                /*结果填充*/
                if (mediaModels.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                } else {
                    // For an empty selection nothing is saved, and the empty image is left to
                    // reflect the pictures already stored.
                    updateEmptyView();
                    return;
                }
                for (MediaModel media : mediaModels) {
                    PictureModel model = new PictureModel();
                    pickedPaths.add(media.getPath());
                    model.setFolderName(folderName);
                    model.setPicPath(media.getPath());
                    // Each save inserts a new row, so picking an image that is already in the
                    // folder adds a second row with the same path.
                    model.save();
                    setResult(RESULT_OK);
                }
                Log.d("TAG", "init1: " + pickedPaths.size());
                // The list is queried again rather than appended to, so the grid shows all stored
                // rows: with 4 already saved and 2 picked, it shows 6.
                loadPictures();
                Log.d("TAG", "pictureModels: " + pictureModels.size());
                adapter.setList(pictureModels);
            }

        }
    }

    /**
     * Needs pictureModels to be loaded first, since it reads its size.
     */
    private void updateEmptyView() {
        empty_view.setVisibility(pictureModels.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic;
    }

    @Override
    protected void initViews() {
        folderName = getIntent().getStringExtra("title");
        topBar.setTitle(folderName);
        // 查询该文件夹下所有照片
        loadPictures();
        // 控制空图的展示
        updateEmptyView();
        // 三列网格布局
        list1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Both 10dp spacing values are converted to pixels for the device's screen density before
        // the decoration gets them.
        list1.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(mActivity, 10)));
        adapter = new PictureAdapter<>();
        list1.setAdapter(adapter);
        adapter.setList(pictureModels);
        topBar
                .addLeftImageButton(R.mipmap.icon_back, R.id.top_bar_left_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        // Result launchers have to be registered before the activity is started, so this happens
        // during setup and not inside the add button's click handler.
        pickerLauncher = registerForActivityResult(
                new PickerMediaContract(),
                PicActivity.this::onPickerResult
        );
        Log.d("TAG", "init: " + pickedPaths.size());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the outer typed field, because the parameter with the same name
                // shadows it with a wildcard type.
                PictureModel item = PicActivity.this.adapter.getItem(position);
                // The shared preview instance is given this one picture's path, with its close
                // button shown and download button hidden, and then opened.
                cc.shinichi.library.ImagePreview viewer = cc.shinichi.library.ImagePreview.getInstance();
                viewer.setContext(mActivity);
                viewer.setImage(item.getPicPath());
                viewer.setShowCloseButton(true);
                viewer.setShowDownButton(false);
                viewer.start();
            }
        });
        topBar.addRightImageButton(R.mipmap.ic_add, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single pick can return up to 100 images, and all of them are saved by
                // onPickerResult.
                pickerLauncher.launch(
                        new PickerMediaParameter()
                                .picture() // 可选图片
                                .max(100) // 可选数量，该方法指定最大可选数量
                                .requestCode(1) // 指定该请求的唯一标记
                );
            }
        });

        setupContainer(bannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
