/*
 * Shows the wallpapers under the "Wallpaper/Anime" node as a two-column grid. When the view is
 * created, the progress bar is shown and an AnimeDataListener is registered on that node; the
 * listener fills animeItems, notifies animeAdapter and hides the bar. The listener is removed when
 * the view is destroyed, and the next view registers a new one.
 */
package app.wallpaper2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreDex.app.R;

import java.util.ArrayList;

import app.wallpaper.WallpaperAdapter;
import database.Database;
import database.DatabaseReference;
import models.Wallpaper;

public class AnimeFragment extends Fragment {

    public Database database;
    public WallpaperAdapter animeAdapter;
    /**
     * The listener clears and refills this same list in place, so it stays the instance handed to
     * the adapter.
     */
    public ArrayList<Wallpaper> animeItems = new ArrayList<>();
    public RecyclerView animeRecyclerView;
    public ProgressBar animeProgressBar;
    public DatabaseReference animeQuery;
    /**
     * Kept so onDestroyView can remove the same instance it registered.
     */
    public AnimeDataListener animeListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        animeRecyclerView = view.findViewById(R.id.AnimeRecyclerView);
        database = Database.getInstance();
        animeProgressBar = view.findViewById(R.id.progressBarAnime);
        GridView gridView = view.findViewById(R.id.Animegridview);

        animeProgressBar.setVisibility(View.VISIBLE);

        animeQuery = database.getReference().child("Wallpaper").child("Anime");
        animeQuery.keepSynced(true);
        animeQuery.addValueEventListener(animeListener = new AnimeDataListener(AnimeFragment.this));

        animeAdapter = new WallpaperAdapter(getContext(), animeItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        animeRecyclerView.setLayoutManager(gridLayoutManager);
        animeRecyclerView.setHasFixedSize(true);
        animeRecyclerView.setAdapter(animeAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, later changes to the node would still reach this fragment's list and
        // adapter after its view is gone.
        animeQuery.removeEventListener(animeListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.anime_fragment_layout, container, false);
    }
}
