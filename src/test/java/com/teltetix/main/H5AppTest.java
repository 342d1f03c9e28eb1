package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.game.sdk.dialog.LiulianLoginDialog;
import com.teltetix.mobile.h5.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The H5 app: the permission gate, the start, and the page's bridge to the SDK.
 */
public class H5AppTest extends SdkTestBase {

    private H5MainActivity h5;

    private ShadowWebView webView() {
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
        webView().performSuccessfulPageLoadClientCallbacks();
        LiulianLoginDialog login = waitFor(h5, LiulianLoginDialog.class);
        tap(login, R.id.llhy_login_by_account);
        type(login, R.id.llhy_account_login_account, "h5player");
        type(login, R.id.llhy_account_login_password, "pass123");
        tap(login, R.id.llhy_login_confirm);
        runUntil(() -> webView().getLastLoadedUrl().contains("/game/login?"));
    }

    @Test
    public void gateAllowOpensTheGameAndDenyOnlyCloses() {
        PermissonsActivity refused = Robolectric.buildActivity(PermissonsActivity.class).setup().get();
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
        assertEquals(1, server.requests("/").size());
        assertEquals(1, server.requests("/api/member/device").size());
        assertEquals("1.0", server.requests("/api/member/checkVersion").get(0).get("cur_version"));

        String url = webView().getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.sdk-one.example/game/login?uid="));
        assertTrue(url, url.contains("&uname=h5player&appid=1001&token="));
        assertEquals(View.GONE, background().getVisibility());
    }
}
