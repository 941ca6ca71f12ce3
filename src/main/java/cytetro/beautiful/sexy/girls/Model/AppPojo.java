package cytetro.beautiful.sexy.girls.Model;

/**
 * Answer of RequestInterface.appList: the apps of one group, in the same form as AllAppsPojo.
 */
public class AppPojo extends AllAppsPojo {
}
