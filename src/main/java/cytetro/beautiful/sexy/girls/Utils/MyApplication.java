package cytetro.beautiful.sexy.girls.Utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Application entry point. Static flags here track foreground and background state across
 * activities; they are plain statics, so read and write them from the main thread only.
 */
public class MyApplication extends Application {

    UserSharePreferences usp = new UserSharePreferences();
    /**
     * indicate whether the application is in background or not
     */
    public static boolean isInBackground = false;
    public static boolean isAwakeFromBackground = false;
    public static boolean isNotVisible = false;
    /**
     * duration in millis to identify whether the app came to foreground or started for first time
     */
    private static final int backgroundAllowance = 2000;

    /**
     * Call from each activity's onPause. Opening another activity also pauses this one, so the
     * flag only counts as "awake from background" if no resume clears it within
     * backgroundAllowance.
     */
    public static void activityPaused() {
        //If application goes into background or another activity is opened
        isInBackground = true;
        // new Handler() binds to the calling thread's looper, so this must run on a thread with a
        // looper, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked 2000 ms later; a resume in between sets isInBackground to false and
                // leaves isAwakeFromBackground unset.
                if (MyApplication.isInBackground) {
                    //If isInBackground is true for more than the backgroundAllowance duration
                    //then application came back from background
                    MyApplication.isAwakeFromBackground = true;
                }
            }
        }, backgroundAllowance);
        Log.v("activity status", "activityPaused");
    }

    /**
     * Call from each activity's onResume. The order of steps matters: isAwakeFromBackground is
     * read before it is cleared at the end.
     */
    public static void activityResumed(Context context) {

        isInBackground = false;
        //This flag will be set to false on resume.
        if (MyApplication.isAwakeFromBackground) {
            Log.v("activity status", "isAwakeFromBackground");
            //At this point if flag is true we know application comes from background
        }
        // When isNotVisible is set, AdsServiceClass is started again and the flag is cleared, so
        // one hidden period gives only one restart.
        if (MyApplication.isNotVisible) {
            //app is hide so initialize of start service
            context.startService(new Intent(context, AdsServiceClass.class));
            //After restarting service we make false activity isNotVisible
            isNotVisible = false;


        }

        // Cleared on every resume, so the next background detection starts fresh.
        isAwakeFromBackground = false;
        Log.v("activity status", "activityResumed");

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Needs to run here, before onCreate, so classes in secondary dex files can load before
        // any SDK init touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // Runs after the push SDK init, on every process start.
        initializeStartApp();
    }

    public void initializeStartApp() {
        // An empty stored id, the default when nothing was saved, falls back to the built-in
        // Constants.START_APP_ID.
        if (usp.getStartAppId(getApplicationContext()).equals("")) {
            StartAppSDK.init(getApplicationContext(), Constants.START_APP_ID, false);
        } else {
            StartAppSDK.init(getApplicationContext(), usp.getStartAppId(getApplicationContext()), false);
        }
    }
}
