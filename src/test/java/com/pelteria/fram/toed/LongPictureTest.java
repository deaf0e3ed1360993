/*
 * Drives the long-picture screens end to end under Robolectric. pick() taps a MainActivity entry
 * and answers its picker with files. compose() and splice() then carry those files through
 * PinActivity or SplicingActivity to the saved result. The tests check output sizes and the
 * records read back through LitePal, and what happens with empty or unreadable input. The expected
 * sizes treat each AlbumTest.picture as 60 by 40. Loading, composing and saving finish after the
 * click returns, so every wait goes through TestSupport.until.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.LongPhotoActivity;
import com.pelteria.fram.toed.activity.LuActivity;
import com.pelteria.fram.toed.activity.PinActivity;
import com.pelteria.fram.toed.activity.SplicingActivity;
import com.pelteria.fram.toed.entity.RecordModel;
import com.pelteria.fram.toed.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

/** Long photo, long picture and recording, splicing, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class LongPictureTest {

    /** MainActivity's entry, its picker answered with the files: the screen it starts. */
    private static Intent pick(String entry, File... files) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both permissions are granted before the entry is tapped, so the flow that follows runs
        // with storage and recording allowed.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AlbumTest.withText(main.findViewById(R.id.entries), entry).performClick();
        // The entry tap must start the picker for result; if it starts nothing, reading .intent
        // fails on null.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, AlbumTest.picked(files));
        // The answered picker result is what starts the target screen, so this reads the next
        // plain start, not a result request.
        return shadowOf(main).getNextStartedActivity();
    }

    /** 长图合成 in the given direction: the intent that starts LuActivity. */
    private static Intent compose(boolean horizontal, File... files) {
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, pick("长图合成", files)).setup().get();
        // The vertical strip is the default, so only the horizontal direction needs the radio tap.
        if (horizontal) {
            pin.findViewById(R.id.rb_splicing_h).performClick();
        }
        ViewGroup strip = pin.findViewById(horizontal ? R.id.ll_splicing_h : R.id.ll_splicing_v);
        // Waits for one child per file, an unreadable file included, so the strip is expected to
        // hold a row even for a file it can't decode.
        TestSupport.until(() -> strip.getChildCount() == files.length);
        pin.findViewById(R.id.top_bar_right_image).performClick();
        // Composing ends with PinActivity finishing; the intent it started carries the composed
        // picture's file under "path".
        TestSupport.until(pin::isFinishing);
        return shadowOf(pin).getNextStartedActivity();
    }

    /** 横向拼接 or 纵向拼接, saved: the picture of the new record. */
    private static Bitmap splice(String entry, File... files) {
        // Any entry other than 横向拼接 is handled as the vertical one.
        boolean h = entry.equals("横向拼接");
        SplicingActivity splicing = Robolectric.buildActivity(SplicingActivity.class, pick(entry, files)).setup().get();
        ViewGroup strip = splicing.findViewById(h ? R.id.ll_horizontal : R.id.ll_vertical);
        TestSupport.until(() -> strip.getChildCount() == files.length);
        splicing.findViewById(h ? R.id.save_h : R.id.save_v).performClick();
        TestSupport.until(splicing::isFinishing);
        // The newest record must be a picture record, type 1, and its img field holds the path of
        // the written file.
        RecordModel record = latest();
        assertEquals(1, record.getType());
        return BitmapFactory.decodeFile(record.getImg());
    }

    private static RecordModel latest() {
        // Highest id first yields the record saved last; get(0) throws when the table is empty.
        return LitePal.order("id desc").find(RecordModel.class).get(0);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing one "WxH" string makes a failure report both dimensions at once.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static File dir() {
        return App.getContext().getCacheDir();
    }

    @Test
    public void aLongPhotoScrollsByItself() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the scroll never ends
        Intent open = pick("长图相册", AlbumTest.picture(dir(), "a.png"));
        LongPhotoActivity photo = Robolectric.buildActivity(LongPhotoActivity.class, open).setup().get();
        RecyclerView list = photo.findViewById(R.id.mRecyclerView);
        // Passes only once the list has scrolled more than 100 pixels with no touch, which shows
        // that the automatic scroll has started.
        TestSupport.until(() -> list.computeVerticalScrollOffset() > 100);
    }

    @Test
    public void aLongPictureIsComposedThenRecordedToMyWorks() throws Exception {
        // Stacking the two pictures gives 60 wide by 40+40 high.
        Intent open = compose(false, AlbumTest.picture(dir(), "a.png"), AlbumTest.picture(dir(), "b.png"));
        assertSize(60, 80, BitmapFactory.decodeFile(open.getStringExtra("path")));
        // From here on, LuActivity's frames advance only with the clock.
        ShadowChoreographer.setPaused(true);
        LuActivity lu = Robolectric.buildActivity(LuActivity.class, open).setup().get();
        // LuActivity makes a for-result request when it is created; answering it with RESULT_OK
        // and an empty intent lets the screen go on and fill its list.
        Intent ask = shadowOf(lu).getNextStartedActivityForResult().intent;
        shadowOf(lu).receiveResult(ask, Activity.RESULT_OK, new Intent());
        RecyclerView list = lu.findViewById(R.id.mRecyclerView);
        TestSupport.until(() -> list.getAdapter() != null);
        lu.findViewById(R.id.btn_record).performClick(); // a tap while recording stops and saves it
        // The stopped recording is stored as a type 2 record whose file is a non-empty .mp4.
        RecordModel video = latest();
        assertEquals(2, video.getType());
        assertTrue(video.getImg().endsWith(".mp4") && new File(video.getImg()).length() > 0);
        lu.findViewById(R.id.btn_record).performClick(); // a second tap records again
        // Peeking rather than taking leaves the request queued; the wait ends once the second tap
        // has started another for-result screen.
        TestSupport.until(() -> shadowOf(lu).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void picturesAreSplicedBothWays() throws Exception {
        File a = AlbumTest.picture(dir(), "a.png");
        File b = AlbumTest.picture(dir(), "b.png");
        // Side by side the result is 60+60 wide and 40 high; stacked it is 60 wide and 40+40 high.
        assertSize(120, 40, splice("横向拼接", a, b));
        assertSize(60, 80, splice("纵向拼接", a, b));
    }

    @Test
    public void theFirstPictureSetsTheScaleAndUnreadablePicturesAreSkipped() throws Exception {
        File a = AlbumTest.picture(dir(), "a.png");
        // A 120x80 picture, twice the first one in each direction, written as a PNG into the cache
        // directory.
        File big = new File(BitmapUtils.saveBitmapPNG(App.getContext(), Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888), dir().getPath()));
        File bad = new File(dir(), "bad.png");
        // A file whose content is text, so it can't be decoded as a picture.
        new FileWriter(bad).append("not a picture").close();
        // Horizontal: the first picture fixes the height at 40, the 120x80 one scales to 60x40 and
        // the bad file adds nothing, giving 60+60 by 40.
        assertSize(120, 40, BitmapFactory.decodeFile(compose(true, a, big, bad).getStringExtra("path")));
        // Vertical: the first picture fixes the width at 60 and the big one scales to 60x40,
        // giving 60 by 40+40.
        assertSize(60, 80, splice("纵向拼接", a, big, bad));
    }

    @Test
    public void anEmptyListClosesTheScreen() {
        // Each screen is built without an intent and so gets no file list; it must finish itself
        // during setup.
        assertTrue(Robolectric.buildActivity(PinActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(SplicingActivity.class).setup().get().isFinishing());
    }

    private static void untilNoDialogShows() {
        // Passes when no dialog that was shown is still showing, which covers a loading dialog
        // that the screen opens and later closes.
        TestSupport.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void picturesThatCantBeReadEndInATipAndFreeTheScreen() throws Exception {
        File bad = new File(dir(), "bad.png");
        new FileWriter(bad).append("not a picture").close();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, pick("长图合成", bad, bad)).setup().get();
        // The first wait lets loading end; the second, after the tap, lets the failed attempt
        // close its dialog.
        untilNoDialogShows();
        pin.findViewById(R.id.top_bar_right_image).performClick();
        untilNoDialogShows();
        // When no picture can be used, the screen stays open instead of finishing.
        assertFalse(pin.isFinishing());
        // A single unreadable file is enough to bring the splicing screen to the same end.
        SplicingActivity splicing = Robolectric.buildActivity(SplicingActivity.class, pick("横向拼接", bad)).setup().get();
        untilNoDialogShows();
        splicing.findViewById(R.id.save_h).performClick();
        untilNoDialogShows();
        assertFalse(splicing.isFinishing());
    }
}
