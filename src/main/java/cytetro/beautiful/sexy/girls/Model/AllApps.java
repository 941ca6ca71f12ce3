package cytetro.beautiful.sexy.girls.Model;

/**
 * An application id and name, kept in preferences with Gson by UserSharePreferences.
 */
public class AllApps {
    private String application_id;
    private String application_name;

    /**
     * No setters: the fields are set only here, or by Gson through reflection.
     */
    public AllApps(String application_id, String application_name) {
        this.application_id = application_id;
        this.application_name = application_name;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getApplication_name() {
        return application_name;
    }
}
