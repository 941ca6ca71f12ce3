package cytetro.beautiful.sexy.girls.Model;

/**
 * Status answer of the photo API: status "1" is success, "0" is failure; message is for the user.
 */
public class StatusPojo {
    /**
     * This is a string, so compare it with "1" or "0", not as a number.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
