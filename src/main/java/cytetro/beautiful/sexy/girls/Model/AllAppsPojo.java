package cytetro.beautiful.sexy.girls.Model;

/**
 * Answer of the app-list calls: the status fields and the listed applications.
 */
public class AllAppsPojo extends StatusPojo {
    private Application_list[] application_list;

    /**
     * Returns the array itself, not a copy.
     */
    public Application_list[] getApplication_list() {
        return application_list;
    }
}
