/*
 * Drives AdsServiceClass and MyApplication on the main looper's virtual clock, treating
 * Constants.AD_SHOWN turning true as an ad being shown. The delay before an ad comes from the
 * stored ads loading time. Pausing the app past the allowance stops ads, and resuming restarts the
 * service. The banner tests check that the stored flag puts a Banner in ad_frame_layout and that
 * the Banner is replaced after BANNER_REFRESH_TIME.
 */
package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cytetro.beautiful.sexy.girls.Activity.FavoritePreviewActivity;
import cytetro.beautiful.sexy.girls.Utils.AdsServiceClass;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.MyApplication;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.startapp.android.publish.ads.banner.Banner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final UserSharePreferences usp = new UserSharePreferences();

    @Before
    public void reset() {
        // The flags are static and outlive a test, so a value left set by one test would break the
        // next test's first assertFalse.
        Constants.AD_SHOWN = false;
        MyApplication.isAwakeFromBackground = false;
        MyApplication.isNotVisible = false;
    }

    /**
     * Moves the paused main looper's clock forward and runs whatever falls due, so the delays take
     * no real time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void serviceShowsAnAdAfterTheStoredDelayAndAgainAfterItIsClosed() {
        // The stored time is in seconds, as a string: "3" gives 3000 ms, so nothing is shown at
        // 2999 ms and the ad comes with the next 1 ms.
        usp.setAdsLoadingTime(RuntimeEnvironment.getApplication(), "3");
        Robolectric.buildService(AdsServiceClass.class).create().startCommand(0, 1);
        idleFor(2999);
        assertFalse(Constants.AD_SHOWN);
        idleFor(1);
        assertTrue(Constants.AD_SHOWN);

        // Clearing the flag shows that a second ad comes one more 3000 ms period later.
        Constants.AD_SHOWN = false;
        idleFor(3000);
        assertTrue(Constants.AD_SHOWN);
    }

    @Test
    public void noStoredDelayShowsOneAdAfterFiveSeconds() {
        // With no stored time the delay is 5000 ms, and no second ad comes within the next 60000
        // ms.
        Robolectric.buildService(AdsServiceClass.class).create().startCommand(0, 1);
        idleFor(4999);
        assertFalse(Constants.AD_SHOWN);
        idleFor(1);
        assertTrue(Constants.AD_SHOWN);

        Constants.AD_SHOWN = false;
        idleFor(60000);
        assertFalse(Constants.AD_SHOWN);
    }

    @Test
    public void appHiddenPastTheAllowanceGetsNoAdAndRestartsTheServiceOnResume() {
        usp.setAdsLoadingTime(RuntimeEnvironment.getApplication(), "3");
        Robolectric.buildService(AdsServiceClass.class).create().startCommand(0, 1);
        // Paused right after the start: when the 3000 ms are up, the service marks the app as
        // woken from background and hidden instead of showing an ad.
        MyApplication.activityPaused();
        idleFor(3000);
        assertTrue(MyApplication.isAwakeFromBackground);
        assertFalse(Constants.AD_SHOWN);
        assertTrue(MyApplication.isNotVisible);

        // Resuming clears both flags and starts AdsServiceClass again, which the shadow
        // application records as the next started service.
        MyApplication.activityResumed(RuntimeEnvironment.getApplication());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AdsServiceClass.class.getName(), restart.getComponent().getClassName());
        assertFalse(MyApplication.isNotVisible);
        assertFalse(MyApplication.isAwakeFromBackground);
    }

    @Test
    public void resumingWithinTheAllowanceRestartsNothing() {
        // A 1000 ms pause is within the allowance, so nothing is flagged and no service is
        // started, even 2000 ms after the resume.
        MyApplication.activityPaused();
        idleFor(1000);
        MyApplication.activityResumed(RuntimeEnvironment.getApplication());
        idleFor(2000);
        assertFalse(MyApplication.isAwakeFromBackground);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void bannerFlagShowsTheBannerAndItIsRefreshed() {
        usp.setBannerAdsIsShow(RuntimeEnvironment.getApplication(), "1");
        FavoritePreviewActivity activity = Host.favouritePreview();
        ViewGroup frame = activity.findViewById(R.id.ad_frame_layout);
        assertEquals(View.VISIBLE, frame.getVisibility());
        View first = frame.getChildAt(0);
        assertTrue(first instanceof Banner);

        // After one refresh period the frame still holds a single child, and it is a new Banner,
        // so the old one is swapped out rather than added to.
        idleFor(Constants.BANNER_REFRESH_TIME);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof Banner && frame.getChildAt(0) != first);
    }

    @Test
    public void noBannerFlagHidesTheBannerFrame() {
        ViewGroup frame = Host.favouritePreview().findViewById(R.id.ad_frame_layout);
        assertEquals(View.GONE, frame.getVisibility());
    }
}
