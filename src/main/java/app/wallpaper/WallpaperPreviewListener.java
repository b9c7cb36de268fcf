/*
 * Shows a row's wallpaper full size for WallpaperAdapter rows. A click loads the item's image URL
 * with Picasso and hands the bitmap to MainActivity.showPicture. The adapter and position are kept
 * so the URL is read from items when the click happens.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyreDex.app.UI.MainActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WallpaperPreviewListener implements View.OnClickListener
{
    public final WallpaperAdapter adapter;
    public final int position;
    /**
     * Picasso holds a target only weakly, so this keeps it until the picture arrives.
     */
    public Target target;

    public WallpaperPreviewListener(WallpaperAdapter adapter, int position)
    {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The Target is saved in the field inside the into call, and a newer click replaces it.
        // items must still hold an entry at position, or get throws.
        Picasso.get().load(adapter.items.get(position).getImageUrl()).into(target = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                MainActivity.showPicture(bitmap);
            }

            // A failed load is ignored, so no picture and no message appear.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }
        });
    }
}
