/*
 * Gives every Robolectric test a new SdkServer before it runs. Afterwards it stops the server and
 * clears static state in the SDK classes, so the next test starts from default values. The static
 * helpers drive the UI as a user would: find a shown dialog fragment, tap or type into its views,
 * and run the main looper or wait on a condition through AppStart.runUntil. The instance helpers
 * set up server state by posting to it directly, and start the demo screen and log in through the
 * login dialog. They wait for the init toast or the logged-in flag, so callers get a ready screen.
 */
package com.teltetix.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.LiulianSdk;
import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianPayControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.floatview.FloatViewOntouch;
import com.game.sdk.interfaces.LiulianControlListener;
import com.game.sdk.net.HttpUtility;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.sdk.GdtSdkReportUtil;
import com.game.sdk.sdk.KSSdkReportUtil;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.sdk.TTSDKReportUtil;
import com.game.sdk.util.Constants;
import com.game.sdk.util.OaidSdk;
import com.game.sdk.view.LoadingDialog;
import com.teltetix.mobile.h5.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/**
 * Runs each test against a fresh server stand-in, and drives the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /** The SDK's process-wide state, cleared after each test as a new process would have it. */
    private static final Class<?>[] SINGLETONS = {LiulianSdk.class, LiulianSdkCenter.class, LiulianLoginControl.class,
            LiulianPayControl.class, FloatView.class, FloatViewOntouch.class, OKHttpUtils.class, OaidSdk.class,
            LlhyAdSDK.class, GdtSdkReportUtil.class, KSSdkReportUtil.class, TTSDKReportUtil.class,
            PermissionsUtil.class, BaseService.class, LoadingDialog.class, Constants.class,
            LiulianAgreementActivity.class, HttpUtility.class};

    protected SdkServer server;

    @Before
    public void startServer() {
        // Each test gets its own server, which stopServerAndClearSdk stops again.
        server = AppStart.startServer();
    }

    @After
    public void stopServerAndClearSdk() throws IllegalAccessException {
        // The server is stopped before the SDK's fields are cleared.
        server.stop();
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, non-final fields are reset; fields typed LiulianControlListener
                // keep their value.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() != LiulianControlListener.class) {
                    field.setAccessible(true);
                    // A boolean becomes false, an int 0 and any other field null; for example, a
                    // cached instance field goes back to null.
                    field.set(null, field.getType() == boolean.class ? false : field.getType() == int.class ? 0 : null);
                }
            }
        }
    }

    static void runUntil(BooleanSupplier condition) {
        AppStart.runUntil(condition);
    }

    static void idle() {
        // Runs every task already queued on the main looper; tap calls this so work posted by a
        // click has run before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static boolean toasted(String text) {
        // Matches any toast shown so far in the test, not only the latest.
        return ShadowToast.showedToast(text);
    }

    static void waitForToast(String text) {
        runUntil(() -> ShadowToast.showedToast(text));
    }

    /** The shown fragment of that type, or null. */
    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // isAdded plus a non-null view means the fragment is on screen; a dismissed dialog, or
            // one whose view is not yet created, yields null.
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static <T extends Fragment> T waitFor(Activity activity, Class<T> type) {
        runUntil(() -> shown(activity, type) != null);
        // Looked up again after the wait, because runUntil only reports that the condition held.
        return shown(activity, type);
    }

    static <T extends View> T view(Fragment fragment, int id) {
        // Reads the fragment's view, so the fragment must be shown.
        return fragment.getView().findViewById(id);
    }

    static void tap(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    /** Taps the request button, then closes the dialog before the server answers. */
    static void tapThenClose(Fragment dialog, int id) {
        view(dialog, id).performClick();
        view(dialog, R.id.llhy_close_img).performClick();
        // Applies the close at once, so the dialog is gone before the server's answer is
        // delivered.
        dialog.getFragmentManager().executePendingTransactions();
    }

    /**
     * Sets the text directly; unlike tap, it does not run the main looper afterwards.
     */
    static void type(Fragment fragment, int id, String text) {
        ((TextView) view(fragment, id)).setText(text);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** Posts to the server directly, as another device would; true when it answers 200. */
    boolean post(String path, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Takes the arguments two at a time as key then value: post("/api/member/reg", "uname",
        // "u", "pwd", "p") sends {uname=u, pwd=p}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Sends synchronously to server.url() plus the path, through the same OKHttpUtils the SDK
        // uses.
        return OKHttpUtils.getInstance().doSyncPost(server.url() + path, params);
    }

    boolean register(String uname, String pwd) {
        return post("/api/member/reg", "uname", uname, "pwd", pwd);
    }

    /** Binds the phone to the account on the server, with the code the server sends it; true when both answer 200. */
    boolean bindPhoneOnServer(String uname, String phone) {
        // && skips the bind when the code request fails; the code is read from the server only
        // after it has been sent.
        return post("/api/member/code", "phone", phone)
                && post("/api/member/bind_phone_code", "uname", uname, "phone", phone, "code", server.lastCode(phone));
    }

    /** The native demo screen, started and initialised. */
    MainActivity startMain() {
        MainActivity main = AppStart.launchMain();
        // Returns only after the SDK's initialisation toast, so callers can click straight away.
        waitForToast("初始化成功");
        return main;
    }

    /** The native demo screen, started and initialised, with the controller that can recreate it. */
    ActivityController<MainActivity> startMainController() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Answers the screen's permission request with true before waiting for initialisation.
        AppStart.answerPermissions(screen.get(), true);
        waitForToast("初始化成功");
        return screen;
    }

    static LiulianLoginDialog openLogin(MainActivity main) {
        main.findViewById(R.id.btn_login).performClick();
        return waitFor(main, LiulianLoginDialog.class);
    }

    static void accountLogin(LiulianLoginDialog login, String uname, String pwd) {
        // Switches the dialog to account login first, then fills both fields and confirms, without
        // waiting for the server.
        tap(login, R.id.llhy_login_by_account);
        type(login, R.id.llhy_account_login_account, uname);
        type(login, R.id.llhy_account_login_password, pwd);
        tap(login, R.id.llhy_login_confirm);
    }

    /** Logs in with an account through the login dialog that the Login button opens. */
    LiulianLoginDialog loginWithAccount(MainActivity main, String uname, String pwd) {
        LiulianLoginDialog login = openLogin(main);
        accountLogin(login, uname, pwd);
        return login;
    }

    /** A registered account, logged in on the native demo screen. */
    MainActivity loggedIn(String uname) {
        // Every account made here has the password pass123.
        register(uname, "pass123");
        MainActivity main = startMain();
        loginWithAccount(main, uname, "pass123");
        // Waits for the SDK's logged-in flag, not just the click, before returning.
        runUntil(() -> LiulianSdkCenter.getInstance().isLogin());
        return main;
    }
}
