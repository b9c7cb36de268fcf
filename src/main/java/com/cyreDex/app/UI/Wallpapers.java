package com.cyreDex.app.UI;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.onesignal.w2;

/**
 * Application subclass, so this setup runs once per process before any activity.
 */
public class Wallpapers extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    w2.S( 7, 1 );
    w2.B( this );
    w2.Q( "YOUR_ONESIGNAL_APP_ID" );

    // Set test device ID as hash ID
    AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_ID");

  }
}
