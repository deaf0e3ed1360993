/*
 * Robolectric tests for the tips tab. One test builds MainActivity, opens the 拍照技巧 tab and checks
 * that its three RecyclerViews hold 10, 4 and 13 tips with no title repeated, then taps one tip
 * and checks that SimplePlayer is started with that tip's title and url. The other test checks
 * that DataUtils.getVideos() ships at least 27 tips, each with a non-empty title and url.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.SimplePlayer;
import com.pelteria.fram.toed.entity.VideoModel;
import com.pelteria.fram.toed.utils.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The 拍照技巧 tab shows three lists of tips; a tap plays the tip's video. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    private RecyclerView list(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void theTipsSplitTenFourThirteenWithoutRepeatsAndATapPlaysOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.tabs);
        AlbumTest.withText(tabs, "拍照技巧").performClick();
        // The tab switch is a click. Idling the main looper runs the posted layout and adapter
        // work before the lists are read.
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.rv_list1).isShown());
        int[] ids = {R.id.rv_list1, R.id.rv_list2, R.id.rv_list3};
        int[] sizes = {10, 4, 13};
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            RecyclerView.Adapter<?> adapter = list(main, ids[i]).getAdapter();
            assertEquals(sizes[i], adapter.getItemCount());
            for (int j = 0; j < sizes[i]; j++) {
                // The adapter is cast to TipsAdapter because RecyclerView.Adapter has no getItem.
                // Titles go into a set, so any repeat within or across lists is counted once.
                titles.add(((com.pelteria.fram.toed.adapter.TipsAdapter) adapter).getItem(j).title);
            }
        }
        // 10 + 4 + 13 = 27, so a size of 27 means no title appears twice; one repeat would give
        // 26.
        assertEquals(27, titles.size());

        RecyclerView third = list(main, R.id.rv_list3);
        VideoModel tip = ((com.pelteria.fram.toed.adapter.TipsAdapter) third.getAdapter()).getItem(2);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. This line
        // relies on the third list having bound at least three rows.
        View item = third.findViewHolderForAdapterPosition(2).itemView;
        item.performClick();
        // The start is polled rather than read at once. TestSupport.until advances the main
        // looper's clock for up to 10 seconds, so a start that is posted or delayed is still seen.
        // peekNextStartedActivity leaves the intent in place for the next line to take.
        TestSupport.until(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(tip.title, play.getStringExtra("title"));
        assertEquals(tip.url, play.getStringExtra("url"));
    }

    @Test
    public void atLeastTwentySevenTipsShip() {
        List<VideoModel> videos = DataUtils.getVideos();
        // 27 is the 10 + 4 + 13 that the first test expects on screen.
        assertTrue(videos.size() >= 27);
        for (VideoModel video : videos) {
            // Both fields are dereferenced, so a null title or url ends the test with an
            // exception, not an assertion failure.
            assertTrue(video.title.length() > 0 && video.url.length() > 0);
        }
    }
}
