/*
 * Pages through the products in a ViewPager, one page per list entry, showing each full image in a
 * zoomable ImageViewTouch loaded by Glide. getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page. The static img_dialog points at the most recently
 * instantiated page's view, which may not be the one on screen, because the pager builds
 * neighbouring pages in advance.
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

public class NewHorizontalPagerAdapter  extends PagerAdapter {

    // Declare Variables
    private Activity context;
    public static ImageViewTouch img_dialog;
    private ImageView btn_buy,photo_download,photo_share;
    private ImageView image_like;
    private LayoutInflater inflater;
    private int x;
    ProductListModel listModels;
    ArrayList<ProductListModel> productsList;
    int ii=0;
    private String offset;
    UserSharePreferences usp;
    private final DatabaseHelper databaseHelper;

    public NewHorizontalPagerAdapter(Activity context, ArrayList<ProductListModel> productsList,String offset) {
        this.context = context;
        this.productsList =productsList;
        this.offset =offset;
        databaseHelper = new DatabaseHelper(context);
        usp=new UserSharePreferences();

    }

    @Override
    public int getCount() {
        return productsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes the pager destroy and re-create each page on every data change instead
     * of keeping existing views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.horizontal_pager_layout, container,false);

        final ProductListModel productListModel = productsList.get(position);
            img_dialog = itemView.findViewById(R.id.img_dialog);


        // When the interstitial preference is "1", the first branch applies at positions that are
        // multiples of N but are neither the starting offset nor 0. For example, with N = 4 and
        // offset "8", positions 4 and 12 take it, while 0 and 8 do not. Both branches load the
        // same image; only the second sets visibility. A non-numeric offset or N makes parseInt
        // throw.
        if (usp.getIsInterstitialAdShow(context).equals("1")) {
                if (position%Integer.parseInt(usp.getLnativeNoObjectImagePage(context))==0 && position!=Integer.parseInt(offset) && position!=0) {
                    listModels=productsList.get(position);
                    Glide.with(context).load(listModels.getProd_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loader).fitCenter().dontAnimate().into( img_dialog);
                } else {
                    img_dialog.setVisibility(View.VISIBLE);
                    listModels=productsList.get(position);
                    Glide.with(context).load(listModels.getProd_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loader).fitCenter().dontAnimate().into( img_dialog);

                }

            } else {
                img_dialog.setVisibility(View.VISIBLE);
                Glide.with(context).load(productListModel.getProd_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loader).fitCenter().dontAnimate().into( img_dialog);

            }

        // The inflated view itself is returned as the page key, which is why isViewFromObject
        // compares by identity and destroyItem casts the key back to a View.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }
}
