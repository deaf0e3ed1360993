/*
 * Drives the mask and space editors opened from MainActivity. open() taps an entry, answers its
 * picker with one picture and waits until the editor shows it. tool() taps a tool row and returns
 * the for-result request it starts. done() confirms a tool screen and delivers its result to the
 * editor, as the system would on return. The tests check masking by drawing the view, padding and
 * ratio by layout, saving by the records table, and, for FrameActivity, MaskActivity and
 * SpaceActivity, that a tool tapped with no picture loaded starts nothing.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.FrameActivity;
import com.pelteria.fram.toed.activity.MaskActivity;
import com.pelteria.fram.toed.activity.MaskShapeActivity;
import com.pelteria.fram.toed.activity.PsSaveActivity;
import com.pelteria.fram.toed.activity.SpaceActivity;
import com.pelteria.fram.toed.activity.SpaceRatioActivity;
import com.pelteria.fram.toed.entity.RecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The shape mask editor and the square space editor, opened from MainActivity's entries; a rule the three editors share. */
@RunWith(RobolectricTestRunner.class)
public class MaskSpaceTest {

    private static <T extends Activity> T open(String entry, Class<T> type) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlbumTest.withText(main.findViewById(R.id.entries), entry).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, AlbumTest.picked(AlbumTest.picture(main.getCacheDir(), "p.png")));
        T editor = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting for the drawable means tools are used only with a loaded picture; the last test
        // shows that taps made without one start nothing.
        TestSupport.until(() -> ((ImageView) editor.findViewById(R.id.image_update)).getDrawable() != null);
        return editor;
    }

    private static Intent tool(Activity editor, int list, int position) {
        RecyclerView tools = editor.findViewById(list);
        // A row past the visible area has no view holder until it is scrolled in and laid out,
        // hence the scroll and the wait.
        tools.scrollToPosition(position);
        TestSupport.until(() -> tools.findViewHolderForAdapterPosition(position) != null);
        tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item).performClick();
        // Throws on null if the tap started nothing for result.
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    private static void done(Activity tool, Activity editor, Intent request) {
        tool.findViewById(R.id.top_bar_right_image).performClick();
        // The tool's result code and intent, as set when it finishes, go to the editor under the
        // original request.
        shadowOf(editor).receiveResult(request, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
    }

    @Test
    public void aChosenShapeMasksThePictureAndSavingWritesIt() throws Exception {
        MaskActivity editor = open("形状遮罩", MaskActivity.class);
        Intent shapes = tool(editor, R.id.recycler_mask, 0);
        MaskShapeActivity shape = Robolectric.buildActivity(MaskShapeActivity.class, shapes).setup().get();
        // Lets the shape list lay out before row 0 is tapped.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) shape.findViewById(R.id.rv_items)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qib_item).performClick();
        done(shape, editor, shapes);

        View masked = editor.findViewById(R.id.image_update);
        // Drawing the view into a bitmap of its own size shows what the mask leaves: a transparent
        // corner and an opaque centre.
        Bitmap drawn = Bitmap.createBitmap(masked.getWidth(), masked.getHeight(), Bitmap.Config.ARGB_8888);
        masked.draw(new Canvas(drawn));
        assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
        assertEquals(255, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));

        // Redo starts disabled and becomes enabled after a tool returns RESULT_OK, here with no
        // data.
        assertTrue(!editor.findViewById(R.id.qib_redo).isEnabled());
        Intent blur = tool(editor, R.id.recycler_mask, 3);
        shadowOf(editor).receiveResult(blur, Activity.RESULT_OK, null);
        assertTrue(editor.findViewById(R.id.qib_redo).isEnabled());

        editor.findViewById(R.id.top_bar_right_image).performClick();
        Intent save = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Confirming the editor opens PsSaveActivity for result, and building that screen is
        // enough to store one type 1 record.
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        Robolectric.buildActivity(PsSaveActivity.class, save).setup();
        assertEquals(1, LitePal.where("type=?", "1").find(RecordModel.class).size());
    }

    @Test
    public void thePaddingBarAndARatioShapeThePictureArea() throws Exception {
        SpaceActivity editor = open("方形留白", SpaceActivity.class);
        View area = editor.findViewById(R.id.fl_picture);
        ((SeekBar) editor.findViewById(R.id.sb_padding)).setProgress(40);
        // Progress 40 is expected to give a top padding of shorter side / 600 * 60, truncated; for
        // example, a 300-pixel shorter side gives 30. The next check rules out a zero-size area,
        // which would make the match meaningless.
        int expected = (int) (Math.min(area.getWidth(), area.getHeight()) / 600f * 60);
        assertTrue(expected > 0);
        assertEquals(expected, editor.findViewById(R.id.image_update).getPaddingTop());

        RecyclerView tools = editor.findViewById(R.id.recycler_space);
        // Drains earlier for-result starts so that the null check below sees only what tool 0
        // does.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            continue;
        }
        tools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qib_item).performClick();
        // Tool 0 acts in place and starts no screen.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        Intent ratios = tool(editor, R.id.recycler_space, 6);
        SpaceRatioActivity ratio = Robolectric.buildActivity(SpaceRatioActivity.class, ratios).setup().get();
        AlbumTest.withText(ratio.findViewById(R.id.ll_options), "16:9").performClick();
        done(ratio, editor, ratios);
        // The chosen ratio reaches the area as a ConstraintLayout dimension ratio string.
        assertEquals("16:9", ((ConstraintLayout.LayoutParams) area.getLayoutParams()).dimensionRatio);
        ShadowLooper.idleMainLooper();
        // The root is measured and laid out again at its current size so the area's bounds follow
        // the new ratio; 16/9 is about 1.78, checked within 0.05.
        area.getRootView().measure(View.MeasureSpec.makeMeasureSpec(area.getRootView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(area.getRootView().getHeight(), View.MeasureSpec.EXACTLY));
        area.getRootView().layout(0, 0, area.getRootView().getWidth(), area.getRootView().getHeight());
        assertEquals(16 / 9f, area.getWidth() / (float) area.getHeight(), 0.05f);
    }

    @Test
    public void aToolTappedWhileNoPictureIsLoadedOpensNothing() {
        int[] lists = {R.id.recyclerFrame, R.id.recycler_mask, R.id.recycler_space};
        Class<?>[] types = {FrameActivity.class, MaskActivity.class, SpaceActivity.class};
        for (int i = 0; i < lists.length; i++) {
            // A path to a file that doesn't exist leaves each editor without a picture.
            Intent unreadable = new Intent().putExtra("Picture", "missing.png");
            Activity editor = Robolectric.buildActivity(types[i].asSubclass(Activity.class), unreadable).setup().get();
            RecyclerView tools = editor.findViewById(lists[i]);
            // The wait allows for a tool list that is filled after setup returns.
            TestSupport.until(() -> tools.findViewHolderForAdapterPosition(1) != null);
            tools.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qib_item).performClick();
            assertNull(shadowOf(editor).getNextStartedActivityForResult());
        }
    }
}
