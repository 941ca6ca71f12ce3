/*
 * Pages a list of ProductListModel images in a ViewPager, one zoomable image per page, loaded by
 * Glide. It can also save an image from a URL into a folder under the public Pictures directory
 * through the system DownloadManager. instantiateItem builds each page and adds it to the
 * container, and destroyItem removes it. isViewFromObject matches the two because the page view
 * itself serves as the key object.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.DatabaseHelper;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import com.bumptech.glide.Glide;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.util.ArrayList;

public class FavoriteHorizontalPagerAdapter extends PagerAdapter {

    /**
     * This field is static and is overwritten by each instantiateItem call, so it points at the
     * image view of the page built most recently, across all instances.
     */
    public static ImageViewTouch img_dialog;
    ArrayList<ProductListModel> productsList;
    UserSharePreferences userSharePreferences;
    private Activity context;
    private LayoutInflater inflater;
    private ImageView image_like, photo_download, photo_share, btn_buy;
    private int x;
    private final String offset;
    private final DatabaseHelper databaseHelper;

    public FavoriteHorizontalPagerAdapter(Activity context, ArrayList<ProductListModel> productsList, String offset) {


        this.context = context;
        this.productsList = productsList;
        this.offset = offset;
        databaseHelper = new DatabaseHelper(context);
        userSharePreferences = new UserSharePreferences();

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
        img_dialog.setVisibility(View.VISIBLE);
        // A loader drawable shows until the image arrives. dontAnimate skips Glide's fade-in, so
        // the zoom view receives the final drawable directly.
        Glide.with(context).load(listModels.getProd_img()).placeholder(R.drawable.loader).fitCenter().dontAnimate().into(img_dialog);
        // The adapter adds the page to the container itself before returning it, as PagerAdapter
        // requires of instantiateItem.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    public void downloadImage(String url) {
        // The target folder is Pictures/<Constants.FILE_NAME>, and mkdirs also creates any missing
        // parent directories.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.FILE_NAME);
        if (!direct.exists()) {
            direct.mkdirs();
        }
        Uri uri = Uri.parse(url);

        // The name is guessed from the URL, so a URL ending in /a1.jpg gives a1.jpg. The existence
        // check below uses the same name the download will write, which means an image already
        // saved is not fetched again.
        String fileName = URLUtil.guessFileName(url, null, null);

        File file = new File(direct.getAbsolutePath() + "/" + fileName);
        if (file.exists() && !file.isDirectory()) {
            Toast.makeText(context, "File Already Exists", Toast.LENGTH_LONG).show();
        } else {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The request may use Wi-Fi or mobile data but not roaming, and it shows a
            // notification while running. It writes to the same relative path checked above.
            // enqueue returns at once, and the download then runs in the system service.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("Downloading").setDescription("Image downloading...").setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, Constants.FILE_NAME + "/" + fileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            downloadManager.enqueue(request);


        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its position, so after
        // notifyDataSetChanged every page is destroyed and rebuilt from productsList.
        return POSITION_NONE;
    }
}
