/*
 * Drives each image-editing tool end to end. The 图片编辑 tab of MainActivity is opened, a tool button
 * starts a picker, and the picker is answered with a picture file from AlbumTest. The screen that
 * answer routes to is then built from the intent it produced. save() confirms the tool, runs
 * PsSaveActivity on the request and decodes the image of the last type 1 RecordModel, so each test
 * asserts on the pixels that were actually saved.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.CompressActivity;
import com.pelteria.fram.toed.activity.PsCropActivity;
import com.pelteria.fram.toed.activity.PsSaveActivity;
import com.pelteria.fram.toed.entity.RecordModel;
import com.pelteria.fram.toed.fragment.EditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/** The 图片编辑 tab's five tools, each on a picture made for the run. */
@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    private MainActivity main;

    /** Taps the tab's button and answers the picker with a 60x40 picture; returns the screen it opens. */
    private Activity openTool(int button) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlbumTest.withText(main.findViewById(R.id.tabs), "图片编辑").performClick();
        main.findViewById(button).performClick();
        // Idling the main looper runs the work posted by the click, so the picker intent has been
        // started before it is read.
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // receiveResult feeds the picked file back as an OK result, and MainActivity then starts
        // the tool screen, which is read next.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, AlbumTest.picked(AlbumTest.picture(main.getCacheDir(), "p.png")));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The tool class is taken from the intent, so one helper covers every tool the tab routes
        // to.
        return Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
    }

    /** Finishes the tool, lets PsSaveActivity save, and returns the saved picture. */
    private static Bitmap save(Activity tool) {
        tool.findViewById(R.id.top_bar_right_image).performClick();
        Intent save = shadowOf(tool).getNextStartedActivityForResult().intent;
        // Saving happens while PsSaveActivity is set up. Its own result is not read; the tool is
        // simply told RESULT_OK.
        Robolectric.buildActivity(PsSaveActivity.class, save).setup();
        shadowOf(tool).receiveResult(save, Activity.RESULT_OK, null);
        assertTrue(tool.isFinishing());
        // Only the last type 1 record in query order is used, so earlier records do not affect the
        // result.
        List<RecordModel> records = LitePal.where("type=?", "1").find(RecordModel.class);
        return BitmapFactory.decodeFile(records.get(records.size() - 1).getImg());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are equal, and the final 0 is the meta state. The event goes
        // through dispatchTouchEvent, so the view's own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void cropSavesTheChosenRatio() throws Exception {
        Activity crop = openTool(R.id.btn_crop);
        AlbumTest.withText(crop.findViewById(R.id.ll_options), "1:1").performClick();
        Bitmap saved = save(crop);
        // A 1:1 crop of a 60x40 picture keeps the full height, which gives a 40x40 square.
        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void cropAreasStayInsideThePicture() throws Exception {
        Activity crop = openTool(R.id.btn_crop);
        AlbumTest.withText(crop.findViewById(R.id.ll_options), "16:9").performClick();
        Bitmap saved = save(crop);
        assertEquals(60, saved.getWidth());
        // 16:9 at the full width of 60 needs 60 * 9 / 16 = 33.75 rows, saved as 33, which fits
        // inside the 40 rows.
        assertEquals(33, saved.getHeight());
    }

    @Test
    public void graffitiDrawsAStrokeAndUndoTakesItBack() throws Exception {
        Activity graffiti = openTool(R.id.btn_graffiti);
        View picture = graffiti.findViewById(R.id.iv_preview);
        float cx = picture.getWidth() / 2f, cy = picture.getHeight() / 2f;
        // The first stroke crosses the centre horizontally and ends with UP. The second stroke is
        // vertical and gets no UP.
        touch(picture, MotionEvent.ACTION_DOWN, cx - 40, cy);
        touch(picture, MotionEvent.ACTION_MOVE, cx + 40, cy);
        touch(picture, MotionEvent.ACTION_UP, cx + 40, cy);
        touch(picture, MotionEvent.ACTION_DOWN, cx, cy - 40);
        touch(picture, MotionEvent.ACTION_MOVE, cx, cy + 40);
        // Undo is expected to remove only the vertical stroke and keep the horizontal one.
        AlbumTest.withText(graffiti.findViewById(R.id.ll_options), "撤销").performClick();
        Bitmap saved = save(graffiti);
        // The alpha is forced opaque so only the colour is compared. (30,20) lies on the kept
        // horizontal stroke. (30,5) lies on the vertical line but keeps the picture's 0xFF3366CC
        // fill, which shows the second stroke was taken back.
        assertEquals(Color.RED, saved.getPixel(30, 20) | 0xFF000000);
        assertEquals(0xFF3366CC, saved.getPixel(30, 5));
    }

    @Test
    public void textIsPlacedWhereThePictureIsTapped() throws Exception {
        Activity text = openTool(R.id.btn_txt);
        ((EditText) text.findViewById(R.id.et_text)).setText("字");
        View picture = text.findViewById(R.id.iv_preview);
        // The tap lands a sixth of the view width below the centre, so the text is expected in the
        // lower part of the picture.
        touch(picture, MotionEvent.ACTION_UP, picture.getWidth() / 2f, picture.getHeight() / 2f + picture.getWidth() / 6f);
        Bitmap saved = save(text);
        // Any pixel that differs from the fill counts as text. The assertion requires text at or
        // below row 12 and none above it.
        boolean top = false, bottom = false;
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                if (saved.getPixel(x, y) != 0xFF3366CC) {
                    top |= y < 12;
                    bottom |= y >= 12;
                }
            }
        }
        assertTrue(bottom && !top);
    }

    @Test
    public void filterSavesTheFilteredPicture() throws Exception {
        Activity filter = openTool(R.id.btn_filter);
        AlbumTest.withText(filter.findViewById(R.id.ll_options), "反色").performClick();
        // 反色 is expected to invert each channel of the fill: 0x33 becomes 0xCC and 0x66 becomes
        // 0x99, so 0x3366CC becomes 0xCC9933.
        assertEquals(0xFFCC9933, save(filter).getPixel(30, 20));
    }

    @Test
    public void compressWritesASmallerJpegAtALowerQuality() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlbumTest.withText(main.findViewById(R.id.tabs), "图片编辑").performClick();
        main.findViewById(R.id.btn_compress).performClick();
        ShadowLooper.idleMainLooper();
        // The compress button opens CompressActivity directly, and CompressActivity then starts
        // its own picker.
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(compress).getNextStartedActivityForResult().intent;
        File big = AlbumTest.picture(compress.getCacheDir(), "big.png");
        // A black and white pattern from a multiplicative hash of the pixel index gives JPEG
        // plenty of detail to lose, so quality changes the file size.
        Bitmap noisy = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 200 * 200; i++) {
            noisy.setPixel(i % 200, i / 200, (i * 2654435761L) % 0xFFFFFF > 0x7FFFFF ? Color.WHITE : Color.BLACK);
        }
        noisy.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(big));
        shadowOf(compress).receiveResult(pick, Activity.RESULT_OK, AlbumTest.picked(big));
        long[] sizes = new long[2];
        int[] qualities = {90, 10};
        for (int i = 0; i < 2; i++) {
            ((SeekBar) compress.findViewById(R.id.sb_value)).setProgress(qualities[i]);
            compress.findViewById(R.id.top_bar_right_image).performClick();
            // Only files named compress_... in the app's image path are read, and the newest by
            // modification time is taken as this round's output.
            File[] written = new File(App.getContext().getImgPath()).listFiles((dir, name) -> name.startsWith("compress_"));
            java.util.Arrays.sort(written, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            sizes[i] = written[written.length - 1].length();
            // The width stays at 200, so compressing lowers quality without resizing.
            assertEquals(200, BitmapFactory.decodeFile(written[written.length - 1].getPath()).getWidth());
            // A short pause between rounds lets the two outputs get different write times for the
            // lastModified sort.
            SystemClock.sleep(5);
        }
        // Quality 10 must produce a smaller file than quality 90.
        assertTrue(sizes[1] < sizes[0]);
        assertTrue(((android.widget.TextView) compress.findViewById(R.id.tv_info)).getText().toString().contains("压缩后"));
    }

    @Test
    public void theTabAddedToAStartedScreenStillPicksForItsTool() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditFragment late = new EditFragment();
        // The fragment is added after the activity has already started. The test checks that the
        // picker result from this fragment still reaches the crop tool through MainActivity.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, late).commitNow();
        late.requireView().findViewById(R.id.btn_crop).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, AlbumTest.picked(AlbumTest.picture(main.getCacheDir(), "p.png")));
        assertEquals(PsCropActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
