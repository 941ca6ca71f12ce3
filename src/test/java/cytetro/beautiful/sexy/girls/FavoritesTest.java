/*
 * Checks the favourites flow end to end. A liked photo stored through DatabaseHelper opens in
 * FavoritePreviewActivity, and a heart on the photo tab adds that photo to the favourites tab. The
 * preview can set the wallpaper. Unliking from the grid or the preview removes the right row from
 * both the database and the favourites adapter. The local photo API server supplies photos and
 * images where a test needs them, and tab 1 of the main ViewPager is the favourites fragment,
 * whose view is the RecyclerView.
 */
package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cytetro.beautiful.sexy.girls.Activity.FavoritePreviewActivity;
import cytetro.beautiful.sexy.girls.Activity.MainActivity;
import cytetro.beautiful.sexy.girls.Adapter.PhotoAdapter;
import cytetro.beautiful.sexy.girls.Extra.CusViewPager;
import cytetro.beautiful.sexy.girls.Fragment.my_favourite_photo;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import photoapi.PhotoApiServer;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Reads which drawable resource an ImageView's image was made from, so the heart state can be
     * compared with R.drawable.heart_1.
     */
    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewOfALikedPhotoShowsThePagerAndTheLikedHeart() {
        // Host.favouritePreview stores one liked photo, so the pager has exactly one page.
        FavoritePreviewActivity activity = Host.favouritePreview();

        CusViewPager pager = activity.findViewById(R.id.myViewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(R.drawable.heart_1, icon(activity.findViewById(R.id.image_likes)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_download).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wallpaperFab).getVisibility());
    }

    @Test
    public void photoLikedOnThePhotoTabOpensFromTheFavouritesTab() throws Exception {
        PhotoApiServer server = Host.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> PhotoAdapter.listModels.size() == 10));
        // Points photo 2 at a real image on the server, so later steps that load the full image,
        // such as setting the wallpaper, can finish.
        PhotoAdapter.listModels.get(1).setProd_img(server.url() + "images/photo2.png");
        RecyclerView photos = main.findViewById(R.id.recyclerView);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_like).performClick();

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        Host.idle();
        assertEquals("man", MainActivity.tab_selected);
        // The heart clicked on photo 2 is the only favourite, so the favourites adapter holds just
        // that photo.
        assertEquals(1, my_favourite_photo.adapter.getItemCount());
        assertEquals("2", my_favourite_photo.adapter.listModels.get(0).getProd_id());

        // The favourites fragment is the second one in the fragment manager, and its root view is
        // the list.
        RecyclerView favourites = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView();
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_dre_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FavoritePreviewActivity preview = Robolectric.buildActivity(FavoritePreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.wallpaperFab).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(preview);
        // Waits until the shadow WallpaperManager holds a system bitmap, since the image arrives
        // asynchronously.
        assertTrue(Host.waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        // The server is stopped before the unlike, so the unlike steps run without it.
        server.stop();

        // Unliking the only favourite from the preview closes the preview and empties both the
        // table and the favourites adapter.
        preview.findViewById(R.id.image_like).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(0, new DatabaseHelper(preview).getResults().size());
        assertEquals(0, my_favourite_photo.adapter.getItemCount());
    }

    @Test
    public void favouritesGridHeartUnlikesInPlace() {
        DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two liked rows; the grid shows photo 5 first, since unliking position 0 leaves only
        // photo 3 in the table.
        databaseHelper.insert_photo_data("3", "http://127.0.0.1:1/t3.png", "http://127.0.0.1:1/p3.png", "true", null, null, "301");
        databaseHelper.insert_photo_data("5", "http://127.0.0.1:1/t5.png", "http://127.0.0.1:1/p5.png", "true", null, null, "19");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        Host.idle();
        RecyclerView favourites = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(R.drawable.heart_1, icon(favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_like)));

        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_like).performClick();
        Host.idle();
        // The grid drops to one row in place, without leaving the tab.
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("3", databaseHelper.getResults().get(0).getProd_id());
    }

    @Test
    public void aWifiOnlyDeviceSwipesToTheLastFavouriteAndUnlikesThatOne() throws Exception {
        PhotoApiServer server = Host.startServer();
        // Wi-Fi is connected and there is no mobile network, so the preview's connection check
        // passes.
        Host.wifiOnly();
        DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        databaseHelper.insert_photo_data("3", "http://127.0.0.1:1/t3.png", "http://127.0.0.1:1/p3.png", "true", null, null, "301");
        databaseHelper.insert_photo_data("5", "http://127.0.0.1:1/t5.png", "http://127.0.0.1:1/p5.png", "true", null, null, "19");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Open cursors are counted before the tab switch; the count must not grow, so loading the
        // favourites closes every cursor it opens.
        long open = Host.openCursors();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        Host.idle();
        assertEquals(open, Host.openCursors());
        RecyclerView favourites = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView();
        // Opens photo 5, the first favourite; the swipe that follows goes to page 1, photo 3,
        // which is the last one.
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_dre_view).performClick();
        FavoritePreviewActivity preview = Robolectric.buildActivity(FavoritePreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The last page asks the server for more once the connection check passes.
        ((CusViewPager) preview.findViewById(R.id.myViewPager)).setCurrentItem(1);
        // Reaching the last page starts a load from the server behind a progress dialog, and the
        // wait ends when that dialog is dismissed.
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        server.stop();

        // Unliking on the last page removes photo 3 and leaves photo 5; the favourites adapter
        // keeps that one row, with is_like "1".
        preview.findViewById(R.id.image_like).performClick();
        assertEquals("5", databaseHelper.getResults().get(0).getProd_id());
        assertEquals(1, my_favourite_photo.adapter.getItemCount());
        assertEquals("1", my_favourite_photo.adapter.listModels.get(0).getIs_like());
    }
}
