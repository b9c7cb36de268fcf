package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import m4.a_2;
import m4.b_2;
import m4.o_2;

import models.Wallpaper;

/**
 * Fills AnimeFragment's list in place; the fragment's adapter was built with that same list.
 */
public class AnimeDataListener implements o_2 {

    public final AnimeFragment fragment;

    public AnimeDataListener(AnimeFragment fragment) {

        this.fragment = fragment;

    }


    @Override
    public void b(a_2 snapshot) {

        // Cleared first so each delivery replaces the items rather than appending to them.
        fragment.animeItems.clear();

        for (a_2 dm : snapshot.a()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = v4.a_2.b(dm.a.a.getValue(), Wallpaper.class);

            fragment.animeItems.add(wallpaper);

        }

        // Reversed so the snapshot's last child is shown first.
        Collections.reverse(fragment.animeItems);

        // Notifying is enough because the list was changed in place.
        fragment.animeAdapter.notifyDataSetChanged();

        fragment.animeProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void a(b_2 error) {

        System.out.println("Error Reading from DB");

    }
}
