package app.wallpaper2;

import android.view.View;

import java.util.Collections;

import m4.a_2;
import m4.b_2;
import m4.o_2;

import models.Wallpaper;

/**
 * Clears and refills RandomFragment's list, the one its adapter was built with.
 */
public class RandomDataListener implements o_2 {


    public final RandomFragment fragment;

    public RandomDataListener(RandomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(a_2 snapshot) {

        fragment.randomItems.clear();

        for (a_2 dn : snapshot.a()) {

            // convert the child's raw value into a Wallpaper
            Wallpaper wallpaper = v4.a_2.b(dn.a.a.getValue(), Wallpaper.class);

            fragment.randomItems.add(wallpaper);
        }

        // Reversed so the snapshot's last child is shown first.
        Collections.reverse(fragment.randomItems);

        fragment.randomProgressBar.setVisibility(View.GONE);

        // Notifying is enough because the list was changed in place.
        fragment.randomAdapter.notifyDataSetChanged();


    }

    @Override
    public void a(b_2 error) {

        System.out.println("Error Reading from DB");

    }
}
