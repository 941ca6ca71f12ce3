/*
 * Checks ParseJson on hand-made JSON. The photo list turns each item into a ProductListModel with
 * image links built from fb_photo_id, and the tag list keeps only complete tags. The more-apps
 * list feeds a MoreAppAdapter row whose click and share use the app's package and both store
 * links. In each case shown, an item missing a field the parser needs is dropped on its own,
 * without losing the rest of the list.
 */
package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cytetro.beautiful.sexy.girls.Adapter.MoreAppAdapter;
import cytetro.beautiful.sexy.girls.Model.MoreApp;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.Utils.ParseJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseJsonTest {

    @Test
    public void productListBuildsImageUrlsAndSkipsOnlyTheBrokenItem() throws Exception {
        // The second item lacks fb_photo_id and application_id, so it is the one skipped, and
        // items 1 and 3 remain.
        JSONArray photos = new JSONArray("[{\"photo_id\":\"1\",\"fb_photo_id\":\"42\",\"view_count\":\"9\",\"application_id\":\"143\"},"
                + "{\"photo_id\":\"2\",\"view_count\":\"5\"},"
                + "{\"photo_id\":\"3\",\"fb_photo_id\":\"43\",\"view_count\":\"7\",\"application_id\":\"143,150\"}]");
        ParseJson parseJson = new ParseJson(photos);
        // The second call must also return 2 items, so repeated calls do not add up.
        parseJson.Product_listjson();
        ArrayList<ProductListModel> list = parseJson.Product_listjson();

        assertEquals(2, list.size());
        // Parsed photos start unliked, with is_like "0".
        assertEquals("0", list.get(0).getIs_like());
        // prod_img asks for the 500 x 500 picture of fb_photo_id 42, and prod_thumb_img asks for
        // the 1080 x 1080 one.
        assertEquals("https://graph.facebook.com/42/picture?width=500&height=500", list.get(0).getProd_img());
        assertEquals("https://graph.facebook.com/42/picture?width=1080&height=1080", list.get(0).getProd_thumb_img());
        // application_id is kept as the raw comma-separated string.
        assertEquals("143,150", list.get(1).getApplication_id());
    }

    @Test
    public void tagListReadsTheTags() throws Exception {
        // The tag without tag_name is dropped, leaving 1.
        ParseJson parseJson = new ParseJson(new JSONObject("{\"tag_list\":[{\"tag_id\":\"1\",\"tag_name\":\"a\"},{\"tag_id\":\"2\"}]}"));
        assertEquals(1, parseJson.tag_list_json().size());
    }

    @Test
    public void moreAppRowsShowTheAppAndShareBothStoreLinks() throws Exception {
        JSONArray apps = new JSONArray("[{\"application_id\":\"150\",\"app_name\":\"Nature Photos\",\"group_id\":\"4\","
                + "\"playstore_link\":\"https://play.example/nature\",\"appstore_link\":\"https://apps.example/nature\","
                + "\"package_name\":\"example.nature.photos\",\"firebase_push_key\":\"k\",\"create_date\":\"2026-01-01\","
                + "\"logo\":\"http://127.0.0.1:1/images/app150.png\"}]");
        ArrayList<MoreApp> list = new ParseJson(apps).moreapp_list();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getView with a null convertView inflates a new row.
        View row = new MoreAppAdapter(activity, list).getView(0, null, new FrameLayout(activity));

        assertEquals("Nature Photos", ((TextView) row.findViewById(R.id.text_more_app)).getText().toString());
        row.findViewById(R.id.image_more_app_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download Nature Photos Awesome Mobile App from google PlayStore: https://play.example/nature"
                + " & Apple AppStore: https://apps.example/nature", share.getStringExtra(Intent.EXTRA_TEXT));

        row.performClick();
        assertEquals("market://details?id=example.nature.photos", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
