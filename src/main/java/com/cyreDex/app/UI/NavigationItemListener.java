/*
 * Reads the main activity's viewPager and drawerLayout fields only when an item is picked, so both
 * must be set by then. The item's order is used directly as the pager index: the Lofi item, for
 * example, shows page 2.
 */
package com.cyreDex.app.UI;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;

/**
 * Shows the tab of the drawer item picked, then closes the drawer.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer menu lists the tabs in their order, so an item's order is its tab's index.
        activity.viewPager.setCurrentItem(item.getOrder());
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the picked item as selected in the drawer.
        return true;
    }
}
