/*
 * Builds the app's home screen from code: five tabs, each a fragment with a title in the bottom
 * bar, and a row of entries that open the other screens. addTab puts each fragment in the
 * container hidden and adds its title view, and selectTab shows exactly one of them. Most entries
 * open the media picker with a request code, and onPicked uses that code to choose which screen
 * gets the picked pictures. The picker launcher is a field, so it is registered while the activity
 * is being constructed.
 */
package com.pelteria.fram.toed;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.LongPhotoActivity;
import com.pelteria.fram.toed.activity.MakeAlbumActivity;
import com.pelteria.fram.toed.activity.MaskActivity;
import com.pelteria.fram.toed.activity.MyRecordActivity;
import com.pelteria.fram.toed.activity.PicActivity;
import com.pelteria.fram.toed.activity.PicLocalActivity;
import com.pelteria.fram.toed.activity.PinActivity;
import com.pelteria.fram.toed.activity.SpaceActivity;
import com.pelteria.fram.toed.activity.SplicingActivity;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.entity.PickerMediaResult;
import com.pelteria.fram.toed.fragment.CameraTipsFragment;
import com.pelteria.fram.toed.fragment.EditFragment;
import com.pelteria.fram.toed.fragment.FrameFragment;
import com.pelteria.fram.toed.fragment.MainFragment;
import com.pelteria.fram.toed.fragment.SettingFragment;
import com.pelteria.fram.toed.util.permission.PermissionUtils;
import com.pelteria.fram.toed.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab frame: one fragment a tab, shown by tapping its title in the bottom bar; above the bar,
 * one entry for each screen that no tab opens.
 */
