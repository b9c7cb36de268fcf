/*
 * Shows the wallpapers under "Wallpaper/Lofi" in a two-column grid. onViewCreated shows the
 * progress bar, registers a LofiDataListener on that node and keeps the reference in lofiQuery;
 * the listener refills lofiItems, hides the bar and notifies lofiAdapter. onDestroyView removes
 * that listener from the same reference.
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

import app.wallpaper.WallpaperGridAdapter;
import database.Database;
import database.DatabaseReference;
import models.Wallpaper;

public class LofiFragment extends Fragment {

    public Database database;
    public WallpaperGridAdapter lofiAdapter;
    /**
     * Shared with the listener, which clears and refills it without replacing the list object.
     */
    public ArrayList<Wallpaper> lofiItems = new ArrayList<>();
    public RecyclerView lofiRecyclerView;
    public ProgressBar lofiProgressBar;
    /**
     * Stored so onDestroyView removes the listener from the same reference it was added to.
     */
    public DatabaseReference lofiQuery;
    public LofiDataListener lofiListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridView gridView = view.findViewById(R.id.Lofigridview);

        lofiRecyclerView = view.findViewById(R.id.LofiRecyclerView);
        lofiProgressBar = view.findViewById(R.id.progressBarLofi);

        database = Database.getInstance();

        // Stays visible until the listener's first delivery; onCancelled leaves it shown.
        lofiProgressBar.setVisibility(View.VISIBLE);

        lofiQuery = database.getReference().child("Wallpaper").child("Lofi");
        lofiQuery.keepSynced(true);
        lofiQuery.addValueEventListener(lofiListener = new LofiDataListener(LofiFragment.this));

        lofiAdapter = new WallpaperGridAdapter(getContext(), lofiItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        lofiRecyclerView.setLayoutManager(gridLayoutManager);
        lofiRecyclerView.setHasFixedSize(true);
        lofiRecyclerView.setAdapter(lofiAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each view leaves no listener behind.
        lofiQuery.removeEventListener(lofiListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.lofi_fragment_layout, container, false);
    }
}
