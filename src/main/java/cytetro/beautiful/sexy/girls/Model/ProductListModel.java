/*
 * Holds one photo or product record as plain strings and carries it between components in two
 * ways: Java serialization and Android's Parcel mechanism. The Parcel path writes the fields in
 * writeToParcel and reads them back through the Parcel constructor, which CREATOR calls. The
 * database helper's getResults builds these with the no-argument constructor and fills them
 * through the setters. Counts, price and the like flag are all kept as text, so callers parse them
 * before any arithmetic.
 */
package cytetro.beautiful.sexy.girls.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProductListModel implements Serializable, Parcelable {

    /**
     * Every field is a String, including the ids, counts and price, so a missing value is null
     * rather than zero and numbers must be parsed by the reader.
     */
    String application_id;
    String prod_id;
    String cat_id;
    String subcat_id;
    String user_id;
    String is_like;
    /**
     * view_count is the only public field, so other classes can read or set it directly as well as
     * through its getter and setter.
     */
    public String view_count;
    String like_count;
    String share_count;
    String user_name;
    String prod_img;
    String prod_thumb_img;
    String user_photo;
    String user_thumb_photo;
    String product_url;
    String price;

    /**
     * Leaves every field null; getResults in the database helper uses it and then sets only the
     * thumb image, id, like value, image, price, product URL and view count.
     */
    public ProductListModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, which is not the
     * declaration order: prod_id first and view_count fourth. Any field added or moved must change
     * both methods in step, or values land in the wrong fields.
     */
    public ProductListModel(Parcel in) {
        prod_id = in.readString();
        application_id = in.readString();
        cat_id = in.readString();
        view_count = in.readString();
        subcat_id = in.readString();
        user_id = in.readString();
        is_like = in.readString();
        like_count = in.readString();
        share_count = in.readString();
        user_name = in.readString();
        prod_img = in.readString();
        prod_thumb_img = in.readString();
        user_thumb_photo = in.readString();
        user_photo = in.readString();
        product_url = in.readString();
        price = in.readString();
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getLike_count() {
        return like_count;
    }

    /**
     * getResults stores the photo table's like column here, and its query keeps only rows where
     * that column is 'true', so from that path this holds "true" rather than a number.
     */
    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProd_img() {
        return prod_img;
    }

    public void setProd_img(String prod_img) {
        this.prod_img = prod_img;
    }

    public String getProd_thumb_img() {
        return prod_thumb_img;
    }

    public void setProd_thumb_img(String prod_thumb_img) {
        this.prod_thumb_img = prod_thumb_img;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_thumb_photo() {
        return user_thumb_photo;
    }

    public void setUser_thumb_photo(String user_thumb_photo) {
        this.user_thumb_photo = user_thumb_photo;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used, and a null field is written as a null string that the Parcel
     * constructor reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(prod_id);
        parcel.writeString(application_id);
        parcel.writeString(cat_id);
        parcel.writeString(view_count);
        parcel.writeString(subcat_id);
        parcel.writeString(user_id);
        parcel.writeString(is_like);
        parcel.writeString(like_count);
        parcel.writeString(share_count);
        parcel.writeString(user_name);
        parcel.writeString(prod_img);
        parcel.writeString(prod_thumb_img);
        parcel.writeString(user_thumb_photo);
        parcel.writeString(user_photo);
        parcel.writeString(product_url);
        parcel.writeString(price);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a ProductListModel from
     * a Parcel, for example from an Intent extra.
     */
    public static Parcelable.Creator<ProductListModel> CREATOR = new Parcelable.Creator<ProductListModel>() {
        public ProductListModel createFromParcel(Parcel in) {
            return new ProductListModel(in);
        }

        // Only allocates the array; every slot starts as null until the platform fills it.
        public ProductListModel[] newArray(int size) {
            return new ProductListModel[size];
        }
    };
}
