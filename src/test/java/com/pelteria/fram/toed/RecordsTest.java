/*
 * Saves three records straight into LitePal: a picture, then a video, then another picture. It
 * then opens My works from MainActivity's first entry and checks that the list runs newest first.
 * A tap must start SimplePlayer for the type 2 record only.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.MyRecordActivity;
import com.pelteria.fram.toed.activity.SimplePlayer;
import com.pelteria.fram.toed.entity.RecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** My works, newest first; a video record plays, a picture record doesn't. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private static void record(String path, int type) {
        RecordModel record = new RecordModel();
        record.setImg(path);
        record.setType(type);
        // The test relies on save order for age, so c.png, saved last, must come first.
        record.save();
    }

    @Test
    public void recordsShowNewestFirstAndOnlyVideosPlay() {
        record("/sdcard/a.png", 1);
        record("/sdcard/b.mp4", 2);
        record("/sdcard/c.png", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.entries)).getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MyRecordActivity works = Robolectric.buildActivity(MyRecordActivity.class, open).setup().get();
        // works.records is read directly, and its order must match the adapter rows tapped below.
        List<RecordModel> records = works.records;
        assertEquals("/sdcard/c.png", records.get(0).getImg());
        assertEquals("/sdcard/b.mp4", records.get(1).getImg());
        assertEquals("/sdcard/a.png", records.get(2).getImg());

        RecyclerView list = works.findViewById(R.id.list1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Position 0 is c.png, a type 1 record, so tapping it starts nothing.
        assertNull(shadowOf(works).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        // Position 1 is the video, and its path reaches the player as the "url" extra.
        assertEquals("/sdcard/b.mp4", play.getStringExtra("url"));
    }
}
