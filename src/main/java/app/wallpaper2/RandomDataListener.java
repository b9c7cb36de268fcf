/*
 * Refreshes the random fragment from each snapshot of its node: the items are rebuilt from the
 * snapshot's children in reverse, the progress bar is hidden and the adapter is notified.
 */
package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import database.DataSnapshot;
import database.DatabaseError;
import database.ValueEventListener;

import models.Wallpaper;

public class RandomDataListener implements ValueEventListener {


    public final RandomFragment fragment;

    public RandomDataListener(RandomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // Cleared so the list mirrors only the current snapshot.
        fragment.randomItems.clear();

        for (DataSnapshot dn : snapshot.getChildren()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = dn.getValue(Wallpaper.class);

            fragment.randomItems.add(wallpaper);
        }

        Collections.reverse(fragment.randomItems);

        fragment.randomProgressBar.setVisibility(View.GONE);

        fragment.randomAdapter.notifyDataSetChanged();


    }

    @Override
    public void onCancelled(DatabaseError error) {

        // Nothing else happens on cancellation, so the fragment's progress bar stays visible.
        System.out.println("Error Reading from DB");

    }
}
