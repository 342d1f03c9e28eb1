/*
 * Drives the back key and the SDK's exit dialog on the H5 screen, on the native screen and its
 * login dialog, and through the SDK's exit call with a listener. Confirm calls System.exit, so
 * each test installs a SecurityManager that records the status and throws instead of exiting. A
 * Confirm tap therefore shows up as a SecurityException from the tap and a recorded status of 0.
 * The previous manager is put back after each test.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.LiulianExitDialog;
import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.interfaces.LiulianExitListener;
import com.teltetix.mobile.h5.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Back: the SDK's exit dialog on each screen, and what its buttons do.
 */
public class ExitTest extends SdkTestBase {

    /**
     * The manager present before the test, restored in restoreExit so later tests keep normal exit
     * behaviour.
     */
    private SecurityManager previous;
    /**
     * Status passed to System.exit, or null if nothing tried to exit. JUnit 4 creates a new
     * instance for each test method, so this starts as null in every test.
     */
    private Integer exitStatus;

    @Before
    @SuppressWarnings("removal")
    public void catchExit() {
        previous = System.getSecurityManager();
        // Only checkExit refuses. Both checkPermission overrides allow every other permission, so
        // the rest of the app and Robolectric run as before.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus = status;
                // Throwing stops the JVM from exiting. The exception reaches the test through the
                // tap that pressed Confirm.
                throw new SecurityException("System.exit(" + status + ")");
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void restoreExit() {
        System.setSecurityManager(previous);
    }

    private static void pressBack(android.view.Window.Callback target) {
        // Sends a full press, down then up, as the platform would deliver it. It then idles the
        // main looper so any dialog opened in response is shown before the caller checks.
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static int exitDialogs(android.app.Activity activity) {
        // Counts exit dialogs still added to the activity's framework FragmentManager. 1 means
        // exactly one dialog is open, 0 means it was dismissed, and two stacked dialogs would
        // count 2.
        return (int) activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiulianExitDialog && f.isAdded()).count();
    }

    /** Back in the H5 game after login: one exit dialog; Cancel stays, Confirm finishes and exits with 0. */
    @Test
    public void backInTheGameAsksBeforeExiting() {
        register("exiter", "pass123");
        H5MainActivity h5 = AppStart.launchH5();
        LiulianLoginDialog login = waitFor(h5, LiulianLoginDialog.class);
        tap(login, R.id.llhy_login_by_account);
        type(login, R.id.llhy_account_login_account, "exiter");
        type(login, R.id.llhy_account_login_password, "pass123");
        tap(login, R.id.llhy_login_confirm);
        // Waits until the login dialog is gone and the SDK reports a login, so the back press
        // reaches the game rather than the login dialog.
        runUntil(() -> shown(h5, LiulianLoginDialog.class) == null && LiulianSdkCenter.getInstance().isLogin());
        pressBack(h5);
        assertEquals(1, exitDialogs(h5));
        tap(waitFor(h5, LiulianExitDialog.class), R.id.llhy_exit_cencal);
        assertEquals(0, exitDialogs(h5));
        assertFalse(h5.isFinishing());
        assertNull(exitStatus);

        pressBack(h5);
        LiulianExitDialog exit = waitFor(h5, LiulianExitDialog.class);
        // The Confirm tap raises checkExit's SecurityException, and assertThrows catches it. The
        // status and the finishing flag are then checked.
        assertThrows(SecurityException.class, () -> tap(exit, R.id.llhy_exit_sure));
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue(h5.isFinishing());
    }

    /** The exit dialog gives its caller one answer: Cancel and back cancel, Confirm confirms. */
    @Test
    public void exitDialogAnswersOnce() {
        MainActivity main = startMain();
        List<String> answers = new ArrayList<>();
        LiulianExitListener listener = new LiulianExitListener() {
            @Override
            public void onSuccess() {
                answers.add("exit");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        LiulianSdk.getInstance().exit(main, listener);
        tap(waitFor(main, LiulianExitDialog.class), R.id.llhy_exit_cencal);
        LiulianSdk.getInstance().exit(main, listener);
        tap(waitFor(main, LiulianExitDialog.class), R.id.llhy_exit_sure);
        LiulianSdk.getInstance().exit(main, listener);
        // Back is sent to the dialog's own window, not to the activity, so dismissing by back must
        // answer onCancel.
        pressBack(waitFor(main, LiulianExitDialog.class).getDialog());
        // An extra idle lets the dismiss callbacks run before the answers are compared.
        idle();
        assertEquals(List.of("cancel", "exit", "cancel"), answers);
        assertEquals(0, exitDialogs(main));
    }

    /** Back on the native screen and on its login dialog opens the exit dialog; Confirm there exits. */
    @Test
    public void backOnTheNativeScreenAndItsLoginDialogAsksBeforeExiting() {
        MainActivity main = startMain();
        pressBack(main);
        tap(waitFor(main, LiulianExitDialog.class), R.id.llhy_exit_cencal);
        assertFalse(main.isFinishing());

        main.findViewById(R.id.btn_login).performClick();
        // Back on the login dialog's window opens the exit dialog on top. The login dialog stays
        // showing, as the next two checks require.
        Dialog login = waitFor(main, LiulianLoginDialog.class).getDialog();
        pressBack(login);
        assertEquals(1, exitDialogs(main));
        assertTrue(login.isShowing());
        LiulianExitDialog exit = waitFor(main, LiulianExitDialog.class);
        assertThrows(SecurityException.class, () -> tap(exit, R.id.llhy_exit_sure));
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue(main.isFinishing());
    }
}
