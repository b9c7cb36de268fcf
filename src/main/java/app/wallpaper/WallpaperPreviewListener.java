package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyreDex.app.UI.MainActivity;

import imageloader.BitmapTarget;
import imageloader.ImageLoader;

/**
 * Shows the full picture of the item at a fixed adapter position when its preview image is tapped.
 */
public class WallpaperPreviewListener implements View.OnClickListener
{
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperPreviewListener(WallpaperAdapter adapter, int position)
    {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads items at click time, so that index must still exist in the list or get throws.
        ImageLoader.get().load(adapter.items.get(position).getImageUrl()).intoTarget(new BitmapTarget() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                // Runs only after a successful load. A failed load shows nothing.
                MainActivity.showPicture(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }
        });
    }
}
