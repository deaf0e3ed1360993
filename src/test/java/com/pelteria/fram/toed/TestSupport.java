package com.pelteria.fram.toed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.ConfigServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rxhttp.wrapper.param.RxHttp;

/** Shared by the tests: the backend stand-in on a free port, and waiting on the main looper. */
public final class TestSupport {

    /** Starts the backend serving the given data (null: the shipped data file) and points the app at it. */
    public static ConfigServer server(String json) throws Exception {
        if (json == null) {
            System.clearProperty("server.data");
        } else {
            File data = File.createTempFile("data", ".json");
            Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
            System.setProperty("server.data", data.getAbsolutePath());
        }
        ConfigServer server = ConfigServer.start(0);
        RxHttp.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Runs the main looper, its clock included, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
