/*
 * Runs the album screens under Robolectric: a named folder opened from the main screen, pictures
 * added through the picker and saved as PictureModel rows, the local album's scan of external
 * storage, and PickerMediaContract's max and min rules. Helpers write real PNG files, build picker
 * results from file URIs and search view trees for a type or text.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.PicActivity;
import com.pelteria.fram.toed.activity.PicLocalActivity;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.entity.PickerMediaResult;
import com.pelteria.fram.toed.entity.PictureModel;
import com.pelteria.fram.toed.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The album folder and the local album, and the picker's rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** A small PNG written for the run. */
    static File picture(File dir, String name) throws Exception {
        // Writes a solid 60 by 40 PNG so the file decodes as a real picture.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Builds a picker result the way a multi-select returns it, all items in ClipData; file URIs
     * let PickerMediaContract use the paths without copying.
     */
    static Intent picked(File... files) {
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        data.setClipData(clip);
        return data;
    }

    /**
     * Depth-first search that returns the first view of the type, root included, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly.
     */
    static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFolderNamedOnMainShowsThePicturesAddedToIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.entries)).getChildAt(2).performClick();
        // The latest dialog is the one the entry opened, asking for the folder name.
        QMUIDialog ask = (QMUIDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("旅行");
        withText(ask.getWindow().getDecorView(), "确定").performClick();
        // Runs work posted to the main looper so the folder screen's start is recorded.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("旅行", open.getStringExtra("title"));

        // A row in another folder checks that the new folder lists only its own pictures.
        PictureModel other = new PictureModel();
        other.setFolderName("家庭");
        other.setPicPath("/sdcard/other.png");
        other.save();
        PicActivity album = Robolectric.buildActivity(PicActivity.class, open).setup().get();
        RecyclerView list = album.findViewById(R.id.list1);
        // The folder starts empty although a "家庭" row exists, so the list is filtered by folder
        // name.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.empty_view).getVisibility());

        album.findViewById(R.id.top_bar_right_image).performClick();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        File a = picture(album.getCacheDir(), "a.png");
        File b = picture(album.getCacheDir(), "b.png");
        // Returns two file URIs as the picker's answer, which the screen adds to its list and to
        // the database.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, picked(a, b));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, album.findViewById(R.id.empty_view).getVisibility());
        // Both pictures were saved as rows under the folder name.
        assertEquals(2, LitePal.where("folderName=?", "旅行").find(PictureModel.class).size());

        // Lets the list lay out so the view holder at position 1 exists before it is clicked.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLocalAlbumListsThePicturesOnTheDevice() throws Exception {
        // Files go under external storage, where LocalMediaLoader starts its walk: one in DCIM,
        // one a folder deeper and a .txt that must not match.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        picture(dcim, "one.jpg");
        picture(new File(dcim, "sub"), "two.png");
        new File(dcim, "notes.txt").createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granting up front means a PermissionUtils.request for this permission goes straight to
        // onGranted without a system dialog.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ViewGroup) main.findViewById(R.id.entries)).getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PicLocalActivity local = Robolectric.buildActivity(PicLocalActivity.class, open).setup().get();
        RecyclerView list = local.findViewById(R.id.list1);
        // The list fills only after LocalMediaLoader's thread posts back, so the count is awaited
        // rather than asserted at once; 2 means the nested PNG was found and the .txt ignored.
        TestSupport.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, local.findViewById(R.id.empty_view).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePickerCutsToMaxAndTreatsFewerThanMinAsNoPick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getCacheDir();
        Intent three = picked(picture(dir, "1.png"), picture(dir, "2.png"), picture(dir, "3.png"));
        PickerMediaContract contract = new PickerMediaContract();
        // createIntent must run before parseResult, as it stores max 2 and request code 7.
        contract.createIntent(activity, new PickerMediaParameter().picture().max(2).requestCode(7));
        PickerMediaResult cut = contract.parseResult(Activity.RESULT_OK, three);
        assertTrue(cut.isPicker());
        assertEquals(7, cut.getRequestCode());
        assertEquals(2, cut.getResultData().size());
        // A file URI comes back as its own path, and order follows the picker's.
        assertEquals(new File(dir, "1.png").getPath(), cut.getResultData().get(0).getPath());

        // A new createIntent replaces the parameter: max 9 and min 4, request code back to 0.
        contract.createIntent(activity, new PickerMediaParameter().max(9).min(4));
        // Three items fall below min 4, so the result counts as no pick.
        assertFalse(contract.parseResult(Activity.RESULT_OK, three).isPicker());
        // A cancelled pick with no intent also gives no pick.
        assertFalse(contract.parseResult(Activity.RESULT_CANCELED, null).isPicker());
    }
}
