/*
 * Drives the native MainActivity and the SDK's dialogs as a user would. Each test then checks what
 * the screen shows (toasts, open dialogs, text, clipboard, started intents) and what the test
 * server recorded for each endpoint. Tests start from a registered account, logging in through the
 * UI or via loggedIn, and wait for asynchronous replies with runUntil, waitFor or waitForToast
 * before asserting. Local helpers add an idle after each click, open the user center through the
 * floating button, and bind a phone using the code the server stored.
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
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.BingPhoneDialog;
import com.game.sdk.dialog.ChangePwdDialog;
import com.game.sdk.dialog.CustomerDialog;
import com.game.sdk.dialog.GiftCenterDialog;
import com.game.sdk.dialog.GiftCodeDialog;
import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.dialog.OfficialAccountDialog;
import com.game.sdk.dialog.SwitchAccountDialog;
import com.game.sdk.dialog.UserAccountDialog;
import com.game.sdk.dialog.UserCenterDialog;
import com.game.sdk.dialog.UserFcmDialog;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.util.LiulianUtil;
import com.teltetix.mobile.h5.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The native demo screen's account jobs: role, logout, real name, user info, and the floating user center.
 */
public class AccountTest extends SdkTestBase {

    /**
     * The idle after the click lets work posted to the main looper finish before the caller
     * asserts.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * The floating window is a singleton, and this image inside it is the tap target.
     */
    private static View floatButton() {
        return FloatView.getInstance().getContentView().findViewById(R.id.llhy_img_floatwindows);
    }

    /**
     * Opens the user center the way a user does, through the floating button, and waits until the
     * dialog is shown.
     */
    private static UserCenterDialog userCenter(MainActivity main) {
        floatButton().performClick();
        idle();
        return waitFor(main, UserCenterDialog.class);
    }

