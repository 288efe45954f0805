/*
 * Checks DeviceInfo's URL table and its lesson picture paths under Robolectric. The endpoints
 * start at a built-in address and are rebuilt from the six_hours server setting by init. getUIPath
 * returns, for a lesson and part, one array of picture paths per page.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void endpointsComeFromTheServerSettingAndDefaultToTheNamedAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // Before this test calls init, the endpoint carries the built-in default address.
        assertEquals("http://203.0.113.1:80/FixHourPractice/downloadWords?word=", DeviceInfo.CharIP);

        app.getSharedPreferences("six_hours", Context.MODE_PRIVATE).edit().putString("server", "http://127.0.0.1:9/").commit();
        DeviceInfo.init(app);
        // The seven endpoints share one prefix, the server value plus FixHourPractice/, and differ
        // only in path and query start; they pair with paths index by index.
        String[] endpoints = {DeviceInfo.CharIP, DeviceInfo.LessonIP, DeviceInfo.PreOrLastIp, DeviceInfo.PreOrLastLessonIp,
                DeviceInfo.DocIP, DeviceInfo.IP, DeviceInfo.VideoIP};
        String[] paths = {"downloadWords?word=", "downloadDirectory?word=", "getAroundWord?id=", "getPreThreeWord?part=",
                "downloadDoc?", "downloadImg?", "downloadVideo?word="};
        for (int i = 0; i < paths.length; i++) {
            assertEquals("http://127.0.0.1:9/FixHourPractice/" + paths[i], endpoints[i]);
        }
    }

    @Test
    public void lessonPathsGiveEachPageItsCells() {
        Context app = RuntimeEnvironment.getApplication();
        // Each outer entry is a page and its length is that page's cell count: lesson 1 part 3 has
        // two pages, of 6 and 16 cells.
        assertArrayEquals(new int[]{6, 16}, cells(DeviceInfo.getUIPath(app, "1", "3")));
        assertArrayEquals(new int[]{8, 4, 8, 6, 8, 8}, cells(DeviceInfo.getUIPath(app, "2", "1")));
        assertArrayEquals(new int[]{12, 12}, cells(DeviceInfo.getUIPath(app, "4", "1")));
        // Page index 1, cell index 9 of lesson 3 part 2 is the file 10.png, so file numbers run
        // one above the cell index.
        assertEquals("1/03/2/2/10.png", DeviceInfo.getUIPath(app, "3", "2")[1][9]);
        // getUIPath can leave a page slot null, as here for the first page of lesson 3 part 3, so
        // callers must check a page before reading its length.
        assertNull(DeviceInfo.getUIPath(app, "3", "3")[0]);
    }

    /**
     * Reduces the page array to per-page lengths so that a whole layout compares in one
     * assertArrayEquals; a null page throws here.
     */
    private static int[] cells(String[][] pages) {
        int[] n = new int[pages.length];
        for (int i = 0; i < n.length; i++) n[i] = pages[i].length;
        return n;
    }
}
