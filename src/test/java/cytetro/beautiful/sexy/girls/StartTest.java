package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cytetro.beautiful.sexy.girls.Activity.MainActivity;
import cytetro.beautiful.sexy.girls.Activity.MoreApplications;
import cytetro.beautiful.sexy.girls.Adapter.PhotoAdapter;
import cytetro.beautiful.sexy.girls.Utils.AdsServiceClass;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import photoapi.PhotoApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheServersPhotosAndCachesTheAppList() throws Exception {
        PhotoApiServer server = Host.startServer();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> PhotoAdapter.listModels.size() == 10
                && UserSharePreferences.loadSharedPreferencesLogList(main).size() == 4));
        server.stop();

        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals("120", ((TextView) grid.getChildAt(0).findViewById(R.id.view_count)).getText().toString());
        assertEquals("Car Wallpapers", UserSharePreferences.loadSharedPreferencesLogList(main).get(3).getApplication_name());
        assertEquals("photo", MainActivity.tab_selected);
        assertEquals("a1b2c3", MainActivity.android_id);
        assertEquals(AdsServiceClass.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.more_apps);
        assertEquals(MoreApplications.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stoppedServerLeavesAnEmptyGridAndNoCrash() throws Exception {
        Host.startServer().stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

        assertEquals(0, PhotoAdapter.listModels.size());
        assertEquals(0, UserSharePreferences.loadSharedPreferencesLogList(main).size());
        assertFalse(main.isFinishing());
    }
}
