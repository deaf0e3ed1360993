/*
 * Tests the frame editor FrameActivity and the tool screens it starts. openEditor reaches the
 * editor from the 相框选择 tab by answering its picker with a picture made for the run. tool() clicks
 * an entry in the editor's recyclerFrame list and returns the intent started for a result. Tests
 * either build that screen with openTool or answer the intent directly. Edited bitmaps pass
 * through the static BitmapStore.editBitmap, so a test can set that field before receiveResult to
 * fake a tool's output. In the history, redo steps back to older images and undo steps forward.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.FrameActivity;
import com.pelteria.fram.toed.activity.FramePhotoActivity;
import com.pelteria.fram.toed.activity.PsBaseActivity;
import com.pelteria.fram.toed.activity.PsBlurActivity;
import com.pelteria.fram.toed.activity.PsFilterActivity;
import com.pelteria.fram.toed.activity.PsSaveActivity;
import com.pelteria.fram.toed.activity.PsStickerActivity;
import com.pelteria.fram.toed.activity.PsTxtActivity;
import com.pelteria.fram.toed.activity.SpaceCanvasActivity;
import com.pelteria.fram.toed.entity.ParamsModel;
import com.pelteria.fram.toed.entity.RecordModel;
import com.pelteria.fram.toed.util.BitmapStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/** The frame editor from the 相框选择 tab, its tool screens and its history. */
@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {

    /**
     * The ImageView must hold a BitmapDrawable. Any other drawable throws ClassCastException, and
     * a missing drawable throws NullPointerException.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Uses the same 60x40 size as the picker picture, so faked tool results match the original's
     * dimensions.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The editor on a picture made for the run, opened from the 相框选择 tab. */
    private FrameActivity openEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is granted before the button is tapped, so the flow can reach the picker
        // without a grant step in the test.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AlbumTest.withText(main.findViewById(R.id.tabs), "相框选择").performClick();
        main.findViewById(R.id.btn_frame).performClick();
        // The picker may be started by later work on the looper, so the test waits for it rather
        // than reading it at once.
        TestSupport.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, AlbumTest.picked(AlbumTest.picture(main.getCacheDir(), "p.png")));
        // The editor is started through the application, so its intent is read from the
        // application's shadow.
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        FrameActivity editor = Robolectric.buildActivity(FrameActivity.class, open).setup().get();
        // The picture appears after setup, so the helper returns only once imageUpdate has a
        // drawable.
        TestSupport.until(() -> ((ImageView) editor.findViewById(R.id.imageUpdate)).getDrawable() != null);
        return editor;
    }

    /** Taps tool number position and answers its screen with the given result. */
    private Intent tool(FrameActivity editor, int position) {
        RecyclerView tools = editor.findViewById(R.id.recyclerFrame);
        // The list must already be bound. findViewHolderForAdapterPosition returns null for a
        // position that is not bound, and this line would then throw.
        tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item).performClick();
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    private static <T extends PsBaseActivity> T openTool(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aFilterEditsThePictureUndoRedoAndSaveMakeARecord() throws Exception {
        FrameActivity editor = openEditor();
        Bitmap original = shown(editor, R.id.imageUpdate);
        Intent filter = tool(editor, 1);
        assertEquals(PsFilterActivity.class.getName(), filter.getComponent().getClassName());
        PsFilterActivity screen = openTool(PsFilterActivity.class, filter);
        ((LinearLayout) screen.findViewById(R.id.ll_options)).getChildAt(1).performClick();
        screen.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The editor gets RESULT_OK with no data, so it must take the edit from shared state
        // rather than from the intent.
        shadowOf(editor).receiveResult(filter, Activity.RESULT_OK, null);

        Bitmap edited = shown(editor, R.id.imageUpdate);
        int pixel = edited.getPixel(30, 20);
        // Equal red, green and blue at the centre mean the image now shown is grey.
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        editor.findViewById(R.id.redo).performClick();
        // assertSame compares bitmap instances, so stepping through history must bring back the
        // same objects.
        assertSame(original, shown(editor, R.id.imageUpdate));
        editor.findViewById(R.id.undo).performClick();
        assertSame(edited, shown(editor, R.id.imageUpdate));

        editor.findViewById(R.id.top_bar_right_image).performClick();
        Intent save = shadowOf(editor).getNextStartedActivityForResult().intent;
        PsSaveActivity saver = Robolectric.buildActivity(PsSaveActivity.class, save).setup().get();
        // PsSaveActivity sets RESULT_OK during setup, so saving needs no further input.
        assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
        List<RecordModel> records = LitePal.where("type=?", "1").find(RecordModel.class);
        // One save must add exactly one type 1 record, and its image file must be non-empty.
        assertEquals(1, records.size());
        assertTrue(new File(records.get(0).getImg()).length() > 0);
        shadowOf(editor).receiveResult(save, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aNewEditDropsTheEntriesAfterTheShownOne() throws Exception {
        FrameActivity editor = openEditor();
        Bitmap a = shown(editor, R.id.imageUpdate);
        Bitmap[] edits = {solid(Color.RED), solid(Color.GREEN), solid(Color.BLUE)};
        // Two faked results go through the tool at position 3, so the history becomes original,
        // red, green.
        for (int i = 0; i < 2; i++) {
            Intent blur = tool(editor, 3);
            BitmapStore.editBitmap = edits[i];
            shadowOf(editor).receiveResult(blur, Activity.RESULT_OK, null);
        }
        // One redo steps back from green to red.
        editor.findViewById(R.id.redo).performClick();
        assertSame(edits[0], shown(editor, R.id.imageUpdate));
        Intent blur = tool(editor, 3);
        BitmapStore.editBitmap = edits[2];
        // A new edit while red is shown drops green, so the history becomes original, red, blue,
        // with blue shown.
        shadowOf(editor).receiveResult(blur, Activity.RESULT_OK, null);
        assertSame(edits[2], shown(editor, R.id.imageUpdate));
        // Undo is disabled because blue is now the newest entry.
        assertFalse(editor.findViewById(R.id.undo).isEnabled());
        editor.findViewById(R.id.redo).performClick();
        assertSame(edits[0], shown(editor, R.id.imageUpdate));
        editor.findViewById(R.id.redo).performClick();
        assertSame(a, shown(editor, R.id.imageUpdate));
        // Redo is disabled at the oldest entry, which is the original.
        assertFalse(editor.findViewById(R.id.redo).isEnabled());
    }

    @Test
    public void theFrameAndCanvasScreensAnswerTheModel() throws Exception {
        FrameActivity editor = openEditor();
        Intent frames = tool(editor, 0);
        FramePhotoActivity frame = openTool(FramePhotoActivity.class, frames);
        RecyclerView list = frame.findViewById(R.id.rv_items);
        ShadowLooper.idleMainLooper();
        // Idling first lets the list bind its items, and then the item at position 2, the third
        // one, is chosen.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.qib_item).performClick();
        frame.findViewById(R.id.top_bar_right_image).performClick();
        // The frame screen answers with result code 1 rather than RESULT_OK, and the editor is
        // answered with that same code and intent.
        assertEquals(1, shadowOf(frame).getResultCode());
        ParamsModel model = shadowOf(frame).getResultIntent().getParcelableExtra("Model");
        assertEquals(2, model.getFramePosition());
        // Position 2 must map to frame03, which is carried in the returned ParamsModel along with
        // the position.
        assertEquals(R.mipmap.frame03, model.getFrame());
        shadowOf(editor).receiveResult(frames, 1, shadowOf(frame).getResultIntent());
        // Once a frame is chosen, the editor's frame view becomes visible.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frame).getVisibility());

        SpaceCanvasActivity canvas = openTool(SpaceCanvasActivity.class, tool(editor, 2));
        ((LinearLayout) canvas.findViewById(R.id.ll_options)).getChildAt(1).performClick();
        canvas.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals(Color.BLACK, ((ParamsModel) shadowOf(canvas).getResultIntent().getParcelableExtra("Model")).getMaskColor());
    }

    @Test
    public void blurTextAndStickerChangeThePixels() throws Exception {
        // A default Paint fills black, so the left 30 columns are black and the rest are white.
        // Blurring must mix the two at the border.
        Bitmap halves = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.WHITE);
        new android.graphics.Canvas(halves).drawRect(0, 0, 30, 40, new android.graphics.Paint());
        BitmapStore.editBitmap = halves;
        PsBlurActivity blur = openTool(PsBlurActivity.class, new Intent());
        ((SeekBar) blur.findViewById(R.id.sb_value)).setProgress(9);
        blur.findViewById(R.id.top_bar_right_image).performClick();
        int edge = BitmapStore.editBitmap.getPixel(29, 20);
        // Column 29 is the last black column. After the blur its red channel must lie strictly
        // between 20 and 235, which shows the white has bled in.
        assertTrue(Color.red(edge) > 20 && Color.red(edge) < 235);

        BitmapStore.editBitmap = solid(Color.BLACK);
        PsTxtActivity text = openTool(PsTxtActivity.class, new Intent());
        // Confirming with empty text must leave the screen open.
        text.findViewById(R.id.top_bar_right_image).performClick();
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.et_text)).setText("你好");
        text.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(text.isFinishing());
        // Any pixel that is not black shows the text was drawn into the shared bitmap.
        assertTrue(differs(BitmapStore.editBitmap, Color.BLACK));

        BitmapStore.editBitmap = solid(Color.BLACK);
        PsStickerActivity sticker = openTool(PsStickerActivity.class, new Intent());
        RecyclerView stickers = sticker.findViewById(R.id.rv_items);
        // Idling lets the sticker list bind, so position 0 has a view holder.
        ShadowLooper.idleMainLooper();
        assertNotNull(stickers.findViewHolderForAdapterPosition(0));
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qib_item).performClick();
        sticker.findViewById(R.id.top_bar_right_image).performClick();
        // The first sticker is expected to cover the centre pixel.
        assertNotEquals(Color.BLACK, BitmapStore.editBitmap.getPixel(30, 20));
    }

    /**
     * Scans column by column and returns true at the first pixel that is not color. It returns
     * false only when every pixel matches.
     */
    private static boolean differs(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != color) {
                    return true;
                }
            }
        }
        return false;
    }
}
