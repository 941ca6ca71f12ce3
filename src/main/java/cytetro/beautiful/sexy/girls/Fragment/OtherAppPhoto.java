/*
 * Builds the same two-column paging grid as Photo, through Photo.grid, but over
 * OtherAppPhotoAdapter and the app id in the static APP_ID. Every page request goes through
 * Photo.load with OtherAppPhotoAdapter.listModels as the list already loaded, which supplies the
 * offset and the sent ids. loadMore lets only one request run at a time.
 */
package cytetro.beautiful.sexy.girls.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cytetro.beautiful.sexy.girls.Adapter.OtherAppPhotoAdapter;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * The photo grid of another of the maker's apps, paged like the Photo grid.
 */
public class OtherAppPhoto extends Fragment {

    /**
     * Comma-joined ids of the photos loaded so far.
     */
    public static String photo_id = "";
    /**
     * Id of the app whose photos are shown.
     */
    public static String APP_ID;
    private OtherAppPhotoAdapter adapter;
    private boolean loadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new OtherAppPhotoAdapter(getActivity(), new ArrayList<ProductListModel>());
        // The static is cleared for each new view, since it would otherwise keep the ids of an app
        // shown earlier.
        photo_id = "";
        // grid runs the Runnable at once, so the first page is asked for when the view is created,
        // and again each time the grid reaches its bottom.
        return Photo.grid(inflater, container, adapter, new Runnable() {
            @Override
            public void run() {
                get_photos();
            }
        });
    }

    private void get_photos() {
        // The scroll listener fires on every scroll event at the bottom, so repeated calls are
        // dropped until the pending answer is in. Photo.load answers with an empty list on error
        // too, so loadMore is always cleared.
        if (!loadMore) {
            loadMore = true;
            Photo.load(getActivity(), APP_ID, OtherAppPhotoAdapter.listModels, new Response.Listener<ArrayList<ProductListModel>>() {
                @Override
                public void onResponse(ArrayList<ProductListModel> photos) {
                    adapter.add(photos);
                    photo_id = Photo.ids(OtherAppPhotoAdapter.listModels);
                    loadMore = false;
                }
            });
        }
    }
}
