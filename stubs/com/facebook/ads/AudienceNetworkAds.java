/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: it only
 * takes the call that the app makes at start.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here, while the SDK initializes the Audience Network.
     */
    public static void initialize(Context context) {
    }
}
