package app.wallpaper;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.g0_2;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPagerAdapter extends g0_2
{
    public final List fragmentList = new ArrayList();
    public final List titles       = new ArrayList();

    public WallpaperPagerAdapter(b0_2 fragmentManager)
    {
        super(fragmentManager);
    }

    // Number of pages
    @Override
    public int c()
    {
        // Only fragmentList sets the count. The titles list is not consulted here.
        return fragmentList.size();
    }
}
