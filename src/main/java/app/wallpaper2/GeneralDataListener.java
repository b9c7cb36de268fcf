package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import database.DataSnapshot;
import database.DatabaseError;
import database.ValueEventListener;

import models.Wallpaper;

/**
 * Fills GeneralFragment's list in place, then starts the fragment's refresh timer.
 */
public class GeneralDataListener implements ValueEventListener {

    public final GeneralFragment fragment;

    public GeneralDataListener(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        fragment.generalItems.clear();

        for (DataSnapshot dn : snapshot.getChildren()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = dn.getValue(Wallpaper.class);

            fragment.generalItems.add(wallpaper);
        }

        // Shuffled on every delivery, so the order changes each time data arrives.
        Collections.shuffle(fragment.generalItems);

        fragment.generalProgressBar.setVisibility(View.GONE);

        fragment.generalAdapter.notifyDataSetChanged();

        // While the fragment is resumed, restarts the refresh task; every tick re-runs
        // setUserVisibleHint(true) on the fragment.
        if (fragment.isResumed()) {
            fragment.onResume();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

        System.out.println("Error Reading from DB");

    }
}
