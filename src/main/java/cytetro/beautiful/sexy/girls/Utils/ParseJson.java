/*
 * Turns server JSON into model lists. The JSONArray constructor feeds the product and more-app
 * parsers, and the JSONObject constructor feeds the tag parser, so callers must pair each
 * constructor with its methods; otherwise the unused field is null and the loop throws a
 * NullPointerException. The product and more-app parsers catch a JSONException per element, so a
 * bad element is skipped and the rest are still parsed.
 */
package cytetro.beautiful.sexy.girls.Utils;

import android.util.Log;

import cytetro.beautiful.sexy.girls.Model.MoreApp;
import cytetro.beautiful.sexy.girls.Model.ProductListModel;
import cytetro.beautiful.sexy.girls.Model.ProductTagListModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {

    /**
     * Each parser returns its list field itself, not a copy, so the caller holds the same object
     * this instance keeps filling.
     */
    ArrayList<ProductListModel> productListModels = new ArrayList<ProductListModel>();
    ArrayList<ProductTagListModel> tagListModels = new ArrayList<ProductTagListModel>();
    ArrayList<MoreApp> moreApps = new ArrayList<MoreApp>();
    JSONArray details;
    JSONObject response;

    /**
     * Hold the two image URLs built for the element being parsed and are overwritten on every loop
     * pass.
     */
    URL url_photo_link;
    URL url_thumb;

    public ParseJson(JSONArray details) {
        this.details = details;
    }

    public ParseJson(JSONObject response) {
        this.response = response;
    }

    /**
     * Clears the list first, so calling it twice on one instance gives each product once rather
     * than twice.
     */
    public ArrayList<ProductListModel> Product_listjson() {

        productListModels.clear();
        for (int i = 0; i < details.length(); i++) {
            try {
                ProductListModel products = new ProductListModel();
                JSONObject jsonObject = details.getJSONObject(i);
                products.setProd_id(jsonObject.getString("photo_id"));
                // Every parsed product starts as not liked, because the JSON here carries no like
                // state.
                products.setIs_like("0");
                products.setView_count(jsonObject.getString("view_count"));
                products.setApplication_id(jsonObject.getString("application_id"));

                try {
                    // Both URLs use the same fb_photo_id on the Graph picture endpoint and differ
                    // only in the size asked for: 500 by 500 goes to prod_img, 1080 by 1080 to
                    // prod_thumb_img.
                    url_photo_link = new URL("https://graph.facebook.com/" + jsonObject.getString("fb_photo_id") + "/picture?width=500&height=500");
                    url_thumb = new URL("https://graph.facebook.com/" + jsonObject.getString("fb_photo_id") + "/picture?width=1080&height=1080");
                    Log.d("url_photo_link",url_photo_link.toString());
                    Log.d("url_thumb",url_thumb.toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                products.setProd_img(url_photo_link.toString());
                products.setProd_thumb_img(url_thumb.toString());

                productListModels.add(products);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return productListModels;
    }

    /**
     * One try wraps the whole loop, so a missing "tag_list" key gives an empty list, and a bad
     * element stops parsing there and returns the tags read before it. The list is not cleared, so
     * a second call appends every tag again.
     */
    public ArrayList<ProductTagListModel> tag_list_json() {
        try {
            JSONArray tagList = response.getJSONArray("tag_list");
            for (int i = 0; i < tagList.length(); i++) {
                ProductTagListModel productTagListModel = new ProductTagListModel();
                JSONObject jsonObject = tagList.getJSONObject(i);
                productTagListModel.setTag_id(jsonObject.getString("tag_id"));
                productTagListModel.setTag_name(jsonObject.getString("tag_name"));

                tagListModels.add(productTagListModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagListModels;
    }

    /**
     * Reads nine string keys per element; a missing key drops only that app. The list is not
     * cleared, so repeat calls append duplicates.
     */
    public ArrayList<MoreApp> moreapp_list() {
        for (int i = 0; i < details.length(); i++) {
            try {
                MoreApp app = new MoreApp();
                JSONObject jsonObject = details.getJSONObject(i);

                app.setApplication_id(jsonObject.getString("application_id"));
                app.setApp_name(jsonObject.getString("app_name"));
                app.setGroup_id(jsonObject.getString("group_id"));
                app.setPlaystore_link(jsonObject.getString("playstore_link"));
                app.setAppstore_link(jsonObject.getString("appstore_link"));
                app.setPackage_name(jsonObject.getString("package_name"));
                app.setFirebase_push_key(jsonObject.getString("firebase_push_key"));
                app.setCreate_date(jsonObject.getString("create_date"));
                app.setLogo(jsonObject.getString("logo"));

                moreApps.add(app);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return moreApps;

    }

}
