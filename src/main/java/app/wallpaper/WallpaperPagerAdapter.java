/*
 * Feeds fragments and their tab titles to a pager from two public lists that callers fill in
 * matching order. Index i of fragmentList is the page whose title is titles[i].
 */
package app.wallpaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPagerAdapter extends FragmentPagerAdapter
{
    /**
     * The page count follows only this list.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<CharSequence> titles   = new ArrayList<>();

    public WallpaperPagerAdapter(FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    // Number of pages
    @Override
    public int getCount()
    {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // titles needs an entry for each fragment, or get throws for the pages that lack one.
        return titles.get(position);
    }
}
