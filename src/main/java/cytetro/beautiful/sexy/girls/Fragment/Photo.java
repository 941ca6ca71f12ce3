package cytetro.beautiful.sexy.girls.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cytetro.beautiful.sexy.girls.Adapter.PhotoAdapter;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.ParseJson;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The photo grid of this app: pages of photos from the photo list API, the next one when the
 * grid is scrolled to its end.
 */
public class Photo extends Fragment {

    /**
     * Comma-joined ids of the photos loaded so far.
     */
    public static String photo_id = "";
    /**
     * Static so that next_page and PreviewActivity reach it; it holds the adapter of the grid
     * created last.
     */
    public static PhotoAdapter adapter;
    private boolean loadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new PhotoAdapter(getActivity(), new ArrayList<ProductListModel>());
        photo_id = "";
        return grid(inflater, container, adapter, new Runnable() {
            @Override
            public void run() {
                get_photos();
            }
        });
    }

    /**
     * grid calls this on every scroll event at the end, so without the flag one fling would send
     * many requests.
     */
    private void get_photos() {
        if (!loadMore) {
            loadMore = true;
            next_page(getActivity(), new Runnable() {
                @Override
                public void run() {
                    loadMore = false;
                }
            });
        }
    }

    /**
     * Adds the next page of this app's photos to the grid; done runs once the answer, or the
     * error, is in. The preview screen pages through the same list with it.
     */
    public static void next_page(Activity activity, final Runnable done) {
        // This uses the static adapter, so a Photo grid must have been created before.
        load(activity, Constants.APP_ID, PhotoAdapter.listModels, new Response.Listener<ArrayList<ProductListModel>>() {
            @Override
            public void onResponse(ArrayList<ProductListModel> photos) {
                adapter.add(photos);
                photo_id = ids(PhotoAdapter.listModels);
                done.run();
            }
        });
    }

    /**
     * A two-column grid over adapter that asks for the next page now and each time it is
     * scrolled to its last row.
     */
    static RecyclerView grid(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter adapter, final Runnable nextPage) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_photo, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // False when no row lies below. onScrolled also fires with 0, 0 after a layout, so
                // a first page shorter than the screen asks for the next one.
                if (!recyclerView.canScrollVertically(1)) {
                    nextPage.run();
                }
            }
        });
        // The first page is requested before the grid is shown.
        nextPage.run();
        return recyclerView;
    }

    /**
     * Ids "12" and "15" give "12,15"; an empty list gives "".
     */
    static String ids(ArrayList<ProductListModel> photos) {
        ArrayList<String> ids = new ArrayList<>();
        for (ProductListModel photo : photos) {
            ids.add(photo.getProd_id());
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Posts for the photos of app_id that follow those in loaded, sending their count as offset
     * and their ids, and hands the new ones to onLoaded: none when the status is not "1" or the
     * request fails. The request has a queue of its own, stopped once it is answered.
     */
    static void load(Activity activity, final String app_id, final ArrayList<ProductListModel> loaded,
                     final Response.Listener<ArrayList<ProductListModel>> onLoaded) {
        // The dialog cannot be cancelled; it blocks until the answer or the error.
        final ProgressDialog loading = ProgressDialog.show(activity, "Loading", "Please wait...", false, false);
        // Each request has a new queue; both callbacks stop it so its threads do not stay running.
        final RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.PhotoZillaMainUrl + "photolist/postdata/format/json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        loading.dismiss();
                        ArrayList<ProductListModel> photos = new ArrayList<>();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Any status other than "1", or JSON that fails to parse, gives an
                            // empty list. It is still passed on, so callers clear their flags.
                            if (obj.getString("status").equals("1")) {
                                photos = new ParseJson(obj.getJSONArray("product_list")).Product_listjson();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onLoaded.onResponse(photos);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                loading.dismiss();
                onLoaded.onResponse(new ArrayList<ProductListModel>());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Read when the request is sent: with 40 photos loaded, offset is "40".
                params.put("offset", String.valueOf(loaded.size()));
                params.put("photo_id", ids(loaded));
                params.put("app_id", app_id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Basic auth is Base64 of "user:password"; NO_WRAP keeps a line break out of the
                // header.
                headers.put("Authorization", "Basic " + Base64.encodeToString(
                        (Constants.SERVER_USERNAME + ":" + Constants.SERVER_PASSWORD).getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        queue.add(request);
    }
}
