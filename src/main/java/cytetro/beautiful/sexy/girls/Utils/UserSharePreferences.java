/*
 * Keeps app settings in SharedPreferences. Most methods are string getter and setter pairs on the
 * default preferences, each bound to one key constant; getters return "" when the key was never
 * set, and MyApplication.initializeStartApp relies on that "" to fall back to
 * Constants.START_APP_ID. Two static methods store a list of AllApps as one JSON string in a
 * separate named file, which clearData leaves alone. Each instance method reloads the static sp
 * field from its Context first, so no call depends on an earlier one.
 */
package cytetro.beautiful.sexy.girls.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cytetro.beautiful.sexy.girls.Model.AllApps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserSharePreferences {

    private static final String PF = "cute_indian_girls_";
    private static final String FIRST_TIME = "cute_indian_girls_first_time";
    private static final String ALARM_TIME = "cute_indian_girls_alarm_time";
    private static final String DEVICE_TOKEN = "cute_indian_girls_device_token";
    private static final String PLAY_URL = "cute_indian_girls_play_url";
    private static final String STARTAPP_ID = "cute_indian_girls_startup_ads_id";
    private static final String BANNER_ADS_ID = "cute_indian_girls_banner_ads_id";
    private static final String INTERSTITIAL_ADS_ID = "cute_indian_girls_interstitial_ads_id";
    private static final String PROJECT_ADS_ID = "cute_indian_girls_project_ads_id";
    private static final String ADS_LOADING_TIME = "cute_indian_girls_ads_loading_time";
    private static final String BANNER_AD_IS_SHOW = "cute_indian_girls_banner_ad_is_show";
    private static final String NO_OBJECT_IMAGE_PAGE = "cute_indian_girls_android_no_object_image_page";
    private static final String LNATIVE_NO_OBJECT_IMAGE_PAGE = "cute_indian_girls_android_lnative_no_object_image_page";
    /**
     * The key text here differs from the constant's name; get and setApiCallingParameter use this
     * text, so changing it would make values saved under the old text unreachable.
     */
    private static final String IS_API_CALL = "cute_indian_girls_android_ads_show_video_page";
    private static final String IS_INTERSTITIAL_AD_SHOW = "cute_indian_girls_android_is_interstitial_ads_show";
    private static final String ANDROID_ADS_SHOW_IMAGE_PAGE = "cute_indian_girls_android_ads_show_image_page";
    private static final String BANNER_REFRESH_TIME = "cute_indian_girls_banner_refresh_time";

    /**
     * Shared by all instances and reassigned by every instance method before use; it only caches
     * the last default preferences looked up.
     */
    private static SharedPreferences sp;

    /**
     * Serializes the whole list with Gson and replaces whatever was under "myJson"; an empty list
     * is stored as "[]". commit writes synchronously, unlike the setters below, which use apply.
     */
    public static void saveSharedPreferencesLogList(Context mContext, ArrayList<AllApps> list) {
        SharedPreferences preferences = mContext.getSharedPreferences(Constants.CALL_HISTORY_RC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("myJson", json);
        editor.commit();
    }

    public static ArrayList<AllApps> loadSharedPreferencesLogList(Context mContext) {
        ArrayList<AllApps> appsList;
        SharedPreferences preferences = mContext.getSharedPreferences(Constants.CALL_HISTORY_RC, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An absent key reads as "", which the next check turns into an empty list instead of
        // passing "" to Gson.
        String json = preferences.getString("myJson", "");
        if (json.isEmpty()) {
            appsList = new ArrayList<AllApps>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AllApps objects rather than generic maps.
            Type type = new TypeToken<ArrayList<AllApps>>() {
            }.getType();
            appsList = gson.fromJson(json, type);
        }
        return appsList;
    }


    /**
     * Removes every key in the default preferences, including all settings handled below, and
     * commits synchronously; the list saved under Constants.CALL_HISTORY_RC sits in another file
     * and stays.
     */
    public void clearData(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();

    }

    public String getAlarmTime(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(ALARM_TIME, "");
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called next in the same process already sees the new value.
     */
    public void setAlarmTime(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(ALARM_TIME, value).apply();
    }

    public void setFirstTime(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(FIRST_TIME, value).apply();

    }

    public void setPlayUrl(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(PLAY_URL, value).apply();
    }

    public String getPlayUrl(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(PLAY_URL, "");
    }

    public void setDeviceToken(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(DEVICE_TOKEN, value).apply();
    }

    public String getDeviceToken(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(DEVICE_TOKEN, "");
    }

    /**
     * MyApplication.initializeStartApp calls this during onCreate and treats "" as not set.
     */
    public String getStartAppId(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(STARTAPP_ID, "");
    }

    public void setStartAppId(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(STARTAPP_ID, value).apply();
    }

    public String getBannerAdsId(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(BANNER_ADS_ID, "");
    }

    public void setBannerAdsId(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(BANNER_ADS_ID, value).apply();
    }

    public String getInterstitialAdsId(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(INTERSTITIAL_ADS_ID, "");
    }

    public void setInterstitialAdsId(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(INTERSTITIAL_ADS_ID, value).apply();
    }

    public String getProjectAdsId(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(PROJECT_ADS_ID, "");
    }

    public void setProjectAdsId(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(PROJECT_ADS_ID, value).apply();
    }

    /**
     * Stored as text like every value here; a caller that needs a number must parse it and handle
     * the "" default.
     */
    public String getAdsLoadingTime(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(ADS_LOADING_TIME, "");
    }

    public void setAdsLoadingTime(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(ADS_LOADING_TIME, value).apply();
    }

    /**
     * Flags are strings too; this class stores whatever text it is given and checks nothing.
     */
    public String getBannerAdsIsShow(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(BANNER_AD_IS_SHOW, "");
    }

    public void setBannerAdsIsShow(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(BANNER_AD_IS_SHOW, value).apply();
    }


    public String getNoObjectImagePage(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(NO_OBJECT_IMAGE_PAGE, "");
    }

    public void setNoObjectImagePage(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(NO_OBJECT_IMAGE_PAGE, value).apply();
    }


    public String getLnativeNoObjectImagePage(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(LNATIVE_NO_OBJECT_IMAGE_PAGE, "");
    }

    public void setLnativeNoObjectImagePage(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(LNATIVE_NO_OBJECT_IMAGE_PAGE, value).apply();
    }


    public String getApiCallingParameter(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(IS_API_CALL, "");
    }

    public void setApiCallingParameter(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(IS_API_CALL, value).apply();
    }


    public String getIsInterstitialAdShow(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(IS_INTERSTITIAL_AD_SHOW, "");
    }

    public void setIsInterstitialAdShow(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(IS_INTERSTITIAL_AD_SHOW, value).apply();
    }

    public String getAndroidAdsShowImagePage(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(ANDROID_ADS_SHOW_IMAGE_PAGE, "");
    }

    public void setAndroidAdsShowImagePage(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(ANDROID_ADS_SHOW_IMAGE_PAGE, value).apply();
    }

    /**
     * Also text; "" means no refresh time was ever saved.
     */
    public String getBannerRefreshTime(Context mContext) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(BANNER_REFRESH_TIME, "");
    }

    public void setBannerRefreshTime(Context mContext, String value) {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putString(BANNER_REFRESH_TIME, value).apply();
    }

}
