package garvirix.helper.Retrofit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the ApiInterface that NetworkCall sends through. The app sets baseUrl, which must end
 * with "/", and may set the client's own common headers.
 */
public class ApiClient {
    public static String baseUrl;
    public static Map<String, String> commonHeaders = new HashMap<>();

    /** With true the client's own common headers go with the custom ones, with false the custom ones alone. */
    public static ApiInterface getClient(boolean isAddCommonHeaders, Map<String, String> customHeaders) {
        return getClient(isAddCommonHeaders ? ApiClient.commonHeaders : null, customHeaders);
    }

    /** Every request carries the given common headers and the custom ones, which win on a shared name. */
    public static ApiInterface getClient(Map<String, String> commonHeaders, Map<String, String> customHeaders) {
        final Map<String, String> headers = new LinkedHashMap<>();
        if (commonHeaders != null) {
            headers.putAll(commonHeaders);
        }
        if (customHeaders != null) {
            headers.putAll(customHeaders);
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
