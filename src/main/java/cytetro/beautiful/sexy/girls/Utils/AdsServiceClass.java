/*
 * Runs a background service that shows a StartApp interstitial after a stored delay and then
 * chains the next one. onStartCommand reads the delay in seconds from UserSharePreferences,
 * converts it to milliseconds and posts the runnable. The runnable shows the ad, and the adHidden
 * callback posts it again with the same stored delay. onTaskRemoved and onDestroy clear any
 * pending posts.
 */
package cytetro.beautiful.sexy.girls.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class AdsServiceClass extends Service {

    /**
     * Delay in milliseconds before the first ad; stays 0 if parsing the stored value fails.
     */
    int time;
    UserSharePreferences userSharePreferences = new UserSharePreferences();
    int i = 0;
    /**
     * Created when the service object is built, so it posts to that thread's looper, the main
     * thread for a service.
     */
    private Handler handler = new Handler();
    private StartAppAd startAppAd = new StartAppAd(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            if (userSharePreferences != null) {
                if (!userSharePreferences.getAdsLoadingTime(getApplicationContext()).equals("")) {
                    // The stored value is in seconds: "30" becomes 30 * 1000 = 30000 ms, while an
                    // empty string falls back to 5000 ms.
                    time = Integer.parseInt(userSharePreferences.getAdsLoadingTime(getApplicationContext())) * 1000;
                } else {
                    time = 5000;
                }

                // Each start command posts another run, and removeCallbacks later removes all of
                // them at once.
                handler.postDelayed(runnable, time);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // If the system kills the service, it is not restarted until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
        handler.removeCallbacks(runnable);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // AD_SHOWN is set before the ad is requested, whether or not it ends up displayed.
            if (!MyApplication.isAwakeFromBackground) {
                Constants.AD_SHOWN = true;
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // The next ad is scheduled only after this one is closed, so ads never
                        // overlap; an empty stored time ends the chain, and adNotDisplayed
                        // schedules nothing.
                        if (!userSharePreferences.getAdsLoadingTime(getApplicationContext()).equals(""))
                            handler.postDelayed(runnable, (Integer.parseInt(userSharePreferences.getAdsLoadingTime(getApplicationContext())) * 1000));
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        Log.e("displayed ad", "here");
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Log.e("Not displayed ad", "here");
                    }
                });
            } else {
                // When the flag is set, the ad is skipped and nothing is rescheduled from this
                // run.
                MyApplication.isNotVisible = true;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
