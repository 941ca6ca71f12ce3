/*
 * Shows the Photo grid's list, PhotoAdapter.listModels, full screen in a CusViewPager through
 * HorizontalPagerAdapter. It opens at the index given as the "offset" string in the "my_bundle"
 * extra. show() keeps listModel on the current page's photo, and every button acts on that one
 * photo. Reaching the last page calls Photo.next_page so paging can go on past what the grid has
 * loaded. Likes go to DatabaseHelper and back to Photo.adapter so the grid's hearts follow, while
 * the remove and app-list controls appear only for device ids listed in
 * Constants.device_unique_ids.
 */
package cytetro.beautiful.sexy.girls.Activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.Adapter.FavoriteHorizontalPagerAdapter;
import cytetro.beautiful.sexy.girls.Adapter.HorizontalPagerAdapter;
import cytetro.beautiful.sexy.girls.Adapter.PhotoAdapter;
import cytetro.beautiful.sexy.girls.Extra.CusViewPager;
import cytetro.beautiful.sexy.girls.Extra.GetLocalBitmapUri;
import cytetro.beautiful.sexy.girls.Fragment.Photo;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.Utils.MyApplication;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.clans.fab.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full-screen pager over the photo grid's list (PhotoAdapter.listModels), opened at the tapped
 * photo, with like, wallpaper, download, share and the admin controls for the shown photo.
 */
public class PreviewActivity extends AppCompatActivity {

    private FloatingActionButton image_like, wallpaperFab;
    private ImageView image_likes, photo_download, photo_share, iv_remove, iv_ApplicationList;
    private HorizontalPagerAdapter horizontalPagerAdapter;
    private ArrayList<ProductListModel> product_list;
    /**
     * The photo shown now; every control acts on it.
     */
    private ProductListModel listModel;
    /**
     * The opening index as the caller passed it, a decimal string such as "3"; it is parsed where
     * an int is needed and handed to the pager adapters as is.
     */
    private String offset;
    private DatabaseHelper databaseHelper;
    /**
     * True while a Photo.next_page request is pending, so landing on the last page again does not
     * start a second request; the request's callback clears it.
     */
    private boolean loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        UserSharePreferences usp = new UserSharePreferences();
        databaseHelper = new DatabaseHelper(this);
        CusViewPager myViewPager = findViewById(R.id.myViewPager);
        image_like = findViewById(R.id.image_like);
        wallpaperFab = findViewById(R.id.wallpaperFab);
        image_likes = findViewById(R.id.image_likes);
        photo_download = findViewById(R.id.photo_download);
        photo_share = findViewById(R.id.photo_share);
        iv_remove = findViewById(R.id.iv_remove);
        iv_ApplicationList = findViewById(R.id.iv_ApplicationList);
        // Both admin controls start out hidden in the layout and are made visible only for a
        // listed device id.
        if (Arrays.asList(Constants.device_unique_ids).contains(MainActivity.android_id)) {
            iv_remove.setVisibility(View.VISIBLE);
            iv_ApplicationList.setVisibility(View.VISIBLE);
        }
        // Moves the title bar to the top of its parent's drawing order so the pager does not cover
        // it.
        findViewById(R.id.linLayTitleBar).bringToFront();
        RelativeLayout ad_frame_layout = findViewById(R.id.ad_frame_layout);
        // The banner frame is shown only when the stored flag is exactly "1"; any other value
        // hides it.
        if (usp.getBannerAdsIsShow(this).equals("1")) {
            ad_frame_layout.setVisibility(View.VISIBLE);
            Constants.showBannerAd(ad_frame_layout, this);
        } else {
            ad_frame_layout.setVisibility(View.GONE);
        }

