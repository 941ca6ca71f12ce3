/*
 * Shows the favourite photos stored in the local database in a swipeable pager, starting at the
 * index passed in the "my_bundle" extra, with buttons to set the shown photo as wallpaper,
 * download it, share it, or drop it from favourites. The field offset holds the current page index
 * as a string: the first page-change listener keeps it current, and the wallpaper and unlike
 * actions read it. Download and share start out bound to the photo opened at creation, and the
 * second listener rebinds them to each newly selected page. Reaching the last page calls
 * get_photos, a Volley POST whose answer goes to ParseJson. onResume schedules one banner refresh
 * through handler and runnable, and onDestroy cancels it.
 */
package cytetro.beautiful.sexy.girls.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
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
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Adapter.FavoriteHorizontalPagerAdapter;
import cytetro.beautiful.sexy.girls.Adapter.MyFavPhotoAdapter;
import cytetro.beautiful.sexy.girls.Extra.CusViewPager;
import cytetro.beautiful.sexy.girls.Extra.GetLocalBitmapUri;
import cytetro.beautiful.sexy.girls.Fragment.Photo;
import cytetro.beautiful.sexy.girls.Fragment.my_favourite_photo;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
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
import com.startapp.android.publish.ads.banner.Banner;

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
 * The activity holds product_list for its whole life, and the pager adapter is built from that
 * same list, so a pager position can be used directly as an index into product_list.
 */
public class FavoritePreviewActivity extends AppCompatActivity {

