package cytetro.beautiful.sexy.girls.Model;

/**
 * One application of an API app list, read by Gson; icon and package come with the group list.
 */
public class Application_list extends AllApps {
    private String application_icon;
    private String package_name;

    /**
     * Only Gson makes these. It runs this constructor and then sets every field, inherited ones
     * included, from the JSON.
     */
    private Application_list() {
        super(null, null);
    }

    public String getApplication_icon() {
        return application_icon;
    }

    public String getPackage_name() {
        return package_name;
    }
}
