package cytetro.beautiful.sexy.girls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cytetro.beautiful.sexy.girls.Utils.Constants;

import java.util.function.BooleanSupplier;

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
        Constants.PhotoZillaMainUrl = server.url();
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds or 10 s have passed; returns done. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
