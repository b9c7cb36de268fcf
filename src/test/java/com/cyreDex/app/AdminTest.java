/*
 * Runs the Admin screen on Robolectric against the in-process Database. The first test goes from
 * the main screen's admin button, through a successful add, to the rows that the Lofi and live
 * feed pages show. The second test checks that every rejected add writes nothing. Writes are
 * observed through the toast, the notification with id 999, the pager's fragments and a root
 * listener that counts deliveries, and each wait on posted work advances the main looper with
 * idle.
 */
package com.cyreDex.app;

import static com.cyreDex.app.Host.idle;
import static com.cyreDex.app.Host.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreDex.app.UI.Admin;
import com.cyreDex.app.UI.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.wallpaper.WallpaperPagerAdapter;
import app.wallpaper2.GeneralFragment;
import app.wallpaper2.LofiFragment;
import database.DataSnapshot;
import database.Database;
import database.DatabaseError;
import database.ValueEventListener;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    @Test
    public void addWritesUnderItsCategoryAndGeneralNotifiesAndClearsTheUrl() throws Exception {
        MainActivity main = Host.start();
        main.adminButton.performClick();
        // The click only records an intent to start Admin; building the activity from that intent
        // gives it whatever the main screen put in it.
        Admin admin = Robolectric.buildActivity(Admin.class, shadowOf(main).getNextStartedActivity()).setup().get();

        admin.titleInput.setText("added");
        admin.urlInput.setText(picture());
        // Position 2 is the category whose rows appear below on page 2, the Lofi page.
        admin.categorySpinner.setSelection(2);
        // The spinner reports its selection through posted work, so the looper must run before the
        // add can see a category.
        idle(100);
        admin.addButton.performClick();
        // Lets the write reach the database listeners before anything is checked.
        idle(100);

        assertEquals("Wallpaper Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        Notification notification = shadowOf((NotificationManager) admin.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(999);
        assertEquals("New Images Added", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After a success only the URL field is emptied; the title is kept.
        assertEquals("", admin.urlInput.getText().toString());
        assertEquals("added", admin.titleInput.getText().toString());

        WallpaperPagerAdapter pages = (WallpaperPagerAdapter) main.viewPager.getAdapter();
        // Selecting the tab and idling gives the page time to show the delivered data.
        main.tabLayout.getTabAt(2).select();
        idle(100);
        assertEquals("added", ((LofiFragment) pages.fragmentList.get(2)).lofiItems.get(0).getTitle());
        RecyclerView lofiRows = ((LofiFragment) pages.fragmentList.get(2)).lofiRecyclerView;
        assertEquals("added", ((TextView) lofiRows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.wallaperTitle)).getText().toString());
        main.tabLayout.getTabAt(3).select();
        idle(100);
        List<String> feed = new ArrayList<>();
        ((GeneralFragment) pages.fragmentList.get(3)).generalItems.forEach(item -> feed.add(item.getTitle()));
        assertTrue(feed.contains("added"));
    }

    @Test
    public void noCategoryOrAnEmptyTitleOrUrlWritesNothing() {
        List<DataSnapshot> deliveries = new ArrayList<>();
        // A listener on the root gets a delivery for any write anywhere, which lets the test show
        // that none of the clicks below wrote.
        Database.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                deliveries.add(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Before its first layout the spinner has reported no category.
        Admin early = Robolectric.buildActivity(Admin.class).create().get();
        early.titleInput.setText("title");
        early.urlInput.setText("file:///picture.png");
        early.addButton.performClick();

        Admin admin = Robolectric.buildActivity(Admin.class).setup().get();
        idle(100);
        // Still one delivery after idling, so the early add raised none.
        assertEquals(1, deliveries.size());

        admin.titleInput.setText("");
        admin.urlInput.setText("file:///picture.png");
        admin.addButton.performClick();
        assertEquals("Title is required", admin.titleInput.getError().toString());
        assertNull(admin.urlInput.getError());

        // Errors are cleared by hand so that the next asserts see only what the next click sets.
        admin.titleInput.setError(null);
        admin.titleInput.setText("title");
        // A URL of one space is rejected just like an empty one.
        admin.urlInput.setText(" ");
        admin.addButton.performClick();
        assertNull(admin.titleInput.getError());
        assertEquals("Url is required", admin.urlInput.getError().toString());

        admin.urlInput.setError(null);
        // With both fields empty, one click sets both errors, so validation does not stop at the
        // first failure.
        admin.titleInput.setText("");
        admin.addButton.performClick();
        assertEquals("Title is required", admin.titleInput.getError().toString());
        assertEquals("Url is required", admin.urlInput.getError().toString());

        idle(100);
        // Still the single delivery: none of the rejected adds wrote, and notification 999 was
        // never posted.
        assertEquals(1, deliveries.size());
        assertNull(shadowOf((NotificationManager) admin.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999));
    }
}
