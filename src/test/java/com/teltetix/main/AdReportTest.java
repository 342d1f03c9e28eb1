/*
 * Checks that ad events from start, visitor registration, login, order, pay and role reports reach
 * three reporters and the server. Reporter calls are read as exact messages under the log tags
 * GDTAction, AppLog and TurboAgent, using Robolectric's ShadowLog. Server reports arrive as
 * requests to /api/ad/report, one per reporter, and each is told apart by its inputTypeId. Those
 * requests are posted asynchronously, so each count is awaited with runUntil before the test
 * compares them.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.sdk.KSSdkReportUtil;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.OaidSdk;
import com.teltetix.mobile.h5.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Ad reporting to the three ad SDKs and the server, and the device ids behind it.
 */
public class AdReportTest extends SdkTestBase {

    /**
     * Matches the whole message, so a call logged with other arguments counts as absent. Logs for
     * a tag build up over the test, so a match can come from any earlier step.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    /** The server's ad reports of one kind ("act", "reg" or "pay"), as input type ids. */
    private List<String> adReports(String kind) {
        // Keeps reports whose flag for this kind is the string "1" and sorts their inputTypeId
        // values, so arrival order doesn't matter. For example, act reports arriving as 8, 3, 4
        // come back as [3, 4, 8].
        return server.requests("/api/ad/report").stream().filter(report -> "1".equals(report.get(kind)))
                .map(report -> report.get("inputTypeId")).sorted().collect(Collectors.toList());
    }

    /**
     * Quantity 1, price 6 and order id 100001 are the values the log checks below expect. The
     * GDTAction purchase line shows 600 for this price, while the TurboAgent and AppLog lines show
     * 6.
     */
    private static LiulianPayInfo payInfo() {
        LiulianPayInfo payInfo = new LiulianPayInfo();
        payInfo.setBuyNum(1);
        payInfo.setPrice(6);
        payInfo.setProductId("p1");
        payInfo.setProductName("元宝");
        payInfo.setProductDesc("60元宝");
        payInfo.setOrderID("100001");
        return payInfo;
    }

    /** Init, register, login, order and pay reach every reporter, and act/reg/pay the server. */
    @Test
    public void eventsReachTheAdSdksAndTheServer() {
        MainActivity main = startMain();
        assertTrue(logged("GDTAction", "init 1110001"));
        assertTrue(logged("AppLog", "init 160001 demo"));
        assertTrue(logged("TurboAgent", "onAppActive"));
        // Activation is reported asynchronously after start. The test waits until three act
        // reports exist, so all three reporters (3, 4 and 8) have posted before the list is
        // compared.
        runUntil(() -> adReports("act").size() == 3);
        assertEquals(List.of("3", "4", "8"), adReports("act"));

        main.findViewById(R.id.btn_login).performClick();
        // The login-problem link takes the visitor path, which creates a new account and so raises
        // the reg reports.
        tap(waitFor(main, LiulianLoginDialog.class), R.id.llhy_login_problem);
        runUntil(() -> adReports("reg").size() == 3);
        // The visitor name is generated, so it is read from the first reg report's reportData. It
        // is then expected inside the GDTAction REGISTER JSON.
        String uname = server.requests("/api/ad/report").stream().filter(report -> "1".equals(report.get("reg")))
                .findFirst().get().get("reportData");
        assertTrue(logged("AppLog", "register visitor true"));
        assertTrue(logged("GDTAction", "REGISTER {\"uname\":\"" + uname + "\",\"method\":\"visitor\"}"));
        assertTrue(logged("TurboAgent", "onRegister"));
        assertTrue(logged("AppLog", "log_in loginbyvisitor true"));
        assertTrue(logged("GDTAction", "LOGIN loginbyvisitor true"));

        // The order report is checked right after the call with no wait, so its log lines must be
        // written synchronously.
        LlhyAdSDK.getInstance().getOrderReport("100001", 6);
        assertTrue(logged("GDTAction", "COMPLETE_ORDER {\"order\":\"100001\"}"));
        assertTrue(logged("TurboAgent", "onOrderSubmit 6.0"));
        LlhyAdSDK.getInstance().payReport(payInfo());
        runUntil(() -> adReports("pay").size() == 3);
        assertTrue(logged("GDTAction", "PURCHASE p1 1 600 CNY true"));
        assertTrue(logged("TurboAgent", "onPay 6.0"));
        assertTrue(logged("AppLog", "purchase p1 1 6 ￥ true"));
        // Picks the pay report with inputTypeId 4. Its reportData is 600 followed by the product
        // description 60元宝, which gives "60060元宝".
        Map<String, String> gdtPay = server.requests("/api/ad/report").stream()
                .filter(report -> "1".equals(report.get("pay")) && "4".equals(report.get("inputTypeId"))).findFirst().get();
        assertEquals("60060元宝", gdtPay.get("reportData"));
    }

    /** The reporters' gates: Toutiao pays only when the server asks; Kuaishou reports role types 2 and 4 only, and nothing without its ids. */
    @Test
    public void reportersKeepTheirGates() {
        // With needreport off on the server, only reporters 4 and 8 post pay reports, and the
        // AppLog purchase line must not appear.
        server.needreport = false;
        loggedIn("adgate");
        LlhyAdSDK.getInstance().payReport(payInfo());
        runUntil(() -> adReports("pay").size() == 2);
        assertEquals(List.of("4", "8"), adReports("pay"));
        assertFalse(logged("AppLog", "purchase p1 1 6 ￥ true"));

        LiulianRoleInfo role = new LiulianRoleInfo();
        role.setRoleName("hero");
        // The level starts as the non-numeric "x". Across types 1, 2 and 4, only type 2 yields an
        // onGame event; the upgrade event appears only once the level is the numeric "12".
        role.setRoleLevel("x");
        for (int type : new int[]{1, 2, 4}) {
            role.setDataType(type);
            LlhyAdSDK.getInstance().onRoleinfo(role);
        }
        role.setRoleLevel("12");
        LlhyAdSDK.getInstance().onRoleinfo(role);
        List<String> roleEvents = ShadowLog.getLogsForTag("TurboAgent").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("onGame")).collect(Collectors.toList());
        assertEquals(List.of("onGameCreateRole hero", "onGameUpgradeRole 12"), roleEvents);

        // Removes LLHY_KS_NAME from the app's manifest metadata through the shadow package
        // manager, then runs init again. The later registration then logs nothing. The check
        // covers the whole test's TurboAgent log, so no earlier step may log onRegister either.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.remove("LLHY_KS_NAME");
        KSSdkReportUtil.getInstance().init(app);
        KSSdkReportUtil.getInstance().registReport("account", "adgate");
        assertFalse(logged("TurboAgent", "onRegister"));
    }

    /** The OAID comes from the device-id stand-in at app start; the activation report carries the device details. */
    @Test
    public void deviceIdsAndDetailsReachTheActivationReport() {
        // Checked before startMain: the OAID is already an empty string, and the helper has
        // already logged its message under MiitHelper.
        assertEquals("", OaidSdk.getInstance().getOAID());
        assertTrue(logged("MiitHelper", "--------不支持的设备---------"));
        startMain();
        runUntil(() -> server.requests("/api/member/device").size() == 1);
        Map<String, String> device = server.requests("/api/member/device").get(0);
        // Only androidVersion is pinned to an exact value. uuid is only required to be non-empty,
        // and cpuCores only to be positive.
        assertEquals("35", device.get("androidVersion"));
        assertFalse(device.get("uuid").isEmpty());
        assertTrue(Integer.parseInt(device.get("cpuCores")) > 0);
    }
}
