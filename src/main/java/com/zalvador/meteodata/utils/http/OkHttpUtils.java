/*
 * Sends GET and form-encoded POST requests through one shared OkHttpClient and delivers each
 * outcome on the main thread. Both public methods rewrite the URL with serverUrl, build a Request
 * carrying the caller's tag and hand it to enqueue, which runs it on OkHttp's worker threads.
 * Network failures and non-2xx statuses both end in onError. Only a successful body reaches
 * onResponse, as a string. The client and handler are static, so every caller shares the same
 * timeouts and connection pool.
 */
package com.zalvador.meteodata.utils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：GET 与表单 POST，结果以字符串交回主线程的回调。
 * 系统属性 meteodata.server（如 http://127.0.0.1:8089）设置时，每个请求保留自己的路径与参数，只换成该地址的协议与主机。
 */
public class OkHttpUtils {

    public static final String SERVER_PROPERTY = "meteodata.server";

    /**
     * A 15 s connect timeout and a 30 s read timeout apply to every request.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so any Runnable posted here runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static abstract class ResultCallback<T> {
        public abstract void onError(Call call, Exception e);

        public abstract void onResponse(T response);
    }

    /** The address a request goes to: its own, or the same path on the meteodata.server setting. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl own = HttpUrl.parse(url);
        // If the property is unset, empty or cannot be parsed by HttpUrl, base stays null and the
        // URL is returned unchanged. The same happens when the request URL itself cannot be
        // parsed.
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (own == null || base == null) {
            return url;
        }
        // Only scheme, host and port are replaced; path, query and fragment are kept. A request to
        // a remote host with path /api/list?p=1 therefore keeps /api/list?p=1 but takes the
        // scheme, host and port of the property.
        return own.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static void getAsyn(String url, Object tag, ResultCallback<String> callback) {
        enqueue(new Request.Builder().url(serverUrl(url)).tag(tag).build(), callback);
    }

    public static void postAsyn(String url, Map<String, String> params, Object tag, ResultCallback<String> callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field instead of being passed to the builder.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // Calling post() makes this a POST request with the form as its body.
        enqueue(new Request.Builder().url(serverUrl(url)).tag(tag).post(body.build()).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Throwing here sends non-2xx responses through the same catch and
                        // onFailure path as network errors, so onError receives a message such as
                        // "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read on the OkHttp worker thread; only the finished string is
                    // posted to the main thread.
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    // Calls this Callback's own onFailure, which posts onError to the main thread.
                    onFailure(call, e);
                } finally {
                    // Closing in finally releases the response on every path, including after an
                    // error status.
                    response.close();
                }
            }
        });
    }
}
