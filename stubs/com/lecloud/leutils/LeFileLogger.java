// Stand-in for the LeCloud SDK's LeFileLogger: appends log lines to a file in the temporary directory.
package com.lecloud.leutils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class LeFileLogger {
    private static final long MAX_SIZE = 1024 * 1024;
    private final File file = new File(System.getProperty("java.io.tmpdir"), "lecloud-player.log");

    public void e(String tag, String msg) {
        write("E", tag, msg);
    }

    public void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public void i(String tag, String msg) {
        write("I", tag, msg);
    }

    /** Deletes the log once it has grown past 1 MB. */
    public void checkAndFreeLogFiles() {
        if (file.length() > MAX_SIZE) file.delete();
    }

    private synchronized void write(String level, String tag, String msg) {
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(new Date() + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // a log line that can't be written is dropped
        }
    }
}