public class MainActivity extends BaseActivity {
    /**
     * Kept in step with tabs: addTab appends to both, so index i in one matches index i in the
     * other.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Title views of the bottom bar; selectTab colours the one at the selected index and greys the
     * rest.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Registered as a field initializer, because an activity can only register for results before
     * it reaches the started state; every picker entry shares this launcher and tells its answer
     * apart by request code.
     */
    private final ActivityResultLauncher<PickerMediaParameter> picker = registerForActivityResult(new PickerMediaContract(), this::onPicked);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // The call order fixes each tab's index (首页 is 0, 我的 is 4), which selectTab and the tab
        // click listeners use.
        addTab("首页", new MainFragment());
        addTab("图片编辑", new EditFragment());
        addTab("相框选择", new FrameFragment());
        addTab("拍照技巧", new CameraTipsFragment());
        addTab("我的", new SettingFragment());
        // Tabs are added hidden, so without this call no fragment would be visible at start.
        selectTab(0);
        // Entries appear in the entries row in the order they are added here.
        addEntry("我的作品", () -> startActivity(new Intent(this, MyRecordActivity.class)));
        // The local album opens only once read-storage permission is granted; a denial does
        // nothing, so the user stays on this screen.
        addEntry("本地相册", () -> PermissionUtils.request(this, "需要读取存储权限，用于显示本地图片", new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(new Intent(MainActivity.this, PicLocalActivity.class));
            }

            @Override
            public void onDenied() {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE));
        addEntry("相册", this::askFolderName);
        // Request codes 1 to 7 each match one case in onPicked; a new picker entry needs a new
        // code and a case there.
        addEntry("形状遮罩", () -> picker.launch(new PickerMediaParameter().picture().requestCode(1)));
        addEntry("方形留白", () -> picker.launch(new PickerMediaParameter().picture().requestCode(2)));
        addEntry("电子相册", () -> picker.launch(new PickerMediaParameter().picture().max(20).requestCode(3)));
        // Long-image merging asks for between 2 and 20 pictures; the other multi-picture entries
        // only set an upper limit of 20.
        addEntry("长图合成", () -> picker.launch(new PickerMediaParameter().picture().max(20).min(2).requestCode(4)));
        addEntry("横向拼接", () -> picker.launch(new PickerMediaParameter().picture().max(20).requestCode(5)));
        addEntry("纵向拼接", () -> picker.launch(new PickerMediaParameter().picture().max(20).requestCode(6)));
        addEntry("长图相册", () -> picker.launch(new PickerMediaParameter().picture().requestCode(7)));
    }

    /**
     * Opens the screen the picked pictures were asked for (by request code).
     */
    private void onPicked(PickerMediaResult result) {
        // A cancelled or empty pick opens nothing.
        if (!result.isPicker()) {
            return;
        }
        // The first item is read before the switch for every code, so a result that reports a pick
        // is expected to hold at least one item; only codes 1, 2 and 7 use it, and the rest pass
        // the whole list.
        String first = result.getResultData().get(0).getPath();
        switch (result.getRequestCode()) {
            case 1:
                startActivity(new Intent(this, MaskActivity.class).putExtra("Picture", first));
                break;
            case 2:
                startActivity(new Intent(this, SpaceActivity.class).putExtra("Picture", first));
                break;
            case 3:
                startActivity(new Intent(this, MakeAlbumActivity.class).putParcelableArrayListExtra("medias", result.getResultData()));
                break;
            case 4:
                startActivity(new Intent(this, PinActivity.class).putParcelableArrayListExtra("Picture", result.getResultData()));
                break;
            case 5:
            case 6:
                // Codes 5 and 6 share SplicingActivity, and subtracting 4 turns them into Type 1
                // (horizontal entry) and Type 2 (vertical entry).
                startActivity(new Intent(this, SplicingActivity.class).putParcelableArrayListExtra("Picture", result.getResultData())
                        .putExtra("Type", result.getRequestCode() - 4));
                break;
            case 7:
                startActivity(new Intent(this, LongPhotoActivity.class).putExtra("path", first));
                break;
            default:
        }
    }

    /**
     * Builds a clickable text view for the entries row; open runs on each tap.
     */
    private void addEntry(String title, Runnable open) {
        TextView entry = new TextView(this);
        entry.setText(title);
        entry.setTextColor(Color.WHITE);
        entry.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // setPadding and setMargins take raw pixels, so these gaps shrink in look on denser
        // screens.
        entry.setPadding(24, 12, 24, 12);
        entry.setOnClickListener(v -> open.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        ((LinearLayout) findViewById(R.id.entries)).addView(entry, params);
    }

    /**
     * 相册 opens the album folder the user names.
     */
    private void askFolderName() {
        // The builder is kept in a local variable so the confirm action can read its edit text.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("相册名称")
                .setPlaceholder("请输入相册名称")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    // Trimming first means a name made only of spaces counts as empty.
                    String name = builder.getEditText().getText().toString().trim();
                    // An empty name leaves the dialog open and starts nothing; a valid one is
                    // passed to PicActivity as "title".
                    if (!TextUtils.isEmpty(name)) {
                        dialog.dismiss();
                        startActivity(new Intent(this, PicActivity.class).putExtra("title", name));
                    }
                })
                .show();
    }

    private void addTab(String title, Fragment fragment) {
        // The index is taken before the fragment is added, so the first tab gets 0, the second 1,
        // and so on; the click listener below keeps that value.
        int index = fragments.size();
        fragments.add(fragment);
        // commitNow adds the fragment hidden at once, so selectTab can show or hide it straight
        // away in the same initViews call.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).hide(fragment).commitNow();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // The new title view is laid out with width 0 and weight 1, so every tab in the bar gets
        // an equal share of the width.
        tab.setOnClickListener(v -> selectTab(index));
        ((LinearLayout) findViewById(R.id.tabs)).addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
    }

    /**
     * Shows the fragment at index and hides all the others in one transaction. An index outside
     * 0..size-1 hides every tab and greys every title.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            // tabs.get(i) relies on tabs being as long as fragments, which addTab ensures.
            tabs.get(i).setTextColor(i == index ? ContextCompat.getColor(this, R.color.colorPrimary) : Color.GRAY);
        }
        // Committed synchronously, so the switch has taken effect when this method returns.
        transaction.commitNow();
    }
}