    /**
     * image_like carries the unlike handler, and image_likes only forwards its clicks to it; the
     * shown code sets both heart icons together in every case.
     */
    FloatingActionButton wallpaperFab, image_like;
    private ImageView photo_download;
    private ImageView photo_share,iv_ApplicationList, image_likes;
    private DatabaseHelper databaseHelper;
    private ArrayList<ProductListModel> product_list;
    /**
     * Current page index kept as a string and parsed with Integer.parseInt wherever it is used. It
     * starts as the bundle's "offset" value, so a non-numeric value there makes onCreate throw
     * NumberFormatException.
     */
    private String offset;
    /**
     * Set before a next-page request is sent and cleared only when there is no connection, the
     * request fails, or the answer is unreadable or its status is not "1". After a successful load
     * it stays true, so no further pages are requested while this activity lives.
     */
    private boolean loadMore = false;
    private CusViewPager myViewPager;
    private FavoriteHorizontalPagerAdapter horizontalPagerAdapter;
    /**
     * One past the last-page index that last triggered a load, reset to 0 in onPause. A last page
     * equal to it is skipped: in a one-photo list, position 0 equals the initial 0, so no request
     * is made.
     */
    private int prevPosition = 0;
    private static final String TAG = ">>>>>>>";
    private ImageView iv_remove;
    private LinearLayout linLayTitleBar;
    UserSharePreferences usp;
    private RelativeLayout ad_frame_layout;
    /**
     * Clears the banner container and fills it again through Constants.showBannerAd. It does not
     * repost itself, so each onResume gives at most one refresh.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            ad_frame_layout.removeAllViews();
            Constants.showBannerAd(ad_frame_layout, FavoritePreviewActivity.this);
        }
    };
    /**
     * Created during construction on the main thread, so runnable runs there and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the calls on the missing views
        // throw NullPointerException.
        setContentView(R.layout.activity_preview);
        usp = new UserSharePreferences();
        myViewPager = findViewById(R.id.myViewPager);
        photo_download = findViewById(R.id.photo_download);
        image_like = findViewById(R.id.image_like);
        image_likes = findViewById(R.id.image_likes);
        photo_share = findViewById(R.id.photo_share);
        iv_remove = findViewById(R.id.iv_remove);
        iv_ApplicationList = findViewById(R.id.iv_ApplicationList);
        // Only devices whose MainActivity.android_id appears in Constants.device_unique_ids get
        // the remove and app-list buttons shown; on other devices they keep their layout
        // visibility.
        final List<String> mylist = Arrays.asList(Constants.device_unique_ids);
        if (mylist.contains(MainActivity.android_id)) {
            iv_remove.setVisibility(View.VISIBLE);
            iv_ApplicationList.setVisibility(View.VISIBLE);
        }
        wallpaperFab = findViewById(R.id.wallpaperFab);
        ad_frame_layout = findViewById(R.id.ad_frame_layout);
        linLayTitleBar = findViewById(R.id.linLayTitleBar);
        // Raises the title bar above its siblings in the same parent, so the pager does not draw
        // over it.
        linLayTitleBar.bringToFront();
        databaseHelper = new DatabaseHelper(this);
        // A preference value of "1" adds a full-width, horizontally centred banner to
        // ad_frame_layout, and any other value hides the frame. The runnable later swaps this
        // banner for one from Constants.showBannerAd.
        if (usp.getBannerAdsIsShow(FavoritePreviewActivity.this).equals("1")) {
            ad_frame_layout.setVisibility(View.VISIBLE);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ad_frame_layout.addView(startAppBanner, bannerParameters);
        } else {
            ad_frame_layout.setVisibility(View.GONE);
        }
        // The launching intent must carry a "my_bundle" bundle whose "offset" is a decimal index
        // within the favourites list.
        Bundle bundle = getIntent().getBundleExtra("my_bundle");
        // Read fresh from the database each time the activity is created, so the pager reflects
        // the favourites as they stand now.
        product_list = databaseHelper.getResults();
        offset = bundle.getString("offset");

        // Fixed to the photo opened first. The remove and app-list actions use this photo for the
        // whole session, and the initial download and share handlers use it until a page change
        // rebinds them.
        final ProductListModel listModel = product_list.get(Integer.parseInt(offset));
        image_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the click to image_like so both hearts run the same unlike logic.
                image_like.performClick();
            }


        });
        iv_remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks the server, through Constants, to delete the photo opened first, not
                // necessarily the one now shown.
                Constants.deleteImageApiCalling(FavoritePreviewActivity.this, listModel.getProd_id());
            }
        });
        iv_ApplicationList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from building the dialog is printed and ignored, so the screen
                // stays usable.
                try {
                    Constants.checkBoxAppListDialog(FavoritePreviewActivity.this, listModel.getApplication_id(), listModel.getProd_id());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Keeps offset equal to the selected page so wallpaper and unlike act on the shown photo.
        // It is added with addOnPageChangeListener, so it runs alongside the listener set later
        // with setOnPageChangeListener.
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                offset = String.valueOf(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter also receives the starting index string.
        horizontalPagerAdapter = new FavoriteHorizontalPagerAdapter(FavoritePreviewActivity.this, product_list, offset);
        myViewPager.setAdapter(horizontalPagerAdapter);
        myViewPager.setCurrentItem(Integer.parseInt(offset));
        try {
            // An is_like of "1" shows the filled heart and anything else shows the outline; a null
            // is_like throws here, and the catch then shows both hearts filled.
            if (listModel.getIs_like().equals("1")) {
                image_like.setImageResource(R.drawable.heart_1);
                image_likes.setImageResource(R.drawable.heart_1);
            } else {
                image_like.setImageResource(R.drawable.like);
                image_likes.setImageResource(R.drawable.like);
            }
        } catch (Exception e) {
            e.printStackTrace();
            image_like.setImageResource(R.drawable.heart_1);
            image_likes.setImageResource(R.drawable.heart_1);
        }
        wallpaperFab.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // Cancelable spinner, closed when the wallpaper is set, when setBitmap throws
                // IOException, or when Glide fails to load.
                final ProgressDialog mProgressDialog = new ProgressDialog(FavoritePreviewActivity.this);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.show();
                // Loads the photo at the current offset, so after a swipe the wallpaper matches
                // what is on screen.
                Glide.with(FavoritePreviewActivity.this)
                        .load(product_list.get(Integer.parseInt(offset)).getProd_img())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {


                            @Override
                            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> anim) {
                                // Uses the application context so the manager is not tied to this
                                // activity.
                                WallpaperManager myWallpaperManager
                                        = WallpaperManager.getInstance(getApplicationContext());
                                try {
                                    myWallpaperManager.setBitmap(loadedImage);
                                    mProgressDialog.dismiss();
                                    Toast.makeText(FavoritePreviewActivity.this, Constants.WALLPAPER_SET_TEXT, Toast.LENGTH_SHORT).show();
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

        image_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons change before the delete, so they flip even if a later step throws
                // and finish is skipped.
                image_like.setImageResource(R.drawable.heart_1);
                image_likes.setImageResource(R.drawable.heart_1);
                try {
                    // Removes the shown photo from the database and from
                    // MyFavPhotoAdapter.listModels at the same index, which assumes both lists
                    // keep the same order. If any step throws, the rest, including finish, is
                    // skipped.
                    databaseHelper.deleteImage(product_list.get(Integer.parseInt(offset)).getProd_id());
                    // Integer.parseInt yields a primitive int, so List.remove(int) drops the entry
                    // at that position rather than looking for an equal object.
                    MyFavPhotoAdapter.listModels.remove(Integer.parseInt(offset));
                    if (MainActivity.tab_selected.equals("man")) {
                        // On the "man" tab, the favourites fragment's adapter is told the photo
                        // id, the like value "0" and the position.
                        my_favourite_photo.adapter.update_adapter(product_list.get(Integer.parseInt(offset)).getProd_id(), "0", Integer.parseInt(offset));
                    }
                    horizontalPagerAdapter.notifyDataSetChanged();
                    // Closes the preview after the removal, so the pager never shows a list that
                    // has just shrunk.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        photo_download.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // On devices without storage permission, this click only asks for the permission,
                // and the user must tap again after granting it. Below API 23 it downloads at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Constants.STORAGE_PERMISSION)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            requestPermissions(
                                    new String[]{
                                            Constants.STORAGE_PERMISSION},
                                    1);
                        }
                    } else {
                        try {
                            // Downloads the photo opened first; the handler rebound in
                            // onPageSelected uses the selected page instead.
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
            public void onClick(View view) {
                // Spinner closed after a permission request, after the chooser opens, after the
                // no-app toast, or after a load failure.
                final ProgressDialog mProgressDialog = new ProgressDialog(FavoritePreviewActivity.this);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Constants.STORAGE_PERMISSION)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            requestPermissions(
                                    new String[]{
                                            Constants.STORAGE_PERMISSION},
                                    1);
                            mProgressDialog.dismiss();
                        }
                    } else {
                        Glide.with(FavoritePreviewActivity.this)
                                .load(listModel.getProd_img())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {


                                    @Override
                                    public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> anim) {
                                        // A null Uri from GetLocalBitmapUri is reported as having
                                        // no app to share.
                                        Uri imageUri = GetLocalBitmapUri.getLocalBitmapUri(loadedImage);
                                        if (imageUri != null) {
                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            // Marks the chooser's task so it is cleared when the
                                            // task is reset from the launcher.
                                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                            share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                            share.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
                                            share.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
                                            share.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);
                                            share.setType("image/*"); // Set the intent type for the image (required)
                                            // The chooser lets the user pick the receiving app
                                            // each time instead of a default.
                                            startActivity(Intent.createChooser(share, "Share Image"));
                                            mProgressDialog.dismiss();
                                        } else {
                                            Toast.makeText(FavoritePreviewActivity.this, "No app to share.", Toast.LENGTH_SHORT).show();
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
                    // Below API 23, storage permission is granted at install, so the image loads
                    // straight away.
                    Glide.with(FavoritePreviewActivity.this)
                            .load(listModel.getProd_img())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {


                                @Override
                                public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> anim) {
                                    Uri imageUri = GetLocalBitmapUri.getLocalBitmapUri(loadedImage);
                                    if (imageUri != null) {
                                        Intent share = new Intent();
                                        share.setAction(Intent.ACTION_SEND);
                                        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                        share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        share.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
                                        share.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
                                        share.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);
                                        share.setType("image/*"); // Set the intent type for the image (required)
                                        startActivity(Intent.createChooser(share, "Share Image"));
                                        mProgressDialog.dismiss();
                                    } else {
                                        Toast.makeText(FavoritePreviewActivity.this, "No app to share.", Toast.LENGTH_SHORT).show();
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
        // Sets the ViewPager's single older-style listener, which fires together with the one
        // added earlier. On each selection it refreshes the hearts and rebinds download and share
        // to the selected photo.
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.i(TAG, "onPageScrolled: position: " + (position + 1) + ", count: " + horizontalPagerAdapter.getCount());
                // Captured by the handlers created below, so each click acts on the photo selected
                // when they were bound.
                final ProductListModel model = product_list.get(position);

                try {
                    if (model.getIs_like().equals("1")) {
                        image_like.setImageResource(R.drawable.heart_1);
                        image_likes.setImageResource(R.drawable.heart_1);
                    } else {
                        image_like.setImageResource(R.drawable.like);
                        image_likes.setImageResource(R.drawable.like);
                    }
                } catch (Exception e) {
                    // Unlike in onCreate, an exception here leaves the heart icons as they were.
                    e.printStackTrace();
                }

                // Replaces the handler set in onCreate; a view holds one click listener, so the
                // start photo is no longer used for downloads.
                photo_download.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Constants.STORAGE_PERMISSION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    requestPermissions(
                                            new String[]{
                                                    Constants.STORAGE_PERMISSION},
                                            1);
                                }
                            } else {
                                try {
                                    downloadImage(model.getProd_img());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            downloadImage(model.getProd_img());
                        }


                    }
                });
                // This share path shows no progress dialog, unlike the one bound in onCreate.
                photo_share.setOnClickListener(new View.OnClickListener() {

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Constants.STORAGE_PERMISSION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    requestPermissions(
                                            new String[]{
                                                    Constants.STORAGE_PERMISSION},
                                            1);
                                }
                            } else {
                                Glide.with(FavoritePreviewActivity.this)
                                        .load(model.getProd_img())
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {


                                            @Override
                                            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> anim) {
                                                Uri imageUri = GetLocalBitmapUri.getLocalBitmapUri(loadedImage);
                                                if (imageUri != null) {
                                                    Intent share = new Intent();
                                                    share.setAction(Intent.ACTION_SEND);
                                                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                                    share.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
                                                    share.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);
                                                    share.setType("image/*");
                                                    startActivity(Intent.createChooser(share, "Share Image"));
                                                } else {
                                                    Toast.makeText(FavoritePreviewActivity.this, "No app to share.", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        } else {
                            Glide.with(FavoritePreviewActivity.this)
                                    .load(model.getProd_img())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {


                                        @Override
                                        public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> anim) {
                                            Uri imageUri = GetLocalBitmapUri.getLocalBitmapUri(loadedImage);
                                            if (imageUri != null) {
                                                Intent share = new Intent();
                                                share.setAction(Intent.ACTION_SEND);
                                                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                                share.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
                                                share.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);
                                                share.setType("image/*");
                                                startActivity(Intent.createChooser(share, "Share Image"));
                                            } else {
                                                Toast.makeText(FavoritePreviewActivity.this, "No app to share.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }


                    }
                });
                // On reaching the last page, request the next batch of photos
                if (((position + 1) == horizontalPagerAdapter.getCount() && !loadMore)) {
                    // Example: with 10 pages, reaching index 9 sets prevPosition to 10 and sends
                    // the request; loadMore then stops any repeat.
                    if (position != prevPosition) {
                        Log.i(TAG, "onPageScrolled: Api called.");
                        prevPosition = (position + 1);
                        loadMore = true;
                        // When there is no connection, loadMore is cleared, so a later visit to the
                        // last page retries.
                        if (checkInternetConnection()) {
                            // The current page count is sent as the server offset: with 20 photos
                            // loaded, offset is 20. Category and sub-category come from the last
                            // photo.
                            get_photos(product_list.get(position).getCat_id(), product_list.get(position).getSubcat_id(), horizontalPagerAdapter.getCount(), "1");
                        } else {
                            loadMore = false;
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home arrow behaves like the back button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shares Constants.SHARE as plain text through a chooser.
     */
    private void shareUs() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
        startActivity(Intent.createChooser(sharingIntent, "Share With"));

    }

    @Override
    protected void onPause() {
        MyApplication.activityPaused();// On Pause notify the Application
        // Cleared so that, after the user returns, the same last page can trigger a load again if
        // loadMore allows it.
        prevPosition = 0;
        super.onPause();
    }


    @Override
    protected void onResume() {
        MyApplication.activityResumed(FavoritePreviewActivity.this);
        // An empty refresh preference falls back to Constants.BANNER_REFRESH_TIME; otherwise the
        // value is read as milliseconds, so "30000" refreshes after 30 seconds. A non-numeric
        // value throws NumberFormatException.
        if (usp.getBannerRefreshTime(FavoritePreviewActivity.this).equals("")) {
            handler.postDelayed(runnable, Constants.BANNER_REFRESH_TIME);
        } else {
            handler.postDelayed(runnable, Integer.parseInt(usp.getBannerRefreshTime(FavoritePreviewActivity.this)));
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh so runnable cannot touch the views after the activity is
        // gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Returns true if mobile data or Wi-Fi is connected or connecting. getNetworkInfo returns null
     * when a device lacks that type, which counts as UNKNOWN here.
     */
    private boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection

        ConnectivityManager connec =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();

        // Check for network connections
        if (mobile ==
                NetworkInfo.State.CONNECTED ||
                mobile ==
                        NetworkInfo.State.CONNECTING ||
                wifi ==
                        NetworkInfo.State.CONNECTING ||
                wifi ==
                        NetworkInfo.State.CONNECTED) {
            // A connecting state counts as online, so a request can start before the link is fully
            // up.
            return true;

        } else if (
                mobile ==
                        NetworkInfo.State.DISCONNECTED ||
                        wifi ==
                                NetworkInfo.State.DISCONNECTED) {
            // The toast shows only when one of the two types is DISCONNECTED; if both are UNKNOWN,
            // this returns false silently.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return false;
        }
        return false;
    }

    /**
     * Posts offset, Photo.photo_id and Constants.APP_ID to the photo-list endpoint with Basic
     * authentication, behind a modal progress dialog, and clears loadMore on failure so a later
     * visit can retry.
     */
    private void get_photos(final String cat_id, final String sub_catid, final int offset, String va) {
        String url = Constants.PhotoZillaMainUrl + "photolist/postdata/format/json";

        // Not cancelable by the user; both the response and the error listener dismiss it.
        final ProgressDialog loading = ProgressDialog.show(FavoritePreviewActivity.this, "Loading", "Please wait...", false, false);

        // The request has a queue of its own, stopped once it is answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(FavoritePreviewActivity.this);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops the queue once the answer arrives, since it carries only this one request.
                requestQueue.stop();
                loading.dismiss();
                String status, msg;
                try {

                    // A missing "status" or "message" key throws JSONException, which clears
                    // loadMore below.
                    JSONObject obj = new JSONObject(response);

                    status = obj.getString("status");
                    msg = obj.getString("message");

                    // Only status "1" hands the returned product_list to ParseJson. A
                    // JSONException clears loadMore, as an error does.
                    if (status.equals("1")) {

                        // This local product_list hides the field of the same name, so only
                        // ParseJson receives the new array; the field is not changed here.
                        JSONArray product_list = obj.getJSONArray("product_list");
                        new ParseJson(product_list).Product_listjson();

                    } else if (loadMore) {
                        loadMore = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadMore = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                if (loadMore) {
                    loadMore = false;
                }
                loading.dismiss();
            }
        }) {
            // Here, offset is the int parameter and not the field, which hides it inside this
            // method.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("offset", String.valueOf(offset));
                params.put("photo_id", Photo.photo_id);
                params.put("app_id", Constants.APP_ID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The username and password from Constants are joined with a colon and
                // Base64-encoded; NO_WRAP keeps the header on a single line.
                headers.put(
                        "Authorization",
                        "Basic "
                                + Base64.encodeToString(
                                (Constants.SERVER_USERNAME + ":" + Constants.SERVER_PASSWORD).getBytes(),
                                Base64.NO_WRAP));
                return headers;
            }
        };
        // The request starts once it is added to the queue; the listeners run later, on the main
        // thread.
        requestQueue.add(request);


    }

    /**
     * Saves the image in the folder Constants.FILE_NAME of the public pictures directory, keeping the
     * file name from the URL. A URL ending in "/x/pic.jpg" is saved as "pic.jpg".
     */
    public void downloadImage(String imagePath) {

        File direct = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.FILE_NAME);

        if (!direct.exists()) {
            // Creates the folder and any missing parents on first use.
            direct.mkdirs();
        }

        Uri uri = Uri.parse(imagePath);

        // No Content-Disposition or MIME type is passed, so the name comes from the URL alone.
        String fileName = URLUtil.guessFileName(imagePath, null, null);
        File file = new File(direct.getAbsolutePath() + "/" + fileName);
        // An existing file of the same name is not downloaded again; only the toast is shown.
        if (file.exists() && !file.isDirectory()) {
            // file already exists
            Toast.makeText(this, "File Already Exists", Toast.LENGTH_LONG).show();
        } else {


            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows Wi-Fi or mobile data but not roaming, and shows a notification while the
            // download runs.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Downloading")
                    .setDescription("Image downloading...")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, Constants.FILE_NAME + "/" + fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            mgr.enqueue(request);

            // Shown as soon as the download is queued, before any bytes have arrived.
            Toast.makeText(FavoritePreviewActivity.this, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    }
}
