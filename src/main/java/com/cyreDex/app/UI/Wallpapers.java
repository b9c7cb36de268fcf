/*
 * Sets OneSignal logging, starts OneSignal with this context and an app ID, and registers an
 * Audience Network test device when the process starts.
 */
package com.cyreDex.app.UI;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.onesignal.OneSignal;

public class Wallpapers extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    OneSignal.setLogLevel( 7, 1 );
    OneSignal.initWithContext( this );
    OneSignal.setAppId( "YOUR_ONESIGNAL_APP_ID" );

    // Set test device ID as hash ID
    AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_ID");

  }
}