        // The caller must pass a "my_bundle" extra whose "offset" is an integer index into the
        // list. Without the bundle this throws a NullPointerException, and a non-numeric value
        // makes parseInt throw. For example, "3" opens the fourth photo.
        offset = getIntent().getBundleExtra("my_bundle").getString("offset");
        // This is the same list object the grid holds, not a copy, so each model changed here is
        // the grid's own.
        product_list = PhotoAdapter.listModels;
        horizontalPagerAdapter = new HorizontalPagerAdapter(this, product_list, offset);
        myViewPager.setAdapter(horizontalPagerAdapter);
        myViewPager.setCurrentItem(Integer.parseInt(offset));
        // onPageSelected does not fire for the starting page (the listener is added afterwards),
        // so show() is called directly to set listModel and the heart.
        show(Integer.parseInt(offset));
        myViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position);
            }
        });

        image_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The small heart forwards to the button, so both run one toggle.
                image_like.performClick();
            }
        });
        image_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes or unlikes the shown photo as the grid's heart does, and the grid follows.
                if (listModel.getIs_like().equals("1")) {
                    // Unliking deletes the stored row by prod_id. Liking stores the photo's fields
                    // along with "true". In both cases is_like changes on the shared model object,
                    // so the grid's list sees the new value.
                    databaseHelper.deleteImage(listModel.getProd_id());
                    listModel.setIs_like("0");
                } else {
                    databaseHelper.insert_photo_data(listModel.getProd_id(), listModel.getProd_thumb_img(),
                            listModel.getProd_img(), "true", listModel.getPrice(), listModel.getProduct_url(), listModel.getView_count());
                    listModel.setIs_like("1");
                }
                showHeart();
                // Photo.adapter is the static set by the Photo grid's onCreateView; the grid's
                // item with this prod_id gets the new like state.
                Photo.adapter.update_adapter(listModel.getProd_id(), listModel.getIs_like(), 0);
            }
        });
        wallpaperFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can be cancelled by the user and is dismissed on both load outcomes.
                final ProgressDialog mProgressDialog = ProgressDialog.show(PreviewActivity.this, null, "Loading...", true, true);
                Glide.with(PreviewActivity.this).load(listModel.getProd_img()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        try {
                            // If setting the wallpaper throws, only the stack trace is printed and
                            // no toast appears; the dialog is still dismissed, because the dismiss
                            // comes after the try.
                            WallpaperManager.getInstance(getApplicationContext()).setBitmap(resource);
                            Toast.makeText(PreviewActivity.this, Constants.WALLPAPER_SET_TEXT, Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        mProgressDialog.dismiss();
                    }
                });
            }
        });
        photo_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storageGranted()) {
                    // The download helper of the favourites pager.
                    new FavoriteHorizontalPagerAdapter(PreviewActivity.this, product_list, offset).downloadImage(listModel.getProd_img());
                }
            }
        });
        photo_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storageGranted()) {
                    Glide.with(PreviewActivity.this).load(listModel.getProd_img()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap is written as a PNG to the public Pictures folder. A null
                            // Uri means that write failed, and the toast below is shown in that
                            // case.
                            Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(bitmap);
                            if (bmpUri != null) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                share.putExtra(Intent.EXTRA_TEXT, Constants.SHARE);
                                share.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);
                                share.setType("image/*");
                                startActivity(Intent.createChooser(share, "Share Image"));
                            } else {
                                Toast.makeText(PreviewActivity.this, "No app to share.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the shown photo on the server by its prod_id, through the shared helper
                // in Constants.
                Constants.deleteImageApiCalling(PreviewActivity.this, listModel.getProd_id());
            }
        });
        iv_ApplicationList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog of apps for the shown photo, with its application_id and
                // prod_id.
                Constants.checkBoxAppListDialog(PreviewActivity.this, listModel.getApplication_id(), listModel.getProd_id());
            }
        });
    }

    /**
     * Makes position the shown photo; on the last page the grid's next page is asked for.
     */
    private void show(int position) {
        // listModel must change before showHeart, which reads it.
        listModel = product_list.get(position);
        showHeart();
        // Example: with getCount() at 20, landing on position 19 asks for the next page. While
        // that request runs, loadMore skips further requests. If the page comes back empty,
        // loadMore is cleared, and visiting the last page again asks once more.
        if (position + 1 == horizontalPagerAdapter.getCount() && !loadMore) {
            loadMore = true;
            Photo.next_page(this, new Runnable() {
                @Override
                public void run() {
                    // Runs after Photo.next_page has handed the new page, possibly empty, to the
                    // grid's adapter, so the pager recounts its pages.
                    horizontalPagerAdapter.notifyDataSetChanged();
                    loadMore = false;
                }
            });
        }
    }

    private void showHeart() {
        // heart_1 is the liked icon and like the unliked one; both hearts always show the same
        // one.
        int heart = listModel.getIs_like().equals("1") ? R.drawable.heart_1 : R.drawable.like;
        image_like.setImageResource(heart);
        image_likes.setImageResource(heart);
    }

    /**
     * True when a photo may be written to storage; otherwise asks for it, and the next tap goes on.
     */
    private boolean storageGranted() {
        // Runtime permission applies only on API 23 and later; older versions grant it at install,
        // so this returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Constants.STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Constants.STORAGE_PERMISSION}, 1);
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back; the call still falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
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
