/*
 * Builds Retrofit requests through an ApiInterface chosen once per instance from the header
 * settings, and reports each outcome to a NetworkCallBack. makeRequest fills in a missing
 * per-request callback from the instance one and checks the endpoint and callback. When an
 * Activity was given it also checks connectivity and may show a progress dialog. It then picks an
 * ApiInterface method from the HTTP method and from which of form fields, query params and body
 * are present, and enqueues it. The Retrofit callback parses the body with Gson and calls
 * onSuccess or onFailure, dismissing the dialog on each completed path; with no connection it
 * calls onNetworkFailure instead. NetWorkCallBuilder collects the constructor arguments.
 */
package garvirix.helper.Network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import garvirix.helper.Retrofit.ApiClient;
import garvirix.helper.Retrofit.ApiInterface;
import garvirix.helper.Retrofit.Network_check;
import garvirix.helper.Retrofit.ProgressDialogLoader;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * T is the type of the parsed result handed to onSuccess; it is not checked against
 * request.getResponseType() here.
 */
public class NetworkCall<T> {
    private NetworkCallBack networkCallBack;
    private Context context;
    private Activity activity;
    private Gson gson = new Gson();
    String TAG = "NetworkCall";
    /**
     * Both header maps are read only in the constructor, to choose the client; changing them
     * afterwards has no effect on apiService.
     */
    private Map<String, String> commonHeaders;
    private Map<String, String> customHeaders;
    private boolean isAddCommonHeaders = true;

    public NetworkCall(NetworkCallBack networkCallBack, Activity activity, Map<String, String> commonHeaders, Map<String, String> customHeaders, boolean isAddCommonHeaders) {
        this.networkCallBack = networkCallBack;
        this.activity = activity;
        this.commonHeaders = commonHeaders;
        this.customHeaders = customHeaders;
        this.isAddCommonHeaders=isAddCommonHeaders;

        // The client depends on three cases. If common headers are on and a map was given, that
        // map and customHeaders are passed. If they are on with no map, getClient(true,
        // customHeaders) is used. If they are off, getClient(false, customHeaders) is used.
        if (isAddCommonHeaders) {
            if (commonHeaders != null) {
                apiService = ApiClient.getClient(commonHeaders, customHeaders);
            } else {
                apiService = ApiClient.getClient(true, customHeaders);
            }
        } else {
            apiService = ApiClient.getClient(false, customHeaders);
        }
        // Without an activity, context stays null and the network is not checked.
        if (activity != null) {
            this.activity = activity;
            this.context = activity;
        }
    }

    /**
     * Set once in the constructor, so every request from this instance shares the same client and
     * headers.
     */
    private ApiInterface apiService;
    /**
     * Holds only the most recent call: each makeRequest resets it to null and then overwrites it,
     * so with overlapping requests it refers to the last one.
     */
    private Call call;

