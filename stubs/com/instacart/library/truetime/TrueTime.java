/*
 * Stand-in for the TrueTime network-time library (not served): it asks no server; the time is
 * this machine's clock once initialize() has run.
 */
package com.instacart.library.truetime;

import java.io.IOException;
import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static boolean initialized;

    public static TrueTime build() {
        return INSTANCE;
    }

    /**
     * The host is ignored.
     */
    public TrueTime withNtpHost(String ntpHost) {
        return this;
    }

    public void initialize() throws IOException {
        // This never throws, unlike TrueTime, whose network request can fail with IOException.
        initialized = true;
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date();
    }
}
