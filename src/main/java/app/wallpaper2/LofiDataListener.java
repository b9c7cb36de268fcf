package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import m4.a_2;
import m4.b_2;
import m4.o_2;

import models.Wallpaper;

/**
 * Clears and refills LofiFragment's list, the one its adapter was built with.
 */
public class LofiDataListener implements o_2 {

    public final LofiFragment fragment;

    public LofiDataListener(LofiFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void b(a_2 snapshot) {

        fragment.lofiItems.clear();

        for (a_2 dm : snapshot.a()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = v4.a_2.b(dm.a.a.getValue(), Wallpaper.class);

            fragment.lofiItems.add(wallpaper);

        }

        // Reversed so the snapshot's last child is shown first.
        Collections.reverse(fragment.lofiItems);

        fragment.lofiProgressBar.setVisibility(View.GONE);

        // Notifying is enough because the list was changed in place.
        fragment.lofiAdapter.notifyDataSetChanged();


    }

    @Override
    public void a(b_2 error) {

        System.out.println("Error Reading from DB");

    }
}
