package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cytetro.beautiful.sexy.girls.Activity.MainActivity;
import cytetro.beautiful.sexy.girls.Activity.PreviewActivity;
import cytetro.beautiful.sexy.girls.Adapter.PhotoAdapter;
import cytetro.beautiful.sexy.girls.Extra.CusViewPager;
import cytetro.beautiful.sexy.girls.Fragment.Photo;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photoapi.PhotoApiServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

    private PhotoApiServer server;
    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> PhotoAdapter.listModels.size() == 10));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Photo) {
                grid = (RecyclerView) fragment.getView();
            }
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private View cell(int position, int id) {
        grid.scrollToPosition(position);
        Host.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void heartStoresTheFavouriteAndASecondTapRemovesIt() {
        ImageView heart = (ImageView) cell(2, R.id.image_like);
        heart.performClick();
        assertEquals(1, new DatabaseHelper(main).get_like_images().getCount());
        assertEquals(R.drawable.heart_1, shadowOf(((ImageView) cell(2, R.id.image_like)).getDrawable()).getCreatedFromResId());

        cell(2, R.id.image_like).performClick();
        assertEquals(0, new DatabaseHelper(main).get_like_images().getCount());
        assertEquals(R.drawable.like, shadowOf(((ImageView) cell(2, R.id.image_like)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        long open = Host.openCursors();
        grid.scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 12));
        assertEquals(open, Host.openCursors());
        assertEquals("1,2,3,4,5,6,7,8,9,10,11,12", Photo.photo_id);
    }

    private PreviewActivity openPreview(int position) {
        cell(position, R.id.photo_dre_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    @Test
    public void tapOpensThePreviewAtThatPhotoAndItsLastPageLoadsTheNextPage() throws Exception {
        PreviewActivity preview = openPreview(3);
        CusViewPager pager = preview.findViewById(R.id.myViewPager);
        assertEquals(3, pager.getCurrentItem());

        pager.setCurrentItem(9);
        assertTrue(Host.waitFor(() -> pager.getAdapter().getCount() == 12));
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void previewHeartLikesAndUnlikesTheShownPhoto() {
        PreviewActivity preview = openPreview(1);
        preview.findViewById(R.id.image_likes).performClick();
        assertEquals("2", new DatabaseHelper(preview).getResults().get(0).getProd_id());
        assertEquals(R.drawable.heart_1, shadowOf(((ImageView) preview.findViewById(R.id.image_likes)).getDrawable()).getCreatedFromResId());

        preview.findViewById(R.id.image_like).performClick();
        assertEquals(0, new DatabaseHelper(preview).getResults().size());
    }

    @Test
    public void previewSetsTheWallpaperDownloadsAndShares() throws Exception {
        PhotoAdapter.listModels.get(0).setProd_img(server.url() + "images/photo1.png");
        PreviewActivity preview = openPreview(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperManager wallpaper = WallpaperManager.getInstance(preview);

        preview.findViewById(R.id.wallpaperFab).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));

        preview.findViewById(R.id.photo_download).performClick();
        DownloadManager downloads = (DownloadManager) preview.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        preview.findViewById(R.id.photo_share).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null));
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
