/*
 * Shows the liked photos from DatabaseHelper in a two-column grid. Each time fragmentBecameVisible
 * runs (once at view creation, then whenever MainActivity selects this tab), the rows are read
 * afresh and a new adapter replaces the old one. The static adapter field always points at the
 * adapter made most recently.
 */
package cytetro.beautiful.sexy.girls.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cytetro.beautiful.sexy.girls.Adapter.MyFavPhotoAdapter;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.interfaces.YourFragmentInterface;

/**
 * The grid of the liked photos stored in DatabaseHelper, reloaded each time its tab is shown.
 */
public class my_favourite_photo extends Fragment implements YourFragmentInterface {

    public static MyFavPhotoAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_photo, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The call needs recyclerView, so it must come after the inflate above.
        fragmentBecameVisible();
        return recyclerView;
    }

    @Override
    public void fragmentBecameVisible() {
        // A new DatabaseHelper query and a new adapter each time, so photos liked or unliked since
        // the last showing appear without any change notification.
        adapter = new MyFavPhotoAdapter(getActivity(), new DatabaseHelper(getActivity()).getResults());
        recyclerView.setAdapter(adapter);
    }
}
