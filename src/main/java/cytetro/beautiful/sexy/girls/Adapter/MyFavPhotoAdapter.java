/*
 * Shows the user's favourite photos in a RecyclerView list, with share and like buttons on each
 * row. Each bind re-reads the favourites table through DatabaseHelper and marks any row whose
 * product id is stored there as liked. Tapping the like button either deletes the favourite and
 * drops the row from the list, or inserts it. Tapping the photo opens FavoritePreviewActivity with
 * the whole list and the tapped position. The share button loads the full image with Glide, turns
 * it into a local Uri and offers an ACTION_SEND chooser. The list and the last bound item live in
 * static fields, so they are shared by every instance of this adapter.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import cytetro.beautiful.sexy.girls.Activity.FavoritePreviewActivity;
import cytetro.beautiful.sexy.girls.Extra.GetLocalBitmapUri;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MyFavPhotoAdapter extends RecyclerView.Adapter<MyFavPhotoAdapter.MyViewHolder> {
    private final DatabaseHelper databaseHelper;
    Activity context;
    private int rowIndex;

    /**
     * Overwritten with the item at the bound position on every bind. The click listeners do not
     * read it; they fetch their item again by adapter position, because the position may have
     * changed by the time of the click.
     */
    public static ProductListModel productListModel;

    /**
     * Holds the caller's list by reference, not a copy, and is replaced by whichever adapter was
     * constructed last. update_adapter, add and the unlike click all change the caller's list
     * directly.
     */
    public static ArrayList<ProductListModel> listModels;
    /**
     * getItemViewType returns one of these two codes, and onBindViewHolder compares the holder's
     * type with TYPE_AD to decide whether to show the banner or the photo.
     */
    private static final int TYPE_ITEM = 11;
    public static int TYPE_AD=10;
    UserSharePreferences usp;
    private int selectedIndex=0;
    /**
     * These seven arrays run in parallel: index i in each one holds a column of the same cursor
     * row. They are rebuilt on every bind that finds stored favourites.
     */
    private String id[];
    private String given_id[];
    private String like[];
    private String photo_url[];
    private String original_photo_url[];
    private String price[];
    private String view_counts[];
    private static final String TAG=">>>>";
    /**
     * Every row inflates the same layout, which holds both the photo frame and the ad frame.
     * Binding switches between them by visibility instead of using separate layouts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photo_dre_view;
        ImageView photo_share;
        ImageView image_like;
        private final FrameLayout parent_frame;
        RelativeLayout ad_frame_layout,shop_now;
        Banner startAppBanner;
        TextView view_count;
        public MyViewHolder(View view) {
            super(view);

            photo_dre_view=view.findViewById(R.id.photo_dre_view);

            photo_share=view.findViewById(R.id.photo_share);

            image_like=view.findViewById(R.id.image_like);
            parent_frame=view.findViewById(R.id.parent_frame);
            ad_frame_layout=view.findViewById(R.id.ad_frame_layout);
            startAppBanner = view.findViewById(R.id.startAppBanner);
            shop_now=view.findViewById(R.id.shop_now);
            view_count=view.findViewById(R.id.view_count);
        }
    }


    public MyFavPhotoAdapter(Activity context,ArrayList<ProductListModel> listModel) {
        this.context = context;
        this.listModels = listModel;
        databaseHelper = new DatabaseHelper(context);
        usp = new UserSharePreferences();
    }

    @Override
    public MyFavPhotoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored here; ad rows and photo rows are told apart only in
        // onBindViewHolder.
        View itemView = context.getLayoutInflater()
                .inflate(R.layout.custom_photo, parent, false);

        return new MyFavPhotoAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // When the preference is "1", every Nth row is an ad, where N is parsed from
        // getNoObjectImagePage. For example, with N = 5 the positions 4, 9 and 14 pass the test
        // (4+1)%5 == 0. A value that is not a number makes parseInt throw NumberFormatException,
        // and "0" makes the modulo throw ArithmeticException.
        if (usp.getAndroidAdsShowImagePage(context).equals("1")) {
            if ((position + 1) % Integer.parseInt(usp.getNoObjectImagePage(context)) == 0) {
                return TYPE_AD;
            } else {
                return TYPE_ITEM;
            }
        }else {
            return TYPE_ITEM;
        }
    }
    /**
     * Sets is_like on every entry whose prod_id matches, so duplicate ids are all updated. It then
     * redraws the whole list rather than a single row.
     */
    public void update_adapter(String prod_id, String is_like, int position){

        for(int i=0;i<listModels.size();i++){
           if(listModels.get(i).getProd_id().equals(prod_id)){
               listModels.get(i).setIs_like(is_like);

           }
        }


        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final MyFavPhotoAdapter.MyViewHolder holder,final int position) {
        // Ad rows also take the item at their position; its photo frame is simply hidden.
        productListModel = listModels.get(position);
        Log.i(TAG, "onBindViewHolder: "+productListModel);
        if(holder.getItemViewType()==TYPE_AD) {

            holder.ad_frame_layout.setVisibility(View.VISIBLE);
            holder.startAppBanner.setVisibility(View.VISIBLE);
            holder.parent_frame.setVisibility(View.GONE);

        }
        else
        {

            holder.ad_frame_layout.setVisibility(View.GONE);
            holder.parent_frame.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so the icon is reset to the unliked drawable before the favourites
        // check can set the heart.
        holder.image_like.setImageResource(R.drawable.like);
        Cursor productFavImages;
        // The favourites table is queried again and copied into the arrays on every bind, and the
        // cursor is closed once copied. The column order 0 to 6 has to match what get_like_images
        // returns.
        productFavImages=databaseHelper.get_like_images();

        if (productFavImages.getCount() != 0) {
            rowIndex = 0;
            id = new String[productFavImages.getCount()];
            given_id= new String[productFavImages.getCount()];
            like= new String[productFavImages.getCount()];
            photo_url= new String[productFavImages.getCount()];
            original_photo_url= new String[productFavImages.getCount()];
            price= new String[productFavImages.getCount()];
            view_counts= new String[productFavImages.getCount()];
            while (productFavImages.moveToNext()) {
                id[rowIndex]=productFavImages.getString(0);
                given_id[rowIndex] = productFavImages.getString(1);
                like[rowIndex] = productFavImages.getString(2);
                photo_url[rowIndex] = productFavImages.getString(3);
                original_photo_url[rowIndex] = productFavImages.getString(4);
                price[rowIndex] = productFavImages.getString(5);
                view_counts[rowIndex] = productFavImages.getString(6);
                rowIndex++;
            }

            // Matches column 1 of each stored row against this item's prod_id. A match forces
            // is_like to "1" on the model, even if the model said "0", and fills in the view count
            // text.
            for(int i=0;i<id.length;i++){

                if(given_id[i].equals(productListModel.getProd_id()))
                {

                    holder.image_like.setImageResource(R.drawable.heart_1);
                    holder.view_count.setText(productListModel.getView_count());

                    productListModel.setIs_like("1");

                }

            }

        }
        // The cursor is closed whether or not it had rows, so an empty favourites table still
        // releases it.
        productFavImages.close();

        holder.image_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = holder.getAdapterPosition();
                // Right after an unlike the row may have no position until the list is laid out.
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                final ProductListModel productListModel_like = listModels.get(clickedPosition);

                // An item marked "1" is unliked: its row is deleted by product id, and it is
                // removed from the list, which shifts every later item down by one. Any other
                // value is treated as unliked, so the item is inserted with the flag "true". Both
                // paths redraw the whole list.
                if (productListModel_like.getIs_like().equals("1")) {
                    holder.image_like.setImageResource(R.drawable.like);
                    databaseHelper.deleteImage(productListModel_like.getProd_id());
                    productListModel_like.setIs_like("0");

                    listModels.remove(holder.getAdapterPosition());

                    notifyDataSetChanged();
                } else {
                    holder.image_like.setImageResource(R.drawable.heart_1);
                    databaseHelper.insert_photo_data(productListModel_like.getProd_id(),productListModel_like.getProd_thumb_img(),productListModel_like.getProd_img(),"true",productListModel_like.getPrice(),productListModel_like.getProduct_url(),productListModel_like.getView_count());
                    productListModel_like.setIs_like("1");
                    notifyDataSetChanged();
                }
            }


        });


        // This runs after the favourites loop, so the final icon comes from is_like alone. Because
        // the loop may have just set is_like to "1", a stored favourite always ends with the heart
        // icon.
        if(productListModel.getIs_like().equals("1"))
        {
            holder.image_like.setImageResource(R.drawable.heart_1);
        }
        else
        {
            holder.image_like.setImageResource(R.drawable.like);
        }


        // The thumbnail is decoded at a size of up to 300 by 400. Passing the view's old
        // controller to the builder lets Fresco reuse it when the holder is rebound.
        Uri uri_file = Uri.parse(productListModel.getProd_thumb_img());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri_file).setResizeOptions(new ResizeOptions(300, 400)).build();


        final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.photo_dre_view.getController())

                .setImageRequest(request)
                .build();




        holder.photo_dre_view.setController(controller);

        holder.photo_dre_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview receives the adapter position as a string under "offset", and the
                // full list as a parcelable list under "product_list", both packed inside the
                // bundle "my_bundle".
                Intent i = new Intent(context, FavoritePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("offset", String.valueOf(holder.getAdapterPosition()));
                bundle.putParcelableArrayList("product_list", listModels);
                i.putExtra("my_bundle", bundle);
                context.startActivity(i);
            }
        });

        holder.photo_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View view) {
                // On Android M and above, without storage permission, the click only requests the
                // permission with request code 1 and shares nothing. The user has to tap again
                // once it is granted. Below M the image is loaded straight away.
                int position = holder.getAdapterPosition();
                final ProductListModel productListModel_share = listModels.get(position);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(context.checkSelfPermission(Constants.STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            context.requestPermissions(new String[]{Constants.STORAGE_PERMISSION}, 1);
                        }
                    }
                    else{
                        Glide.with(context)
                                .load(productListModel_share.getProd_img())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // A null Uri from GetLocalBitmapUri is reported to the
                                        // user as "No app to share." and no chooser is started.
                                        Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(bitmap);
                                        if (bmpUri != null) {
                                            Intent shareIntent = new Intent();
                                            shareIntent.setAction(Intent.ACTION_SEND);
                                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            shareIntent.putExtra(Intent.EXTRA_TEXT,Constants.SHARE);
                                            shareIntent.putExtra(Intent.EXTRA_TITLE,Constants.APP_NAME);
                                            shareIntent.setType("image/*");
                                            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                        }

                                        else
                                        {
                                            // ...sharing failed, handle error
                                            Toast.makeText(context, "No app to share.", Toast.LENGTH_SHORT).show();

                                        }

                                    }
                                });
                    }
                }
                else {
                    // This is the same load-and-share sequence as the granted-permission branch
                    // above, used when no runtime permission check applies.
                    Glide.with(context)
                            .load(productListModel_share.getProd_img())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(bitmap);
                                    if (bmpUri != null) {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT,Constants.SHARE);
                                        shareIntent.putExtra(Intent.EXTRA_TITLE,Constants.APP_NAME);
                                        shareIntent.setType("image/*");
                                        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                    }

                                    else
                                    {
                                        // ...sharing failed, handle error
                                        Toast.makeText(context, "No app to share.", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                }

            }
        });
    }
    /**
     * Downloads prod_img over HTTP, decodes it, and starts a share chooser with a Uri built by
     * Constants.getLocalBitmapUri. The progress dialog is created in onPreExecute on the UI
     * thread, before doInBackground runs.
     */
    private class shareImageTask extends AsyncTask {
        private final Context context;
        private final int position;
        private final String prod_img;
        private ProgressDialog mProgressDialog;

        public shareImageTask(Context context, int position,String prod_img) {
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
            Bitmap bmp = null;
            try {
                URL url = new URL(prod_img);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                // Logs the size in KiB using integer division: 204800 bytes logs 200. An unknown
                // length of -1 logs 0.
                Log.i("<><><>", "onBitmapLoaded: " + conn.getContentLength() / 1024);
                InputStream in = conn.getInputStream();
                bmp = BitmapFactory.decodeStream(in);
                if (bmp != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, Constants.getLocalBitmapUri(context, bmp, prod_img));
                    share.putExtra(Intent.EXTRA_TEXT, "");
                    context.startActivity(Intent.createChooser(share, "Share HairStyle Image"));
                } else {
                    Log.i("<><><>", "shareItem: Problem loading image");
                    mProgressDialog.dismiss();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the decoded bitmap, or null if decoding failed or an IOException was caught.
            return bmp;
        }
    }

    /**
     * Appends only the items the list does not already contain, as judged by equals. The refresh
     * is called once per input item, and an empty input causes no refresh at all.
     */
    public void add(ArrayList<ProductListModel> photoItemList) {


        for (int i=0;i<photoItemList.size();i++) {
            if (!listModels.contains(photoItemList.get(i))) {
                listModels.add(photoItemList.get(i));                }


                notifyDataSetChanged();

        }
    }

    @Override
    public int getItemCount() {
        // Ad rows are counted too, because each one takes the place of a list item rather than
        // being inserted between items.
        return listModels.size();
    }

}
