/*
 * Rebuilds the anime fragment's wallpaper list from each value the database node reports, then
 * redraws its grid and hides its progress bar.
 */
package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import database.DataSnapshot;
import database.DatabaseError;
import database.ValueEventListener;

import models.Wallpaper;

public class AnimeDataListener implements ValueEventListener {

    public final AnimeFragment fragment;

    public AnimeDataListener(AnimeFragment fragment) {

        this.fragment = fragment;

    }


    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // Clearing first keeps each snapshot from being appended to the previous one.
        fragment.animeItems.clear();

        for (DataSnapshot dm : snapshot.getChildren()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = dm.getValue(Wallpaper.class);

            fragment.animeItems.add(wallpaper);

        }

        // Reverses the children's order: children A, B, C are shown as C, B, A.
        Collections.reverse(fragment.animeItems);

        fragment.animeAdapter.notifyDataSetChanged();

        fragment.animeProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void onCancelled(DatabaseError error) {

        System.out.println("Error Reading from DB");

    }
}
