/*
 * Shows the wallpapers under the "General" node as a two-column grid and refreshes itself
 * periodically while resumed. Each onResume schedules refreshTask, and when it fires it calls
 * setUserVisibleHint(true), which detaches and re-attaches the fragment. When the view is rebuilt,
 * onDestroyView removes the current listener and onViewCreated registers a fresh
 * GeneralDataListener. That listener shuffles the new list and calls onResume again, which
 * restarts the timer. onPause cancels the pending task.
 */
package app.wallpaper2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreDex.app.R;

import java.util.ArrayList;

import app.wallpaper.WallpaperListAdapter;
import database.Database;
import models.Wallpaper;

public class GeneralFragment extends Fragment {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();
    /**
     * In milliseconds: 40000 is 40 seconds between refreshes.
     */
    public int refreshDelay = 40000;
    /**
     * Holds the most recently posted task, so removeCallbacks can cancel exactly that instance.
     */
    public Runnable refreshTask;

    public Database database;
    public WallpaperListAdapter generalAdapter;
    public RecyclerView generalRecyclerView;
    public ArrayList<Wallpaper> generalItems = new ArrayList<>();
    public ProgressBar generalProgressBar;
    public GeneralDataListener generalListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        generalRecyclerView = view.findViewById(R.id.GeneralRecyclerView);
        generalProgressBar = view.findViewById(R.id.progressBarGeneral);

        database = Database.getInstance();

        GridView gridView = view.findViewById(R.id.Generalgridview);

        generalAdapter = new WallpaperListAdapter(getContext(), generalItems);
        GridLayoutManager g;
        g = new GridLayoutManager(getContext(), 2);
        generalRecyclerView.setLayoutManager(g);
        generalRecyclerView.setHasFixedSize(true);
        generalRecyclerView.setAdapter(generalAdapter);

        generalProgressBar.setVisibility(View.VISIBLE);

        database.getReference().child("General").addValueEventListener(generalListener = new GeneralDataListener(GeneralFragment.this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The next view registers its own listener.
        database.getReference().child("General").removeEventListener(generalListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Skipped when the page is hidden, and while the fragment has no manager, e.g. before it
        // is added or after it is removed.
        if (isVisibleToUser && getFragmentManager() != null) {

            FragmentManager fragmentManager = getFragmentManager();

            // detach and re-attach this fragment so its view is rebuilt
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.detach(this);

            fragmentTransaction.attach(this);

            fragmentTransaction.commit();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.general_fragment_layout, container, false);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels the pending refresh so no rebuild happens while the fragment is not resumed.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        // refresh the fragment every refreshDelay milliseconds, in place of any refresh pending
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask = new Runnable(){

            @Override

            public void run() {

                // Reposts itself before refreshing so the cycle continues, running at 40 s, 80 s
                // and so on. A data delivery calls onResume, which cancels the pending run and
                // starts a fresh 40 s wait; for example, a delivery at 41 s moves the next run to
                // 81 s.
                handler.postDelayed(refreshTask, refreshDelay);

                setUserVisibleHint(true);

            }

        }, refreshDelay);

        super.onResume();

    }
}
