/*
 * Replaces the lofi fragment's list with the children of each snapshot its node delivers, in
 * reverse order, then hides the progress bar and redraws the grid.
 */
package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import database.DataSnapshot;
import database.DatabaseError;
import database.ValueEventListener;

import models.Wallpaper;

public class LofiDataListener implements ValueEventListener {

    public final LofiFragment fragment;

    public LofiDataListener(LofiFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // Emptied first so repeated deliveries don't accumulate duplicates of earlier items.
        fragment.lofiItems.clear();

        for (DataSnapshot dm : snapshot.getChildren()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = dm.getValue(Wallpaper.class);

            fragment.lofiItems.add(wallpaper);

        }

        // A snapshot with children X, Y yields the list Y, X.
        Collections.reverse(fragment.lofiItems);

        fragment.lofiProgressBar.setVisibility(View.GONE);

        fragment.lofiAdapter.notifyDataSetChanged();


    }

    @Override
    public void onCancelled(DatabaseError error) {

        System.out.println("Error Reading from DB");

    }
}
