package cytetro.beautiful.sexy.girls;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import cytetro.beautiful.sexy.girls.Activity.FavoritePreviewActivity;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowNetworkInfo;

import photoapi.PhotoApiServer;

/**
 * The host's part for tests and the start: the photo API replacement on 127.0.0.1 behind
 * Constants.PhotoZillaMainUrl, and a bounded wait that lets the main looper run.
 */
public final class Host {

    private Host() {
    }

    public static PhotoApiServer startServer() throws Exception {
        PhotoApiServer server = PhotoApiServer.start();
        // Every test that calls this repoints the static base URL, undoing any change a previous
        // test made.
        Constants.PhotoZillaMainUrl = server.url();
        return server;
    }

    /** FavoritePreviewActivity opened at a photo liked and stored with DatabaseHelper. */
    public static FavoritePreviewActivity favouritePreview() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insert_photo_data("7", "http://127.0.0.1:1/t.png",
                "http://127.0.0.1:1/p.png", "true", null, null, "72");
        Bundle bundle = new Bundle();
        // The activity reads its starting point from the "my_bundle" bundle.
        bundle.putString("offset", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritePreviewActivity.class).putExtra("my_bundle", bundle);
        return Robolectric.buildActivity(FavoritePreviewActivity.class, intent).setup().get();
    }

    /** A device with Wi-Fi, connected, and no mobile radio. */
    public static void wifiOnly() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry means a check on the mobile network finds nothing.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Database cursors that are open now, as CloseGuard tracks them. */
    public static long openCursors() {
        // CloseGuard keeps reports from earlier in the run too, so compare counts before and after
        // rather than expecting zero.
        return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("AbstractCursor.close")).count();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds or 10 s have passed; returns done. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline uses the wall clock because the server and OkHttp run on their own threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping gives those threads time to post their results.
            Thread.sleep(10);
        }
        // One last idle runs callbacks posted just before the deadline. The result is then read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
