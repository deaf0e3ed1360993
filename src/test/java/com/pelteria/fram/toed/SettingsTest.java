/*
 * Covers the 我的 tab and the screens it leads to. Each entry opens its own screen, and the
 * personalised-ads switch flips a stored flag and its icon. PrivacyActivity loads the policy from
 * a ConfigServer and falls back to bundled assets when none answers. FeedbackActivity sends text
 * only when some is typed. Each server is stopped in a finally block, so a failing test doesn't
 * leave it running for the next.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.AboutActivity;
import com.pelteria.fram.toed.activity.FeedbackActivity;
import com.pelteria.fram.toed.activity.PrivacyActivity;
import com.pelteria.fram.toed.ad.AdManager;

import backend.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/** The 我的 tab's entries, the policy page (server, else bundled), feedback and the personalised-ads switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlbumTest.withText(main.findViewById(R.id.tabs), "我的").performClick();
        return main;
    }

    private Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Idling first lets a start posted by the click be recorded before it is read.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = settings();
        Intent privacy = click(main, R.id.layoutPrivacy);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // Both policy links open PrivacyActivity, and the "type" extra picks the page; the -1
        // default makes a missing extra fail the check.
        assertEquals(0, privacy.getIntExtra("type", -1));
        assertEquals(1, click(main, R.id.policy).getIntExtra("type", -1));
        assertEquals(AboutActivity.class.getName(), click(main, R.id.layoutAbout).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(main, R.id.feedback).getComponent().getClassName());
    }

    @Test
    public void theSwitchShowsOnThisChannelAndFlipsTheStoredFlag() {
        MainActivity main = settings();
        ImageView notice = main.findViewById(R.id.qib_user_notice);
        // The switch is visible in this setup and starts with the flag enabled.
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(AdManager.isPersonalizedEnabled());
        notice.performClick();
        assertFalse(AdManager.isPersonalizedEnabled());
        // After one tap the flag is off and the icon comes from icon_set_notice_close.
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(notice.getDrawable()).getCreatedFromResId());
        // Idling between taps lets work posted by the first tap run before the second.
        ShadowLooper.idleMainLooper();
        notice.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AdManager.isPersonalizedEnabled());
    }

    private ShadowWebView policy(int type) {
        Intent intent = new Intent().putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void thePolicyComesFromTheServer() throws Exception {
        ConfigServer server = TestSupport.server(null);
        try {
            ShadowWebView web = policy(0);
            TestSupport.until(() -> web.getLastLoadDataWithBaseURL() != null);
            // The server's HTML arrives through loadDataWithBaseURL with the &amp; entity kept as
            // sent.
            assertEquals("<h3>隐私政策</h3><p>照片 &amp; 作品只保存在本机。</p>", web.getLastLoadDataWithBaseURL().data);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheBundledPageIsShown() throws Exception {
        // A server started with "{}" and stopped at once leaves nothing to answer, so the page
        // must fall back to the bundled asset.
        TestSupport.server("{}").stop();
        ShadowWebView web = policy(0);
        TestSupport.until(() -> web.getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/privacy_policy.html", web.getLastLoadedUrl());
        // Type 1 falls back to the bundled user agreement.
        assertEquals("file:///android_asset/user_agreement.html", policy(1).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAText() throws Exception {
        File stored = File.createTempFile("feedback", ".jsonl");
        // Deleting the temp file means it exists afterwards only if feedback is written to it.
        stored.delete();
        // Names the file the server stores feedback in; cleared in finally so later tests don't
        // inherit it.
        System.setProperty("server.feedback", stored.getPath());
        ConfigServer server = TestSupport.server(null);
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            feedback.findViewById(R.id.btn_submit).performClick();
            assertFalse(feedback.isFinishing());
            // An empty submit keeps the screen open and sends no request to the server.
            assertEquals(0, server.requests.get());

            ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加更多相框");
            feedback.findViewById(R.id.btn_submit).performClick();
            TestSupport.until(feedback::isFinishing);
            // A typed text finishes the screen once it is sent, and the text is found in the
            // stored file.
            assertTrue(Files.readString(stored.toPath()).contains("希望增加更多相框"));
        } finally {
            server.stop();
            System.clearProperty("server.feedback");
        }
    }
}
