package garvirix.helper.Network;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implemented by the app to hear how a NetworkRequest ended.
 */
public interface NetworkCallBack<T> {
    void onSuccess(int requestCode, Response<ResponseBody> response, T result);

    void onFailure(int requestCode, Throwable t, Response<ResponseBody> response);

    void onNetworkFailure(int requestCode);
}
