// Stand-in for the LeCloud SDK's LeLogMode: where LeLog writes.
package com.lecloud.leutils;

public enum LeLogMode {
    KLogConsoleOnly, KLogConsoleFile
}
