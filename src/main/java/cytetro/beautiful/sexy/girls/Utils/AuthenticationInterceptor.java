package cytetro.beautiful.sexy.girls.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Puts the auth token in the Authorization header of every request. Two interceptors with the
 * same token are equal, so ServiceGenerator adds one only once.
 */
public class AuthenticationInterceptor implements Interceptor {

    private final String authToken;

    /**
     * token must not be null, because equals and hashCode dereference it.
     */
    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        Request request = chain.request().newBuilder()
                .header("Authorization", authToken)
                .build();
        return chain.proceed(request);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AuthenticationInterceptor && ((AuthenticationInterceptor) o).authToken.equals(authToken);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so equal tokens give equal hashes.
        return authToken.hashCode();
    }
}
