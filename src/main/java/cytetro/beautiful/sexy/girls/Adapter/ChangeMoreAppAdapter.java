/*
 * Binds a list of Application_list entries into RecyclerView rows, each showing an app's icon and
 * name, with a banner ad frame on every third row. The MoreApplications activity passed to the
 * constructor does two jobs: it is the context for image loading and store actions, and it is the
 * OnItemSelectListener that receives icon taps. Each view holder wires its click listeners once,
 * when it is created, and looks up its entry by getAdapterPosition() at tap time, so the listeners
 * stay correct as holders are recycled and rebound. Row taps and redirect views open the app's
 * store page through Constants, and share views send a text that carries its store link.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cytetro.beautiful.sexy.girls.Activity.MoreApplications;
import cytetro.beautiful.sexy.girls.Extra.RoundImageView;
import cytetro.beautiful.sexy.girls.Model.Application_list;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.interfaces.OnItemSelectListener;

import com.bumptech.glide.Glide;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class ChangeMoreAppAdapter extends RecyclerView.Adapter<ChangeMoreAppAdapter.MyViewHolder> {


    public static String package_name;
    public static String app_name;
    Activity activity;
    ArrayList<Application_list> moreAppList;
    OnItemSelectListener onItemSelectListener;


    /**
     * Taking MoreApplications rather than any Activity lets the same object be stored as the
     * listener; this compiles only because that activity implements OnItemSelectListener. The list
     * is held by reference, so later changes to it show through getItemCount and binding.
     */
    public ChangeMoreAppAdapter(MoreApplications activity, ArrayList<Application_list> moreAppList) {
        this.moreAppList = moreAppList;
        this.activity = activity;
        onItemSelectListener = activity;
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches the row itself; every row
        // uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_frames, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // every third row shows the banner ad
        if ((position + 1) % 3 == 0) {
            // Positions are zero-based, so the ad shows at positions 2, 5, 8 and so on: position 2
            // gives (2 + 1) % 3 == 0, while position 3 gives 4 % 3 == 1.
            holder.ad_frame_layout.setVisibility(View.VISIBLE);
            holder.startAppBanner.setVisibility(View.VISIBLE);


        } else {

            // Holders are reused, so a row that earlier showed an ad must hide the frame again
            // here; without this the ad would reappear on whichever rows reuse that holder.
            holder.ad_frame_layout.setVisibility(View.GONE);
        }

        // Glide loads the icon asynchronously, tied to the activity's lifecycle. The progress bar
        // is hidden right away, not when the load finishes.
        Glide.with(activity).load(moreAppList.get(position).getApplication_icon()).into(holder.imageView);
        holder.progressImg.setVisibility(View.GONE);

        holder.txtview.setText(moreAppList.get(position).getApplication_name());
    }

    @Override
    public int getItemCount() {
        // The row count is the list size with ad rows included, because the ad frame sits inside
        // an ordinary entry's row instead of adding a row.
        return moreAppList.size();
    }

    /**
     * Caches the row's child views and installs every click handler once, in the constructor,
     * rather than on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImageView imageView;
        ProgressBar progressImg;
        TextView txtview;
        LinearLayout fieldLinlay, appRedirect, appLinkShare;
        Button appbtnRedirect, appbtnLinkShare;
        Banner startAppBanner;
        RelativeLayout ad_frame_layout;

        public MyViewHolder(View itemView) {
            super(itemView);


            imageView = itemView.findViewById(R.id.appImage);
            progressImg = itemView.findViewById(R.id.progressImg);
            txtview = itemView.findViewById(R.id.appName);
            fieldLinlay = itemView.findViewById(R.id.fieldLinlay);
            appLinkShare = itemView.findViewById(R.id.appLinkShare);
            appbtnLinkShare = itemView.findViewById(R.id.appbtnLinkShare);
            appRedirect = itemView.findViewById(R.id.appRedirect);
            appbtnRedirect = itemView.findViewById(R.id.appbtnRedirect);
            ad_frame_layout = itemView.findViewById(R.id.ad_frame_layout);
            startAppBanner = itemView.findViewById(R.id.startAppBanner);

            // Icon taps pass the clicked view and the adapter position to the activity, which
            // decides what happens next.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemSelectListener.onClick(view, getAdapterPosition());
                }
            });
            fieldLinlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() returns NO_POSITION (-1) while a layout is pending; such
                    // a tap does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Tapping the row body does the same as the redirect container and its button:
                    // it opens the store page for the entry's package name.
                    Constants.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
            appLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The share text names the app and appends a store details link built from the
                    // package name; the app name is also passed separately to
                    // Constants.shareOtherApplicationText.
                    Constants.shareOtherApplicationText(activity, moreAppList.get(getAdapterPosition()).getApplication_name(), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name() + " from here : https://play.google.com/store/apps/details?id=" + moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
            appbtnLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // This is the same share action as appLinkShare, so the container and its
                    // button behave alike.
                    Constants.shareOtherApplicationText(activity, moreAppList.get(getAdapterPosition()).getApplication_name(), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name() + " from here : https://play.google.com/store/apps/details?id=" + moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
            appRedirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The redirect container and its button both open the store page, matching the
                    // row-body tap.
                    Constants.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
            appbtnRedirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Constants.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
        }
    }
}
