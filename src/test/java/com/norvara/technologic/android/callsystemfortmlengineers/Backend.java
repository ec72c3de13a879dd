package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import stubs.server.BackendServer;

/**
 * Starts the backend stand-in, fresh from its data file, on the port that callsystem.baseurl
 * (set by the build) points the app at, and stops it after each test.
 */
public class Backend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        int port = URI.create(System.getProperty("callsystem.baseurl")).getPort();
        server = new BackendServer(port, Paths.get("stubs/server/data.txt"));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Saves the session that a login as arif (id 1, password 1234) leaves. */
    static void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("authentication", Context.MODE_PRIVATE).edit()
                .putBoolean("logged", true).putString("id", "1").putString("name", "Arif Hossain")
                .putString("username", "arif").putString("password", "1234").apply();
    }

    /** Runs the main looper, where Volley hands its answers on, until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the next activity that the app starts. */
    static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lays the list out as a screen would and returns the row view at that position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }
}
