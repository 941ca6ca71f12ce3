package cytetro.beautiful.sexy.girls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cytetro.beautiful.sexy.girls.Activity.MainActivity;
import cytetro.beautiful.sexy.girls.Adapter.PhotoAdapter;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photoapi.PhotoApiServer;

/**
 * The start (README): the photo API replacement on 127.0.0.1, then MainActivity built and resumed
 * by Robolectric, the app's host here. Prints what the screen holds and saves it as
 * target/start.png. -Ddevice_id=ID sets the device's ANDROID_ID first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PhotoApiServer server = Host.startServer();
        System.out.println("Photo API replacement at " + server.url());
        if (System.getProperty("device_id") != null) {
            Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, System.getProperty("device_id"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> PhotoAdapter.listModels != null && !PhotoAdapter.listModels.isEmpty());

        View screen = activity.getWindow().getDecorView();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        System.out.println("Title: " + activity.getTitle() + ", tab: " + MainActivity.tab_selected
                + ", device id: " + MainActivity.android_id);
        System.out.println("Photos in the grid: " + grid.getAdapter().getItemCount() + ", on screen: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView views = grid.getChildAt(i).findViewById(R.id.view_count);
            System.out.println("  photo " + PhotoAdapter.listModels.get(i).getProd_id() + ", views " + views.getText());
        }
        System.out.println("Apps cached for the admin list: " + UserSharePreferences.loadSharedPreferencesLogList(activity).size());

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
        server.stop();
    }
}