    /**
     * Reads the text of the first clip item. The tests call this only after a copy, so the clip is
     * present.
     */
    private static String clipboard(MainActivity main) {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Create role reports the role with the user's uid, and nothing while logged out. */
    @Test
    public void createRoleReachesTheServerOnlyWhenLoggedIn() {
        // Registering only creates the account; the screen starts logged out.
        register("ann", "pass123");
        MainActivity main = startMain();
        // This click happens while logged out. The later size check of 1 proves it sent nothing.
        click(main, R.id.btn_createRole);
        loginWithAccount(main, "ann", "pass123");
        runUntil(() -> LiulianSdkCenter.getInstance().isLogin());
        click(main, R.id.btn_createRole);
        // The report is asynchronous, so the test waits for the request before counting it.
        runUntil(() -> !server.requests("/api/member/getUserInfo").isEmpty());
        assertEquals(1, server.requests("/api/member/getUserInfo").size());
        Map<String, String> role = server.requests("/api/member/getUserInfo").get(0);
        // The uid is the one the server assigned to ann, and it is taken from the login.
        assertEquals("10001", role.get("uid"));
        assertEquals("123456789", role.get("roleId"));
    }

    /** Logout answers 4001 when logged in and -4003 when not; the next login asks for an account. */
    @Test
    public void logoutAnswersSuccessOrNotLoggedIn() {
        register("ann", "pass123");
        MainActivity main = startMain();
        // A logout while logged out answers with a toast and sends no request, so get(0) below is
        // the logout made after the login.
        click(main, R.id.btn_logout);
        assertTrue(toasted("用户未登陆"));
        loginWithAccount(main, "ann", "pass123");
        runUntil(() -> LiulianSdkCenter.getInstance().isLogin());
        click(main, R.id.btn_logout);
        waitForToast("注销成功");
        assertEquals("ann", server.requests("/api/member/unlogin").get(0).get("uname"));
        assertFalse(LiulianSdk.getInstance().isLogin(main));
        click(main, R.id.btn_login);
        // Waits for either dialog, then requires the plain login dialog, because after a logout
        // there is no account to switch to.
        runUntil(() -> shown(main, LiulianLoginDialog.class) != null || shown(main, SwitchAccountDialog.class) != null);
        assertNull(shown(main, SwitchAccountDialog.class));
    }

    /**
     * Resets toasts first, so each toasted check sees only what this helper's clicks produced.
     * createRole shows no toast; callers check its requests instead.
     */
    private void assertLoggedOut(MainActivity main) {
        ShadowToast.reset();
        click(main, R.id.btn_createRole);
        click(main, R.id.tv_pay);
        assertTrue(toasted("支付失败，用户未登录"));
        click(main, R.id.btn_fcm);
        assertTrue(toasted("用户未登录！"));
        assertNull(shown(main, UserFcmDialog.class));
        click(main, R.id.btn_logout);
        assertTrue(toasted("用户未登陆"));
    }

    /** After a logout by the button or by the user center, the SDK counts as logged out, and a user center left open has no account. */
    @Test
    public void afterEitherLogoutTheSdkCountsAsLoggedOut() {
        // First part: log out from the user center's account page.
        MainActivity main = loggedIn("ann");
        tap(userCenter(main), R.id.llhy_center_user_ly);
        tap(waitFor(main, UserAccountDialog.class), R.id.llhy_user_logout_btn);
        waitForToast("注销成功");
        // A logout from the account page also closes the user center.
        assertNull(shown(main, UserCenterDialog.class));
        assertLoggedOut(main);

        loginWithAccount(main, "ann", "pass123");
        runUntil(() -> LiulianSdkCenter.getInstance().isLogin());
        UserCenterDialog center = userCenter(main);
        tap(center, R.id.llhy_center_user_ly);
        UserAccountDialog account = waitFor(main, UserAccountDialog.class);
        // Second part: the button logs out while the account page stays open.
        click(main, R.id.btn_logout);
        waitForToast("注销成功");
        // The account page left open does not keep a session: its logout now answers "not logged
        // in" and sends no request.
        tap(account, R.id.llhy_user_logout_btn);
        assertTrue(toasted("用户未登录"));
        tap(account, R.id.llhy_close_img);
        ShadowToast.reset();
        tap(center, R.id.llhy_center_user_ly);
        // The reopened account page refuses a password change in the same way.
        tap(waitFor(main, UserAccountDialog.class), R.id.llhy_change_pwd);
        assertTrue(toasted("用户未登录"));
        assertLoggedOut(main);
        assertTrue(register("bob", "pass123"));
        // The idle lets any posted work run, so the toast check below also catches a late success
        // toast.
        idle();
        assertFalse(toasted("注销成功"));
        // Exactly one unlogin request per real logout, and createRole never reached the server
        // while logged out.
        assertEquals(2, server.requests("/api/member/unlogin").size());
        assertTrue(server.requests("/api/member/getUserInfo").isEmpty());
    }

    /** Real name: empty fields refused, filled ones verified by the server, then answered at once. */
    @Test
    public void realNameIsVerifiedOnceThenAnsweredAtOnce() {
        register("ann", "pass123");
        MainActivity main = startMain();
        click(main, R.id.btn_fcm);
        assertTrue(toasted("用户未登录！"));
        loginWithAccount(main, "ann", "pass123");
        runUntil(() -> LiulianSdkCenter.getInstance().isLogin());

        click(main, R.id.btn_fcm);
        UserFcmDialog fcm = waitFor(main, UserFcmDialog.class);
        // Empty fields are refused on the client; the final count of 1 shows this sent nothing.
        tap(fcm, R.id.llhy_fcm_confirm);
        assertTrue(toasted("姓名或身份证id不能为空"));
        verifyRealName(fcm);
        assertEquals("张三", server.requests("/api/member/setFcm").get(0).get("truename"));

        // Waits for the dialog to close after verification before the second click.
        runUntil(() -> shown(main, UserFcmDialog.class) == null);
        ShadowToast.reset();
        click(main, R.id.btn_fcm);
        // The second check is answered from the user's stored state, with no dialog and no new
        // request.
        assertTrue(toasted("你好，成年人"));
        assertNull(shown(main, UserFcmDialog.class));
        assertEquals(1, server.requests("/api/member/setFcm").size());
    }

    /** User info gives the logged-in user's id, name, token, phone and real name, or null with a toast when logged out. */
    @Test
    public void userInfoGivesTheLoggedInUser() {
        register("ann", "pass123");
        MainActivity main = startMain();
        click(main, R.id.btn_userinfo);
        assertTrue(toasted("用户未登录！"));
        assertNull(LiulianSdk.getInstance().getUserInfo(main));
        loginWithAccount(main, "ann", "pass123");
        runUntil(() -> LiulianSdkCenter.getInstance().isLogin());

        // Fetched right after login, before any phone binding or real-name step.
        LLUserInfo info = LiulianSdk.getInstance().getUserInfo(main);
        assertEquals("10001", info.getUserID());
        assertEquals("ann", info.getUserName());
        String shownUser = ((TextView) main.findViewById(R.id.tv_username)).getText().toString();
        // The screen shows the same token that getUserInfo returns.
        assertTrue(shownUser, shownUser.contains("userToken='" + info.getUserToken() + "'"));
        assertEquals(32, info.getUserToken().length());
        assertEquals("", info.getPhone());
        assertFalse(info.isBindPhone());
        assertFalse(info.isFcm());

        tap(userCenter(main), R.id.llhy_center_user_ly);
        bindPhone(main, waitFor(main, UserAccountDialog.class), "13800001111");
        click(main, R.id.btn_fcm);
        verifyRealName(waitFor(main, UserFcmDialog.class));
        // The info is fetched again after the binding and the verification, so its getters reflect
        // both.
        info = LiulianSdk.getInstance().getUserInfo(main);
        assertEquals("13800001111", info.getPhone());
        assertTrue(info.isBindPhone());
        assertTrue(info.isFcm());
    }

    /** The user center shows the account; its account page binds a phone (a code's answer shows after the dialog closed), then changes the password. */
    @Test
    public void userCenterAccountBindsPhoneThenChangesPassword() {
        MainActivity main = loggedIn("ann");
        UserCenterDialog center = userCenter(main);
        assertEquals("ann", text(center, R.id.llhy_center_useraccount_tv));
        assertEquals("10001", text(center, R.id.llhy_center_userid_tv));
        tap(center, R.id.llhy_center_user_ly);
        UserAccountDialog account = waitFor(main, UserAccountDialog.class);
        // Changing the password requires a bound phone, so the change dialog must not open yet.
        tap(account, R.id.llhy_change_pwd);
        assertTrue(toasted("修改密码，请先绑定手机"));
        assertNull(shown(main, ChangePwdDialog.class));

        tap(account, R.id.llhy_binding_phone);
        // This dialog is closed right after its code request. The toast must still appear,
        // although no view remains to show the answer.
        BingPhoneDialog closed = waitFor(main, BingPhoneDialog.class);
        type(closed, R.id.llhy_binding_phone_number_et, "13900000000");
        tapThenClose(closed, R.id.llhy_binding_get_code_btn);
        waitForToast("验证码已发送，请注意查收");
        // Binds a different number through a fresh dialog.
        bindPhone(main, account, "13800000000");

        tap(account, R.id.llhy_change_pwd);
        ChangePwdDialog change = waitFor(main, ChangePwdDialog.class);
        // An empty old password is refused before any request.
        tap(change, R.id.llhy_changepwd_confirm);
        assertTrue(toasted("请输入旧密码"));
        type(change, R.id.llhy_change_oldpwd_et, "pass123");
        type(change, R.id.llhy_changepwd_newpwd_et, "newpass1");
        // The two new passwords differ, so the change is refused.
        type(change, R.id.llhy_changepwd_again_et, "newpass2");
        tap(change, R.id.llhy_changepwd_confirm);
        assertTrue(toasted("您输入的新密码不一致"));
        // A wrong old password passes the client checks; the server refuses it, hence
        // waitForToast.
        type(change, R.id.llhy_change_oldpwd_et, "wrong");
        type(change, R.id.llhy_changepwd_again_et, "newpass1");
        tap(change, R.id.llhy_changepwd_confirm);
        waitForToast("密码错误");
        type(change, R.id.llhy_change_oldpwd_et, "pass123");
        tap(change, R.id.llhy_changepwd_confirm);
        waitForToast("修改密码成功");
        // Logs in directly against the server to prove the new password was stored.
        assertTrue(login("ann", "newpass1"));

        tap(account, R.id.llhy_user_fcm);
        assertNotNull(waitFor(main, UserFcmDialog.class));
    }

    /**
     * Asks for a code, waits until the server holds one for this phone, types it in and confirms.
     */
    private void bindPhone(MainActivity main, UserAccountDialog account, String phone) {
        tap(account, R.id.llhy_binding_phone);
        BingPhoneDialog bind = waitFor(main, BingPhoneDialog.class);
        type(bind, R.id.llhy_binding_phone_number_et, phone);
        tap(bind, R.id.llhy_binding_get_code_btn);
        // The code exists only on the server after the request arrives, so the test polls for it.
        runUntil(() -> server.lastCode(phone) != null);
        type(bind, R.id.llhy_binding_phone_code_et, server.lastCode(phone));
        tap(bind, R.id.llhy_binding_confirm_btn);
        waitForToast("绑定手机成功");
    }

    private void verifyRealName(UserFcmDialog fcm) {
        type(fcm, R.id.llhy_et_fcm_name, "张三");
        // An 18-digit id number; the server answers it with the adult greeting awaited below.
        type(fcm, R.id.llhy_et_fcm_number, "110101199001011234");
        tap(fcm, R.id.llhy_fcm_confirm);
        waitForToast("你好，成年人");
    }

    /**
     * Posts straight to the login endpoint, bypassing the UI, and returns whether post succeeded.
     */
    private boolean login(String uname, String pwd) {
        return post("/api/member/login", "uname", uname, "pwd", pwd);
    }

    /** The gift center lists the seed's gifts; a claimed code comes from the server, a stored one does not. */
    @Test
    public void giftCenterClaimsAndShowsCodes() {
        MainActivity main = loggedIn("ann");
        tap(userCenter(main), R.id.llhy_center_gift_ly);
        ListView list = view(waitFor(main, GiftCenterDialog.class), R.id.llhy_gift_center_lv);
        ListAdapter gifts = list.getAdapter();
        // The list loads asynchronously, so the test waits for all three seed gifts.
        runUntil(() -> gifts.getCount() == 3);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            // Rows are built from the adapter with no view to reuse, so their buttons can be
            // clicked directly.
            rows[i] = gifts.getView(i, null, list);
        }
        assertEquals("新手礼包", ((TextView) rows[0].findViewById(R.id.llhy_gift_center_item_title)).getText().toString());
        assertEquals("公众号礼包", ((TextView) rows[2].findViewById(R.id.llhy_gift_center_item_title)).getText().toString());

        rows[0].findViewById(R.id.llhy_gift_center_item_btn).performClick();
        GiftCodeDialog claimed = waitFor(main, GiftCodeDialog.class);
        String code = text(claimed, R.id.llhy_gift_code_tv);
        assertTrue(code, code.startsWith("LL1"));
        // The claim is the first request the server recorded under /api, with the gift and the
        // user's uid.
        assertEquals("1", server.requests("/api").get(0).get("giftId"));
        assertEquals("10001", server.requests("/api").get(0).get("uid"));
        tap(claimed, R.id.llhy_gift_code_btn);
        assertTrue(toasted("复制礼包码成功！"));
        assertEquals(code, clipboard(main));

        runUntil(() -> shown(main, GiftCodeDialog.class) == null);
        // The third gift carries a stored code. It opens without a request, so the count stays 1.
        rows[2].findViewById(R.id.llhy_gift_center_item_btn).performClick();
        idle();
        assertEquals("LLHY-WELCOME-2024", text(shown(main, GiftCodeDialog.class), R.id.llhy_gift_code_tv));
        assertEquals(1, server.requests("/api").size());
    }

