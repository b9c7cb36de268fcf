/*
 * The adapter is attached over randomItems before the listener is registered, so randomAdapter is
 * already set when RandomDataListener first refills the list, hides the progress bar and notifies
 * it. onDestroyView builds the same "Wallpaper/Random" path again and removes randomListener from
 * it.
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

import app.wallpaper.WallpaperListAdapter;
import database.Database;
import models.Wallpaper;

/**
 * Shows the "Wallpaper/Random" children in a two-column grid; a new listener is registered each
 * time the view is created, and removed with the view.
 */
public class RandomFragment extends Fragment {

    public Database database;
    public WallpaperListAdapter randomAdapter;
    public RecyclerView randomRecyclerView;
    /**
     * The listener clears and refills this list in place; the shown code never assigns a new list
     * to the field.
     */
    public ArrayList<Wallpaper> randomItems = new ArrayList<>();
    public ProgressBar randomProgressBar;
    /**
     * Stored so removal uses the same instance that was registered.
     */
    public RandomDataListener randomListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        randomRecyclerView = view.findViewById(R.id.RandomRecyclerView);
        randomProgressBar = view.findViewById(R.id.progressBarRandom);

        database = Database.getInstance();

        GridView gridView = view.findViewById(R.id.Randomgridview);

        randomAdapter = new WallpaperListAdapter(getContext(), randomItems);
        GridLayoutManager g;
        g = new GridLayoutManager(getContext(), 2);
        randomRecyclerView.setLayoutManager(g);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        randomRecyclerView.setHasFixedSize(true);
        randomRecyclerView.setAdapter(randomAdapter);

        randomProgressBar.setVisibility(View.VISIBLE);

        database.getReference().child("Wallpaper").child("Random").addValueEventListener(randomListener = new RandomDataListener(RandomFragment.this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new reference to the same path is built here because none is stored in a field;
        // without removal the listener would keep updating this fragment after its view is gone.
        database.getReference().child("Wallpaper").child("Random").removeEventListener(randomListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.random_fragment_layout, container, false);
    }
}