    /**
     * Returns the enqueued call, which the caller may cancel, or null when the endpoint is empty,
     * no callback is available, or the connectivity check fails. Cancelling it fires no callback.
     */
    public Call<T> makeRequest(final NetworkRequest<T> request) {
        call = null;
        // A callback already set on the request wins; the instance callback only fills the gap.
        if (request.getNetworkCallBack() == null && networkCallBack != null) {
            request.setNetworkCallBack(networkCallBack);
        }
        if (TextUtils.isEmpty(request.getEndpoint())) {
            Log.d(TAG, "Url is empty");
        } else if (request.getNetworkCallBack() == null) {
            Log.d(TAG, "APIListener is null");
        } else if (context == null || Network_check.isNetworkAvailable(context, NetworkUtilConstants.SHOW_NETWORK_ERROR, NetworkUtilConstants.NETWORK_CONNECTION_ERROR)) {
            // The dialog needs the Activity, so without one the request still runs but nothing is
            // shown.
            if (request.isShowProgressDialog() && activity != null) {
                ProgressDialogLoader.progressdialog_creation(activity, "Loading");
            }

            // Non-empty form fields take precedence over query params and the request body. GET
            // drops the fields.
            if (request.getFieldsParams() != null && !request.getFieldsParams().isEmpty()) {
                // Example: POST with fields {a=1} and query {b=2} goes to postRequest(endpoint,
                // query, fields), so the fields form the body and the query is kept. If
                // getRequestBody() is also set, it is ignored on this path.
                if (request.getQueryParams() != null && !request.getQueryParams().isEmpty()) {
                    if (request.getType() == Method.POST) {
                        call = apiService.postRequest(request.getEndpoint(), request.getQueryParams(), request.getFieldsParams());
                    } else if (request.getType() == Method.PUT) {
                        call = apiService.putRequest(request.getEndpoint(), request.getQueryParams(), request.getFieldsParams());
                    } else if (request.getType()==Method.DELETE){
                        call=apiService.deleteRequest(request.getEndpoint(), request.getQueryParams(), request.getFieldsParams());
                    } else if (request.getType() == Method.GET) {
                        call = apiService.getRequest(request.getEndpoint(), (Map<String, Object>) (Map) request.getQueryParams());
                    }
                } else {
                    if (request.getType() == Method.POST) {
                        call = apiService.postRequest(request.getFieldsParams(), request.getEndpoint());
                    } else if (request.getType() == Method.PUT) {
                        call = apiService.putRequest(request.getFieldsParams(), request.getEndpoint());
                    } else if (request.getType() == Method.DELETE) {
                        call = apiService.deleteRequest((Map<String, Object>) (Map) request.getFieldsParams(), request.getEndpoint());
                    } else if (request.getType() == Method.GET) {
                        call = apiService.getRequest(request.getEndpoint());
                    }
                }
            } else {
                // With query params and a body, GET drops the body. POST, PUT and DELETE send the
                // query params together with getRequestBody().
                if (request.getQueryParams() != null && !request.getQueryParams().isEmpty() && request.getRequestBody() != null) {
                    if (request.getType() == Method.GET) {
                        Log.d(TAG, "Get with parms is invalid,so param values are neglected");
                        call = apiService.getRequest(request.getEndpoint(), (Map<String, Object>) (Map) request.getQueryParams());
                    } else if (request.getType() == Method.POST) {
                        call = apiService.postRequest(request.getEndpoint(), request.getQueryParams(), request.getRequestBody());
                    } else if (request.getType() == Method.PUT) {
                        call = apiService.putRequest(request.getEndpoint(), request.getQueryParams(), request.getRequestBody());
                    }else if (request.getType() == Method.DELETE) {
                        call = apiService.deleteRequest(request.getEndpoint(), request.getQueryParams(), request.getRequestBody());
                    }
                } else {
                    // Example: PUT with query {id=5} and no body calls putRequest(endpoint,
                    // query); GET with the same query calls getRequest with the query cast to
                    // Map<String, Object>.
                    if (request.getQueryParams() != null && !request.getQueryParams().isEmpty()) {
                        if (request.getType() == Method.GET) {
                            call = apiService.getRequest(request.getEndpoint(), (Map<String, Object>) (Map) request.getQueryParams());
                        } else if (request.getType() == Method.POST) {
                            call = apiService.postRequest(request.getEndpoint(), request.getQueryParams());
                        } else if (request.getType() == Method.PUT) {
                            call = apiService.putRequest(request.getEndpoint(), request.getQueryParams());
                        } else if (request.getType() == Method.DELETE) {
                            call = apiService.deleteRequest(request.getEndpoint(), request.getQueryParams());
                        }
                    } else {
                        if (request.getRequestBody() != null) {
                            if (request.getType() == Method.GET) {
                                Log.d(TAG, "Get with parms is invalid,so param values are neglected");
                                call = apiService.getRequest(request.getEndpoint());
                            } else if (request.getType() == Method.POST) {
                                call = apiService.postRequest(request.getEndpoint(), request.getRequestBody());
                            } else if (request.getType() == Method.PUT) {
                                call = apiService.putRequest(request.getEndpoint(), request.getRequestBody());
                            }else if (request.getType() == Method.DELETE) {
                                call = apiService.deleteRequest(request.getEndpoint(), request.getRequestBody());
                            }
                        } else {
                            // With no fields, query params or body, each method calls its plain
                            // endpoint-only variant.
                            if (request.getType() == Method.GET) {
                                call = apiService.getRequest(request.getEndpoint());
                            } else if (request.getType() == Method.POST) {
                                call = apiService.postRequest(request.getEndpoint());
                            } else if (request.getType() == Method.PUT) {
                                call = apiService.putRequest(request.getEndpoint());
                            } else if (request.getType() == Method.DELETE) {
                                call = apiService.deleteRequest(request.getEndpoint());
                            }
                        }
                    }
                }
            }

            assert call != null;
            // The callback runs later; it reads the request captured by the final parameter, not
            // the call field, which the parameter named call shadows.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        Log.d("Call URL", "" + call.request().url().toString());
                        Log.d("Response code", "onResponse: code" + response.code());
                        Log.d("Response message", "onResponse: message" + response.message());

                        // Retrofit leaves body() null for non-2xx responses, which go to onFailure.
                        if (response.body() != null) {
                            String json = null;
                            T res = null;
                            try {
                                assert response.body() != null;
                                // string() consumes the body stream, so it is read only once and
                                // the text is kept in json for logging and parsing.
                                json = response.body().string();
                                if (json != null) {
                                    Log.d("Call URL", "onResponse: " + json);
                                    res = gson.fromJson(json, request.getResponseType());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Rethrowing sends a read or Gson parse error to the outer catch.
                                // That catch dismisses the dialog and calls onFailure with the
                                // exception and the response, so onSuccess is not called.
                                throw e;
                            }
                            // res stays null if json was null. onSuccess runs before the dialog is
                            // dismissed, and if onSuccess itself throws, the outer catch dismisses
                            // the dialog and also calls onFailure.
                            request.getNetworkCallBack().onSuccess(request.getRequestCode(), response, res);
                        } else if (!response.isSuccessful()) {
                            request.getNetworkCallBack().onFailure(request.getRequestCode(), new HttpException(response), response);
                        }
                        ProgressDialogLoader.progressdialog_dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProgressDialogLoader.progressdialog_dismiss();
                        request.getNetworkCallBack().onFailure(request.getRequestCode(), e, response);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A cancelled call dismisses the dialog but fires no callback.
                    if (call.isCanceled()) {
                        Log.e("API Call", "request was cancelled");
                        ProgressDialogLoader.progressdialog_dismiss();
                    } else {
                        Log.e("API Call", "Failure" + t.toString());
                        // No HTTP response exists for a transport failure, so null is passed in
                        // place of the Response.
                        request.getNetworkCallBack().onFailure(request.getRequestCode(), t, null);
                        ProgressDialogLoader.progressdialog_dismiss();
                    }
                }
            });
        } else {
            // On this offline path no dialog was shown and no call was created, so makeRequest
            // returns null.
            request.getNetworkCallBack().onNetworkFailure(request.getRequestCode());
            Log.d(TAG, NetworkUtilConstants.NETWORK_CONNECTION_ERROR);
        }
        return call;
    }

    public enum Method {
        GET, POST, PUT, DELETE
    }

    /**
     * Every field is optional. isAddCommonHeaders defaults to true, and a missing activity means
     * no progress dialog and no network check.
     */
    public static class NetWorkCallBuilder {
        private NetworkCallBack networkCallBack;
        private Activity activity;
        private Map<String, String> commonHeaders;
        private Map<String, String> customHeaders;
        private boolean isAddCommonHeaders = true;

        public NetWorkCallBuilder() {

        }

        public NetWorkCallBuilder setCallBack(NetworkCallBack networkCallBack) {
            this.networkCallBack = networkCallBack;
            return this;
        }

        public NetWorkCallBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public NetWorkCallBuilder setCommonHeaders(Map<String, String> commonHeaders) {
            this.commonHeaders = commonHeaders;
            return this;
        }

        public NetWorkCallBuilder setCustomHeaders(Map<String, String> customHeaders) {
            this.customHeaders = customHeaders;
            return this;
        }

        public NetWorkCallBuilder isAddCommonHeaders(boolean isAddCommonHeaders) {
            this.isAddCommonHeaders = isAddCommonHeaders;
            return this;
        }

        public NetworkCall build() {
            // All five builder values are passed unchanged. The result is a raw NetworkCall, so T
            // is left unbound for the caller.
            return new NetworkCall(networkCallBack, activity, commonHeaders, customHeaders, isAddCommonHeaders);
        }
    }
}
