/*
 * Drives the app through its real startup path and records each screen it reaches. start() builds
 * each activity from the intent the previous one fired, through open(), which also captures the
 * new screen. save() lays out a view tree, draws it into a white PNG and, through collect(),
 * writes a text file of the texts shown. Both files are numbered by the shared shot counter, so
 * the files sort in the order they were captured.
 */
package com.pelteria.fram.toed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gniiykx.jniginn.abaua.R;

import backend.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start, not a test (surefire's default run leaves it out): with the backend stand-in running,
 * starts the app from its launcher activity as Android would, agrees to the consent dialog, goes
 * through the launch to MainActivity and opens each tab; writes what each screen shows (a PNG and
 * its visible texts) under target/screens. Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final File out = new File("target/screens");
    /**
     * Counts captures. save pre-increments it, so the first file is 01-..., and the two-digit pad
     * keeps the files in lexical order for up to 99 shots.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        ConfigServer server = TestSupport.server(null);
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent resolves whatever activity the manifest marks as launcher, so the
        // first screen is not a hard-coded class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity start = open(launch);
        // In a fresh run, the start screen shows the consent dialog during setup, so the latest
        // dialog is that one.
        Dialog consent = ShadowDialog.getLatestDialog();
        save("consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.btn_agree).performClick();
        // Agreeing makes the start activity fire its next intent, and that intent decides which
        // screen opens here.
        Activity launcher = open(shadowOf(start).getNextStartedActivity());
        // The next started activity is read only after the launcher is finishing, so the intent
        // for MainActivity has been fired by then.
        TestSupport.until(launcher::isFinishing);
        MainActivity main = (MainActivity) open(shadowOf(launcher).getNextStartedActivity());
        LinearLayout tabs = main.findViewById(R.id.tabs);
        // Each child of R.id.tabs is cast to TextView so that its label names the saved file, for
        // example tab-图片编辑.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            main.selectTab(i);
            save("tab-" + ((TextView) tabs.getChildAt(i)).getText(), main.getWindow().getDecorView());
        }
        server.stop();
        System.out.println("Screens written to " + out.getAbsolutePath());
    }

    private Activity open(Intent intent) throws Exception {
        // Reflection turns the intent's component class name into an Activity subclass, so any
        // screen the app routes to can be built. asSubclass throws ClassCastException if the named
        // class is not an activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.until(() -> true);
        save(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void save(String name, View root) throws Exception {
        String file = String.format("%02d-%s", ++shot, name);
        // The view is measured and laid out again at its current size with EXACTLY specs, so views
        // that changed since the last layout pass are in place before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Width and height are clamped to 1 because createBitmap rejects a size of zero. A root
        // that was never laid out would therefore save as a 1x1 white PNG.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The white fill makes transparent areas come out white in the PNG rather than
        // transparent.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
            // The quality value does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        Files.write(new File(out, file + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("== " + file + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is hidden, or that has a hidden ancestor, is skipped together with all of
        // its descendants.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out. Buttons and edit fields are TextView subclasses, so their
        // texts are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
