package garvirix.helper.Retrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every form of request that NetworkCall sends: the endpoint is resolved against the base URL,
 * query params go in the URL, form fields are form-encoded and a body goes out as JSON.
 */
public interface ApiInterface {
    @GET
    Call<ResponseBody> getRequest(@Url String url);

    @GET
    Call<ResponseBody> getRequest(@Url String url, @QueryMap Map<String, Object> queryParams);

    @POST
    Call<ResponseBody> postRequest(@Url String url);

    @POST
    Call<ResponseBody> postRequest(@Url String url, @QueryMap Map<String, String> queryParams);

    @POST
    Call<ResponseBody> postRequest(@Url String url, @Body Object body);

    @POST
    Call<ResponseBody> postRequest(@Url String url, @QueryMap Map<String, String> queryParams, @Body Object body);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postRequest(@FieldMap Map<String, String> fields, @Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postRequest(@Url String url, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);

    @PUT
    Call<ResponseBody> putRequest(@Url String url);

    @PUT
    Call<ResponseBody> putRequest(@Url String url, @QueryMap Map<String, String> queryParams);

    @PUT
    Call<ResponseBody> putRequest(@Url String url, @Body Object body);

    @PUT
    Call<ResponseBody> putRequest(@Url String url, @QueryMap Map<String, String> queryParams, @Body Object body);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> putRequest(@FieldMap Map<String, String> fields, @Url String url);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> putRequest(@Url String url, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);

    @DELETE
    Call<ResponseBody> deleteRequest(@Url String url);

    @DELETE
    Call<ResponseBody> deleteRequest(@Url String url, @QueryMap Map<String, String> queryParams);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteRequest(@Url String url, @Body Object body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteRequest(@Url String url, @QueryMap Map<String, String> queryParams, @Body Object body);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteRequest(@FieldMap Map<String, Object> fields, @Url String url);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteRequest(@Url String url, @QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> fields);
}
