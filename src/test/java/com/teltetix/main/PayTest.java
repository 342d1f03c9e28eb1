/*
 * Takes a logged-in demo user through an order. The pay button opens the pay dialog, and
 * confirming with WeChat installed starts the web pay activity, which sends a prepay request.
 * Returning from the pay app then queries the order. order() must run before confirmWithWeChat or
 * assertInstallPrompt, since it sets main, which both read. Tests steer the server through payFcm
 * and paidOrders and read back the requests it received for each path.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.game.sdk.activity.LiulianWebPayActivity;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.CommonTipsDialog;
import com.game.sdk.dialog.LiulianPayDialog;
import com.game.sdk.dialog.UserFcmDialog;
import com.teltetix.mobile.h5.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Pay on the native demo screen: the order, the pay dialog, the pay app and the order query.
 */
public class PayTest extends SdkTestBase {

    /**
     * Set by order() or by a test itself, and read by the helpers below.
     */
    private MainActivity main;

    private LiulianPayDialog order() {
        // Set to 0 before login so the pay button reaches the pay dialog; payNeedsLoginAndRealName
        // leaves it unset and gets the real-name tips instead.
        server.payFcm = 0;
        main = loggedIn("payer");
        main.findViewById(R.id.tv_pay).performClick();
        return waitFor(main, LiulianPayDialog.class);
    }

    private LiulianWebPayActivity confirmWithWeChat(LiulianPayDialog pay) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Registers a package under WeChat's package name with Robolectric's package manager, so
        // the SDK finds the app and confirm goes on to start pay.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        tap(pay, R.id.llhy_pay_confirm);
        // Peeking waits without consuming the intent; getNextStartedActivity then takes it, so
        // later checks see only newer starts.
        runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiulianWebPayActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so the pay activity starts with whatever the dialog put
        // into it.
        return Robolectric.buildActivity(LiulianWebPayActivity.class, intent).setup().get();
    }

    private static void backFromPayApp(LiulianWebPayActivity payActivity) {
        // onActivityResult is protected in Activity, so it is called reflectively to act out the
        // return from the pay app, with request code 10012 and RESULT_OK.
        ReflectionHelpers.callInstanceMethod(payActivity, "onActivityResult", ClassParameter.from(int.class, 10012),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
    }

    /** An order paid with WeChat in the pay app is queried on return, reported as 3001 and to the ad SDKs. */
    @Test
    public void payingAnOrderWithWeChatReportsSuccess() throws Exception {
        LiulianPayDialog pay = order();
        assertEquals("1", text(pay, R.id.llhy_pay_price));
        assertEquals("元宝", text(pay, R.id.llhy_pay_productdesc));
        assertEquals("400-000-0000", text(pay, R.id.llhy_pay_customer_phone));
        assertEquals(View.VISIBLE, view(pay, R.id.llhy_pay_wx_sel).getVisibility());
        assertEquals(View.INVISIBLE, view(pay, R.id.llhy_pay_zfb_sel).getVisibility());

        LiulianWebPayActivity payActivity = confirmWithWeChat(pay);
        String orderId = server.requests("/paycenter/pay/prepay").get(0).get("orderId");
        assertEquals("WXPAY-APP", server.requests("/paycenter/pay/prepay").get(0).get("payType"));
        // Marking the order paid before the return is what makes the query answer success; the
        // unpaid test leaves this out.
        server.paidOrders.add(orderId);

        // The count is taken before the return, so the check below sees exactly two new toasts,
        // the latest being the success.
        int toasts = ShadowToast.shownToastCount();
        backFromPayApp(payActivity);
        waitForToast("支付成功");
        assertEquals(orderId, server.requests("/paycenter/pay/payQuery").get(0).get("orderId"));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(payActivity.isFinishing());
        // Waits until three ad reports carry pay=1.
        runUntil(() -> server.requests("/api/ad/report").stream().filter(report -> "1".equals(report.get("pay"))).count() == 3);
    }

    /** An unpaid order's query is refused and asked once more 5 s later, then the caller gets a failure; a pay page handing over to a missing app stays. */
    @Test
    public void unpaidOrderReportsFailureAndIsQueriedAgain() {
        LiulianWebPayActivity payActivity = confirmWithWeChat(order());
        // With activity checking on, starting an intent that nothing resolves fails as on a device
        // without the app, so the page's weixin link finds no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView page = payActivity.findViewById(R.id.llhy_pay_web_wv);
        // true means the WebView keeps the current page instead of loading the link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=wx1"));
        assertTrue(toasted("未检测到支付客户端，请安装后重试"));

        backFromPayApp(payActivity);
        waitForToast("订单未支付");
        // Only the first query has been made at this point and no failure toast shown; runUntil
        // then waits for the second query, and only after it does the caller see failure.
        assertEquals(1, server.requests("/paycenter/pay/payQuery").size());
        assertFalse(toasted("支付失败"));
        runUntil(() -> server.requests("/paycenter/pay/payQuery").size() == 2);
        waitForToast("支付失败");
    }

    /** Pay is refused before login (-3004, no order) and, while real name is required, leads to real-name entry. */
    @Test
    public void payNeedsLoginAndRealName() {
        register("payer", "pass123");
        main = startMain();
        main.findViewById(R.id.tv_pay).performClick();
        // Before login the click only toasts; the last check confirms no addOrder request was ever
        // made.
        assertTrue(toasted("支付失败，用户未登录"));

        loginWithAccount(main, "payer", "pass123");
        runUntil(() -> LiulianSdkCenter.getInstance().isLogin());
        main.findViewById(R.id.tv_pay).performClick();
        CommonTipsDialog tips = waitFor(main, CommonTipsDialog.class);
        // The tips dialog's right button leads on to real-name entry.
        tap(tips, R.id.llhy_common_tip_right_btn);
        assertNotNull(waitFor(main, UserFcmDialog.class));
        assertTrue(server.requests("/api/member/addOrder").isEmpty());
    }

    /** An open order refuses a second one; a missing WeChat or Alipay app prompts to install it from its page. */
    @Test
    public void openOrderRefusesASecondAndMissingPayAppsPromptToInstall() {
        LiulianPayDialog pay = order();
        // A second tap while the pay dialog holds an open order is refused, and the server still
        // has only one addOrder request.
        main.findViewById(R.id.tv_pay).performClick();
        assertTrue(toasted("正在下单，请勿重复操作！"));
        assertEquals(1, server.requests("/api/member/addOrder").size());

        tap(pay, R.id.llhy_pay_confirm);
        // WeChat is selected by default but not installed here, so confirm toasts and raises an
        // install prompt.
        assertTrue(toasted("您未安装微信，请安装后重试！"));
        assertInstallPrompt("未检测到微信客户端，请安装后重试", "https://weixin.qq.com/");

        // Switching to Alipay and confirming prompts for that app instead; neither path reaches
        // prepay.
        tap(pay, R.id.llhy_pay_zfb);
        tap(pay, R.id.llhy_pay_confirm);
        assertInstallPrompt("未检测到支付宝客户端，请安装后重试", "https://d.alipay.com/");
        assertTrue(server.requests("/paycenter/pay/prepay").isEmpty());
    }

    private void assertInstallPrompt(String message, String page) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the click before the started intent is read.
        idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(page, download.getDataString());
    }
}
