/*
 * Exercises MakeAlbumActivity by reading its private player and renderer through reflection and
 * driving its panels with taps. One test starts at MainActivity's entry, picks two pictures,
 * chooses music and a transition, deletes a picture and saves a type 2 record. The other test
 * starts with no pictures and checks that choices made meanwhile are applied once pictures are
 * added. pick() answers the next queued for-result request, so it must follow the tap that opened
 * the picker.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.gniiykx.jniginn.abaua.R;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.pelteria.fram.toed.activity.MakeAlbumActivity;
import com.pelteria.fram.toed.entity.RecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** The electronic album, and its rules: transitions rebuild from the clips, music is kept, no pictures → a tip. */
@RunWith(RobolectricTestRunner.class)
public class MakeAlbumTest {

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Shows the panel of the button, then taps its item. */
    private static void choose(Activity album, int button, int list, int position) {
        album.findViewById(button).performClick();
        // Idling lets the panel's list lay out its rows before one is looked up; without it the
        // view holder can be null.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) album.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void pick(Activity activity) throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File dir = activity.getCacheDir();
        // Two pictures from the cache directory, so the player's photo count starts at 2.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, AlbumTest.picked(AlbumTest.picture(dir, "a.png"), AlbumTest.picture(dir, "b.png")));
    }

    @Test
    public void picturesFromMainBecomeAMovieSavedAsAVideoRecord() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        // The test expects this 64-byte file under Music to be the single entry of the music
        // panel, which it waits for below.
        Files.write(song.toPath(), new byte[64]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlbumTest.withText(main.getWindow().getDecorView(), "电子相册").performClick();
        pick(main);
        Intent open = shadowOf(main).getNextStartedActivity();
        MakeAlbumActivity album = Robolectric.buildActivity(MakeAlbumActivity.class, open).setup().get();
        PhotoMoviePlayer player = (PhotoMoviePlayer) field(album, "movieController");
        assertTrue(player.isPlaying());
        // Opened from MainActivity's intent, the movie plays at once with both picked pictures.
        assertEquals(2, player.getDataSource().getPhotoSource().getPhotos().size());

        TestSupport.until(() -> ((RecyclerView) album.findViewById(R.id.recycler_music)).getAdapter().getItemCount() == 1);
        choose(album, R.id.qib_music, R.id.recycler_music, 0);
        choose(album, R.id.qib_turn, R.id.recycler_turn, 0);
        // Transition item 0 rebuilds the source as HORIZONTAL_TRANS from the same two photos, and
        // the chosen song stays set on the player.
        assertEquals(PhotoMovieType.HORIZONTAL_TRANS, player.getDataSource().getType());
        assertEquals(2, player.getDataSource().getPhotoSource().getPhotos().size());
        assertEquals(song.getPath(), player.getMusic());

        ((RecyclerView) album.findViewById(R.id.pic_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a picture asks for confirmation; 确定 removes it from both the player's photos and
        // the picture list.
        AlbumTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(1, player.getDataSource().getPhotoSource().getPhotos().size());
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.pic_list)).getAdapter().getItemCount());

        // The permission is granted only now, just before saving, which writes the movie file.
        shadowOf(album.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        album.findViewById(R.id.qib_save).performClick();
        ShadowLooper.idleMainLooper();
        List<RecordModel> records = LitePal.where("type=?", "2").find(RecordModel.class);
        assertEquals(1, records.size());
        assertTrue(new File(records.get(0).getImg()).length() > 0);
        // Saving must yield exactly one non-empty type 2 record and finish the screen.
        assertTrue(album.isFinishing());
    }

    @Test
    public void withoutPicturesATransitionWaitsAFilterAppliesAndSavingTips() throws Exception {
        // Built with no intent, so the player starts with an empty data source.
        MakeAlbumActivity album = Robolectric.buildActivity(MakeAlbumActivity.class).setup().get();
        PhotoMoviePlayer player = (PhotoMoviePlayer) field(album, "movieController");
        Object empty = player.getDataSource();
        choose(album, R.id.qib_turn, R.id.recycler_turn, 1);
        choose(album, R.id.qib_filter, R.id.recycler_filter, 1);
        // With no pictures, choosing a transition leaves the same data source in place, while the
        // filter reaches the renderer at once.
        assertSame(empty, player.getDataSource());
        assertNotNull(((GLSurfaceMovieRenderer) field(album, "renderer")).getFilter());

        album.findViewById(R.id.qib_save).performClick();
        // Saving with no pictures shows the 未选择图片 tip instead of writing anything.
        assertNotNull(AlbumTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未选择图片"));

        album.findViewById(R.id.qib_add).performClick();
        pick(album);
        // The transition chosen earlier, item 1, is applied once the pictures arrive, giving
        // VERTICAL_TRANS.
        assertEquals(PhotoMovieType.VERTICAL_TRANS, player.getDataSource().getType());
        assertEquals(2, player.getDataSource().getPhotoSource().getPhotos().size());
    }
}
