/*
 * Supplies the support tab's view by inflating one layout; it keeps no state and has no logic
 * beyond that.
 */
package app.wallpaper2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyreDex.app.R;

/**
 * The Support tab's page: one text that asks for a rating.
 */
public class SupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.support_fragment_layout, container, false);
    }
}
