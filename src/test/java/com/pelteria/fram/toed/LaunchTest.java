/*
 * Checks how LauncherActivity applies the config server's answer to the static fields of AppConfig
 * and AdActivity before it opens MainActivity. Each test starts a ConfigServer with a canned JSON
 * body, sets a config key on AppConfig when one is given, builds the launcher and waits until it
 * finishes. These fields are static and outlive a test, so @Before restores them. @After stops the
 * server, which means every test must create one.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelteria.fram.toed.activity.LauncherActivity;
import com.pelteria.fram.toed.ad.AdActivity;
import com.pelteria.fram.toed.ad.AppConfig;

import backend.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher asks the config server, applies what it answers, then opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ConfigServer server;

    @Before
    public void reset() {
        // These static fields keep their values across tests in one JVM, so they are set back to
        // the values the assertions compare against, such as adDelay 7.
        AppConfig.closeAd = false;
        AppConfig.adMode = 0;
        AppConfig.showSplash = false;
        AdActivity.adDelay = 7;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Launches with this build's config key set, answered with the given config; returns once MainActivity opens. */
    private void launchWith(String config) throws Exception {
        // The given config is nested under key k, which is the key launchToMain then sets.
        server = TestSupport.server("{\"config\":{\"k\":" + config + "}}");
        launchToMain("k");
    }

    private void launchToMain(String configKey) {
        if (configKey != null) {
            AppConfig.setVivo(configKey);
        }
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.until(launcher::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchFetchesTheSetupValuesThenOpensMain() throws Exception {
        server = TestSupport.server(null);
        // Before the first launch the key is "1". A single request must replace it with the
        // fetched key.
        assertEquals("1", AppConfig.getConfigKey());
        launchToMain(null);
        assertEquals("frame_vivo", AppConfig.getConfigKey());
        assertEquals(1, server.requests.get());
        assertEquals(1, AppConfig.adMode);
        assertFalse(AppConfig.closeAd);
    }

    @Test
    public void aConfigWithCloseAdOpensMainWithAdsClosed() throws Exception {
        launchWith("{\"code\":200,\"closeAd\":1,\"obj\":{}}");
        assertTrue(AppConfig.closeAd);
    }

    @Test
    public void anUnreachableServerIsTriedThreeTimesThenMainOpens() throws Exception {
        server = TestSupport.server("{\"config\":{}}");
        // Appending a path segment to the shared base URL makes each request miss. The server
        // still counts all three attempts before MainActivity opens.
        rxhttp.wrapper.param.RxHttp.baseUrl += "down/";
        launchToMain("k");
        assertEquals(3, server.requests.get());
    }

    @Test
    public void adModeOutsideOneToEightKeepsTheVacationValueAndABadDelayIsIgnored() throws Exception {
        launchWith("{\"code\":200,\"vacation\":4,\"obj\":{\"adMode\":\"9\",\"adDelay\":\"x\"}}");
        assertEquals(4, AppConfig.adMode);
        // The adDelay "x" does not parse, so the reset value 7 stays, and adMode 9 falls back to
        // the vacation value 4.
        assertEquals(7, AdActivity.adDelay);
    }

    @Test
    public void adModeAndTheDelayInMinutesAreRead() throws Exception {
        launchWith("{\"code\":200,\"vacation\":4,\"obj\":{\"adMode\":\"5\",\"adDelay\":\"3\"}}");
        assertEquals(5, AppConfig.adMode);
        // The delay is read in minutes: 3 * 60 * 1000 = 180000 ms.
        assertEquals(180000, AdActivity.adDelay);
        assertTrue(AppConfig.showSplash);
    }

    @Test
    public void status0With11UnderThisChannelClosesAdsAndOtherValuesDoNot() throws Exception {
        launchWith("{\"code\":200,\"obj\":{\"status\":\"0\",\"vivo\":\"1.1\"}}");
        assertTrue(AppConfig.closeAd);
        // Stopping and resetting by hand lets one test launch twice with a fresh server and fresh
        // static values.
        stop();
        reset();
        // The value under this build's channel is 1.2, so a 1.1 under a different key does not
        // close ads.
        launchWith("{\"code\":200,\"obj\":{\"status\":\"0\",\"vivo\":\"1.2\",\"xiaomi\":\"1.1\"}}");
        assertFalse(AppConfig.closeAd);
    }
}
