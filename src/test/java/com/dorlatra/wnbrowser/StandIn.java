/*
 * Gives tests one way in to the StandInServer and a way to wait until the app's background network
 * work is over. settle() repeatedly drains the Robolectric main looper and asks the server whether
 * it is idle. It also checks the dispatchers of every OkHttp client the app and its bundled
 * libraries use. The wait ends after six quiet rounds in a row, 25 ms apart, or at a 30 second
 * deadline. The per-client helpers reach their clients through public getters, or through
 * reflection where the client is held in a private field.
 */
package com.dorlatra.wnbrowser;

import com.oa.prirolin.api.RetrofitClient;
import com.oa.prirolin.mobiletool.NetworkHelper;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import standin.StandInServer;

/**
 * Test-side helpers around the stand-in server: start it once, and let the program's network answers arrive.
 */
public final class StandIn {

    private StandIn() {
    }

    public static StandInServer server() throws Exception {
        return StandInServer.start(0);
    }

    /**
     * Runs the main thread until the program's requests are answered and what they posted has run: the network
     * helper has no call left, the server answers nothing, and that holds for a few rounds in a row.
     */
    public static void settle() throws Exception {
        StandInServer server = server();
        long deadline = System.currentTimeMillis() + 30000;
        // Any busy check resets the quiet count to zero, because a finished call can post work
        // that sends another request. For example, four quiet rounds then one busy round drop the
        // count to 0, and six more are needed. Hitting the deadline ends the loop without an
        // error.
        for (int quiet = 0; quiet < 6 && System.currentTimeMillis() < deadline; ) {
            ShadowLooper.idleMainLooper();
            quiet = server.idle() && networkHelperCalls() == 0 && feedCalls() == 0 && pushCalls() == 0 && newsSdkCalls() == 0 && gameStreamCalls() == 0 && cloudpcCalls() == 0 ? quiet + 1 : 0;
            Thread.sleep(25);
        }
        // One last drain runs whatever the final answers posted after the last check.
        ShadowLooper.idleMainLooper();
    }

    /** The news feed's calls (RetrofitClient's own client) still running. */
    private static int feedCalls() {
        RetrofitClient feed = RetrofitClient.instance;
        // Counts running calls only, not queued ones, and treats a missing instance or client as
        // no calls.
        return feed == null || feed.getOkHttpClient() == null ? 0 : feed.getOkHttpClient().dispatcher().runningCallsCount();
    }

    /** The news SDK's calls (OkHttpUtils' client) still running or queued. */
    private static int newsSdkCalls() {
        OkHttpClient client = com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils.getInstance().getOkHttpClient();
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** The push SDK's calls (its own client) still running or queued. */
    private static int pushCalls() {
        OkHttpClient client = com.gx.dfttsdk.push.core_framework.net.okhttputils.request.HttpRequest.getClient();
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** The cloud PC / game-stream SDK's calls (OkHttpManager's client) still running or queued. */
    private static int gameStreamCalls() {
        OkHttpClient client = com.lornelia.base.communication.http.okhttp.OkHttpManager.getInstance().getOkHttpClient();
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** The cloud PC SDK's calls (RetrofitUtil's clients, one per service) still running or queued. */
    private static int cloudpcCalls() throws ReflectiveOperationException {
        int calls = 0;
        for (String name : new String[] {"api", "yunApi", "logApi", "sdkApi"}) {
            Field field = com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            Object service = field.get(null);
            if (service != null) {
                // Each field holds a Retrofit service proxy. Its invocation handler is an inner
                // class whose outer-instance field this$0 leads back to the Retrofit object, and
                // through its call factory to the OkHttpClient.
                Object handler = java.lang.reflect.Proxy.getInvocationHandler(service);
                Field retrofit = handler.getClass().getDeclaredField("this$0");
                retrofit.setAccessible(true);
                OkHttpClient client = (OkHttpClient) ((retrofit2.Retrofit) retrofit.get(handler)).callFactory();
                calls += client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
            }
        }
        return calls;
    }

    private static int networkHelperCalls() throws ReflectiveOperationException {
        Field field = NetworkHelper.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        // A null client means the helper never built one, so nothing can be pending.
        return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }
}
