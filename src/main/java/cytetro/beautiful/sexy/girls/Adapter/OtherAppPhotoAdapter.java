/*
 * Shows photo items from one shared static list in a RecyclerView and turns some positions into ad
 * slots based on two preference values. Each bound item gets its like icon from rows in the local
 * database. Tapping the photo opens NewPreviewActivity with the whole list and the tapped
 * position. Tapping share loads the thumbnail as a bitmap through Glide, turns it into a local Uri
 * and sends it with ACTION_SEND, while tapping like only shows a dialog built around package_name.
 * The list, the current model and package_name are static, so every instance and every other
 * reader share one copy, and package_name should be set before like or share is used.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Activity.NewPreviewActivity;
import cytetro.beautiful.sexy.girls.Activity.OtherAppActivity;
import cytetro.beautiful.sexy.girls.Extra.GetLocalBitmapUri;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class OtherAppPhotoAdapter extends RecyclerView.Adapter<OtherAppPhotoAdapter.MyViewHolder> {
    /**
     * Read by the like dialog and by the share text; nothing in this class assigns it.
     */
    public static String package_name;
    Activity context;
    /**
     * Static and overwritten by each constructor call, so the most recently built adapter decides
     * the list that every reader sees; add() appends to this same list object.
     */
    public static ArrayList<ProductListModel> listModels;
    /**
     * Reassigned on every bind, so after binding it holds the last bound item, not the item of any
     * particular row; the share handler re-reads its model by adapter position for that reason.
     */
    public static ProductListModel productListModel;
    /**
     * TYPE_AD (10) and TYPE_ITEM (11) are the values returned by getItemViewType and are compared
     * only in onBindViewHolder.
     */
    private int TYPE_AD=10;
    private static final int TYPE_ITEM = 11;
    private int position=0;
    private final DatabaseHelper databaseHelper;
    UserSharePreferences usp;


    /**
     * Stores the given list in the static field and creates the database and preference helpers
     * used on every bind.
     */
    public OtherAppPhotoAdapter(Activity context, ArrayList<ProductListModel> listModels) {
        this.context = context;
        OtherAppPhotoAdapter.listModels = listModels;
        this.databaseHelper=new DatabaseHelper(context);
        this.usp=new UserSharePreferences();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same custom_photo layout is inflated for both view types; ad rows and item rows
        // differ only in which children onBindViewHolder makes visible.
        View itemview= context.getLayoutInflater().inflate(R.layout.custom_photo,null,true);
        return new MyViewHolder(itemview);
    }

    @Override
    public int getItemViewType(int position) {
        // When the ads preference is "1", every Nth position counted from one is an ad slot, with
        // N parsed from getNoObjectImagePage. For example, with N = 5, positions 4, 9 and 14
        // satisfy (position + 1) % 5 == 0. A non-numeric N throws NumberFormatException, and N = 0
        // throws ArithmeticException.
        if(usp.getAndroidAdsShowImagePage(context).equals("1")) {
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
     * These arrays are fields rebuilt from the like cursor on every bind, so they only hold the
     * rows read by the latest bind.
     */
    private String[] id,like,given_id;
    private int rowIndex;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Ad positions still take the model at the same index from listModels; for them the item
        // views are simply hidden.
        productListModel = listModels.get(position);

        // For an ad slot the ad frame and banner are shown and the photo frame is hidden; the item
        // branch leaves the banner's visibility unchanged.
        if(holder.getItemViewType()==TYPE_AD){
            holder.ad_frame_layout.setVisibility(View.VISIBLE);
            holder.parent_frame.setVisibility(View.GONE);
            holder.startAppBanner.setVisibility(View.VISIBLE);
        }else {
            holder.ad_frame_layout.setVisibility(View.GONE);
            holder.parent_frame.setVisibility(View.VISIBLE);
        }

        // The icon is reset first because holders are recycled, and a holder that last showed a
        // liked item would otherwise keep the heart.
        holder.image_like.setImageResource(R.drawable.like);
        // Columns 0, 1 and 2 are read as id, given_id and like, but only given_id is compared with
        // the item's prod_id; the cursor is closed after the scan whether or not it had rows.
        Cursor likedImages=databaseHelper.get_like_images();
        if(likedImages.getCount()!=0) {
                rowIndex=0;
                id = new String[likedImages.getCount()];
                given_id = new String[likedImages.getCount()];
                like = new String[likedImages.getCount()];
            while (likedImages.moveToNext()) {
                id[rowIndex] = likedImages.getString(0);
                given_id[rowIndex] = likedImages.getString(1);
                like[rowIndex] = likedImages.getString(2);
                rowIndex++;
            }
            // Any matching row shows the heart and sets is_like to "1" on the model itself. That
            // change stays on the shared list object, so later binds of this item keep the heart
            // through the check below.
            for (int i = 0; i < id.length; i++) {
                if(given_id[i].equals(productListModel.getProd_id())){
                    holder.image_like.setImageResource(R.drawable.heart_1);
                    productListModel.setIs_like("1");
                }
            }
        }
        likedImages.close();


        holder.image_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like tap writes nothing to the database. OK passes package_name to
                // Constants.redirectToPlayStore, and Cancel only closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("Download App!")
                        .setMessage("You have to download this application to use this feature")
                        .setNegativeButton("Cancel",  new DialogInterface.OnClickListener() { // define the 'Cancel' button
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        })
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Constants.redirectToPlayStore(context, package_name);
                            }
                        })
                        .create()
                        .show();
            }
        });
        // The final icon follows is_like, which is set either by the database match above or by
        // whoever built the model; equals is called on it, so a null is_like would throw here.
        if(productListModel.getIs_like().equals("1")){
            holder.image_like.setImageResource(R.drawable.heart_1);
        }else {
            holder.image_like.setImageResource(R.drawable.like);
        }
        Uri uri = Uri.parse(productListModel.getProd_thumb_img());
        holder.photo_dre_view.setImageURI(uri);
        holder.view_count.setText(productListModel.getView_count());

        holder.photo_dre_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewPreviewActivity.class);
                Bundle bundle = new Bundle();
                // The position is read at click time through getAdapterPosition, so it reflects
                // later changes to the list. The preview receives it as a string under "offset",
                // together with the whole list under "product_list", both inside the "my_bundle"
                // bundle.
                bundle.putString("offset", String.valueOf(holder.getAdapterPosition()));
                bundle.putParcelableArrayList("product_list", listModels);
                intent.putExtra("my_bundle", bundle);
                context.startActivity(intent);
            }
        });
        holder.photo_share.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {

                    // The model is looked up again by current adapter position instead of using
                    // the static productListModel, which points at whatever item was bound last.
                    int offset = holder.getAdapterPosition();
                    ProductListModel productListModel = listModels.get(offset);

                    // The progress dialog appears before the permission check and is dismissed on
                    // each path: after a permission request, after a successful load and after a
                    // failed load. It is cancelable, so the user can also back out of it.
                    final ProgressDialog mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setMessage("Loading...");
                    mProgressDialog.show();
                    // From API 23 storage access is a runtime permission. Without it, this
                    // asks for it under request code 1 and ends the click. The user has to tap
                    // share again after answering.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        if ((context.checkSelfPermission(Constants.STORAGE_PERMISSION)) != PackageManager.PERMISSION_GRANTED ){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                context.requestPermissions(new String[]{Constants.STORAGE_PERMISSION}, 1);
                                mProgressDialog.dismiss();
                            }
                        }else {
                            // Glide decodes the thumbnail URL as a Bitmap and hands it to this
                            // SimpleTarget on the main thread, where the share intent is built.
                            Glide.with(context)
                                    .load(productListModel.getProd_thumb_img())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // A null Uri from GetLocalBitmapUri leads to the "No
                                            // app to share." toast instead of a share.
                                            Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(resource);
                                            mProgressDialog.dismiss();
                                            if (bmpUri != null) {
                                                mProgressDialog.dismiss();
                                                Intent shareIntent = new Intent();
                                                shareIntent.setAction(Intent.ACTION_SEND);
                                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey Guys,Download " + OtherAppActivity.APP_NAME + " Mobile app and find thousands of latest New HD Wallpapers and Backgrounds:https://play.google.com/store/apps/details?id=" + package_name);
                                                shareIntent.putExtra(Intent.EXTRA_TITLE, OtherAppActivity.APP_NAME);
                                                shareIntent.setType("image/*");
                                                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                            } else {
                                                Toast.makeText(context, "No app to share.", Toast.LENGTH_SHORT).show();
                                                mProgressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            mProgressDialog.dismiss();
                                        }
                                    });
                        }
                    }else {
                        // Below API 23 the storage permission is granted at install time, so this
                        // branch loads and shares directly with the same steps as the branch
                        // above.
                        Glide.with(context)
                                .load(productListModel.getProd_thumb_img())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Uri bmpUri = GetLocalBitmapUri.getLocalBitmapUri(resource);
                                        mProgressDialog.dismiss();
                                        if (bmpUri != null) {
                                            mProgressDialog.dismiss();
                                            Intent shareIntent = new Intent();
                                            shareIntent.setAction(android.content.Intent.ACTION_SEND);
                                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            shareIntent.putExtra(Intent.EXTRA_TEXT,"Hey Guys,Download " + OtherAppActivity.APP_NAME + " Mobile app and find thousands of latest New HD Wallpapers and Backgrounds:https://play.google.com/store/apps/details?id=" + package_name);
                                            shareIntent.putExtra(Intent.EXTRA_TITLE, OtherAppActivity.APP_NAME);
                                            shareIntent.setType("image/*");
                                            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                        } else {
                                            Toast.makeText(context, "No app to share.", Toast.LENGTH_SHORT).show();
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
    }

    @Override
    public int getItemCount() {
        // The count includes ad slots, because ads occupy positions of the list rather than extra
        // rows.
        return listModels.size();
    }

    /**
     * Items are appended only when listModels.contains reports no equal element, so duplicates by
     * equals() are skipped. Each contains call scans the whole list, and the adapter signals a
     * full data-set change rather than specific inserted ranges.
     */
    public void add(ArrayList<ProductListModel> photoItemList) {
        for (int i = 0; i < photoItemList.size(); i++) {
            if (!listModels.contains(photoItemList.get(i))) {
                listModels.add(photoItemList.get(i));
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Every child view is looked up once per holder, and ad rows and item rows share this holder
     * type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photo_dre_view;
        ImageView photo_share;
        ImageView image_like;
        FrameLayout parent_frame;
        TextView view_count;
        RelativeLayout ad_frame_layout,shop_now;
        Banner startAppBanner;

        public MyViewHolder(View itemView) {
            super(itemView);

            photo_dre_view = itemView.findViewById(R.id.photo_dre_view);
            photo_share = itemView.findViewById(R.id.photo_share);
            image_like = itemView.findViewById(R.id.image_like);
            parent_frame = itemView.findViewById(R.id.parent_frame);
            view_count = itemView.findViewById(R.id.view_count);
            ad_frame_layout = itemView.findViewById(R.id.ad_frame_layout);
            startAppBanner = itemView.findViewById(R.id.startAppBanner);
            shop_now = itemView.findViewById(R.id.shop_now);
        }
    }
}
