package cytetro.beautiful.sexy.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cytetro.beautiful.sexy.girls.Activity.FavoritePreviewActivity;
import cytetro.beautiful.sexy.girls.Extra.CusViewPager;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void previewOfALikedPhotoShowsThePagerAndTheLikedHeart() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insert_photo_data("7", "http://127.0.0.1:1/t.png",
                "http://127.0.0.1:1/p.png", "true", null, null, "72");
        Bundle bundle = new Bundle();
        bundle.putString("offset", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritePreviewActivity.class).putExtra("my_bundle", bundle);
        FavoritePreviewActivity activity = Robolectric.buildActivity(FavoritePreviewActivity.class, intent).setup().get();

        CusViewPager pager = activity.findViewById(R.id.myViewPager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView heart = activity.findViewById(R.id.image_likes);
        assertEquals(R.drawable.heart_1, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_download).getVisibility());
    }
}
