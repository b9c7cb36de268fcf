/*
 * Binds a list of Wallpaper items to RecyclerView rows inflated from wallpaper_two. Each row shows
 * a title, an image that Picasso loads from the item's URL, and a set button. The image gets a
 * ListPreviewListener and the button a ListSetListener. Each listener stores this adapter and the
 * position, and later reads items and context through it. Rows are recycled, so onBindViewHolder
 * rewrites text, image and both listeners for each new position.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreDex.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import models.Wallpaper;

import java.util.ArrayList;

/**
 * This class displays the preview wallpapers
 */
public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.WallpaperListViewHolder> {

    /**
     * ListSetListener passes this context to WallpaperManager.getInstance and Toast.makeText.
     */
    public Context context;
    /**
     * Shared by reference with the list listeners. An entry must still exist at a row's position
     * when that row is clicked.
     */
    public ArrayList<Wallpaper> items;

    public WallpaperListAdapter(Context context, ArrayList<Wallpaper> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public WallpaperListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates the view holder, uses wallpaper_two.xml as its layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpaper_two, parent, false);
        return new WallpaperListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WallpaperListViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Binds data from the items to the ViewHolder object, then the ViewHolder draws it
        // to the screen for the user.
        WallpaperListViewHolder wallpaperHolder = (WallpaperListViewHolder) holder;
        Wallpaper wallpaper = items.get(position);

        wallpaperHolder.title.setText(wallpaper.getTitle());

        // Loading on every bind makes a recycled row show the image of its new item.
        RequestCreator request = Picasso.get().load(wallpaper.getImageUrl());
        request.noFade();
        // noFade removes the fade-in. The null callback means this code is not told whether the
        // load worked.
        request.into(wallpaperHolder.image, null);

        // A fresh pair of listeners replaces the old pair on each bind.
        wallpaperHolder.image.setOnClickListener(new ListPreviewListener(this, position));
        wallpaperHolder.setButton.setOnClickListener(new ListSetListener(this, position));
    }

    @Override
    public int getItemCount() {
        // When items is empty, the count is 0 and nothing is bound.
        return items.size();
    }

    // Used to display the preview wallpapers
    public class WallpaperListViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public Button setButton;

        public WallpaperListViewHolder(View itemView) {
            super(itemView);
            // These ids must be present in wallpaper_two, or the fields stay null.
            image = (ImageView) itemView.findViewById(R.id.wallpaperImage);
            title = (TextView) itemView.findViewById(R.id.wallaperTitle);
            setButton = (Button) itemView.findViewById(R.id.setWallpaper);
        }
    }
}
