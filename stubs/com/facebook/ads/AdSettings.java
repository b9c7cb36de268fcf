/*
 * Stand-in for the Facebook Audience Network SDK's settings, an ad service that is not rebuilt
 * here: it only takes the call that the app makes at start.
 */
package com.facebook.ads;

public class AdSettings {

    /**
     * Does nothing here, while the SDK registers the device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
