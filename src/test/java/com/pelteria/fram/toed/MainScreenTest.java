/*
 * Checks the main tab frame and the camera flow started from its shoot button. MainActivity starts
 * CameraActivity, which sends an ACTION_IMAGE_CAPTURE request. The bitmap returned in the "data"
 * extra is expected as exactly one file in the app's image folder. A cancelled capture must leave
 * that folder empty.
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
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.CameraActivity;
import com.pelteria.fram.toed.ad.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The tab frame; 首页's shoot button → the system camera → the photo saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsSwitchTheShownPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.tabs);
        // The first and last tab labels are read from the first and last children, so tabs added
        // in between don't affect the check.
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1)).getText().toString());
        assertTrue(main.findViewById(R.id.shoot).isShown());
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertTrue(main.findViewById(R.id.layoutAbout).isShown());
        // Showing the last tab must hide the home page's shoot button, so pages replace each other
        // rather than stack.
        assertTrue(!main.findViewById(R.id.shoot).isShown());
    }

    @Test
    public void shootOpensTheCameraAndSavesThePhoto() {
        // Set before MainActivity is built, so the whole flow runs with this flag false.
        AppConfig.closeAd = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shoot).performClick();
        // The camera screen may start after the click returns, so the application's start list is
        // polled until it holds an entry.
        TestSupport.until(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid red 40x30 bitmap makes the saved pixels easy to check.
        photo.eraseColor(Color.RED);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // getImgPath must name an existing directory; otherwise listFiles returns null and the
        // length check throws.
        File[] saved = new File(App.getContext().getImgPath()).listFiles();
        assertEquals(1, saved.length);
        Bitmap read = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(40, read.getWidth());
        // The centre pixel must stay red within a margin, which allows for loss in the saved
        // format.
        assertTrue(Color.red(read.getPixel(20, 15)) > 240 && Color.green(read.getPixel(20, 15)) < 16);
        // The preview view is expected to be visible once the photo is saved.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_photo).getVisibility());
    }

    @Test
    public void aCancelledCameraSavesNothing() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A cancel carries no data, so the screen must accept a null result intent.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(0, new File(App.getContext().getImgPath()).listFiles().length);
    }
}
