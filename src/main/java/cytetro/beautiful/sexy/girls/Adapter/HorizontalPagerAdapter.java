/*
 * Pages a list of ProductListModel images in a ViewPager, inflating one zoomable page per position
 * and loading its image with Glide. instantiateItem reads two stored values from
 * UserSharePreferences, an interstitial-ad flag and a page interval. Together with the offset,
 * these decide whether setVisibility is called on the image before the load. The adapter adds and
 * removes pages in the container itself, and the page view doubles as the key object.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class HorizontalPagerAdapter extends PagerAdapter {

    /**
     * This field is static and is overwritten by each instantiateItem call, so it points at the
     * image view of the page built most recently.
     */
    public static ImageViewTouch img_dialog;
    ArrayList<ProductListModel> productsList;
    UserSharePreferences usp;
    /**
     * Holds the entry of the last page built through the flag "1" branch of instantiateItem.
     */
    ProductListModel listModels;
    int ii = 0;
    private Activity context;
    private LayoutInflater inflater;
    private ImageView image_like, photo_download, photo_share, btn_buy;
    private int x;
    private String offset;
    private final DatabaseHelper databaseHelper;

    public HorizontalPagerAdapter(Activity context, ArrayList<ProductListModel> productsList, String offset) {


        this.context = context;
        this.productsList = productsList;
        this.offset = offset;
        databaseHelper = new DatabaseHelper(context);
        usp = new UserSharePreferences();

    }

    @Override
    public int getCount() {
        return productsList.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.horizontal_pager_layout,
                container, false);
        ProductListModel listModels = productsList.get(position);
        img_dialog = viewLayout.findViewById(R.id.img_dialog);

        // The flag is compared as a string, so only the exact value "1" takes this branch and any
        // other value takes the else branch.
        if (usp.getIsInterstitialAdShow(context).equals("1")) {

            // The interval and the offset are parsed from strings, so a non-numeric value throws
            // NumberFormatException and an interval of "0" throws ArithmeticException on %. The
            // offset is parsed only when the modulo test passes. With interval 5 and offset "10",
            // positions 5, 15 and 20 match, while positions 0 and 10 do not.
            if ((position % Integer.parseInt(usp.getLnativeNoObjectImagePage(context)) == 0) && (position != Integer.parseInt(offset)) && (position != 0)) {

                this.listModels = productsList.get(position);

                // Matching positions load the image without the setVisibility call made in the
                // other branch. DiskCacheStrategy.SOURCE keeps the original download on disk for
                // reuse.
                Glide.with(context).load(this.listModels.getProd_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loader).fitCenter().dontAnimate().into(img_dialog);


            } else {
                img_dialog.setVisibility(View.VISIBLE);

                this.listModels = productsList.get(position);
                Glide.with(context).load(this.listModels.getProd_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loader).fitCenter().dontAnimate().into(img_dialog);


            }
        } else {
            img_dialog.setVisibility(View.VISIBLE);
            Glide.with(context).load(listModels.getProd_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loader).fitCenter().dontAnimate().into(img_dialog);

        }

        container.addView(viewLayout);
        return viewLayout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
        return POSITION_NONE;
    }
}
