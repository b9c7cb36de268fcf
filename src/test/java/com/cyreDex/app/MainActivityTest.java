/*
 * Drives the main activity end to end on Robolectric. Each test seeds the in-process database with
 * Host.write before Host.start, then moves the looper clock with idle or waitFor and checks views,
 * shadows, toasts and started intents. MainActivity's static preview fields outlive a test, so
 * each test sets what it reads, for example through showPicture. Pages are reached through the
 * pager adapter's fragmentList by tab index: 0 Random, 1 Anime, 2 Lofi, 3 live feed, 4 Support.
 * The ad classes answer every load with a failure, and the retry test counts these failures.
 */
package com.cyreDex.app;

import static com.cyreDex.app.Host.idle;
import static com.cyreDex.app.Host.picture;
import static com.cyreDex.app.Host.slide;
import static com.cyreDex.app.Host.waitFor;
import static com.cyreDex.app.Host.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.cyreDex.app.UI.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import app.wallpaper.WallpaperPagerAdapter;
import app.wallpaper2.GeneralDataListener;
import app.wallpaper2.GeneralFragment;
import database.Database;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarTabsBannersAndAsksForStorage() {
        MainActivity activity = Host.start();

        assertNotNull(activity.getSupportActionBar());
        assertNotNull(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolBar)).getNavigationIcon());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            titles.add(activity.tabLayout.getTabAt(i).getText().toString());
        }
        // The titles are compared exactly as the tabs hold them, including the line break and the
        // leading space.
        assertEquals(List.of("Random", "Anime", "Lofi", "LIVE\nFEED", " Support"), titles);
        // Counts only the direct children of the content view, so both banners must sit there as
        // MaxAdView instances.
        int banners = 0;
        View content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < ((android.view.ViewGroup) content).getChildCount(); i++) {
            banners += ((android.view.ViewGroup) content).getChildAt(i) instanceof MaxAdView ? 1 : 0;
        }
        assertEquals(2, banners);
        // Without the storage grant, the start asks for it with request code 123.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With storage granted, the folder is made instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.start();
        // The folder is made under the current test's storage root.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "8k-Wallpapers-Anime-Lofi").isDirectory());
    }

    @Test
    public void randomTabShowsLastWrittenFirst() throws Exception {
        assertTabShows("Wallpaper/Random", 0, R.id.RandomRecyclerView, R.id.progressBarRandom);
    }

    @Test
    public void animeTabShowsLastWrittenFirst() throws Exception {
        assertTabShows("Wallpaper/Anime", 1, R.id.AnimeRecyclerView, R.id.progressBarAnime);
    }

    @Test
    public void lofiTabShowsLastWrittenFirst() throws Exception {
        assertTabShows("Wallpaper/Lofi", 2, R.id.LofiRecyclerView, R.id.progressBarLofi);
    }

    /**
     * Shared by the three category tabs: two entries are written under the path, and the tab must
     * list the later one first.
     */
    private void assertTabShows(String path, int tab, int list, int progressBar) throws Exception {
        write(path, path + " first", picture());
        write(path, path + " last", picture());
        MainActivity activity = Host.start();
        activity.tabLayout.getTabAt(tab).select();
        // Selecting the tab and idling gives the page its view and its data.
        idle(100);

        View page = page(activity, tab).getView();
        // The progress bar is hidden once the data has arrived.
        assertEquals(View.GONE, page.findViewById(progressBar).getVisibility());
        RecyclerView rows = page.findViewById(list);
        assertEquals(path + " last", title(rows, 0));
        assertEquals(path + " first", title(rows, 1));
        ImageView image = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wallpaperImage);
        // Picasso decodes off the main thread, so the image is polled for rather than checked at
        // once.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void liveFeedShowsGeneralAndRebuildsEvery40Seconds() throws Exception {
        write("General", "live", picture());
        MainActivity activity = Host.start();
        activity.tabLayout.getTabAt(3).select();
        idle(100);

        GeneralFragment feed = (GeneralFragment) page(activity, 3);
        RecyclerView rows = feed.getView().findViewById(R.id.GeneralRecyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(title(rows, i));
        }
        assertTrue(titles.contains("live"));
        View before = feed.getView();
        // 40 s is one rebuild period, so the feed's view must be a new object afterwards.
        idle(40_000);
        assertNotSame(before, feed.getView());
        // The rebuild must leave exactly one GeneralDataListener on this feed instead of adding
        // one per rebuild.
        assertEquals(1, listeners(feed));

        // Leaving the tab rebuilds nothing, nor does a delivery once the screen is stopped.
        View shown = feed.getView();
        activity.tabLayout.getTabAt(4).select();
        idle(100);
        assertSame(shown, feed.getView());
        Host.controller.pause().stop();
        write("General", "while stopped", picture());
        // Two full periods pass with a write in between, and the view is still the same object.
        idle(80_000);
        assertSame(shown, feed.getView());
    }

    @Test
    public void supportTabShowsItsPage() {
        MainActivity activity = Host.start();
        activity.tabLayout.getTabAt(4).select();
        idle(100);

        // The page shows the string resource unchanged.
        assertEquals(activity.getString(R.string.support_text),
                ((TextView) page(activity, 4).getView().findViewById(R.id.supportText)).getText().toString());
    }

    @Test
    public void tappingARowImageShowsItInThePreview() throws Exception {
        write("Wallpaper/Anime", "tap", picture());
        MainActivity activity = Host.start();
        // Page 1 is read without selecting its tab, so its view must already exist beside page 0.
        RecyclerView rows = page(activity, 1).getView().findViewById(R.id.AnimeRecyclerView);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wallpaperImage).performClick();
        // Picasso holds a target only weakly: the preview must still come after a collection.
        System.gc();
        waitFor(() -> MainActivity.picView.getVisibility() == View.VISIBLE);
        // The preview shows the same bitmap object that currentBitmap holds, not a copy.
        assertSame(MainActivity.currentBitmap, ((BitmapDrawable) MainActivity.wallpaperPic.getDrawable()).getBitmap());
    }

    @Test
    public void aRowSetButtonSetsTheWallpaper() throws Exception {
        write("Wallpaper/Lofi", "set", picture());
        MainActivity activity = Host.start();
        activity.tabLayout.getTabAt(2).select();
        idle(100);
        RecyclerView rows = page(activity, 2).getView().findViewById(R.id.LofiRecyclerView);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.setWallpaper).performClick();
        // A collection here, as in the preview test, checks that the load still finishes.
        System.gc();
        waitFor(() -> "Wallpaper is set".equals(ShadowToast.getTextOfLatestToast()));
        // The wallpaper shadow keeps the system bitmap that the row's button set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void previewSetButtonSetsTheWallpaperThenShowsTheRateCard() {
        MainActivity activity = Host.start();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Shows the preview with a known bitmap, so that the set button has something to set.
        MainActivity.showPicture(picture);

        activity.setWallpaperButton.performClick();
        // The progress dialog is shown and the wallpaper is set within the click itself.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        assertSame(picture, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // After one second of clock the dialog has been dismissed and the rate card is up, so both
        // of these are posted with a delay of at most 1 s.
        idle(1000);
        assertTrue(!ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.rateCard.getVisibility());
    }

    @Test
    public void previewDownloadSavesAJpegAndScansIt() {
        MainActivity activity = Host.start();
        // With no picture yet there is nothing to save, and the user is told so.
        MainActivity.currentBitmap = null;
        activity.downloadButton.performClick();
        assertEquals("Wallpaper not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        MainActivity.showPicture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity.downloadButton.performClick();
        // The saved file is handed to the media scanner, and the first path the scanner got is the
        // one checked.
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // The JPEG lands under wallpaperDir with a name that starts with Wallpaper.
        assertTrue(saved.contains("/8k-Wallpapers-Anime-Lofi/Wallpaper") && saved.endsWith(".jpg"));
        assertTrue(new File(saved).length() > 0);
        assertEquals("Wallpaper saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.rateCard.getVisibility());
    }

    @Test
    public void previewShareOpensAChooserWithThePicture() {
        MainActivity activity = Host.start();
        MainActivity.showPicture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's path must name a real, non-empty file, so the picture is written to disk
        // before sharing.
        assertTrue(new File(picture.getPath()).length() > 0);
    }

    @Test
    public void backIconAndBackPressHideThePreview() {
        MainActivity activity = Host.start();
        MainActivity.showPicture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Lets the slide-in finish before the preview is hidden again.
        idle(500);

        activity.backIcon.performClick();
        idle(500);
        // The hide waits for the slide-out to end, which the 500 ms idle above covers.
        assertEquals(View.GONE, MainActivity.picView.getVisibility());

        MainActivity.showPicture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        idle(500);
        // The first press only hides the preview and opens the 2 s window for a second one.
        activity.onBackPressed();
        idle(500);
        assertEquals(View.GONE, MainActivity.picView.getVisibility());
        // The press leaves the count at 2 until its window expires; 500 ms plus 1500 ms reaches
        // the 2 s window, and the count is back to 1.
        assertEquals(2, activity.backPressCount);
        idle(1500);
        assertEquals(1, activity.backPressCount);
    }

    @Test
    public void rateCardRateOpensTheStoreAndQuitHidesIt() {
        MainActivity activity = Host.start();
        MainActivity.showPicture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        // A download shows the rate card, which gives the card's buttons something to act on.
        activity.downloadButton.performClick();
        activity.rateText.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens this app's store page with ACTION_VIEW and hides the card.
        assertEquals("https://play.google.com/store/apps/details?id=com.cyreDex.app", store.getDataString());
        assertEquals(View.GONE, activity.rateCard.getVisibility());

        activity.downloadButton.performClick();
        activity.quitText.performClick();
        assertEquals(View.GONE, activity.rateCard.getVisibility());
    }

    @Test
    public void drawerOpensFromHomeAndItsItemsShowTabs() {
        MainActivity activity = Host.start();

        // The home item toggles the drawer; slide draws frames so that each open or close runs to
        // its end.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(activity);
        assertTrue(!activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(activity);
        // Picking the Lofi entry goes through NavigationItemListener, which shows page 2 and
        // closes the drawer.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_lofi, 0);
        slide(activity);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(!activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void failedInterstitialLoadsAreRetriedAfterDoublingDelays() {
        MainActivity activity = Host.start();
        // The interstitial and both banners have failed once each, so retries are due at 2, 4
        // and 8 s; each of those fails again and raises the count.
        assertEquals(3, activity.adLoadRetries);
        // About 1.9 s after the failures the first retry, due at 2 s, has not yet run, so the
        // count is still 3.
        idle(1800);
        assertEquals(3, activity.adLoadRetries);
        idle(300);
        // By about 2.2 s the 2 s retry has run and failed again, which raises the count to 4.
        assertEquals(4, activity.adLoadRetries);

        // From the sixth failure on, the delay stays at 64 s.
        activity.adLoadRetries = 9;
        activity.onAdLoadFailed("YOUR_INTERSTITIAL_AD_UNIT_ID", null);
        // The last scheduled task time minus now is the retry delay, here exactly 64 s.
        assertEquals(64_000, shadowOf(android.os.Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                - android.os.SystemClock.uptimeMillis());
    }

    private static Fragment page(MainActivity activity, int index) {
        // The pager adapter's fragment list is indexed like the tabs.
        return (Fragment) ((WallpaperPagerAdapter) activity.viewPager.getAdapter()).fragmentList.get(index);
    }

    /** How many database listeners fill this feed. */
    private static long listeners(GeneralFragment feed) throws Exception {
        // Reads Database's private watchers map by reflection; its keys are the registered
        // listeners, so renaming that field breaks this count.
        Field watchers = Database.class.getDeclaredField("watchers");
        watchers.setAccessible(true);
        return ((Map<?, ?>) watchers.get(Database.getInstance())).keySet().stream()
                .filter(l -> l instanceof GeneralDataListener && ((GeneralDataListener) l).fragment == feed).count();
    }

    private static String title(RecyclerView rows, int position) {
        // Only rows that have been laid out have a view holder; for any other position the lookup
        // gives null.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.wallaperTitle))
                .getText().toString();
    }
}
