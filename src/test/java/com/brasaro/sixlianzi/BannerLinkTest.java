/*
 * Checks that MainActivity keeps the third banner's built-in link when the word service answers
 * with a link of a non-web scheme. A JDK HttpServer on a free loopback port serves one fixed JSON
 * answer at the downloadWords path. The server setting is pointed at it before the activity
 * starts. The test then waits for the app's log under the tag last before clicking the banner.
 */
package com.brasaro.sixlianzi;

import static com.ContentServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.DeviceInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BannerLinkTest {

    /** Word 988 naming a link of another scheme leaves the third banner on its built-in link. */
    @Test
    public void aLinkOfAnotherSchemeIsIgnored() throws Exception {
        // Port 0 picks a free port; a backlog of 0 takes the system default.
        HttpServer word = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        word.createContext("/FixHourPractice/downloadWords", exchange -> {
            // Every request on this path gets the same body, whatever word it asks for.
            byte[] body = "{\"id\":988,\"testPasring\":\"javascript:open()\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        word.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("six_hours", Context.MODE_PRIVATE).edit()
                    .putString("server", "http://127.0.0.1:" + word.getAddress().getPort() + "/").commit();
            DeviceInfo.init(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // waitFor idles the main looper between checks and fails after 10 s.
            waitFor(() -> !ShadowLog.getLogsForTag("last").isEmpty());     // the answer has been read

            ViewPager pager = main.findViewById(R.id.youmeng_pager);
            // The third banner is found by its picture resource, because the pager's children are
            // not in page order.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.mipmap.youmeng_3) page.performClick();
            }
            assertEquals("http://h5.m.taobao.com/awp/core/detail.htm?id=534622653297",
                    shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            // Stops the server even when the test fails; 0 means no wait for open exchanges.
            word.stop(0);
        }
    }
}
