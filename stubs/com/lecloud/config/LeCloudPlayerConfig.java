// Stand-in for the LeCloud player SDK's LeCloudPlayerConfig: the player's global settings.
package com.lecloud.config;

public class LeCloudPlayerConfig {
    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();
    private boolean printSdcardLog;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    /** Nothing turns developer mode on, so LeLog drops its debug output. */
    public boolean isDeveloperMode() {
        return false;
    }

    public boolean isPrintSdcardLog() {
        return printSdcardLog;
    }

    public LeCloudPlayerConfig setPrintSdcardLog(boolean printSdcardLog) {
        this.printSdcardLog = printSdcardLog;
        return this;
    }

    /** This stand-in plays the same way in an app and elsewhere. */
    public LeCloudPlayerConfig setIsApp() {
        return this;
    }

    /** This stand-in serves no live streams, so there is no live-to-vod switch. */
    public LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
        return this;
    }
}
