/*
 * Drives OKHttpUtils.doPost through a login for three outcomes: a good password, a wrong one and
 * an unreachable server. Each reply must land in the matching ResultCallback method, on the main
 * thread, after the loading dialog has closed. login shows the dialog, posts, and blocks until a
 * callback has written to results; delivery tags any result that broke either condition. The last
 * case also checks that doSyncPost returns false when the request fails.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's HTTP client, which every flow rests on.
 */
public class OkHttpUtilsTest extends SdkTestBase {

    /**
     * Written by the callbacks and cleared by the test between logins, so each assertion sees
     * exactly one entry.
     */
    private final List<String> results = new ArrayList<>();

    /** Logs in through doPost, recording what reached which callback, and whether on the main thread with the loading dialog closed. */
    private void login(Activity activity, String pwd) {
        LoadingDialog.showDialogForLoading(activity, "正在登陆...");
        // Taken right after showing, so delivery checks this dialog and not a later one.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("uname", "okuser");
        params.put("pwd", pwd);
        OKHttpUtils.getInstance().doPost(params, "https://www.sdk-one.example/api/member/login", new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                results.add(delivery(loading) + result.getData().getUname());
            }

            @Override
            public void httpFail(int code, String msg) {
                results.add(delivery(loading) + code + " " + msg);
            }
        });
        // Blocks until one callback has run; without it the assertions would read an empty list.
        runUntil(() -> !results.isEmpty());
    }

    private static String delivery(Dialog loading) {
        // An empty prefix means main thread and closed dialog, so results equal the bare name or
        // code and message. A success delivered with the dialog still showing records "off the
        // main thread or loading: okuser" and fails the assertion.
        return Looper.myLooper() == Looper.getMainLooper() && !loading.isShowing() ? "" : "off the main thread or loading: ";
    }

    /** A 200 reply reaches httpSuccess parsed; a refusal and a failed request reach httpFail; each closes the loading dialog. */
    @Test
    public void repliesReachTheirCallbacks() {
        register("okuser", "pass123");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        login(activity, "pass123");
        assertEquals(List.of("okuser"), results);

        results.clear();
        login(activity, "wrong");
        assertEquals(List.of("400 密码错误"), results);

        results.clear();
        // Points the SDK's server property at a local port, so the same login fails at the network
        // and httpFail gets -1.
        System.setProperty(OKHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:1");
        login(activity, "pass123");
        assertEquals(List.of("-1 网络请求失败，请检查网络"), results);
        assertFalse(OKHttpUtils.getInstance().doSyncPost("https://www.sdk-one.example/api/member/device", new HashMap<>()));
    }
}
