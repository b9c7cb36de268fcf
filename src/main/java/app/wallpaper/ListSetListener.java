/*
 * Sets the device wallpaper from a list row. A click loads the row's image URL with Picasso. The
 * loaded bitmap goes to WallpaperManager.setBitmap, followed by a confirming toast. The adapter
 * provides the items list, indexed by the stored position, and the context used both to get the
 * manager and to show the toast.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

public class ListSetListener implements View.OnClickListener
{
    public final WallpaperListAdapter adapter;
    public final int position;
    /**
     * Picasso holds a target only weakly, so this keeps it until the picture arrives.
     */
    public Target target;

    public ListSetListener(WallpaperListAdapter adapter, int position)
    {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The Target is assigned to the field as part of the into call, so a newer click
        // overwrites it. items must still hold an entry at position.
        Picasso.get().load(adapter.items.get(position).getImageUrl()).into(target = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(adapter.context);
                try {
                wallpaperManager.setBitmap(bitmap);
                // The toast is placed after setBitmap in the try, so an IOException skips it.
                Toast.makeText(adapter.context,"Wallpaper is set",Toast.LENGTH_LONG).show();}
                catch (IOException e) {
                // The failure is only printed, so the user gets no feedback.
                e.printStackTrace();
                }
            }

            // A failed load is ignored, so the wallpaper is left unchanged.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }
        });
    }
}
