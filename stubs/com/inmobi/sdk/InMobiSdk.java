/*
 * Stand-in for the InMobi SDK, which no registry here serves: an ad service is not rebuilt, so
 * init and the log level are taken and nothing is fetched.
 */
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {
    public enum LogLevel { DEBUG }

    /**
     * Does nothing here; InMobi's init starts the SDK.
     */
    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }
}
