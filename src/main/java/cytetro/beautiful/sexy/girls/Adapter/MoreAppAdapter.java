/*
 * Supplies an AdapterView with one row per MoreApp, showing the app's logo and name. Each getView
 * call inflates a row and attaches two handlers to it. The share icon sends a plain-text message
 * with the app's two store links through a chooser. A tap elsewhere on the row opens the app's
 * store page through a market URI built from its package name.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cytetro.beautiful.sexy.girls.Model.MoreApp;
import cytetro.beautiful.sexy.girls.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MoreAppAdapter extends BaseAdapter {
    Activity context;
    ArrayList<MoreApp> moreApps;


    public MoreAppAdapter(Activity context, ArrayList<MoreApp> moreApps) {
        this.context = context;
        this.moreApps = moreApps;
    }

    @Override
    public int getCount() {
        return this.moreApps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.moreApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.moreApps.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MoreApp app = this.moreApps.get(position);
        // The row is inflated with a null parent, so it takes no layout params from the list.
        // convertView is not reused, so every call builds a new view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_more_app, null);
        SimpleDraweeView imageView = view.findViewById(R.id.image_more_app);
        ImageView imageViewShare = view.findViewById(R.id.image_more_app_share);
        TextView textView = view.findViewById(R.id.text_more_app);
        // The logo string is parsed as a URI, and the drawee view fetches the image from it
        // itself.
        imageView.setImageURI(Uri.parse(app.getLogo()));
        textView.setText(app.getApp_name());
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the chosen share target be cleared from
                // the task when the task is reset from the launcher.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.setType("text/plain");
                // Each store label is followed by that store's link.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download " + app.getApp_name() + " Awesome Mobile App from google PlayStore: " + app.getPlaystore_link() + " & Apple AppStore: "+app.getAppstore_link());
                context.startActivity(Intent.createChooser(sharingIntent, "Share With"));
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If no installed app handles the market URI, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackage_name())));
            }
        });
        return view;
    }
}
