package garvirix.helper;

import android.app.Activity;

import garvirix.helper.Network.NetworkCall;
import garvirix.helper.Network.NetworkCall.Method;
import garvirix.helper.Network.NetworkCall.NetWorkCallBuilder;
import garvirix.helper.Network.NetworkCallBack;
import garvirix.helper.Network.NetworkRequest;
import garvirix.helper.Retrofit.ApiClient;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The example, not a test: see the README. The back end is -Dbackend, by default this machine. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static class Echo {
        String method;
        String path;
        String query;
        String body;
        Map<String, String> headers;
    }

    @Test
    public void run() throws InterruptedException {
        ApiClient.baseUrl = System.getProperty("backend", "http://localhost:8080/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CountDownLatch replies = new CountDownLatch(2);
        NetworkCallBack<Echo> callBack = new NetworkCallBack<Echo>() {
            public void onSuccess(int requestCode, Response<ResponseBody> response, Echo echo) {
                System.out.println("onSuccess " + requestCode + ": " + echo.method + " " + echo.path + "?" + echo.query
                        + " " + echo.body + " X-App: " + echo.headers.get("x-app"));
                replies.countDown();
            }

            public void onFailure(int requestCode, Throwable t, Response<ResponseBody> response) {
                System.out.println("onFailure " + requestCode + ": " + t);
                replies.countDown();
            }

            public void onNetworkFailure(int requestCode) {
                System.out.println("onNetworkFailure " + requestCode);
                replies.countDown();
            }
        };
        NetworkCall network = new NetWorkCallBuilder().setActivity(activity).setCallBack(callBack)
                .setCustomHeaders(Map.of("X-App", "example")).build();
        network.makeRequest(new NetworkRequest<Echo>().setRequestCode(1).setType(Method.GET).setEndpoint("users")
                .setQueryParams(Map.of("page", "2")).setResponseType(Echo.class));
        network.makeRequest(new NetworkRequest<Echo>().setRequestCode(2).setType(Method.POST).setEndpoint("users")
                .setRequestBody(Map.of("name", "Ada")).setResponseType(Echo.class));
        replies.await(10, TimeUnit.SECONDS);
    }
}
