package cytetro.beautiful.sexy.girls.Utils;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's application: Fresco's native loader has no native library folder under
 * Robolectric, so it runs in test mode; the rest is MyApplication as it is.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
