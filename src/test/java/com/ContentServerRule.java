/*
 * JUnit rule that, before each test, reserves a free loopback port and launches a Python content
 * server script on it. It waits until that port accepts connections, stores the server address in
 * the six_hours preferences and re-runs DeviceInfo.init so the app's endpoints point there. After
 * the test it ends the process. baseUrl() is only set once before() has run. waitFor pumps the
 * Robolectric main looper while the app's background downloads finish.
 */
package com;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the content server stand-in (stubs/fixhourpractice/server.py) on a free 127.0.0.1 port,
 * points the app at it (the "server" setting in the six_hours preferences, then DeviceInfo.init)
 * and stops it after the test.
 */
public class ContentServerRule extends ExternalResource {
    /**
     * Null before before() has started the script and again after after() has run, which lets
     * after() run twice, as it does when startup fails.
     */
    private Process process;
    private String baseUrl;

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    /** Idles the main looper until done holds (the app's downloads run on their own threads), up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done first, so a condition that is already true returns without idling; each
        // round idles the main looper and then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the content server");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    protected void before() throws Throwable {
        int port;
        // Port 0 asks the system for any free port; the socket is closed at once so the script can
        // bind that same port.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        // The script's output goes to the test's own console, so its errors show in the test log;
        // the relative script path is resolved against the working directory.
        process = new ProcessBuilder("python3", "stubs/fixhourpractice/server.py", "--port", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        long end = System.currentTimeMillis() + 10000;
        // Polls by connecting every 50 ms; a connect that succeeds means the server is listening.
        while (true) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                // Gives up at once if the script has exited, otherwise after 10 s; after() runs
                // first so the process does not outlive the failed start.
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    after();
                    throw new IllegalStateException("content server did not start on port " + port, e);
                }
                Thread.sleep(50);
            }
        }
        baseUrl = "http://127.0.0.1:" + port + "/";
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the init call that follows reads the new server value.
        app.getSharedPreferences("six_hours", Context.MODE_PRIVATE).edit().putString("server", baseUrl).commit();
        DeviceInfo.init(app);
    }

    @Override
    protected void after() {
        // Covers a start that failed before the process existed and a second call after the
        // process was already stopped.
        if (process == null) return;
        process.destroy();
        try {
            // destroy() asks the process to end; it is killed forcibly only if it is still alive
            // after 5 s or the wait is interrupted.
            if (!process.waitFor(5, TimeUnit.SECONDS)) process.destroyForcibly();
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
        process = null;
    }
}
