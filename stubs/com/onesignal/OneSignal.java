/*
 * Stand-in for the OneSignal push SDK, a push service that is not rebuilt here: it only takes the
 * calls that the app makes at start, and sends or receives nothing.
 */
package com.onesignal;

import android.content.Context;

/**
 * All three methods ignore their arguments, unlike the SDK.
 */
public class OneSignal {

    public static void setLogLevel(int logLevel, int visualLogLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
