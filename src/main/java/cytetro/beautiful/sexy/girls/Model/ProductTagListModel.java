/*
 * Holds one tag's id and name as two strings, set through plain setters.
 */
package cytetro.beautiful.sexy.girls.Model;

/**
 * A photo tag read by ParseJson.tag_list_json.
 */
public class ProductTagListModel {
    private String tag_id;
    private String tag_name;

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
