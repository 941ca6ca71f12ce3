/*
 * Shows product photos in a RecyclerView, and turns some positions into ad slots when stored
 * preferences allow it. Each bind loads the thumbnail through Fresco, takes the like state from
 * the local database and the model's is_like flag, and wires three taps: open the preview screen,
 * toggle the like, and share the full image. Liking writes to or deletes from DatabaseHelper and
 * flips is_like, then redraws every row, and each redraw reads the database again. The list and
 * the last bound model are static fields, so they are shared with any other code that reads them.
 * add appends only items not already in the list, and a nested AsyncTask downloads and shares an
 * image over HttpURLConnection.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Activity.PreviewActivity;
import cytetro.beautiful.sexy.girls.Extra.GetLocalBitmapUri;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {
    /**
     * Set from the constructor, so creating another adapter replaces the list seen through
     * PhotoAdapter.listModels everywhere.
     */
    public static ArrayList<ProductListModel> listModels;
    /**
     * Returned by getItemViewType and checked in onBindViewHolder to pick the ad layout.
     */
    public static int TYPE_AD = 10;
    private static final int TYPE_ITEM = 11;
    Activity context;
    /**
     * id, given_id and like are parallel arrays rebuilt on every bind from the like cursor, and
     * index j in each refers to the same database row.
     */
    private String[] id;
    private String[] given_id;
    private String[] like;
    private int rowCount;
    private final DatabaseHelper databaseHelper;
    /**
     * Overwritten on every bind, so it holds the model bound last, not the one a user taps; the
     * click handlers fetch their model again by adapter position.
     */
    public static ProductListModel productListModel;
    UserSharePreferences usp;
    private StartAppAd startAppAd;
    private int counter = 0;

    public PhotoAdapter(Activity context, ArrayList<ProductListModel> listModels) {
        this.context = context;
        // Stores the caller's list reference itself, so later changes through add or
        // update_adapter are made on the caller's list.
        this.listModels = listModels;
        databaseHelper = new DatabaseHelper(context);
        usp = new UserSharePreferences();
        startAppAd = new StartAppAd(context);
    }


    @Override
    public PhotoAdapter.MyViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // One layout serves both view types; onBindViewHolder switches between the ad frame and
        // the photo frame by visibility, so viewType is not used here.
        View itemView = context.getLayoutInflater()
                .inflate(R.layout.custom_photo, parent, false);

        return new PhotoAdapter.MyViewHolder(itemView);
    }

    public void update_adapter(String object_id, String like, int pos) {
        // Every item whose product id matches is updated, so duplicate ids all get the new like
        // value.
        for (int i = 0; i < listModels.size(); i++) {
            if (listModels.get(i).getProd_id().equals(object_id)) {
                listModels.get(i).setIs_like(like);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // When ads are enabled, every Nth position is an ad slot
        if (usp.getAndroidAdsShowImagePage(context).equals("1")) {
            // With the count preference "5", positions 4, 9, 14 and so on become ads. getItemCount
            // is still the list size, so the list item at an ad position is hidden, not shifted
            // down.
            if ((position + 1) % Integer.parseInt(usp.getNoObjectImagePage(context)) == 0) {
                return TYPE_AD;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Read before the view type is checked, so ad positions still bind their hidden list item.
        productListModel = listModels.get(position);
        if (holder.getItemViewType() == TYPE_AD) {
            holder.parent_frame.setVisibility(View.GONE);
            holder.ad_frame_layout.setVisibility(View.VISIBLE);
            holder.startAppBanner.setVisibility(View.VISIBLE);
        } else {
            holder.ad_frame_layout.setVisibility(View.GONE);
            holder.parent_frame.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so the icon is reset first; otherwise a heart from an earlier row
        // could stay.
        holder.image_like.setImageResource(R.drawable.like);
        // Columns are read by index: 0 into id, 1 into given_id, 2 into like, and only given_id is
        // compared with the product id.
        Cursor cursor = databaseHelper.get_like_images();
        if (cursor.getCount() != 0) {
            rowCount = 0;
            id = new String[cursor.getCount()];
            given_id = new String[cursor.getCount()];
            like = new String[cursor.getCount()];

            while (cursor.moveToNext()) {
                id[rowCount] = cursor.getString(0);
                given_id[rowCount] = cursor.getString(1);
                like[rowCount] = cursor.getString(2);
                rowCount++;
            }
            for (int j = 0; j < id.length; j++) {
                if (given_id[j].equals(productListModel.getProd_id())) {
                    holder.image_like.setImageResource(R.drawable.heart_1);
                    // This loop only ever sets "1"; clearing the flag happens in the like button
                    // handler.
                    productListModel.setIs_like("1");
                }
            }
        }
        // Closed on both paths, including when the cursor has no rows.
        cursor.close();

        holder.shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.image_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The position is read at click time because rows may have moved since
                    // binding. A value of -1 would make get throw, and the catch below would
                    // absorb it.
                    int position = holder.getAdapterPosition();
                    ProductListModel model = listModels.get(position);
                    if (model.getIs_like().equals("1")) {
                        holder.image_like.setImageResource(R.drawable.like);
                        // Unliking removes the row by product id; liking inserts a row that stores
                        // "true" in the like column, while binding only checks whether the product
                        // id is present.
                        databaseHelper.deleteImage(model.getProd_id());
                        model.setIs_like("0");
                        // The full redraw rebinds every row, and each rebind queries the database
                        // again, so icons follow the stored state.
                        notifyDataSetChanged();
                    } else {
                        holder.image_like.setImageResource(R.drawable.heart_1);
                        databaseHelper.insert_photo_data(model.getProd_id(), model.getProd_thumb_img(),
                                model.getProd_img(), "true", model.getPrice(), model.getProduct_url(), model.getView_count());
                        model.setIs_like("1");
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This final check on the model flag sets the icon that stays, after the database loop.
        if (productListModel.getIs_like().equals("1")) {
            holder.image_like.setImageResource(R.drawable.heart_1);
        } else {
            holder.image_like.setImageResource(R.drawable.like);
        }
        // The thumbnail is decoded at 300 by 400 to keep memory small, and setOldController lets a
        // recycled view reuse its existing controller.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(productListModel.getProd_thumb_img()))
                .setResizeOptions(new ResizeOptions(300, 400))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.photo_dre_view.getController())
                .setImageRequest(imageRequest);
        AbstractDraweeController controller = controllerBuilder.build();
        holder.photo_dre_view.setController(controller);
        holder.view_count.setText(productListModel.getView_count());
        holder.photo_dre_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, PreviewActivity.class);
                Bundle bundle = new Bundle();
                // The preview gets its position as a String and the whole list as parcelables, so
                // ProductListModel has to be Parcelable.
                bundle.putString("offset", String.valueOf(holder.getAdapterPosition()));
                bundle.putParcelableArrayList("product_list", listModels);

                i.putExtra("my_bundle", bundle);
                context.startActivity(i);
            }

        });
        holder.photo_share.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                final ProductListModel model = listModels.get(position);
                final ProgressDialog mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage("Loading...");
                // The dialog opens before the permission check. When permission is missing, only a
                // request is made, no share starts, and the dialog closes.
                mProgressDialog.show();
                // Runtime permissions do not exist below API 23, so the else branch below shares
                // without asking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Constants.STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Request code 1 goes to the activity's permission callback. Nothing
                            // here resumes the share after a grant, so the user has to tap share
                            // again.
                            context.requestPermissions(new String[]{Constants.STORAGE_PERMISSION}, 1);
                            mProgressDialog.dismiss();
                        }
                    } else {
                        // The full image is loaded, not the thumbnail. The bitmap has to be
                        // written to local storage so another app can read it through
                        // EXTRA_STREAM, which is why storage permission is checked first.
                        Glide.with(context)
                                .load(model.getProd_img()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A null Uri skips the share and shows a toast instead.
                                Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(bitmap);
                                if (bmpUri != null) {
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    // When the task is reset from the launcher, the activity
                                    // started by this intent is cleared from the task.
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                                            Constants.SHARE);
                                    shareIntent.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);
                                    shareIntent.setType("image/*");
                                    context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                    mProgressDialog.dismiss();
                                } else {
                                    Toast.makeText(context, "No app to share.", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Dismissed on load failure so the spinner does not stay open.
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // Same share flow as above, without the permission check.
                    Glide.with(context)
                            .load(model.getProd_img()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(bitmap);
                            if (bmpUri != null) {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                shareIntent.putExtra(Intent.EXTRA_TEXT,
                                        Constants.SHARE);
                                shareIntent.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);
                                shareIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                mProgressDialog.dismiss();
                            } else {
                                Toast.makeText(context, "No app to share.", Toast.LENGTH_SHORT).show();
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
    }

    @Override
    public int getItemCount() {
        // Ad slots are counted as part of the list size, not added to it.
        return listModels.size();
    }

    /**
     * Holds the views of the single custom_photo layout: the photo frame with its image, like,
     * share, view count and shop button, and the ad frame with the banner.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photo_dre_view;
        ImageView photo_share, image_like;
        FrameLayout parent_frame;
        TextView view_count;
        RelativeLayout ad_frame_layout;
        Banner startAppBanner;
        RelativeLayout shop_now;

        public MyViewHolder(View view) {

            super(view);
            photo_dre_view = view.findViewById(R.id.photo_dre_view);
            photo_share = view.findViewById(R.id.photo_share);
            image_like = view.findViewById(R.id.image_like);
            parent_frame = view.findViewById(R.id.parent_frame);
            view_count = view.findViewById(R.id.view_count);
            ad_frame_layout = view.findViewById(R.id.ad_frame_layout);
            startAppBanner = view.findViewById(R.id.startAppBanner);
            shop_now = view.findViewById(R.id.shop_now);
        }

    }

    public void add(ArrayList<ProductListModel> productListModelArrayList) {
        for (int i = 0; i < productListModelArrayList.size(); i++) {
            // contains uses ProductListModel's equals, so an incoming item equal to one already
            // listed is skipped; the check scans the whole list for each incoming item.
            if (!listModels.contains(productListModelArrayList.get(i))) {
                listModels.add(productListModelArrayList.get(i));
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Shares an image without Glide: onPreExecute shows a spinner, then doInBackground opens a
     * connection to prod_img, decodes the stream to a bitmap and starts a send chooser with it.
     */
    private class shareImageTask extends AsyncTask {
        private final Context context;
        private final int position;
        private final String prod_img;
        private ProgressDialog mProgressDialog;

        public shareImageTask(Context context, int position, final String prod_img) {
            this.context = context;
            this.position = position;
            this.prod_img = prod_img;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                URL url = new URL(this.prod_img);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // Integer division gives whole kilobytes, so 250000 bytes logs 244; an unknown
                // length of -1 logs 0.
                int length = connection.getContentLength() / 1024;
                Log.i("<><><>", "onBitmapLoaded: " + length);
                InputStream input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                if (bitmap != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // The bitmap is turned into a stream Uri by Constants.getLocalBitmapUri, which
                    // also receives the image URL.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Constants.getLocalBitmapUri(context, bitmap, prod_img));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                    context.startActivity(Intent.createChooser(shareIntent, "Share HairStyle Image"));
                } else {
                    Log.i("<><><>", "shareItem: Problem loading image");
                    mProgressDialog.dismiss();
                }
                // The result is the decoded bitmap, or null when decoding fails or an IOException
                // is caught.
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
