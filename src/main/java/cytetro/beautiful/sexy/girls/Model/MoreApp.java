/*
 * Holds one app entry as nine strings, each null until its setter runs; the setters assign without
 * any check. In ParseJsonTest a row built from this entry shows the app name, shares a text
 * joining both store links, and opens a details address made from the package name.
 */
package cytetro.beautiful.sexy.girls.Model;

/**
 * One of the maker's apps, read by ParseJson.moreapp_list and shown by MoreAppAdapter.
 */
public class MoreApp {
    private String application_id;
    private String app_name;
    private String group_id;
    private String playstore_link;
    private String appstore_link;
    private String package_name;
    private String firebase_push_key;
    private String create_date;
    /**
     * Address of the app's image; the test data gives a plain http URL on 127.0.0.1.
     */
    private String logo;

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPlaystore_link() {
        return playstore_link;
    }

    public void setPlaystore_link(String playstore_link) {
        this.playstore_link = playstore_link;
    }

    public String getAppstore_link() {
        return appstore_link;
    }

    public void setAppstore_link(String appstore_link) {
        this.appstore_link = appstore_link;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setFirebase_push_key(String firebase_push_key) {
        this.firebase_push_key = firebase_push_key;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
