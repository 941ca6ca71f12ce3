/*
 * Exercises the more-apps screens against the local photo API server. MoreApplications lists the
 * group's 3 apps with store and share actions, and an app's image opens OtherAppActivity with that
 * app's photos. A photo there can be liked, shared or opened in NewPreviewActivity, and liking or
 * sharing another app's photo leads to that app's store page or share text. A wrong API key toasts
 * the server's message and leaves the list empty.
 */
package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cytetro.beautiful.sexy.girls.Activity.MoreApplications;
import cytetro.beautiful.sexy.girls.Activity.NewPreviewActivity;
import cytetro.beautiful.sexy.girls.Activity.OtherAppActivity;
import cytetro.beautiful.sexy.girls.Adapter.OtherAppPhotoAdapter;
import cytetro.beautiful.sexy.girls.Extra.CusViewPager;
import cytetro.beautiful.sexy.girls.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photoapi.PhotoApiServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private PhotoApiServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
        // API_KEY is static, so the value the wrong-key test sets would otherwise carry into later
        // tests.
        Constants.API_KEY = "YOUR_API_KEY";
    }

    /**
     * Builds the list screen and waits until its adapter holds exactly apps rows.
     */
    private MoreApplications moreApps(int apps) throws Exception {
        MoreApplications activity = Robolectric.buildActivity(MoreApplications.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMoreApps);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == apps));
        return activity;
    }

    private static View row(MoreApplications activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rvMoreApps);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void rowsOfTheGroupSendStoreAndShareIntents() throws Exception {
        MoreApplications activity = moreApps(3);
        assertEquals("Nature Photos", ((android.widget.TextView) row(activity, 1, R.id.appName)).getText().toString());
        assertEquals(View.VISIBLE, row(activity, 2, R.id.ad_frame_layout).getVisibility());

        // The redirect button starts an ACTION_VIEW on the store details address made from the
        // app's package name, example.nature.photos here.
        row(activity, 1, R.id.appbtnRedirect).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.nature.photos", store.getDataString());

        row(activity, 1, R.id.appbtnLinkShare).performClick();
        // Sharing goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hey, Download Nature Photos from here : https://play.google.com/store/apps/details?id=example.nature.photos",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appImageOpensThatAppsPhotosAndAPhotoOpensItsPreview() throws Exception {
        // Wi-Fi only, so the connection check in the photo screens passes.
        Host.wifiOnly();
        MoreApplications activity = moreApps(3);
        row(activity, 2, R.id.appImage).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherAppActivity.class.getName(), intent.getComponent().getClassName());

        // Open cursors are counted before OtherAppActivity loads; the count must be the same after
        // its photos arrive.
        long open = Host.openCursors();
        OtherAppActivity other = Robolectric.buildActivity(OtherAppActivity.class, intent).setup().get();
        assertEquals("City Photos", other.getTitle().toString());
        // The app's photos land in the static OtherAppPhotoAdapter.listModels, so the wait checks
        // for null first; the first photo has id 4.
        assertTrue(Host.waitFor(() -> OtherAppPhotoAdapter.listModels != null && OtherAppPhotoAdapter.listModels.size() == 3));
        assertEquals(open, Host.openCursors());
        assertEquals("4", OtherAppPhotoAdapter.listModels.get(0).getProd_id());
        // Gives the photo at position 2 a real image on the server, so the share and wallpaper
        // steps can load it.
        OtherAppPhotoAdapter.listModels.get(2).setProd_img(server.url() + "images/photo15.png");
        RecyclerView grid = other.findViewById(R.id.recyclerView);

        // Liking another app's photo raises an AlertDialog; its positive button opens that app's
        // store page.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_like).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("https://play.google.com/store/apps/details?id=example.city.photos",
                shadowOf(other).getNextStartedActivity().getDataString());

        OtherAppPhotoAdapter.listModels.get(2).setProd_thumb_img(server.url() + "images/thumb15.png");
        // Granting read storage lets the share step go on to fetch the thumbnail and start the
        // chooser.
        shadowOf(other.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_share).performClick();
        // The chooser starts only after the thumbnail has loaded, so the test waits for a started
        // activity.
        assertTrue(Host.waitFor(() -> shadowOf(other).peekNextStartedActivity() != null));
        Intent share = shadowOf(other).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hey Guys,Download City Photos Mobile app and find thousands of latest New HD Wallpapers and Backgrounds:"
                + "https://play.google.com/store/apps/details?id=example.city.photos", share.getStringExtra(Intent.EXTRA_TEXT));

        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_dre_view).performClick();
        intent = shadowOf(other).getNextStartedActivity();
        NewPreviewActivity preview = Robolectric.buildActivity(NewPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.wallpaperFab).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(preview);
        assertTrue(Host.waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));

        // Back to the last photo, where the connection check comes before the next page.
        CusViewPager pager = preview.findViewById(R.id.myViewPager);
        // Moves to page 1 and then to page 2, the last page, where the next-page load waits on the
        // connection check; the pager must still end at index 2.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void wrongApiKeyToastsTheServersMessage() throws Exception {
        // The server rejects this key, so the list stays empty and the server's message is
        // toasted.
        Constants.API_KEY = "wrong";
        MoreApplications activity = Robolectric.buildActivity(MoreApplications.class).setup().get();
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Invalid app key", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvMoreApps)).getAdapter().getItemCount());
    }
}
