package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import m4.a_2;
import m4.b_2;
import m4.o_2;

import models.Wallpaper;

/**
 * Fills GeneralFragment's list in place, then starts the fragment's refresh timer.
 */
public class GeneralDataListener implements o_2 {

    public final GeneralFragment fragment;

    public GeneralDataListener(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(a_2 snapshot) {

        fragment.generalItems.clear();

        for (a_2 dn : snapshot.a()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = v4.a_2.b(dn.a.a.getValue(), Wallpaper.class);

            fragment.generalItems.add(wallpaper);
        }

        // Shuffled on every delivery, so the order changes each time data arrives.
        Collections.shuffle(fragment.generalItems);

        fragment.generalProgressBar.setVisibility(View.GONE);

        fragment.generalAdapter.notifyDataSetChanged();

        // Posts the refresh task; every tick re-runs setUserVisibleHint(true) on the fragment.
        fragment.onResume();
    }

    @Override
    public void a(b_2 error) {

        System.out.println("Error Reading from DB");

    }
}
