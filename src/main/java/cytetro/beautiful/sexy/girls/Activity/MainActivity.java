/*
 * Runs the launcher screen: a two-page ViewPager whose page 0 is the Photo grid and page 1 the
 * my_favourite_photo grid. The name of the selected page is kept in the static tab_selected for
 * other screens to read. onCreate also reads the device's ANDROID_ID into android_id, which
 * PreviewActivity checks against Constants.device_unique_ids. It then starts AdsServiceClass and
 * calls Constants.saveAllApps. The menu opens MoreApplications, and each pause and resume is
 * reported to MyApplication.
 */
package cytetro.beautiful.sexy.girls.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import cytetro.beautiful.sexy.girls.Fragment.Photo;
import cytetro.beautiful.sexy.girls.Fragment.my_favourite_photo;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.AdsServiceClass;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.MyApplication;
import cytetro.beautiful.sexy.girls.interfaces.YourFragmentInterface;

/**
 * Launcher: the photo grid and the favourites as two tabs, and the menu entry to the maker's
 * other apps.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The device's ANDROID_ID; the preview screens show the admin controls for listed ids.
     */
    public static String android_id;
    /**
     * Name of the selected tab, one of TABS; the favourites tab is "man".
     */
    public static String tab_selected;
    /**
     * The order must match getItem: index 0 builds Photo and any other index builds
     * my_favourite_photo. The length also sets the page count, so a third entry without a change
     * to getItem would give a second favourites page.
     */
    private static final String[] TABS = {"photo", "man"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is set before the pager creates its fragments, so PreviewActivity opened from the
        // grid finds it filled.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The pager starts on page 0, and the listener added below only fires on later page
        // changes, so the first value is set here.
        tab_selected = TABS[0];
        final ViewPager viewPager = findViewById(R.id.viewPager);
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Photo() : new my_favourite_photo();
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read from R.array.tab_titles by index, so that array needs at least
                // TABS.length entries or this throws ArrayIndexOutOfBoundsException.
                return getResources().getStringArray(R.array.tab_titles)[position];
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab_selected = TABS[position];
                // instantiateItem hands back the fragment the pager already holds for this tab.
                Object fragment = adapter.instantiateItem(viewPager, position);
                // Of the two pages, only my_favourite_photo is shown implementing
                // YourFragmentInterface. Selecting it reloads the favourites from the database and
                // picks up likes made in the grid or the preview.
                if (fragment instanceof YourFragmentInterface) {
                    ((YourFragmentInterface) fragment).fragmentBecameVisible();
                }
            }
        });
        startService(new Intent(this, AdsServiceClass.class));
        Constants.saveAllApps(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item falls through to the default handling.
        if (item.getItemId() == R.id.more_apps) {
            startActivity(new Intent(this, MoreApplications.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Every activity here makes this same pair of calls in onPause and onResume.
        MyApplication.activityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MyApplication.activityResumed(this);
        super.onResume();
    }
}
