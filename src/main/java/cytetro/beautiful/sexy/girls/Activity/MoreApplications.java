/*
 * Fetches the maker's app list for Constants.GROUP_ID through a Retrofit RequestInterface built
 * with Basic credentials, and shows it in a vertical RecyclerView. The adapter is built over the
 * applications list before the request is sent. The callback then fills that same list in place
 * and notifies, so list and adapter share one ArrayList. A tap reaches onClick, which copies the
 * chosen app's id, name and package into static fields of OtherAppPhoto, OtherAppActivity and
 * OtherAppPhotoAdapter before starting OtherAppActivity, which reads them.
 */
package cytetro.beautiful.sexy.girls.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.Adapter.ChangeMoreAppAdapter;
import cytetro.beautiful.sexy.girls.Adapter.OtherAppPhotoAdapter;
import cytetro.beautiful.sexy.girls.Fragment.OtherAppPhoto;
import cytetro.beautiful.sexy.girls.Model.AppPojo;
import cytetro.beautiful.sexy.girls.Model.Application_list;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.MyApplication;
import cytetro.beautiful.sexy.girls.Utils.ServiceGenerator;
import cytetro.beautiful.sexy.girls.interfaces.OnItemSelectListener;
import cytetro.beautiful.sexy.girls.interfaces.RequestInterface;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the maker's apps of Constants.GROUP_ID; a tap on an app's image shows that app's photos.
 */
public class MoreApplications extends AppCompatActivity implements OnItemSelectListener {

    /**
     * Final and shared with the adapter: it must be changed in place, never replaced, or the
     * adapter would keep showing the old list.
     */
    private final ArrayList<Application_list> applications = new ArrayList<>();
    private ChangeMoreAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_applications);
        RecyclerView rvMoreApps = findViewById(R.id.rvMoreApps);
        rvMoreApps.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeMoreAppAdapter(this, applications);
        rvMoreApps.setAdapter(adapter);

        RequestInterface requestInterface = ServiceGenerator.createService(RequestInterface.class,
                Constants.API_USERNAME,
                Constants.API_PASSWORD);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure back on the main thread, so the adapter can be touched there.
        requestInterface.appList(Constants.PhotoZillaMainUrl + "app_list/postdata/format/json", Constants.GROUP_ID, Constants.API_KEY)
                .enqueue(new Callback<AppPojo>() {
                    @Override
                    public void onResponse(Call<AppPojo> call, Response<AppPojo> response) {
                        AppPojo appPojo = response.body();
                        // Status "1" means the list came back. A body with any other status shows
                        // the server's message. A null body, as Retrofit gives for non-2xx
                        // responses, shows nothing and leaves the list empty.
                        if (appPojo != null && appPojo.getStatus().equals("1")) {
                            applications.addAll(Arrays.asList(appPojo.getApplication_list()));
                            adapter.notifyDataSetChanged();
                        } else if (appPojo != null) {
                            Toast.makeText(MoreApplications.this, appPojo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppPojo> call, Throwable t) {
                        // A network failure is only logged, and the screen stays with an empty
                        // list. String.valueOf turns a null message into "null" instead of
                        // throwing.
                        Log.d("Error", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * A tap on the app image of row position: that app's photos.
     */
    @Override
    public void onClick(View view, int position) {
        // Position indexes applications directly, which holds because the adapter shows that same
        // list in the same order.
        Application_list application = applications.get(position);
        // All three statics are set before startActivity, because OtherAppActivity reads APP_NAME
        // in onCreate and OtherAppPhoto reads APP_ID on its first load.
        OtherAppPhoto.APP_ID = application.getApplication_id();
        OtherAppActivity.APP_NAME = application.getApplication_name();
        OtherAppPhotoAdapter.package_name = application.getPackage_name();
        startActivity(new Intent(this, OtherAppActivity.class));
    }

    @Override
    protected void onPause() {
        MyApplication.activityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MyApplication.activityResumed(this);
        super.onResume();
    }
}
