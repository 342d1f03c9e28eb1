/*
 * Tests the H5 entry, starting with PermissonsActivity's grant or deny outcome. It then covers
 * H5MainActivity's start: the background image, the init, device and version requests, and the
 * game URL loaded after a login. Finally it calls each bridge method the page reaches through the
 * interface registered as TTWAndroidCallBack. loggedInH5 brings the activity to the logged-in
 * state each bridge test starts from. page() then calls the bridge from its own looper thread and
 * idles the main looper, so UI work the bridge posts back is done before the checks.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.dialog.LiulianPayDialog;
import com.game.sdk.dialog.OfficialAccountDialog;
import com.game.sdk.dialog.SwitchAccountDialog;
import com.teltetix.mobile.h5.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.function.Consumer;

/**
 * The H5 app: the permission gate, the start, and the page's bridge to the SDK.
 */
public class H5AppTest extends SdkTestBase {

    /**
     * Set by loggedInH5; webView, background and page all need it first.
     */
    private H5MainActivity h5;

    private ShadowWebView webView() {
        // The webview in the layout is the smtt WebView wrapper. Its getView result is cast to the
        // platform WebView so ShadowWebView can report loaded URLs and registered interfaces.
        com.tencent.smtt.sdk.WebView x5 = h5.findViewById(R.id.webview);
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    private ImageView background() {
        return h5.findViewById(R.id.background);
    }

    /** Starts the H5 app and logs in with an account; the game page has loaded. */
    private void loggedInH5() {
        register("h5player", "pass123");
        h5 = AppStart.launchH5();
        // The shadow web view loads no pages itself, so the success callbacks for the first page
        // are fired by hand before login.
        webView().performSuccessfulPageLoadClientCallbacks();
        LiulianLoginDialog login = waitFor(h5, LiulianLoginDialog.class);
        tap(login, R.id.llhy_login_by_account);
        type(login, R.id.llhy_account_login_account, "h5player");
        type(login, R.id.llhy_account_login_password, "pass123");
        tap(login, R.id.llhy_login_confirm);
        // The game URL is loaded only once login succeeds, so its /game/login? path marks the end
        // of the login.
        runUntil(() -> webView().getLastLoadedUrl().contains("/game/login?"));
    }

    /** Calls the page's bridge object as the page's script does: on WebView's JavaBridge thread, a looper thread. */
    private void page(Consumer<H5MainActivity.WebViewJsInterface> call) throws InterruptedException {
        Object bridge = webView().getJavascriptInterface("TTWAndroidCallBack");
        Throwable[] thrown = new Throwable[1];
        // Runs the call off the main thread, as the page's calls arrive. The bridge must hand any
        // UI work to the main thread itself.
        Thread thread = new Thread(() -> {
            // Gives the thread a Looper, so bridge code that creates a Handler on the current
            // thread can do so.
            android.os.Looper.prepare();
            try {
                call.accept((H5MainActivity.WebViewJsInterface) bridge);
            } catch (Throwable e) {
                // An exception on another thread would not fail the test. It is kept here and
                // rethrown on the test thread after join.
                thrown[0] = e;
            }
        }, "JavaBridge");
        thread.start();
        thread.join();
        if (thrown[0] != null) {
            throw new AssertionError("the bridge call failed on the page's thread", thrown[0]);
        }
        // Runs what the bridge posted to the main looper before the caller asserts.
        idle();
    }

    @Test
    public void gateAllowOpensTheGameAndDenyOnlyCloses() {
        PermissonsActivity refused = Robolectric.buildActivity(PermissonsActivity.class).setup().get();
        // Denying finishes the gate without starting any activity. Granting starts H5MainActivity
        // and also finishes the gate.
        AppStart.answerPermissions(refused, false);
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertTrue(refused.isFinishing());

        PermissonsActivity gate = Robolectric.buildActivity(PermissonsActivity.class).setup().get();
        AppStart.answerPermissions(gate, true);
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(H5MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void startInitialisesTheSdkAndALoginLoadsTheGame() {
        loggedInH5();
        assertNotNull(((BitmapDrawable) background().getDrawable()).getBitmap());
        // Exactly one init request to the root path and one device report, so a repeated init
        // would fail these counts. The version check must carry cur_version 1.0.
        assertEquals(1, server.requests("/").size());
        assertEquals(1, server.requests("/api/member/device").size());
        assertEquals("1.0", server.requests("/api/member/checkVersion").get(0).get("cur_version"));

        String url = webView().getLastLoadedUrl();
        // Only the fixed parts of the query are pinned: uname, appid and the token key. The uid
        // and token values themselves vary.
        assertTrue(url, url.startsWith("https://www.sdk-one.example/game/login?uid="));
        assertTrue(url, url.contains("&uname=h5player&appid=1001&token="));
        // The background image is hidden once the game URL is shown.
        assertEquals(View.GONE, background().getVisibility());
    }

    /** Page pay: an order reaches the server and the pay dialog opens; a non-number price only gives a toast. */
    @Test
    public void pageOrdersThroughTheSdkAndRejectsNonNumbers() throws InterruptedException {
        server.payFcm = 0;
        loggedInH5();
        // The fourth argument is the price. "abc" is not a number, so the call only toasts and no
        // addOrder request goes out.
        page(b -> b.pay("1", "CNY", "ext", "abc", "p1", "元宝", "60元宝", "r1", "10", "勇者", "s1", "一区", "0"));
        waitForToast("游戏下单参数有误");
        assertTrue(server.requests("/api/member/addOrder").isEmpty());

        // With price "6" the order reaches addOrder. It carries the logged-in uname and money 6,
        // plus the role id r1 and server id s1 passed as the eighth and eleventh arguments.
        page(b -> b.pay("2", "CNY", "ext", "6", "p1", "元宝", "60元宝", "r1", "10", "勇者", "s1", "一区", "0"));
        waitFor(h5, LiulianPayDialog.class);
        Map<String, String> order = server.requests("/api/member/addOrder").get(0);
        assertEquals("h5player", order.get("uname"));
        assertEquals("6", order.get("money"));
        assertEquals("r1", order.get("roleid"));
        assertEquals("s1", order.get("serverid"));
    }

    /** Page role report: reaches the server with empty numbers as 0; a non-number is only logged. */
    @Test
    public void pageReportsTheRole() throws InterruptedException {
        loggedInH5();
        // The first argument is the data type. "x" is not a number, so the report is dropped and
        // only the failure line is logged under llhy.
        page(b -> b.submitExtendData("x", "s1", "一区", "勇者", "10", "r1", "100", "1700000000",
                "", "", "", "", "", "", "", "男", "", "", "", "", ""));
        assertTrue(ShadowLog.getLogsForTag("llhy").stream().anyMatch(l -> l.msg.equals("角色上报失败！！")));
        // Empty arguments and the literal "null" are sent as 0, as the guildId, guildLevel and vip
        // checks show. The power value 1500 passes through unchanged.
        page(b -> b.submitExtendData("2", "s1", "一区", "勇者", "10", "r1", "100", "1700000000",
                "", "", "", "", "1500", "", "", "男", "", "", "null", "", ""));
        runUntil(() -> !server.requests("/api/member/getUserInfo").isEmpty());

        // Exactly one getUserInfo request, so the rejected first call sent nothing.
        assertEquals(1, server.requests("/api/member/getUserInfo").size());
        Map<String, String> role = server.requests("/api/member/getUserInfo").get(0);
        assertEquals("2", role.get("dataType"));
        assertEquals("勇者", role.get("roleName"));
        assertEquals("1500", role.get("power"));
        assertEquals("0", role.get("guildId"));
        assertEquals("0", role.get("guildLevel"));
        assertEquals("0", role.get("vip"));
    }

    /** Page goAttention: the official-account dialog copies the account name. */
    @Test
    public void pageOpensTheOfficialAccount() throws InterruptedException {
        loggedInH5();
        // Opens the dialog through the bridge. The copy tap must put the account name on the
        // system clipboard and show the toast.
        page(H5MainActivity.WebViewJsInterface::goAttention);
        tap(waitFor(h5, OfficialAccountDialog.class), R.id.llhy_gongzhonghao_copy_tv);
        ClipboardManager clipboard = (ClipboardManager) h5.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("星辰游戏", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(toasted("公众号已复制"));
    }

    /** Page login() logs the remembered account in again; logout() shows the background and restarts login. */
    @Test
    public void pageLogsInAgainAndLogsOut() throws InterruptedException {
        loggedInH5();
        String game = webView().getLastLoadedUrl();
        // login() first shows the welcome-back dialog, then logs in by token. That loads a new
        // game URL and makes exactly one token request.
        page(H5MainActivity.WebViewJsInterface::login);
        waitFor(h5, SwitchAccountDialog.class);
        runUntil(() -> !game.equals(webView().getLastLoadedUrl()));
        assertTrue(webView().getLastLoadedUrl().contains("/game/login?"));
        assertEquals(1, server.requests("/api/member/token").size());

        // logout() sends unlogin to the server, shows the background and loads the bundled
        // background.html asset. The last wait accepts either a login dialog or an automatic
        // login.
        page(H5MainActivity.WebViewJsInterface::logout);
        runUntil(() -> background().getVisibility() == View.VISIBLE);
        assertEquals(1, server.requests("/api/member/unlogin").size());
        assertEquals("file:///android_asset/background.html", webView().getLastLoadedUrl());
        runUntil(() -> shown(h5, LiulianLoginDialog.class) != null || LiulianSdkCenter.getInstance().isLogin());
    }
}
