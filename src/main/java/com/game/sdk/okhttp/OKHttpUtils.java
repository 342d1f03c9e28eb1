/*
 * Wraps one shared OkHttpClient that has a 10 s connect timeout and a 30 s read timeout. An async
 * call goes through enqueue: it builds the request, runs it on OkHttp's threads, parses the body
 * as JSON, reads code and msg, and maps the whole body onto the callback's type with Gson. It then
 * posts to the main thread, which dismisses the loading dialog before calling httpSuccess or
 * httpFail. Sync calls run on the caller's thread and only report whether the code was 200, so on
 * Android they must not be called from the main thread.
 */
package com.game.sdk.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.sdk.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * The SDK's HTTP client. Parameters go form-encoded; replies are {code, msg, data} with code 200
 * for success. When the system property llhy.server is set (e.g. http://127.0.0.1:8765), every
 * request's scheme, host and port are replaced by it.
 */
public class OKHttpUtils {
    private static final String TAG = "llhy--okhttp";
    public static final String SERVER_PROPERTY = "llhy.server";

    /**
     * Created lazily on the first getInstance call. Every caller then shares this one client,
     * handler and Gson.
     */
    private static OKHttpUtils instance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so results reach the UI thread whichever thread OkHttp answers on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public static OKHttpUtils getInstance() {
        if (instance == null) {
            instance = new OKHttpUtils();
        }
        return instance;
    }

    /**
     * Asynchronous form POST.
     */
    public <T> void doPost(Map<String, Object> params, String url, ResultCallback<T> callback) {
        enqueue(url, params, callback);
    }

    /**
     * Asynchronous GET.
     */
    public <T> void doAsyncGet(String url, ResultCallback<T> callback) {
        enqueue(url, null, callback);
    }

    /**
     * Blocking form POST: true when the reply's code is 200.
     */
    public boolean doSyncPost(String url, Map<String, Object> params) {
        // try-with-resources closes the response and releases its connection whether parsing
        // succeeds or throws.
        try (Response response = mClient.newCall(request(url, params)).execute()) {
            // A body that is not JSON, is not an object, or has no code (read as -1) gives false.
            // Such errors are logged rather than thrown.
            return code(JsonParser.parseString(response.body().string())) == 200;
        } catch (Exception e) {
            Log.e(TAG, url + ": " + e);
            return false;
        }
    }

    /**
     * Blocking form POST: true when the reply's code is 200.
     */
    public boolean doPost(String url, Map<String, Object> params) {
        // Chosen over the asynchronous doPost by its (String, Map) argument order and its lack of
        // a callback. It blocks exactly like doSyncPost.
        return doSyncPost(url, params);
    }

    /**
     * Blocking GET; the caller closes the response.
     */
    public Response doSyncGet(String url) throws IOException {
        // The body is neither parsed nor checked here, and the caller must close the returned
        // response to free the connection.
        return mClient.newCall(request(url, null)).execute();
    }

    private <T> void enqueue(final String url, Map<String, Object> params, final ResultCallback<T> callback) {
        Request request;
        try {
            // Building the request throws IllegalArgumentException for a URL OkHttp cannot parse
            // or a malformed server property. The catch turns that into an ordinary failure
            // callback so nothing escapes to the caller.
            request = request(url, params);
        } catch (IllegalArgumentException e) {
            deliverFail(callback, -1, "请求地址有误");
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, url + ": " + e);
                // Connection errors, timeouts and cancellations all end here and reach the caller
                // as code -1.
                deliverFail(callback, -1, "网络请求失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                final int code;
                final String msg;
                // r closes the response when the block ends, so the body is read exactly once,
                // inside it.
                try (Response r = response) {
                    JsonElement json = JsonParser.parseString(r.body().string());
                    code = code(json);
                    msg = json.getAsJsonObject().has("msg") ? json.getAsJsonObject().get("msg").getAsString() : "";
                    // The whole reply is mapped onto mType, not just data. With
                    // BaseModel<LoginReturn>, code and msg fill the BaseModel and data becomes the
                    // LoginReturn.
                    result = mGson.fromJson(json, callback.mType);
                } catch (Exception e) {
                    Log.e(TAG, url + ": " + e);
                    // On a parse failure the HTTP status is passed as the code, not -1. For
                    // example, a 200 response with malformed JSON reaches httpFail with code 200.
                    deliverFail(callback, response.code(), "服务器返回数据有误");
                    return;
                }
                // Everything is computed on the OkHttp thread and captured as finals, so the
                // posted runnable only delivers the results.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before either callback runs, so a loading dialog
                        // that the callback opens itself stays visible.
                        LoadingDialog.cancelDialogForLoading();
                        // Success depends on the JSON code, not the HTTP status. A 500 response
                        // whose body says code 200 still goes to httpSuccess.
                        if (code == 200) {
                            callback.httpSuccess(result);
                        } else {
                            callback.httpFail(code, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared by the bad-URL, network and parse failure paths, so each of them also dismisses the
     * loading dialog on the main thread.
     */
    private void deliverFail(final ResultCallback<?> callback, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.cancelDialogForLoading();
                callback.httpFail(code, msg);
            }
        });
    }

    private static int code(JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        // Throws if the element is not an object or code is not numeric, and the callers catch
        // that. A missing code yields -1, which never equals 200.
        return object.has("code") ? object.get("code").getAsInt() : -1;
    }

    /**
     * A POST with the params form-encoded (null values left out), or a GET when params is null.
     */
    private static Request request(String url, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(toServer(url));
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are skipped. Other values go through String.valueOf, so 5 becomes
                // "5" and true becomes "true".
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // An empty map still produces a POST with an empty form. Only a null map makes a GET.
            builder.post(form.build());
        }
        return builder.build();
    }

    private static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl httpUrl = HttpUrl.parse(url);
        // If the property is unset or empty, or the URL itself cannot be parsed, the URL is
        // returned unchanged. A bad URL then fails when the Request.Builder parses it.
        if (server == null || server.isEmpty() || httpUrl == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException on a malformed property value. Path and
        // query survive the rewrite. A property without a port gets its scheme's default port, for
        // example 80 for http.
        HttpUrl target = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
