/*
 * A full-screen pager for the photos of another app, opened on the photo tapped in a grid. It
 * shares that grid's list object, takes a start index from the intent, and keeps a current item in
 * step with the visible page. Buttons act on the current item: set it as wallpaper, download it,
 * share it, or, on listed devices only, delete it or edit its apps. The like buttons send users to
 * the store page of the other app. Reaching the last page posts a request for the next batch,
 * which is appended to the shared list and shown by refreshing the adapter.
 */
package cytetro.beautiful.sexy.girls.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.Adapter.NewHorizontalPagerAdapter;
import cytetro.beautiful.sexy.girls.Adapter.OtherAppPhotoAdapter;
import cytetro.beautiful.sexy.girls.Extra.CusViewPager;
import cytetro.beautiful.sexy.girls.Extra.GetLocalBitmapUri;
import cytetro.beautiful.sexy.girls.Fragment.OtherAppPhoto;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.Utils.MyApplication;
import cytetro.beautiful.sexy.girls.Utils.ParseJson;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one current item at a time and one in-flight page-load guard, both changed only on the
 * main thread by pager callbacks and Volley listeners.
 */
public class NewPreviewActivity extends AppCompatActivity{
    private static final String TAG = ">>>>>>>";
    private DatabaseHelper databaseHelper;
    private CusViewPager myViewPager;
    FloatingActionButton image_like;
    ImageView iv_remove,iv_ApplicationList, image_likes;
    private ImageView photo_share, photo_download;
    private NewHorizontalPagerAdapter horizontalPagerAdapter;
    private LinearLayout linLayTitleBar;
    private RelativeLayout ad_frame_layout,activity_preview;
    /**
     * Assigned the very list object held in OtherAppPhotoAdapter.listModels, so photos appended by
     * get_photos also appear in that static list.
     */
    private ArrayList<ProductListModel> product_list;
    /**
     * The item on the visible page; the remove, app-list, wallpaper, download and share actions
     * all read it when tapped, not when their listeners are set.
     */
    ProductListModel listModel;
    /**
     * Start index as the string passed in the bundle; it is parsed both to pick the first item and
     * to set the first page.
     */
    private String offset;
    /**
     * Product ids gathered from loaded batches, joined with commas into photo_id for the next
     * request.
     */
    ArrayList<String> listnew;
    ArrayList<ProductListModel> productListModels;
    /**
     * True from the moment a page-load request is started until its answer, error or parse failure
     * is handled, so a second request cannot start meanwhile.
     */
    private boolean loadMore = false;
    /**
     * Set to one past the last page that started a load; compared in the last-page check and reset
     * to 0 in onPause.
     */
    private int prevPosition = 0;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private FloatingActionButton mFab;
    FloatingActionButton wallpaperFab;
    UserSharePreferences usp;
    /**
     * Comma-separated ids sent as the photo_id parameter of each page-load request.
     */
    private String photo_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        usp = new UserSharePreferences();
        listnew = new ArrayList<>();

        // Seeded from the value OtherAppPhoto left in its static field, then replaced after each
        // successful batch.
        photo_id = OtherAppPhoto.photo_id;
        myViewPager = findViewById(R.id.myViewPager);
        photo_download = findViewById(R.id.photo_download);
        image_like = findViewById(R.id.image_like);
        image_likes=findViewById(R.id.image_likes);
        photo_share = findViewById(R.id.photo_share);
        iv_remove=findViewById(R.id.iv_remove);
        iv_ApplicationList=findViewById(R.id.iv_ApplicationList);

        // The delete and app-list controls stay hidden unless this device's id is one of
        // Constants.device_unique_ids.
        if (Arrays.asList(Constants.device_unique_ids).contains(MainActivity.android_id)) {
            iv_remove.setVisibility(View.VISIBLE);
            iv_ApplicationList.setVisibility(View.VISIBLE);

        }

