/*
 * Hosts the wallpaper browser: a drawer, a toolbar and a tabbed pager of five wallpaper fragments,
 * plus an overlay (picView) that shows one picked wallpaper with buttons to set it, save it or
 * share it. Fragments hand a bitmap to the static showPicture, which stores it in currentBitmap;
 * the click handler later reads that shared bitmap for every overlay action. onCreate must run
 * first, because showPicture and the handlers rely on the static views and context it assigns.
 * AppLovin MAX interstitial and banner ads are created here, and this activity is their listener.
 * Most user actions end by showing the interstitial when it is ready.
 */
package com.cyreDex.app.UI;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.cyreDex.app.R;

import app.wallpaper.WallpaperPagerAdapter;

import app.wallpaper2.AnimeFragment;
import app.wallpaper2.GeneralFragment;
import app.wallpaper2.LofiFragment;
import app.wallpaper2.RandomFragment;
import app.wallpaper2.SupportFragment;

import listeners.ScanListener;
import listeners.SlideInListener;
import listeners.SlideOutListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements MaxAdListener, View.OnClickListener, MaxAdViewAdListener {

    /**
     * Computed once when the class loads, from the external storage root; createWallpaperDir
     * builds the same path from the same root and name.
     */
    public static String wallpaperDir = Environment.getExternalStorageDirectory() + "/8k-Wallpapers-Anime-Lofi";

    public Button adminButton;
    public TextView rateText;
    public TextView quitText;
    public ConstraintLayout rateCard;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Starts at 1; onBackPressed treats a value of 2 as a second press inside the two-second
     * window.
     */
    public int backPressCount = 1;
    public static Context appContext;

    public static ConstraintLayout picView;
    public static ImageView wallpaperPic;
    /**
     * Shared by the set, download and share branches of onClick; it stays null until showPicture
     * has run at least once.
     */
    public static Bitmap currentBitmap;

    public ImageButton setWallpaperButton;
    public ImageButton downloadButton;
    public ImageButton shareButton;
    public ImageView backIcon;

    public ProgressDialog progressDialog;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;

    public MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive failed ad loads for the backoff in onAdLoadFailed, and any successful ad
     * load sets it back to zero.
     */
    public int adLoadRetries;
    public MaxAdView topBannerAd;
    public MaxAdView bottomBannerAd;

    /**
     * Uses only static fields assigned in onCreate, so calling it earlier fails on null views or
     * context; the overlay is made visible before the slide-in starts so the animation is seen.
     */
    public static void showPicture(Bitmap bitmap) {
        wallpaperPic.setImageBitmap(bitmap);
        picView.setVisibility(View.VISIBLE);
        currentBitmap = bitmap;
        Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.slide_in_down);
        animation.setAnimationListener(new SlideInListener());
        picView.startAnimation(animation);
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "CutPasteId"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AudienceNetworkAds.initialize(this);

        Toolbar toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        toolBar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menutwo));

        drawerLayout = findViewById(R.id.drawer);
        // The toggle draws the toolbar's drawer indicator, and as a drawer listener it also tracks
        // when the drawer is opened and closed.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sync the toggle indicator with the current drawer state
        drawerToggle.syncState();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_background));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        navigationView = findViewById(R.id.nav_View);
        if (navigationView != null) {
            // Marks the first drawer entry as checked at startup; the null check skips drawer
            // setup when the layout lacks this view.
            navigationView.getMenu().getItem(0).setChecked(true);
            navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
            navigationView.setItemIconTintList(null);
        }

        // Kept in a static field so the static showPicture can load animations without an activity
        // instance.
        appContext = getApplicationContext();

        rateCard = findViewById(R.id.rateCard);
        quitText = findViewById(R.id.quit);
        rateText = findViewById(R.id.rate);

        viewPager = findViewById(R.id.viewpager);

        picView = findViewById(R.id.picView);
        wallpaperPic = findViewById(R.id.wallpaperPic);
        backIcon = findViewById(R.id.backIcon);

        setWallpaperButton = findViewById(R.id.setWPaper);
        downloadButton = findViewById(R.id.Download);
        shareButton = findViewById(R.id.share);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        adminButton = findViewById(R.id.Adminbutton);
        adminButton.setOnClickListener(this);
        rateText.setOnClickListener(this);
        quitText.setOnClickListener(this);
        picView.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        // The tabs follow the order in which fragments and titles are added, and both lists must
        // stay the same length so each page has a title: Random, Anime, Lofi, the live feed, then
        // Support.
        WallpaperPagerAdapter wallpaperPagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager());
        RandomFragment randomFragment = new RandomFragment();
        String item = "Random";
        wallpaperPagerAdapter.fragmentList.add(randomFragment);
        wallpaperPagerAdapter.titles.add(item);
        AnimeFragment animeFragment = new AnimeFragment();
        String item2 = "Anime";
        wallpaperPagerAdapter.fragmentList.add(animeFragment);
        wallpaperPagerAdapter.titles.add(item2);
        LofiFragment lofiFragment = new LofiFragment();
        String item3 = "Lofi";
        wallpaperPagerAdapter.fragmentList.add(lofiFragment);
        wallpaperPagerAdapter.titles.add(item3);
        GeneralFragment generalFragment = new GeneralFragment();
        String item4 = "LIVE\nFEED";
        wallpaperPagerAdapter.fragmentList.add(generalFragment);
        wallpaperPagerAdapter.titles.add(item4);
        SupportFragment supportFragment = new SupportFragment();
        String item5 = " Support";
        wallpaperPagerAdapter.fragmentList.add(supportFragment);
        wallpaperPagerAdapter.titles.add(item5);
        // The call to setupWithViewPager that follows the adapter is the one that builds the five
        // tabs from the adapter's titles.
        viewPager.setAdapter(wallpaperPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // One non-cancelable dialog is reused each time the set-wallpaper button runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait..");
        progressDialog.setTitle("Setting Wallpaper");
        progressDialog.setCancelable(false);

        int readPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int notificationPolicyResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        // If any of the three permissions is missing, only the storage pair is requested and the
        // folder is not created here; the download and share branches call createWallpaperDir
        // themselves before writing.
        if (readPermissionResult != PackageManager.PERMISSION_GRANTED
                || writePermissionResult != PackageManager.PERMISSION_GRANTED
                || notificationPolicyResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        } else {
            createWallpaperDir();
        }
        // A VM policy built with no detections or penalties replaces any earlier one, so
        // StrictMode VM checks are switched off for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Loading starts at once; onAdHidden and onAdDisplayFailed load the next one, and
        // onAdLoadFailed retries with backoff.
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this );
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

        bottomBannerAd = new MaxAdView("YOUR_BOTTOM_BANNER_AD_UNIT_ID", this);
        bottomBannerAd.setListener(this);
        int bannerHeightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );
        // The content root is a FrameLayout, so Gravity.BOTTOM pins this banner to the screen
        // bottom over the activity layout.
        bottomBannerAd.setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, bannerHeightPx , Gravity.BOTTOM ));
        bottomBannerAd.setBackgroundColor(Color.WHITE);
        ((ViewGroup) findViewById(android.R.id.content)).addView( bottomBannerAd );
        bottomBannerAd.loadAd();

        topBannerAd = new MaxAdView("YOUR_TOP_BANNER_AD_UNIT_ID", this);
        topBannerAd.setListener(this);
        int bannerHeightPx1 = getResources().getDimensionPixelSize( R.dimen.banner_height );
        // With no gravity given, this banner sits at the top of the same FrameLayout.
        topBannerAd.setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, bannerHeightPx1));
        topBannerAd.setBackgroundColor(Color.TRANSPARENT);
        ((ViewGroup) findViewById(android.R.id.content)).addView( topBannerAd );
        topBannerAd.loadAd();

        // The interstitial appears here only if an ad is already ready; otherwise nothing is shown
        // at startup.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
        bottomBannerAd.setVisibility( View.VISIBLE );
        bottomBannerAd.startAutoRefresh();
        topBannerAd.setVisibility( View.VISIBLE );
        topBannerAd.startAutoRefresh();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean result = false;

        // Only the home (drawer) button is handled here, by the drawer toggle; every other item
        // goes to the superclass.
        if (menuItem != null && menuItem.getItemId() == android.R.id.home) {
            drawerToggle.onOptionsItemSelected(menuItem);
            result = true;
        }

        if (result) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // A first press raises the count to 2, slides the overlay out and may show an
        // interstitial. Pressing again while the count is still 2 closes every activity in the
        // task and ends the process.
        if (backPressCount == 2) {
            finishAffinity();
            System.exit(0);
        } else {
            backPressCount++;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
            animation.setAnimationListener(new SlideOutListener(this));
            picView.startAnimation(animation);

            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }
        // Every press posts its own reset. For example, presses at 0 ms and 1500 ms exit the app,
        // but presses at 0 ms and 2100 ms only slide the overlay out again, because the 2000 ms
        // reset ran between them.
        new Handler().postDelayed( () -> {
            backPressCount = 1;
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        Uri uri = null;
        // The branches are separate if statements matched by view identity, so one click runs at
        // most one of them and then reaches the interstitial check at the end.
        if (view == adminButton) {
            Intent intent = new Intent(getApplicationContext(), Admin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 0);
        }

        if (view == backIcon) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
            animation.setAnimationListener(new SlideOutListener(this));
            picView.startAnimation(animation);

            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }

        // The dialog is shown before the wallpaper is set. After a successful set it closes one
        // second later and the rate card appears; after an IOException it closes at once and the
        // rate card stays hidden.
        if (view == setWallpaperButton) {
            progressDialog.show();
            WallpaperManager wM = WallpaperManager.getInstance(this);

            try{
                // The wallpaper is set on the UI thread, so the click handler waits until the
                // bitmap has been applied.
                wM.setBitmap(currentBitmap);
                new Handler().postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        rateCard.setVisibility(View.VISIBLE);
                    }

                }, 1000);
            }catch (IOException e){
                e.printStackTrace();
                progressDialog.dismiss();
            }

            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }

        if (view == downloadButton) {
            createWallpaperDir();
            Bitmap bm = currentBitmap;
            // The name uses a random number from 0 to 999999, for example Wallpaper42.jpg, so two
            // saves can produce the same name.
            String fileName = "Wallpaper"+new Random().nextInt(1000000)+".jpg";
            File f = new File( wallpaperDir + "/", fileName);
            // A file with the same name is deleted and then written again, so the new image
            // replaces it.
            if(f.exists()) {
                f.delete();
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Wallpaper not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scanning the saved file lets the media store list it. A failed write returns early,
            // before this scan, the success toast and the rate card.
            MediaScannerConnection.scanFile(MainActivity.this, new String[]{f.getAbsolutePath()}, null, ScanListener.listener);
            Toast.makeText(this, "Wallpaper saved", Toast.LENGTH_SHORT).show();
            rateCard.setVisibility( View.VISIBLE );

            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }

        }

        if (view == shareButton) {
            createWallpaperDir();
            Bitmap bmps = currentBitmap;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            try {
                // The shared copy goes to the external storage root, named by the current time in
                // milliseconds, and not to wallpaperDir.
                File pictureFile = new File (Environment.getExternalStorageDirectory()+File.separator+System.currentTimeMillis()+".jpg");
                try (FileOutputStream fOut = new FileOutputStream(pictureFile)) {
                    bmps.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                }
                uri = Uri.fromFile(pictureFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If writing the file threw, uri is still null here and the chooser opens with a null
            // stream extra.
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(Intent.createChooser(intent, "Share Wallpaper ").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }

        if (view == rateText) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cyreDex.app"));
            startActivity(intent);
            rateCard.setVisibility(View.GONE);
        }

        if (view == quitText) {
            rateCard.setVisibility(View.GONE);
        }

        // Runs after every click, including taps on picView, which has no branch of its own.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }

    }

    /**
     * mkdirs also creates missing parent folders, and its return value is ignored, so a failure
     * only shows up later when a write fails.
     */
    public final void createWallpaperDir(){
        File dir = new File (Environment.getExternalStorageDirectory(), "8k-Wallpapers-Anime-Lofi");
        if(!dir.exists()) {
            dir.mkdirs();
        }
    }

    // MAX Ad Listener
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Reset retry attempt
        adLoadRetries = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Retry loading the interstitial with exponentially higher delays, up to 64 seconds.

        adLoadRetries++;
        // The delay is 2 raised to min(6, retries) seconds: the first failure waits 2 s, the third
        // 8 s, and the sixth and every later one 64 s. Both banners use this listener too, so a
        // banner failure also raises the count and reloads the interstitial.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, adLoadRetries ) ) );

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdClicked(final MaxAd maxAd) {}

    /**
     * This runs when a full-screen ad is closed, and it loads the next interstitial so a later
     * isReady check can succeed.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Pre-load the next interstitial ad.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // Load the next interstitial ad.
        interstitialAd.loadAd();
    }

    // MARK: MaxAdViewAdListener Methods

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {}

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

}