    /** Customer service copies the qq, dials the tel and opens the qq group; the official account is copied. */
    @Test
    public void customerServiceAndOfficialAccount() {
        MainActivity main = loggedIn("ann");
        UserCenterDialog center = userCenter(main);
        tap(center, R.id.llhy_center_service_ly);
        CustomerDialog customer = waitFor(main, CustomerDialog.class);
        // The qq entry becomes visible only after the customer info loads.
        runUntil(() -> view(customer, R.id.llhy_tv_add_qq).getVisibility() == View.VISIBLE);
        tap(customer, R.id.llhy_tv_add_qq);
        assertTrue(toasted("客服qq已复制到粘贴板"));
        assertEquals("800000001", clipboard(main));

        tap(customer, R.id.llhy_tv_call_phone);
        // Dialing only starts an ACTION_DIAL intent, which the shadow records.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        tap(customer, R.id.llhy_tv_add_qq_group);
        String group = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(group, group.startsWith("mqqapi://card/show_pslcard?") && group.contains("uin=123456789&"));
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. The second group tap therefore takes the not-installed branch.
        shadowOf(main.getApplication()).checkActivities(true);
        tap(customer, R.id.llhy_tv_add_qq_group);
        assertTrue(toasted("未安装手Q或安装的版本不支持"));

        tap(center, R.id.llhy_center_gzh_ly);
        tap(waitFor(main, OfficialAccountDialog.class), R.id.llhy_gongzhonghao_copy_tv);
        assertTrue(toasted("公众号已复制"));
        assertEquals("星辰游戏", clipboard(main));
    }

