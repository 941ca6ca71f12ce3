/*
 * Creates Retrofit service proxies for the base URL in Constants.PhotoZillaMainUrl, decoding
 * bodies with a lenient Gson. The overloads funnel into the token version: with no usable
 * credentials or token it creates the service from the shared Retrofit instance. With a token it
 * adds an AuthenticationInterceptor to the shared OkHttp builder and rebuilds Retrofit. Because
 * builder, client and Retrofit are static, an added interceptor also applies to services created
 * later, even by the no-credential overloads.
 */
package cytetro.beautiful.sexy.girls.Utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * Lenient mode lets Gson accept JSON that strict parsing would reject.
     */
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(Constants.PhotoZillaMainUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson));

    private static Retrofit retrofit = builder.build();

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(
            Class<S> serviceClass, String username, String password) {
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)) {
            String authToken = Credentials.basic(username, password);
            return createService(serviceClass, authToken);
        }

        // no credentials: build the service without an auth token
        return createService(serviceClass, null);
    }

    public static <S> S createService(
            Class<S> serviceClass, final String authToken) {
        if (!TextUtils.isEmpty(authToken)) {

            AuthenticationInterceptor interceptor =
                    new AuthenticationInterceptor(authToken);
            // List.contains compares with the interceptor's equals, which decides whether a repeat
            // token skips the rebuild.
            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
                builder.client(httpClient.build());
                retrofit = builder.build();
            }
        }

        return retrofit.create(serviceClass);
    }
}
