/*
 * Checks PreviewActivity's admin controls against the local photo API server. It covers which
 * device IDs see the remove and app-list buttons, and that removing a photo clears its app
 * assignment on the server. It also checks that the app-list dialog sends the checked apps only on
 * OK, and that an error answer leaves the server's state unchanged with no toast. Each test opens
 * the main grid, waits for the first 10 photos and the 4 stored apps, clicks one photo and builds
 * the preview from the intent that click started.
 */
package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cytetro.beautiful.sexy.girls.Activity.MainActivity;
import cytetro.beautiful.sexy.girls.Activity.PreviewActivity;
import cytetro.beautiful.sexy.girls.Adapter.PhotoAdapter;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photoapi.PhotoApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    /**
     * Assigned only inside preview, so stop needs every test to call preview first.
     */
    private PhotoApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The preview of the grid's photo at position, started on a device with that ANDROID_ID. */
    private PreviewActivity preview(String deviceId, int position) throws Exception {
        server = Host.startServer();
        // Set before any activity is built, so the preview sees this ID when it decides on the
        // admin buttons.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the 10-photo page and the 4 stored apps; the app-list dialog later shows
        // those 4 entries as rows.
        assertTrue(Host.waitFor(() -> PhotoAdapter.listModels.size() == 10
                && UserSharePreferences.loadSharedPreferencesLogList(main).size() == 4));
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.photo_dre_view).performClick();
        // Under Robolectric the photo click only records the intent; building PreviewActivity from
        // it is what opens the preview.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    @Test
    public void adminControlsStayHiddenOnOtherDevices() throws Exception {
        // An ID for which both admin buttons must stay GONE.
        PreviewActivity activity = preview("0000000000000000", 0);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_remove).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_ApplicationList).getVisibility());
    }

    @Test
    public void removeDeletesThePhotoOnTheServer() throws Exception {
        PreviewActivity activity = preview("83672282087367a9", 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_remove).getVisibility());
        activity.findViewById(R.id.iv_remove).performClick();
        assertTrue(Host.waitFor(() -> "Photo deleted".equals(ShadowToast.getTextOfLatestToast())));
        // After the delete the server keeps no app list for photo 1, so appsOf gives null.
        assertNull(server.appsOf("1"));
    }

    private Dialog appListDialog(PreviewActivity activity) {
        activity.findViewById(R.id.iv_ApplicationList).performClick();
        Host.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static CheckBox row(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.rvApplicationsList);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chkboxApplication);
    }

    @Test
    public void appListDialogSendsTheCheckedAppsOnOkAndNothingOnCancel() throws Exception {
        // Position 1 is photo 2, which the server assigns to apps 143 and 150, so rows 0 and 1
        // start checked and row 2 does not.
        PreviewActivity activity = preview("ba49d2a9128bc9d6", 1);
        Dialog dialog = appListDialog(activity);
        assertEquals(4, ((RecyclerView) dialog.findViewById(R.id.rvApplicationsList)).getAdapter().getItemCount());
        assertTrue(row(dialog, 0).isChecked() && row(dialog, 1).isChecked() && !row(dialog, 2).isChecked());

        // Checking row 2 and then cancelling must leave the server's list at 143,150.
        row(dialog, 2).performClick();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertTrue(Host.waitFor(() -> !dialog.isShowing()));
        assertEquals("143,150", server.appsOf("2"));

        // A new dialog starts again from the server's state: unchecking row 0 and checking row 2
        // turns 143,150 into 150,151.
        Dialog again = appListDialog(activity);
        row(again, 0).performClick();
        row(again, 2).performClick();
        again.findViewById(R.id.btnOk).performClick();
        assertTrue(Host.waitFor(() -> "Applications assigned".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("150,151", server.appsOf("2"));
    }

    @Test
    public void anErrorStatusFromTheServerShowsNoToastAndKeepsTheApp() throws Exception {
        // Remove and OK both go to the 404 path; with no usable body neither shows a toast, and
        // the app keeps running.
        PreviewActivity activity = preview("83672282087367a9", 1);
        // The server answers 404, with no body for the app, to calls under an unknown path.
        Constants.PhotoZillaMainUrl = server.url() + "missing?";
        activity.findViewById(R.id.iv_remove).performClick();
        Dialog dialog = appListDialog(activity);
        dialog.findViewById(R.id.btnOk).performClick();
        // There is no condition to wait for, so the looper runs for about a second (100 passes of
        // 10 ms) to let both failed calls finish.
        for (int i = 0; i < 100; i++) {
            Host.idle();
            Thread.sleep(10);
        }
        assertNull(ShadowToast.getLatestToast());
        assertEquals("143,150", server.appsOf("2"));
    }
}
