/*
 * Exercises MainActivity's native login flow against the base class's recorded server. It covers
 * the permission answer and init, account and phone-code login, and visitor and regular
 * registration. It also covers password reset through a bound phone, the saved-account dropdown,
 * and the welcome-back token login. The logged-in user is read from the tv_username text, which
 * holds a userName='...' fragment, so waitForUser polls that text. The SdkTestBase helpers open
 * dialogs, tap and type by view id, wait for toasts and register accounts straight on the server.
 * Each test therefore sets up only what its own flow needs.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.dialog.ForGetPwdDialog;
import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.dialog.LiulianRegistDialog;
import com.game.sdk.dialog.QuickRegistDialog;
import com.game.sdk.dialog.SwitchAccountDialog;
import com.game.sdk.entity.LiulianHistoryAccount;
import com.game.sdk.floatview.FloatView;
import com.teltetix.mobile.h5.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The native demo screen's start and the SDK's login dialog with its register, visitor, reset and saved-account paths.
 */
public class LoginTest extends SdkTestBase {

    /**
     * An eleven-digit number. Its first ten digits are typed to trigger the wrong-number refusal.
     */
    private static final String PHONE = "13800138000";

    private static String user(MainActivity main) {
        // Empty until a login succeeds, which the refusal tests check with assertEquals("").
        return ((TextView) main.findViewById(R.id.tv_username)).getText().toString();
    }

    private static void waitForUser(MainActivity main, String uname) {
        // Matches the userName='name' fragment including the closing quote, except where a caller
        // passes only a prefix. For example, waiting for "ll" would not match, so the phone test
        // checks the prefix itself.
        runUntil(() -> user(main).contains("userName='" + uname + "'"));
    }

    /** The login dialog again after a login: the welcome-back prompt's switch button opens it. */
    private static LiulianLoginDialog switchAccount(MainActivity main) {
        // Needs a saved login. The login button then opens the welcome-back dialog, and its switch
        // button leads to the login dialog instead of the token login.
        main.findViewById(R.id.btn_login).performClick();
        tap(waitFor(main, SwitchAccountDialog.class), R.id.llhy_switch_bt);
        return waitFor(main, LiulianLoginDialog.class);
    }

    private static ViewGroup row(ListView list, int position) {
        // getChildAt indexes the rows currently laid out. The dropdowns here hold five or fewer
        // accounts, and the test waits until that many children exist before reading them.
        return (ViewGroup) list.getChildAt(position);
    }

    private static String agreementText(Intent intent) {
        // Builds the agreement screen from the intent the register dialog fired, so its type extra
        // picks the text. The text arrives asynchronously, hence the wait until it is non-empty.
        LiulianAgreementActivity page = Robolectric.buildActivity(LiulianAgreementActivity.class, intent).setup().get();
        TextView content = page.findViewById(R.id.llhy_agreement_content);
        runUntil(() -> content.getText().length() > 0);
        return content.getText().toString();
    }

