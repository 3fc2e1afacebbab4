package garvirix.helper.Network;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One request for NetworkCall: where and how to send it, and what Gson parses the reply into.
 */
public class NetworkRequest<T> {
    private String endpoint;
    private NetworkCall.Method type;
    private Map<String, String> queryParams;
    private Map<String, String> fieldsParams;
    private Object requestBody;
    private Type responseType;
    private int requestCode;
    private boolean showProgressDialog;
    private NetworkCallBack<T> networkCallBack;

    public String getEndpoint() {
        return endpoint;
    }

    public NetworkRequest<T> setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public NetworkCall.Method getType() {
        return type;
    }

    public NetworkRequest<T> setType(NetworkCall.Method type) {
        this.type = type;
        return this;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public NetworkRequest<T> setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    public Map<String, String> getFieldsParams() {
        return fieldsParams;
    }

    public NetworkRequest<T> setFieldsParams(Map<String, String> fieldsParams) {
        this.fieldsParams = fieldsParams;
        return this;
    }

    public Object getRequestBody() {
        return requestBody;
    }

    /** Sent as JSON through Gson. */
    public NetworkRequest<T> setRequestBody(Object requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public Type getResponseType() {
        return responseType;
    }

    public NetworkRequest<T> setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public NetworkRequest<T> setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    public NetworkRequest<T> setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
        return this;
    }

    public NetworkCallBack<T> getNetworkCallBack() {
        return networkCallBack;
    }

    public NetworkRequest<T> setNetworkCallBack(NetworkCallBack<T> networkCallBack) {
        this.networkCallBack = networkCallBack;
        return this;
    }
}