        linLayTitleBar = findViewById(R.id.linLayTitleBar);
        ad_frame_layout = findViewById(R.id.ad_frame_layout);
        activity_preview = findViewById(R.id.activity_preview);
        wallpaperFab = findViewById(R.id.wallpaperFab);
        linLayTitleBar.bringToFront();


        iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the item on the page shown at the moment of the tap, since listModel
                // tracks the visible page.
                Constants.deleteImageApiCalling(NewPreviewActivity.this,listModel.getProd_id());
            }
        });
        iv_ApplicationList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the current item's application id and product id to the dialog helper in
                // Constants.
                Constants.checkBoxAppListDialog(NewPreviewActivity.this,listModel.getApplication_id(),listModel.getProd_id());

            }
        });

        databaseHelper = new DatabaseHelper(this);

        // The banner is shown only when the stored flag is exactly "1"; any other value hides the
        // frame.
        if (usp.getBannerAdsIsShow(this).equals("1")) {
            ad_frame_layout.setVisibility(View.VISIBLE);
            Constants.showBannerAd(ad_frame_layout, NewPreviewActivity.this);
        } else {
            ad_frame_layout.setVisibility(View.GONE);
        }

        // The caller must supply a bundle under "my_bundle" holding a numeric "offset" string; a
        // non-number makes Integer.parseInt throw and an index past the list end makes get throw.
        Bundle bundle = getIntent().getBundleExtra("my_bundle");


        product_list = OtherAppPhotoAdapter.listModels;
        offset = bundle.getString("offset");

        // Example: offset "3" selects product_list.get(3), the fourth photo, which is also the
        // page shown first.
        listModel = product_list.get(Integer.parseInt(offset));


        // ViewPager keeps listeners added here apart from the one given to setOnPageChangeListener
        // below, so on each page change both run: this one moves listModel, the other updates
        // icons and paging.
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                ProductListModel listModel = product_list.get(position);

                // Replaces the field so every button afterwards works on the newly selected photo.
                NewPreviewActivity.this.listModel= product_list.get(position);

            }
        });

        image_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tap so both like icons show the same store dialog.
                image_like.performClick();
            }
        });

        wallpaperFab.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The dialog is cancelable and is dismissed on success, on an IOException from
                // WallpaperManager, and when Glide fails to load.
                final ProgressDialog mProgressDialog = new ProgressDialog(NewPreviewActivity.this);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.show();
                // The full image from getProd_img is decoded as a bitmap and passed straight to
                // WallpaperManager.setBitmap.
                Glide.with(NewPreviewActivity.this)
                        .load(listModel.getProd_img())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        try {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                            wallpaperManager.setBitmap(resource);
                            mProgressDialog.dismiss();
                            Toast.makeText(NewPreviewActivity.this, Constants.WALLPAPER_SET_TEXT, Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        mProgressDialog.dismiss();
                    }
                });
            }
        });

        // The adapter gets the shared list and the start offset; setCurrentItem then opens the
        // pager on the tapped photo instead of page 0.
        horizontalPagerAdapter = new NewHorizontalPagerAdapter(this, product_list, offset);
        myViewPager.setAdapter(horizontalPagerAdapter);
        myViewPager.setCurrentItem(Integer.parseInt(offset));


        // The icon only mirrors the stored flag: "1" shows the filled heart, any other value the
        // plain one.
        if (listModel.getIs_like().equals("1")) {
            image_like.setImageResource(R.drawable.heart_1);
            image_likes.setImageResource(R.drawable.heart_1);
        } else {
            image_like.setImageResource(R.drawable.like);
            image_likes.setImageResource(R.drawable.like);
        }


        image_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking is not done here; both buttons only offer to open the store so the user
                // can install the other app.
                new AlertDialog.Builder(NewPreviewActivity.this)
                        .setTitle("Download App!")
                        .setMessage("You have to download this application to use this feature")
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the store page of the package named in
                                        // OtherAppPhotoAdapter.package_name.
                                        Constants.redirectToPlayStore(NewPreviewActivity.this, OtherAppPhotoAdapter.package_name);
                                    }
                                }).create().show();

            }
        });


        photo_download.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // Below API level M no runtime permission is needed, so the tap downloads at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When storage permission is missing the tap only asks for it with request
                    // code 1; downloading then needs another tap once it is granted.
                    if (checkSelfPermission(Constants.STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            requestPermissions(new String[]{Constants.STORAGE_PERMISSION},
                                    1);
                        }
                    } else {
                        try {
                            // Any exception thrown while queuing the download is caught and
                            // printed, so the tap never ends the activity.
                            downloadImage(listModel.getProd_img());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    downloadImage(listModel.getProd_img());
                }
            }
        });

        photo_share.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The dialog covers the time Glide needs to fetch the thumbnail and is dismissed
                // on each path below.
                final ProgressDialog mProgressDialog = new ProgressDialog(NewPreviewActivity.this);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Constants.STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            requestPermissions(new String[]{Constants.STORAGE_PERMISSION},
                                    1);
                            // Nothing is shared while the permission request is open, so the
                            // dialog is closed at once.
                            mProgressDialog.dismiss();
                        }
                    } else {
                        // Sharing uses the thumbnail from getProd_thumb_img, not the full image
                        // used for wallpaper and download.
                        Glide.with(NewPreviewActivity.this)
                                .load(listModel.getProd_thumb_img())
                                .asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap
                                                                bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // GetLocalBitmapUri turns the bitmap into a Uri for EXTRA_STREAM;
                                // a null result shows the "No app to share." toast instead of the
                                // chooser.
                                Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(bitmap);
                                if (bmpUri != null) {
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                    share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                    // The shared text links to the store page of the package named
                                    // in OtherAppPhotoAdapter.package_name.
                                    share.putExtra(Intent.EXTRA_TEXT, "Hey Guys,Download " + OtherAppActivity.APP_NAME + " Mobile app and find thousands of latest New HD Wallpapers and Backgrounds:" + "https://play.google.com/store/apps/details?id=" + OtherAppPhotoAdapter.package_name);
                                    share.putExtra(Intent.EXTRA_TITLE, OtherAppActivity.APP_NAME);
                                    share.setType("image/*");
                                    // The chooser lets the user pick the target app; the dialog is
                                    // dismissed right after it is started.
                                    startActivity(Intent.createChooser(share, "Share Image"));
                                    mProgressDialog.dismiss();
                                } else {
                                    // ...sharing failed, handle error
                                    Toast.makeText(NewPreviewActivity.this, "No app to share.", Toast.LENGTH_SHORT).show();
                                    mProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // Before API level M storage needs no runtime grant, so the same thumbnail
                    // share runs without any permission check.
                    Glide.with(NewPreviewActivity.this)
                            .load(listModel.getProd_thumb_img())
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap
                                                            bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(bitmap);
                            if (bmpUri != null) {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                share.putExtra(Intent.EXTRA_TEXT, "Hey Guys,Download " + OtherAppActivity.APP_NAME + " Mobile app and find thousands of latest New HD Wallpapers and Backgrounds:" + "https://play.google.com/store/apps/details?id=" + OtherAppPhotoAdapter.package_name);
                                share.putExtra(Intent.EXTRA_TITLE, OtherAppActivity.APP_NAME);
                                share.setType("image/*");
                                startActivity(Intent.createChooser(share, "Share Image"));
                                mProgressDialog.dismiss();
                            } else {
                                // ...sharing failed, handle error
                                Toast.makeText(NewPreviewActivity.this, "No app to share.", Toast.LENGTH_SHORT).show();
                                mProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

            }
        });

        // This listener redraws the like icons, rebinds the download button and starts loading the
        // next batch when the last page is reached.
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The logged position is 1-based so it can be read against the page count.
                Log.i(TAG, "onPageScrolled: position: " + (position + 1) +
                        ", count: " + horizontalPagerAdapter.getCount());
                // This local copy is captured by the download listener set below, which therefore
                // fetches this page's image.
                ProductListModel listModel = product_list.get(position);

                if (listModel.getIs_like().equals("1")) {
                    image_like.setImageResource(R.drawable.heart_1);
                    image_likes.setImageResource(R.drawable.heart_1);
                } else {
                    image_like.setImageResource(R.drawable.like);
                    image_likes.setImageResource(R.drawable.like);

                }

                // A new download listener is set on every page change; it repeats the permission
                // flow of the first one but for the image of the selected page.
                photo_download.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Constants.STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    requestPermissions(new String[]{Constants.STORAGE_PERMISSION},
                                            1);
                                }
                            } else {
                                try {
                                    downloadImage(listModel.getProd_img());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            downloadImage(listModel.getProd_img());
                        }
                    }
                });

                // Reaching the last page loads the next batch of photos
                if (position + 1 == horizontalPagerAdapter.getCount() && !loadMore && position != prevPosition) {

                    Log.i(TAG, "onPageScrolled: Api called.");
                    prevPosition = position + 1;
                    loadMore = true;

                    // The request is sent only when the device reports a connection and the stored
                    // API flag is "1". Otherwise loadMore is cleared, so a later visit to the last
                    // page tries again.
                    if (checkInternetConnection() && usp.getApiCallingParameter(NewPreviewActivity.this).equals("1")) {
                        // The next batch is asked for in the category and subcategory of the last
                        // photo, starting at the current page count, with "1" as the load-more
                        // argument.
                        get_photos(product_list.get(position).getCat_id(),
                                product_list.get(position).getSubcat_id(),
                                horizontalPagerAdapter.getCount(), "1");
                    } else {
                        loadMore = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shares Constants.SHARE as plain text through the system chooser.
     */
    private void shareUs() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
        startActivity(Intent.createChooser(sharingIntent, "Share With"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts as back; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Reports the pause to MyApplication and resets prevPosition, so the last-page test starts
        // from 0 again after the activity returns.
        MyApplication.activityPaused();
        prevPosition = 0;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registers this activity with MyApplication as the resumed one.
        MyApplication.activityResumed(this);
        super.onResume();
    }


    /**
     * Returns true when either mobile data or wifi is connecting or connected; otherwise returns
     * false, with a toast only in some cases below.
     */
    private boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager)
                getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without one of the two types has no NetworkInfo for it; that counts as UNKNOWN.
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();
        //for mobile data
        if (mobile == NetworkInfo.State.CONNECTED ||
                mobile == NetworkInfo.State.CONNECTING ||
                //for wifi
                wifi == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED) {

            return true;

        } else if (
                mobile == NetworkInfo.State.DISCONNECTED ||
                        wifi == NetworkInfo.State.DISCONNECTED) {
            // The toast appears only when one of the two types reports DISCONNECTED; if both are,
            // for example, UNKNOWN the method returns false without a message.
            Toast.makeText(NewPreviewActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return false;
        }
        return false;
    }

    /**
     * Posts the paging request and, on a status of "1", appends the returned photos to the shared
     * list; on every outcome the dialog is dismissed and loadMore is cleared.
     */
    private void get_photos(String viewCategory, String viewSubCategory, final int offset,
                            final String isLoadMore) {
        // The endpoint is the photolist path under Constants.PhotoZillaMainUrl, asking for a JSON
        // reply.
        String url = Constants.PhotoZillaMainUrl + "photolist/postdata/format/json";
        // Showing progress dialog before making http request
        final ProgressDialog loading = ProgressDialog.show(this, "Loading", "Please wait...", false, false);
        // The request has a queue of its own, stopped once it is answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    String status, msg;

                    @Override
                    public void onResponse(String response) {
                        // Stopping the queue on answer ends its dispatcher threads, as the queue
                        // serves this one request only.
                        requestQueue.stop();
                        // Disimissing the progress dialog
                        loading.dismiss();

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Both "status" and "message" must be present; a missing key throws
                            // JSONException and lands in the catch below.
                            status = jObj.getString("status");
                            msg = jObj.getString("message");

                            if (status.equals("1")) {
                                JSONArray products_list_array = jObj.getJSONArray("product_list");
                                // ParseJson converts the "product_list" array into
                                // ProductListModel objects.
                                ParseJson parseJson = new ParseJson(products_list_array);
                                productListModels = parseJson.Product_listjson();

                                // Inserting at index i puts the batch's ids ahead of older ones in
                                // batch order, e.g. ids [a,b] plus a batch c,d gives [c,d,a,b].
                                for (int i = 0; i < productListModels.size(); i++) {
                                    listnew.add(i, productListModels.get(i).getProd_id());

                                }
                                photo_id = TextUtils.join(",", listnew);

                                // Only models not already in the list, as judged by contains, are
                                // appended; notifyDataSetChanged then lets the pager show the new
                                // pages.
                                if (loadMore) {
                                    for (int i = 0; i < productListModels.size(); i++) {
                                        if (!product_list.contains(productListModels.get(i))) {
                                            product_list.add(productListModels.get(i));
                                        }
                                    }
                                    for (int i = 0; i < productListModels.size(); i++) {
                                        listnew.add(i, productListModels.get(i).getProd_id());

                                    }
                                    photo_id = TextUtils.join(",", listnew);
                                    horizontalPagerAdapter.notifyDataSetChanged();
                                    loadMore = false;
                                } else if (loadMore) {
                                    loadMore = false;
                                }
                            } else {
                                // Any status other than "1" adds no photos and only clears the
                                // guard.
                                if (loadMore) {
                                    loadMore = false;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply clears the guard so the last page can trigger
                            // another request later.
                            loadMore = false;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the queue is stopped, the guard cleared and the
                // dialog closed.
                requestQueue.stop();
                if (loadMore) {
                    loadMore = false;
                }
                loading.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                // The offset is the page count passed in, e.g. 10 when ten photos are already
                // shown.
                params.put("offset", String.valueOf(offset));
                params.put("photo_id", photo_id);
                params.put("app_id", OtherAppPhoto.APP_ID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s", Constants.SERVER_USERNAME, Constants.SERVER_PASSWORD);
                // NO_WRAP keeps the Base64 text on one line, since a line break would corrupt the
                // header value.
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);

                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * Queues the image at url with DownloadManager unless a file of the same guessed name already
     * exists in the target folder.
     */
    public void downloadImage(String url) {

        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constants.FILE_NAME);

        if (!direct.exists()) {
            // The folder is created if absent so the existence check and the download target share
            // the same path.
            direct.mkdirs();
        }
        Uri uri = Uri.parse(url);
        // guessFileName takes the name from the URL with no content type or disposition, e.g. a
        // URL ending in /abc.jpg gives abc.jpg.
        String fileName = URLUtil.guessFileName(url, null, null);
        File file = new File(direct.getAbsolutePath() + "/" + fileName);
        // An existing file with that name stops the download and shows "File Already Exists"
        // instead.
        if (file.exists() && !file.isDirectory()) {
            Toast.makeText(this, "File Already Exists", Toast.LENGTH_LONG).show();
        } else {

            DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request mRequest = new DownloadManager.Request(uri);
            // The download may use wifi or mobile data, but not while roaming. The file is written
            // into the folder FILE_NAME of the public pictures directory.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle("Downloading")
                    .setDescription("Image downloading...")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, Constants.FILE_NAME + "/" + fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            // enqueue only hands the request to the system service; the toast is shown at that
            // moment while the transfer goes on in the background with its own notification.
            mManager.enqueue(mRequest);
            Toast.makeText(this, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    }
}
