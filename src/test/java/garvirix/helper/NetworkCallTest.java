package garvirix.helper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import garvirix.helper.Network.NetworkCall.NetWorkCallBuilder;
import garvirix.helper.Network.NetworkCall.Method;
import garvirix.helper.Network.NetworkCallBack;
import garvirix.helper.Network.NetworkRequest;
import garvirix.helper.Network.NetworkUtilConstants;
import garvirix.helper.Retrofit.ApiClient;
import garvirix.helper.Retrofit.Network_check;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkCallTest {
    private static final Map<String, String> QUERY = Map.of("q", "1");
    private static final Map<String, String> FIELDS = Map.of("f", "2");
    private static final Map<String, String> BODY = Map.of("name", "3");

    @Rule
    public MockWebServer server = new MockWebServer();
    private Activity activity;

    static class Reply {
        String name;
    }

    static class Recorder implements NetworkCallBack<Reply> {
        final CountDownLatch done = new CountDownLatch(1);
        String event;
        Reply result;

        public void onSuccess(int requestCode, Response<ResponseBody> response, Reply result) {
            this.result = result;
            record("success " + requestCode);
        }

        public void onFailure(int requestCode, Throwable t, Response<ResponseBody> response) {
            record("failure " + requestCode);
        }

        public void onNetworkFailure(int requestCode) {
            record("network " + requestCode);
        }

        void record(String event) {
            this.event = event;
            done.countDown();
        }

        String await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return event;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient.baseUrl = server.url("/").toString();
        ApiClient.commonHeaders = Map.of("Common", "own");
    }

    private NetworkRequest<Reply> request(Method type, Map<String, String> query, Map<String, String> fields, Object body) {
        return new NetworkRequest<Reply>().setEndpoint("items").setType(type).setQueryParams(query)
                .setFieldsParams(fields).setRequestBody(body).setResponseType(Reply.class).setRequestCode(7);
    }

    private RecordedRequest send(NetWorkCallBuilder builder, Method type, Map<String, String> query,
                                 Map<String, String> fields, Object body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody("{\"name\":\"ok\"}"));
        Recorder recorder = new Recorder();
        builder.setActivity(activity).setCallBack(recorder).build().makeRequest(request(type, query, fields, body));
        assertEquals("success 7", recorder.await());
        assertEquals("ok", recorder.result.name);
        return server.takeRequest();
    }

    private void assertSent(Method type, Map<String, String> query, Map<String, String> fields, Object body,
                            String expectedBody) throws InterruptedException {
        RecordedRequest sent = send(new NetWorkCallBuilder(), type, query, fields, body);
        String line = type + " /items" + (query == null ? "" : "?q=1");
        assertEquals(line, sent.getMethod() + " " + sent.getPath());
        assertEquals(line, expectedBody, sent.getBody().readUtf8());
    }

    @Test
    public void eachMethodSendsItsParamsAndParsesTheReply() throws InterruptedException {
        // One case for each branch of makeRequest: form fields win over a body, and GET drops both.
        String json = "{\"name\":\"3\"}";
        assertSent(Method.POST, QUERY, FIELDS, BODY, "f=2");
        assertSent(Method.PUT, QUERY, FIELDS, null, "f=2");
        assertSent(Method.DELETE, QUERY, FIELDS, null, "f=2");
        assertSent(Method.GET, QUERY, FIELDS, null, "");
        assertSent(Method.POST, null, FIELDS, BODY, "f=2");
        assertSent(Method.PUT, null, FIELDS, null, "f=2");
        assertSent(Method.DELETE, null, FIELDS, null, "f=2");
        assertSent(Method.GET, null, FIELDS, null, "");
        assertSent(Method.GET, QUERY, null, BODY, "");
        assertSent(Method.POST, QUERY, null, BODY, json);
        assertSent(Method.PUT, QUERY, null, BODY, json);
        assertSent(Method.DELETE, QUERY, null, BODY, json);
        assertSent(Method.GET, QUERY, null, null, "");
        assertSent(Method.POST, QUERY, null, null, "");
        assertSent(Method.PUT, QUERY, null, null, "");
        assertSent(Method.DELETE, QUERY, null, null, "");
        assertSent(Method.GET, null, null, BODY, "");
        assertSent(Method.POST, null, null, BODY, json);
        assertSent(Method.PUT, null, null, BODY, json);
        assertSent(Method.DELETE, null, null, BODY, json);
        assertSent(Method.GET, null, null, null, "");
        assertSent(Method.POST, null, null, null, "");
        assertSent(Method.PUT, null, null, null, "");
        assertSent(Method.DELETE, null, null, null, "");
    }

    @Test
    public void headersFollowTheBuilder() throws InterruptedException {
        Map<String, String> custom = Map.of("Custom", "c");
        RecordedRequest given = send(new NetWorkCallBuilder().setCustomHeaders(custom)
                .setCommonHeaders(Map.of("Common", "given")), Method.GET, null, null, null);
        assertEquals("given", given.getHeader("Common"));
        assertEquals("c", given.getHeader("Custom"));
        RecordedRequest own = send(new NetWorkCallBuilder().setCustomHeaders(custom), Method.GET, null, null, null);
        assertEquals("own", own.getHeader("Common"));
        assertEquals("c", own.getHeader("Custom"));
        RecordedRequest none = send(new NetWorkCallBuilder().setCustomHeaders(custom).isAddCommonHeaders(false),
                Method.GET, null, null, null);
        assertNull(none.getHeader("Common"));
        assertEquals("c", none.getHeader("Custom"));
    }

    @Test
    public void failuresAreReported() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        Recorder notFound = new Recorder();
        new NetWorkCallBuilder().setActivity(activity).setCallBack(notFound).build()
                .makeRequest(request(Method.GET, null, null, null));
        assertEquals("failure 7", notFound.await());

        MockWebServer gone = new MockWebServer();
        ApiClient.baseUrl = gone.url("/").toString();
        gone.shutdown();
        Recorder unreachable = new Recorder();
        new NetWorkCallBuilder().setActivity(activity).setCallBack(unreachable).build()
                .makeRequest(request(Method.GET, null, null, null));
        assertEquals("failure 7", unreachable.await());

        Recorder withoutActivity = new Recorder();
        new NetWorkCallBuilder().setCallBack(withoutActivity).build().makeRequest(request(Method.GET, null, null, null));
        assertEquals("failure 7", withoutActivity.await());

        Recorder refused = new Recorder();
        assertNull(new NetWorkCallBuilder().setActivity(activity).setCallBack(refused).build()
                .makeRequest(request(Method.GET, null, null, null).setEndpoint("")));
        assertNull(new NetWorkCallBuilder().setActivity(activity).build()
                .makeRequest(request(Method.GET, null, null, null)));
        assertNull(refused.event);
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        assertNull(new NetWorkCallBuilder().setActivity(activity).setCallBack(offline).build()
                .makeRequest(request(Method.GET, null, null, null)));
        assertEquals("network 7", offline.event);
        assertEquals(NetworkUtilConstants.NETWORK_CONNECTION_ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void progressDialogShowsUntilTheRequestEndsOrIsCancelled() throws InterruptedException {
        for (boolean cancel : new boolean[] {false, true}) {
            Call<?> call = new NetWorkCallBuilder().setActivity(activity).setCallBack(new Recorder()).build()
                    .makeRequest(request(Method.GET, null, null, null).setShowProgressDialog(true));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
            if (cancel) {
                call.cancel();
            } else {
                server.enqueue(new MockResponse().setBody("{\"name\":\"ok\"}"));
            }
            for (int i = 0; i < 500 && dialog.isShowing(); i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void networkCheckAnswersAndToasts() {
        assertTrue(Network_check.isNetworkAvailable(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Network_check.isNetworkAvailable(activity, false, "quiet"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(Network_check.isNetworkAvailable(activity, true, "offline"));
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
    }
}
