/*
 * Builds the main activity, runs one second of looper time so that posted work and database
 * deliveries finish, then prints the tab strip and the Random page's rows. The selected tab is
 * printed in brackets and the others padded with spaces, with a line break in a title turned into
 * a space, so "LIVE\nFEED" prints as "LIVE FEED". Then comes one line for each row the Random list
 * has laid out, followed by their count.
 */
package com.cyreDex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreDex.app.UI.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here, and prints what the screen shows. The README's
 * start command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // A phone installs the manifest's providers; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyreDex.app.com.squareup.picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TabLayout tabs = activity.tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println((i == tabs.getSelectedTabPosition() ? "[" : " ")
                    + tabs.getTabAt(i).getText().toString().replace('\n', ' ')
                    + (i == tabs.getSelectedTabPosition() ? "]" : " "));
        }
        // The Random list is searched for under the pager, since the page's view sits inside it.
        RecyclerView rows = activity.viewPager.findViewById(R.id.RandomRecyclerView);
        // getChildCount counts only the rows laid out on the screen, not every item in the
        // adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  row: " + ((TextView) row.findViewById(R.id.wallaperTitle)).getText());
        }
        System.out.println(rows.getChildCount() + " rows");
    }
}
