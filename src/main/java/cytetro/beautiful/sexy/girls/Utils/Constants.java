/*
 * Gathers app-wide static settings and helpers: server credentials, the base URL that each
 * endpoint path is appended to, ad and share settings, and static utilities. The network helpers
 * build a RequestInterface through ServiceGenerator with API_USERNAME and API_PASSWORD and enqueue
 * the call. Retrofit runs the callbacks later, on the main thread, where they show a toast with
 * the server's message. checkBoxAppListDialog and updateCheckApplicationList work as a pair: the
 * dialog fills the static updatedApplicationList, joins it into updateCheckedAppString on OK, and
 * sends it to the server. Other helpers open a store page, share text, save a bitmap to the cache
 * directory and attach a banner ad.
 */
package cytetro.beautiful.sexy.girls.Utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.Adapter.CheckListAppsAdapter;
import cytetro.beautiful.sexy.girls.Model.AllApps;
import cytetro.beautiful.sexy.girls.Model.AllAppsPojo;
import cytetro.beautiful.sexy.girls.Model.StatusPojo;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.interfaces.RequestInterface;

import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Constants {

    /**
     * Credentials passed to ServiceGenerator by every network helper here.
     */
    public static String API_USERNAME = "basic";
    public static String API_PASSWORD = "YOUR_API_PASSWORD";
    public static String APP_NAME = "Beautiful Sexy Girls";
    public static String GROUP_ID = "4";

    /**
     * Base URL; each helper appends its own endpoint path, for example
     * "delete_photo/postdata/format/json".
     */
    public static String PhotoZillaMainUrl = "https://www.api-host.example/project/photos/api/";

    public static int BANNER_REFRESH_TIME = 10000;
    /**
     * AdsServiceClass sets this to true each time it asks for an interstitial.
     */
    public static boolean AD_SHOWN = false;
    public static String DEVICE_REGISTRATION = "device_registration_group4/postdata/format/json";
    public static String CALL_HISTORY_RC = "AllApps";
    public static String API_KEY = "YOUR_API_KEY";
    public static final String APP_ID = "143";
    public static String ADS_PROJECT_ID = "";
    public static String WALLPAPER_SET_TEXT = "This Image is setted as wallPaper";
    /**
     * Working list of application ids edited by the dialog in checkBoxAppListDialog. It is shared
     * static state, so only one such dialog should be open at a time.
     */
    public static ArrayList<String> updatedApplicationList;

    /**
     * Reset to an empty string whenever the dialog opens and set to the comma-joined list when OK
     * is pressed.
     */
    public static String updateCheckedAppString = "";

    //IMAGES URLS
    public static String[] IMAGES_URLS_STATIC = {
            "https://graph.facebook.com/1807824685917249/picture?width=500&height=500",
            "https://graph.facebook.com/1806699596029758/picture?width=500&height=500",
            "https://graph.facebook.com/750095818345644/picture?width=500&height=500",
            "https://graph.facebook.com/758878770800682/picture?width=500&height=500",
            "https://graph.facebook.com/770990636256162/picture?width=500&height=500",
            "https://graph.facebook.com/1763433880356330/picture?width=500&height=500",
            "https://graph.facebook.com/796927550327594/picture?width=500&height=500",
            "https://graph.facebook.com/796927556994260/picture?width=500&height=500",
            "https://graph.facebook.com/886860188000996/picture?width=500&height=500"
    };


    public static String PLAYSTORE_LINK = "https://goo.gl/XJCZJs";
    public static String DEVELOPER_EMAIL = "contact@example.com";

    //Ad unit ids
    public static String INTERSTITIAL_ADS_ID = "";
    public static String BANNER_ADS_ID = "";
    public static String[] device_unique_ids = {"83672282087367a9", "613be5a881b4f0", "ba49d2a9128bc9d6"};
    public static String ABOUT_US = "WOMEN'S SAREES application is providing information for latest fashion trend and style from worldwide. All of this content in this app are not created and modified by us. WOMEN'S SAREES team is just trying to display latest fashion style with easy, user friendly and beautiful way using photos and images.\n" +

            "\n" +

            "Our team is searching on social networking websites like Facebook, google, bing and other e-commerce platform and giving you some best results.We are not responsible for any copyright issues because we provide all credit to owner of that particular image.\n" +
            "\n" +
            "\n" +
            "We are trying to increase traffic on some ecommerce website through our application with using affiliate program. so user who are purchasing product through out application, they need to contact respected website for their product, any query or any issue. We are not responsible for that too \n" +
            "\n" +
            "We are thankful to you for using WOMEN'S SAREES application and we like that you are agree to use this app with above disclosure.\n" +
            "\n" +
            "\n" +
            "Thanks you.\n" +
            "\n";


    /**
     * Copied from APP_NAME once, when the class loads; changing APP_NAME later does not change
     * this, FILE_NAME or APP_SHARE_NAME.
     */
    public static String USER_NAME = Constants.APP_NAME;

    //StartApp APP ID
    public static String START_APP_ID = "YOUR_START_APP_ID";

    static UserSharePreferences usp = new UserSharePreferences();

    public static String SERVER_USERNAME = "basic";
    public static String SERVER_PASSWORD = "YOUR_SERVER_PASSWORD";

    public static final String FILE_NAME = Constants.APP_NAME;
    /**
     * What downloads and shares ask for before they write a photo to the public pictures
     * directory: below Android 10 that write needs WRITE_EXTERNAL_STORAGE.
     */
    public static final String STORAGE_PERMISSION = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;

    public static String APP_SHARE_NAME = Constants.APP_NAME;
    /**
     * Built once at class load from APP_SHARE_NAME and PLAYSTORE_LINK, which are declared above
     * it, so both are already set when this is built.
     */
    public static String SHARE = "Hey Guys,Download " + APP_SHARE_NAME + " Android mobile app from google play.It’s available free and providing thousands of HD Wallpapers. you can also download from here :" + PLAYSTORE_LINK;

    public static void redirectToPlayStore(Context mContext, String appLink) {
        try {
            // Opens the store's web page for the given package id, for example
            // "details?id=com.sample.app".
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
        } catch (ActivityNotFoundException anfe) {
            // No browser takes the web page, so the store app is asked for the same app.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink)));
        }
    }

    public static void deleteImageApiCalling(final Context mContext, String photo_id) {
        RequestInterface requestInterface = ServiceGenerator.createService(RequestInterface.class,
                Constants.API_USERNAME,
                Constants.API_PASSWORD);

        // Sends photo_id to the delete endpoint; a status of "1" or "0" shows the server's message
        // either way, so the toast text is what tells success from failure.
        Call<StatusPojo> request = requestInterface.deletePhoto(Constants.PhotoZillaMainUrl + "delete_photo/postdata/format/json",
                photo_id);
        request.enqueue(new Callback<StatusPojo>() {
            @Override
            public void onResponse(Call<StatusPojo> call, Response<StatusPojo> response) {
                StatusPojo statusPojo = response.body();
                // response.body() is null on a non-2xx response, which shows nothing, as do status
                // values other than "1" and "0".
                if (statusPojo == null) {
                    return;
                }
                if (statusPojo.getStatus().equals("1")) {
                    Toast.makeText(mContext, statusPojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (statusPojo.getStatus().equals("0")) {
                    Toast.makeText(mContext, statusPojo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusPojo> call, Throwable t) {
                // String.valueOf turns a null message into "null" so the log call always gets
                // text.
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    public static void saveAllApps(final Context context) {
        RequestInterface requestInterface = ServiceGenerator.createService(RequestInterface.class,
                Constants.API_USERNAME,
                Constants.API_PASSWORD);

        // Asks the server for the full application list, which onResponse stores locally.
        Call<AllAppsPojo> request = requestInterface.allApps(PhotoZillaMainUrl + "all_app_list/postdata/format/json");
        request.enqueue(new Callback<AllAppsPojo>() {
            @Override
            public void onResponse(Call<AllAppsPojo> call, Response<AllAppsPojo> response) {
                ArrayList<AllApps> appsList = new ArrayList<>();
                AllAppsPojo body = response.body();

                // Saves only when the response has a non-empty list, so an empty or failed reply
                // keeps the list stored earlier.
                if (body != null && body.getApplication_list() != null && body.getApplication_list().length != 0) {
                    for (int position = 0; position < body.getApplication_list().length; position++) {
                        // Each entry keeps only its id and name; two entries give a two-item list
                        // that replaces the saved one.
                        appsList.add(new AllApps(body.getApplication_list()[position].getApplication_id(), body.getApplication_list()[position].getApplication_name()));
                    }
                    UserSharePreferences.saveSharedPreferencesLogList(context, appsList);
                }


            }

            @Override
            public void onFailure(Call<AllAppsPojo> call, Throwable t) {
                try {
                    // Unlike the other failure callbacks, the message is passed to the log
                    // unchanged, with the call wrapped in a try.
                    Log.d("Error", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * imgAppList is a comma-separated id list, for example "3,7,12", which becomes
     * ["3","7","12"]. An empty string yields one empty entry.
     */
    public static void checkBoxAppListDialog(final Context context, String imgAppList, final String postId) {
        Constants.updateCheckedAppString = "";
        String[] appListArray = imgAppList.split(",");
        updatedApplicationList = new ArrayList<>(Arrays.asList(appListArray));
        CheckListAppsAdapter checkListAppsAdapter;
        RecyclerView rvApplicationsList;
        final AlertDialog alertDialog;
        Button btnOk, btnCancel;
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(R.layout.applications_list_dialog, null);
        alertDialog = new AlertDialog.Builder(context, R.style.FullHeightDialog).create();
        // The transparent window background lets the inflated layout's own background and shape
        // show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(dialogLayout);
        rvApplicationsList = dialogLayout.findViewById(R.id.rvApplicationsList);
        btnOk = dialogLayout.findViewById(R.id.btnOk);
        btnCancel = dialogLayout.findViewById(R.id.btnCancel);

        checkListAppsAdapter = new CheckListAppsAdapter(context);
        rvApplicationsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvApplicationsList.setAdapter(checkListAppsAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the current list back into a comma string, for example ["3","12"] gives
                // "3,12", and sends it with postId as the photo id.
                Constants.updateCheckedAppString = TextUtils.join(",", updatedApplicationList);
                updateCheckApplicationList(context, postId, updateCheckedAppString);
                alertDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends nothing; the edits stay in updatedApplicationList until the next
                // dialog replaces it.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    public static void updateCheckApplicationList(final Context mContext, String photoIds, String appIds) {
        RequestInterface requestInterface = ServiceGenerator.createService(RequestInterface.class,
                Constants.API_USERNAME,
                Constants.API_PASSWORD);

        // Posts the photo id and the comma-joined app ids together to the assign endpoint,
        // replying like the delete call.
        Call<StatusPojo> request = requestInterface.update_assign_app(PhotoZillaMainUrl + "update_assign_app/postdata/format/json",
                photoIds, appIds);
        request.enqueue(new Callback<StatusPojo>() {
            @Override
            public void onResponse(Call<StatusPojo> call, Response<StatusPojo> response) {
                StatusPojo statusPojo = response.body();
                // response.body() is null on a non-2xx response, which shows nothing.
                if (statusPojo == null) {
                    return;
                }
                if (statusPojo.getStatus().equals("1")) {
                    Toast.makeText(mContext, statusPojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (statusPojo.getStatus().equals("0")) {
                    Toast.makeText(mContext, statusPojo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusPojo> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    public static void shareOtherApplicationText(Context context, String subject, String msg) {
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("text/plain");
        intentShare.putExtra(Intent.EXTRA_SUBJECT, subject);
        intentShare.putExtra(Intent.EXTRA_TEXT, msg);
        // The chooser lets the user pick the receiving app; the subject and text go as ACTION_SEND
        // extras.
        context.startActivity(Intent.createChooser(intentShare, "Share Link"));
    }

    public static Uri getLocalBitmapUri(Context context, Bitmap bmp, String url) {
        Uri bmpUri = null;
        try {
            // The file is named after the last URL segment: ".../photos/pic.jpg" gives "pic.jpg",
            // and a URL without '/' uses the whole string, since lastIndexOf returns -1.
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            File file = new File(context.getExternalCacheDir(), fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream truncates any earlier file of the same name, so a repeated URL
            // overwrites the cached copy.
            FileOutputStream out = new FileOutputStream(file);
            // Saves as JPEG at quality 100 whatever the source format was.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public static final String OTHER_APP_SHARE_TEXT = "Hey, Download ";


    public static void showBannerAd(View view, Context context) {
        // Every banner request goes through here, so the banner source can be changed in one
        // place.
        startAppBannerAd(view, context);
    }

    /*Adds a StartApp banner at the bottom centre of the given RelativeLayout*/
    public static void startAppBannerAd(View view, Context context) {
        Banner mBanner = new Banner(context);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout) view).addView(mBanner, bannerParameters);
    }

}
