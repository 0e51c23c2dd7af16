package cn.com.sysarex.boss;

import android.os.Looper;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import cn.com.sysarex.boss.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import standin.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server (stubs/seed.json, free loopback port) and points the app at it. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0, "stubs/seed.json");
        System.setProperty("boss.server", server.baseUrl());
        // a fresh client (connection pool) per test: a request left from the last test cannot touch this test's.
        // AsyncHttpClient keeps one HttpContext for all its requests, so two at once can read each other's
        // connection (InterruptedIOException "Connection has been shut down"); tests run them one at a time.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setThreadPool(Executors.newSingleThreadExecutor());
        ReflectionHelpers.setStaticField(HttpUtils.class, "client", client);
    }

    @Override
    protected void after() {
        // requests still running (or waiting to retry) end with the test instead of reaching the next one
        ((AsyncHttpClient) ReflectionHelpers.getStaticField(HttpUtils.class, "client")).cancelAllRequests(true);
        System.clearProperty("boss.server");
        server.stop();
    }

    /** Runs the main looper until done (the server's answer reached the app), at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) Assert.fail("timed out waiting for the server's answer");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