    private static void waitMillis(long millis) {
        // Waits by polling the clock inside runUntil rather than blocking the thread outright.
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() >= end);
    }

    /** The start asks for permissions, then initialises; a refusal finishes the screen before any init, a login before init is refused. */
    @Test
    public void startInitialisesAfterThePermissionsAndARefusalFinishes() {
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The init and version counts below cover both launches at exactly one each, so the
        // refused screen must have sent neither.
        AppStart.answerPermissions(refused, false);
        assertTrue(refused.isFinishing());

        MainActivity main = AppStart.launchMain();
        // A login pressed before init finishes gives the failure toast and opens no dialog. The
        // init toast is awaited only afterwards.
        main.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(toasted("登录失败"));
        assertNull(shown(main, LiulianLoginDialog.class));
        waitForToast("初始化成功");
        assertEquals(1, server.requests("/").size());
        assertEquals(1, server.requests("/api/member/checkVersion").size());
    }

    /** An account and password log in: 2001 names the user, a welcome toast, the floating button. */
    @Test
    public void accountLoginShowsTheUserAndTheFloatingButton() {
        MainActivity main = loggedIn("player1");
        waitForUser(main, "player1");
        assertTrue(toasted("亲爱的player1,欢迎回来"));
        assertTrue(FloatView.getInstance().isShowing());
        assertNull(shown(main, LiulianLoginDialog.class));
        // The password is sent as typed, in the pwd field of the login request.
        assertEquals("pass123", server.requests("/api/member/login").get(0).get("pwd"));
    }

    /** Phone login, the default tab: a full number gets a code and a countdown; a wrong code is refused, the right one logs in. */
    @Test
    public void phoneCodeLogin() {
        MainActivity main = startMain();
        LiulianLoginDialog login = openLogin(main);
        assertEquals(View.VISIBLE, view(login, R.id.llhy_login_phone_layout).getVisibility());
        // Ten digits fail the local check, so no code request reaches the server.
        type(login, R.id.llhy_login_phone_number_et, "1380013800");
        tap(login, R.id.llhy_login_get_code_btn);
        assertTrue(toasted("请输入正确的手机号码"));
        assertTrue(server.requests("/api/member/code").isEmpty());

        type(login, R.id.llhy_login_phone_number_et, PHONE);
        tap(login, R.id.llhy_login_get_code_btn);
        waitForToast("验证码已发送，请注意查收");
        String code = server.lastCode(PHONE);
        assertNotNull(code);
        // The code button stays disabled while its countdown runs.
        assertFalse(view(login, R.id.llhy_login_get_code_btn).isEnabled());

        // Picks a code that surely differs from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(login, R.id.llhy_login_phone_code_et, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.llhy_login_confirm);
        waitForToast("验证码错误");
        waitForToast("登录失败");
        assertEquals("", user(main));

        type(login, R.id.llhy_login_phone_code_et, code);
        tap(login, R.id.llhy_login_confirm);
        // Phone login creates an account whose name is not known in advance, so only the ll prefix
        // after userName=' is matched.
        runUntil(() -> user(main).contains("userName='ll"));
        assertNull(shown(main, LiulianLoginDialog.class));
    }

    /** Account login needs an account and a password; a wrong password shows the server's refusal and fails the login. */
    @Test
    public void accountLoginRefusals() {
        register("player2", "pass123");
        MainActivity main = startMain();
        // Empty fields stop at the account check. The password check is reached only once an
        // account is typed, and neither refusal sends a login request.
        LiulianLoginDialog login = loginWithAccount(main, "", "");
        assertTrue(toasted("请输入用户账号"));
        type(login, R.id.llhy_account_login_account, "player2");
        tap(login, R.id.llhy_login_confirm);
        assertTrue(toasted("请输入用户密码"));
        assertTrue(server.requests("/api/member/login").isEmpty());

        type(login, R.id.llhy_account_login_password, "wrong99");
        tap(login, R.id.llhy_login_confirm);
        // The server's refusal toast comes before the general failure toast. The dialog stays open
        // and no user is shown.
        waitForToast("密码错误");
        waitForToast("登录失败");
        assertEquals("", user(main));
        assertNotNull(shown(main, LiulianLoginDialog.class));
    }

    /** A visitor login creates an account on the server, logs in, and shows its password, kept when the screen is recreated, until the countdown closes it. */
    @Test
    public void visitorLoginShowsTheNewAccountForAFewSeconds() {
        // The controller is kept so the screen can be recreated while the visitor dialog is still
        // up.
        ActivityController<MainActivity> screen = startMainController();
        MainActivity main = screen.get();
        tap(openLogin(main), R.id.llhy_login_problem);
        QuickRegistDialog quick = waitFor(main, QuickRegistDialog.class);
        // Taken when the dialog is first found, so the final check proves it stayed up for more
        // than 3 s.
        long shownAt = System.currentTimeMillis();
        String uname = text(quick, R.id.llhy_quick_regist_account);
        String pwd = text(quick, R.id.llhy_quick_regist_pwd);
        waitForUser(main, uname);
        assertEquals(1, server.requests("/api/member/tourist").size());
        // A direct login with the shown name and password proves the shown password is the
        // account's real one.
        assertTrue(post("/api/member/login", "uname", uname, "pwd", pwd));
        waitForToast("截图已存至相册");

        // After recreation the dialog is found again in the new activity with the same password,
        // and it still closes by itself afterwards.
        MainActivity rebuilt = screen.recreate().get();
        assertEquals(pwd, text(waitFor(rebuilt, QuickRegistDialog.class), R.id.llhy_quick_regist_pwd));
        runUntil(() -> shown(rebuilt, QuickRegistDialog.class) == null);
        assertTrue(System.currentTimeMillis() - shownAt > 3000);
    }

    /** The register dialog: a random account, a throttled refresh, the agreement box and links, then register and log in. */
    @Test
    public void registerDialog() {
        MainActivity main = startMain();
        tap(openLogin(main), R.id.llhy_quick_regist);
        LiulianRegistDialog regist = waitFor(main, LiulianRegistDialog.class);
        // An immediate refresh is refused with the throttle toast. The single fastreg request is
        // the dialog's own, filling the account and password fields.
        tap(regist, R.id.llhy_regist_reflsh_account);
        assertTrue(toasted("请求过于频繁，1秒后重试"));
        runUntil(() -> !text(regist, R.id.llhy_regist_account_et).isEmpty());
        String uname = text(regist, R.id.llhy_regist_account_et);
        assertFalse(text(regist, R.id.llhy_regist_pwd_et).isEmpty());
        assertEquals(1, server.requests("/api/member/fastreg").size());

        // With the agreement box unticked, confirm is refused and no reg request is sent.
        tap(regist, R.id.llhy_regist_confirm_btn);
        assertTrue(toasted("请勾选用户隐私协议"));
        assertTrue(server.requests("/api/member/reg").isEmpty());

        tap(regist, R.id.llhy_register_privacy_tv);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        tap(regist, R.id.llhy_register_agreement_tv);
        Intent agreement = shadowOf(main).getNextStartedActivity();
        // The privacy link opens the agreement screen with type 2 and the user-agreement link with
        // type 1. Each text is then loaded by building that screen.
        assertEquals(2, privacy.getIntExtra("type", 0));
        assertEquals(1, agreement.getIntExtra("type", 0));
        assertEquals("我们仅收集提供服务所必需的信息，并依法保护您的个人信息。", agreementText(privacy));
        assertEquals("欢迎使用本游戏平台，注册或登录即表示您同意遵守本用户协议。", agreementText(agreement));

        ((CheckBox) view(regist, R.id.llhy_register_agreement_cb)).setChecked(true);
        // Once the box is ticked, confirm registers the generated account and logs it in.
        tap(regist, R.id.llhy_regist_confirm_btn);
        waitForUser(main, uname);
        assertEquals(uname, server.requests("/api/member/reg").get(0).get("uname"));
        // A successful registration also shows the new-account dialog. Dismissing it ends the test
        // without waiting for its countdown.
        QuickRegistDialog quick = waitFor(main, QuickRegistDialog.class);
        assertEquals(uname, text(quick, R.id.llhy_quick_regist_account));
        quick.dismiss();
    }

    /** Forgot password: a code needs the account and a full number, and its answer still shows once the dialog is closed; the reset needs matching passwords and the account's bound phone. */
    @Test
    public void forgottenPasswordIsResetThroughTheBoundPhone() {
        register("player3", "pass123");
        register("player4", "pass123");
        // Only player3 gets the phone. player4 can still request a code, but its reset is refused
        // for the missing binding.
        assertTrue(bindPhoneOnServer("player3", PHONE));
        MainActivity main = startMain();
        LiulianLoginDialog login = openLogin(main);
        tap(login, R.id.llhy_login_forget_password);
        ForGetPwdDialog forget = waitFor(main, ForGetPwdDialog.class);

        tap(forget, R.id.llhy_forget_pwd_get_code_btn);
        assertTrue(toasted("请输入要找回的账号"));
        type(forget, R.id.llhy_forget_pwd_account_et, "player4");
        type(forget, R.id.llhy_forget_pwd_number_et, "1380013800");
        tap(forget, R.id.llhy_forget_pwd_get_code_btn);
        assertTrue(toasted("请输入正确的手机号码"));
        // Neither refused tap adds a code request. The single one counted here was made during
        // setup.
        assertEquals(1, server.requests("/api/member/code").size());
        type(forget, R.id.llhy_forget_pwd_number_et, PHONE);
        // The dialog closes right after the tap, so the code-sent toast must still appear after it
        // is gone. The dialog is then reopened and refilled.
        tapThenClose(forget, R.id.llhy_forget_pwd_get_code_btn);
        waitForToast("验证码已发送，请注意查收");
        tap(login, R.id.llhy_login_forget_password);
        forget = waitFor(main, ForGetPwdDialog.class);
        type(forget, R.id.llhy_forget_pwd_account_et, "player4");
        type(forget, R.id.llhy_forget_pwd_number_et, PHONE);

        tap(forget, R.id.llhy_forget_pwd_reset_btn);
        assertTrue(toasted("请输入短信验证码"));
        // The code sent to the phone is read from the server. The two passwords are first
        // mismatched to hit the local check.
        type(forget, R.id.llhy_forget_pwd_code_et, server.lastCode(PHONE));
        type(forget, R.id.llhy_resetpwd_pwd_et, "newpass1");
        type(forget, R.id.llhy_resetpwd_again_et, "newpass2");
        tap(forget, R.id.llhy_forget_pwd_reset_btn);
        assertTrue(toasted("两次输入的密码不一致"));
        type(forget, R.id.llhy_resetpwd_again_et, "newpass1");
        tap(forget, R.id.llhy_forget_pwd_reset_btn);
        // With matching passwords the request reaches the server, which refuses player4 for having
        // no bound phone.
        waitForToast("账号未绑定手机");

        type(forget, R.id.llhy_forget_pwd_account_et, "player3");
        tap(forget, R.id.llhy_forget_pwd_reset_btn);
        // A successful reset closes the dialog. The new password then logs player3 in from the
        // login dialog that is still open.
        waitForToast("重置密码成功");
        assertNull(shown(main, ForGetPwdDialog.class));
        accountLogin(login, "player3", "newpass1");
        waitForUser(main, "player3");
    }

    /** Saved accounts: at most five are kept; the dropdown lists them, a pick fills the form, a delete removes one. */
    @Test
    public void savedAccountsDropdown() {
        MainActivity main = startMain();
        // Six accounts log in one after another: the first through the login dialog, the rest
        // through the welcome-back switch.
        for (int i = 1; i <= 6; i++) {
            register("saved" + i, "pwd" + i);
            accountLogin(i == 1 ? openLogin(main) : switchAccount(main), "saved" + i, "pwd" + i);
            waitForUser(main, "saved" + i);
        }
        // Only five of the six logins remain in the saved history.
        assertEquals(5, LiulianLoginControl.getInstance().getAllHistoryAccount(main).size());

        LiulianLoginDialog login = switchAccount(main);
        tap(login, R.id.llhy_login_by_account);
        tap(login, R.id.llhy_account_login_more);
        // The dropdown is a popup window whose content is a ListView, and its rows fill
        // asynchronously.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        runUntil(() -> list.getChildCount() == 5);
        // In each row the first child holds the name and the second is the delete control.
        TextView first = (TextView) row(list, 0).getChildAt(0);
        String picked = first.getText().toString();
        first.performClick();
        idle();
        assertEquals(picked, text(login, R.id.llhy_account_login_account));
        // Names are saved1 to saved6, so substring(5) leaves the digit. For example, saved3 must
        // fill the password pwd3.
        assertEquals("pwd" + picked.substring(5), text(login, R.id.llhy_account_login_password));

        tap(login, R.id.llhy_account_login_more);
        ListView again = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        runUntil(() -> again.getChildCount() == 5);
        String deleted = ((TextView) row(again, 1).getChildAt(0)).getText().toString();
        row(again, 1).getChildAt(1).performClick();
        // Deleting the second row removes it from the list and from the stored history, leaving
        // four.
        runUntil(() -> again.getChildCount() == 4);
        List<String> saved = LiulianLoginControl.getInstance().getAllHistoryAccount(main).stream()
                .map(LiulianHistoryAccount::getUname).collect(Collectors.toList());
        assertEquals(4, saved.size());
        assertFalse(saved.contains(deleted));
    }

    /** Welcome back: a saved login is greeted and logged in by its token after about 2 s, the app in the background or not; switch opens the login dialog, a stale token too. */
    @Test
    public void savedLoginIsWelcomedBackOrSwitched() {
        loggedIn("player5");
        // Clears earlier toasts, so the init toast awaited next comes from this new activity.
        ShadowToast.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("初始化成功");
        again.findViewById(R.id.btn_login).performClick();
        SwitchAccountDialog welcome = waitFor(again, SwitchAccountDialog.class);
        long shownAt = System.currentTimeMillis();
        assertEquals("亲爱的player5，欢迎回来", text(welcome, R.id.llhy_switch_tv));
        waitForUser(again, "player5");
        // The token login happens more than 1.5 s after the welcome dialog is found, with a single
        // token request.
        assertTrue(System.currentTimeMillis() - shownAt > 1500);
        assertEquals(1, server.requests("/api/member/token").size());
        assertNull(shown(again, SwitchAccountDialog.class));

        LiulianLoginDialog login = switchAccount(again);
        // Waits 2.5 s after switching with no new token request. This shows the switch cancelled
        // the pending token login.
        waitMillis(2500);
        assertEquals(1, server.requests("/api/member/token").size());
        assertNotNull(shown(again, LiulianLoginDialog.class));

        accountLogin(login, "player5", "pass123");
        runUntil(() -> shown(again, LiulianLoginDialog.class) == null);
        // A direct password login on the server follows. After it, the app's saved token is
        // refused on the next welcome-back, which gives the expired-login toast.
        assertTrue(post("/api/member/login", "uname", "player5", "pwd", "pass123"));
        ShadowToast.reset();
        again.findViewById(R.id.btn_login).performClick();
        waitForToast("登录已失效，请重新登录");
        assertTrue(toasted("登录失败"));
        accountLogin(waitFor(again, LiulianLoginDialog.class), "player5", "pass123");
        runUntil(() -> shown(again, LiulianLoginDialog.class) == null);

        again.findViewById(R.id.btn_login).performClick();
        waitFor(again, SwitchAccountDialog.class);
        // Saving instance state while the welcome dialog waits doesn't stop it. The third token
        // request, after the first welcome-back and the refused one, still goes out and the dialog
        // closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(again, new Bundle());
        runUntil(() -> server.requests("/api/member/token").size() == 3);
        runUntil(() -> shown(again, SwitchAccountDialog.class) == null);
    }
}
