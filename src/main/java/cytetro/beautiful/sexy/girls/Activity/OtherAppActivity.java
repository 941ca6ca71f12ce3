/*
 * Hosts a single OtherAppPhoto fragment in the content view and titles the screen with the static
 * APP_NAME, which MoreApplications sets just before starting it.
 */
package cytetro.beautiful.sexy.girls.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cytetro.beautiful.sexy.girls.Fragment.OtherAppPhoto;
import cytetro.beautiful.sexy.girls.Utils.MyApplication;

/**
 * Shows the photos of the app picked in MoreApplications.
 */
public class OtherAppActivity extends AppCompatActivity {

    /**
     * Name of the app whose photos are shown.
     */
    public static String APP_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(APP_NAME);
        // Only on a fresh start: after a recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OtherAppPhoto()).commit();
        }
    }

    @Override
    protected void onPause() {
        MyApplication.activityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MyApplication.activityResumed(this);
        super.onResume();
    }
}