    /**
     * Builds a single-pointer event whose down time equals its event time, dispatches it, recycles
     * it, then idles so handlers posted by the view run.
     */
    private static void touch(View button, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Drawable instances differ on each load but share a ConstantState, so the tests compare those
     * by identity.
     */
    private static Drawable.ConstantState background(MainActivity main, int drawable) {
        return main.getDrawable(drawable).getConstantState();
    }

    /** The floating button shrinks after about 3 s, and a drag released on the right half docks it right. */
    @Test
    public void floatButtonShrinksAndDocksWhereReleased() {
        MainActivity main = loggedIn("ann");
        View button = floatButton();
        // Waits until the button shows the small left-docked logo.
        runUntil(() -> button.getBackground().getConstantState() == background(main, R.drawable.llhy_float_logo_small_left));

        touch(button, MotionEvent.ACTION_DOWN, 10, 500);
        touch(button, MotionEvent.ACTION_UP, 10, 500);
        // A touch without movement restores the full logo.
        assertEquals(background(main, R.drawable.llhy_float_logo), button.getBackground().getConstantState());
        float width = LiulianUtil.getScreenWidth(main);
        touch(button, MotionEvent.ACTION_DOWN, 10, 500);
        touch(button, MotionEvent.ACTION_MOVE, width - 10, 500);
        // Drags from the left edge to 10 px short of the right edge before releasing.
        touch(button, MotionEvent.ACTION_UP, width - 10, 500);
        // A drag, unlike a click, does not open the user center.
        assertNull(shown(main, UserCenterDialog.class));
        runUntil(() -> button.getBackground().getConstantState() == background(main, R.drawable.llhy_float_logo_small_right));
    }
}
