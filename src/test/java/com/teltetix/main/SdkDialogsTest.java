/*
 * Opens SDK dialogs directly on the demo screen and checks their buttons. It covers the pay result
 * dialog's two callbacks, the save-player dialog's two exits, and the reset-password dialog's
 * input checks and server reset. Each test starts from a fresh, initialised screen built in
 * startScreen. show puts a dialog up and waits until it is on screen; shown confirms afterwards
 * that it has closed.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.sdk.activity.LiulianWebPayActivity;
import com.game.sdk.dialog.BaseDialogFragment;
import com.game.sdk.dialog.CustomerDialog;
import com.game.sdk.dialog.LiulianPayResultDialog;
import com.game.sdk.dialog.ResetPwdDialog;
import com.game.sdk.dialog.SavePlayerDialog;
import com.teltetix.mobile.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK dialogs a caller may open that no flow of the SDK opens.
 */
public class SdkDialogsTest extends SdkTestBase {

    /**
     * Kept so the pay result test can recreate the activity.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void startScreen() {
        screen = startMainController();
        main = screen.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseDialogFragment> T show(T dialog) {
        dialog.show(main.getFragmentManager(), "dialog");
        return (T) waitFor(main, dialog.getClass());
    }

    /** The pay result dialog's buttons call the caller's goOn and cancel, and close it; rebuilt without them, it closes. */
    @Test
    public void payResultButtonsCallBackAndClose() {
        List<String> calls = new ArrayList<>();
        LiulianWebPayActivity.PayResultCall call = new LiulianWebPayActivity.PayResultCall() {
            @Override
            public void goOn() {
                calls.add("goOn");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        tap(show(new LiulianPayResultDialog(call)), R.id.llhy_pay_result_continue);
        assertEquals(List.of("goOn"), calls);
        assertNull(shown(main, LiulianPayResultDialog.class));

        tap(show(new LiulianPayResultDialog(call)), R.id.llhy_pay_result_goback);
        assertEquals(List.of("goOn", "cancel"), calls);
        assertNull(shown(main, LiulianPayResultDialog.class));

        // Left showing across recreate: the framework rebuilds the fragment without the callback
        // passed here, and idle lets the rebuilt one run until it closes.
        show(new LiulianPayResultDialog(call));
        MainActivity rebuilt = screen.recreate().get();
        idle();
        assertNull(shown(rebuilt, LiulianPayResultDialog.class));
    }

    /** Save-player: customer service closes it through the callback and opens the customer dialog; continue only closes it. */
    @Test
    public void savePlayerOpensCustomerServiceOrContinues() {
        // An array, so the lambda can count calls while the variable stays effectively final.
        int[] closedByCallback = {0};
        tap(show(new SavePlayerDialog(() -> closedByCallback[0]++)), R.id.llhy_saveplayer_continue_btn);
        // Continue closes the dialog without calling the callback.
        assertEquals(0, closedByCallback[0]);
        assertNull(shown(main, SavePlayerDialog.class));

        tap(show(new SavePlayerDialog(() -> closedByCallback[0]++)), R.id.llhy_saveplayer_kf_btn);
        assertEquals(1, closedByCallback[0]);
        assertNull(shown(main, SavePlayerDialog.class));
        assertNotNull(waitFor(main, CustomerDialog.class));
    }

    /** Reset password: empty or mismatched entries are refused; a wrong code is refused, the one sent to the bound phone resets it. */
    @Test
    public void resetPasswordChecksEntriesAndResetsWithTheBoundPhonesCode() {
        register("rita", "pass123");
        assertTrue(bindPhoneOnServer("rita", "13900000001"));
        ResetPwdDialog dialog = new ResetPwdDialog();
        dialog.setuName("rita");
        // A code the server never sent, so the first complete attempt is refused with the
        // wrong-code toast.
        dialog.setCode("12345");
        show(dialog);

        tap(dialog, R.id.llhy_reset_pwd_confirm);
        assertTrue(toasted("请输入密码"));
        type(dialog, R.id.llhy_resetpwd_pwd_et, "newpass");
        tap(dialog, R.id.llhy_reset_pwd_confirm);
        assertTrue(toasted("请再次输入密码"));
        type(dialog, R.id.llhy_resetpwd_again_et, "other");
        tap(dialog, R.id.llhy_reset_pwd_confirm);
        assertTrue(toasted("两次输入的密码不一致"));
        // Empty and mismatched entries are refused on the device, before any reset request is
        // sent.
        assertTrue(server.requests("/api/member/reset").isEmpty());

        // The spaces around the repeat still match "newpass", and the request below carries
        // "newpass", so entries are trimmed before they are compared and sent.
        type(dialog, R.id.llhy_resetpwd_again_et, " newpass ");
        tap(dialog, R.id.llhy_reset_pwd_confirm);
        waitForToast("验证码错误");
        Map<String, String> reset = server.requests("/api/member/reset").get(0);
        assertEquals("rita", reset.get("uname"));
        assertEquals("12345", reset.get("code"));
        assertEquals("newpass", reset.get("pwd"));
        // A refused code leaves the dialog open for another try.
        assertNotNull(shown(main, ResetPwdDialog.class));

        // The code the server sent to the bound phone during bindPhoneOnServer.
        dialog.setCode(server.lastCode("13900000001"));
        tap(dialog, R.id.llhy_reset_pwd_confirm);
        waitForToast("重置密码成功");
        assertNull(shown(main, ResetPwdDialog.class));
        // Logging in with the new password shows the reset reached the server.
        assertTrue(post("/api/member/login", "uname", "rita", "pwd", "newpass"));
    }
}
