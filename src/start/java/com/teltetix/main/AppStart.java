package com.teltetix.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.game.sdk.okhttp.OKHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/**
 * The start: runs the demo app in Robolectric, its host, as a user starts it, against the SDK's
 * server stand-in: `mvn -q test -Dtest=AppStart -Drobolectric.logging=stdout` for the H5 app, with `-Dllhy.screen=main` for the
 * native demo screen. It plays the host's part only: it allows the permission prompt, runs the main
 * looper, and taps the native screen's login button, until the SDK's login dialog is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        SdkServer server = startServer();
        try {
            final Activity screen;
            if ("main".equals(System.getProperty("llhy.screen"))) {
                screen = launchMain();
                runUntil(() -> "初始化成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
                screen.findViewById(com.teltetix.mobile.h5.R.id.btn_login).performClick();
            } else {
                screen = launchH5();
            }
            runUntil(() -> screen.getFragmentManager().findFragmentByTag("logindialog") != null);
            System.out.println("[start] " + screen.getClass().getSimpleName() + " is up; the SDK's login dialog is open.");
        } finally {
            server.stop();
        }
    }

    /** Starts the server stand-in on a free port and points the SDK at it. */
    public static SdkServer startServer() {
        SdkServer server = SdkServer.start(0);
        System.setProperty(OKHttpUtils.SERVER_PROPERTY, server.url());
        return server;
    }

    /** Launches the launcher gate, allows its prompt and returns the H5 screen it opens. */
    public static H5MainActivity launchH5() {
        PermissonsActivity gate = Robolectric.buildActivity(PermissonsActivity.class).setup().get();
        answerPermissions(gate, true);
        Intent next = shadowOf(gate).getNextStartedActivity();
        return Robolectric.buildActivity(H5MainActivity.class, next).setup().get();
    }

    /** Launches the native demo screen and allows its prompt. */
    public static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermissions(main, true);
        return main;
    }

    /** Answers the screen's last permission prompt as the user would: Allow or Deny. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity(); // the prompt itself
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (30 s at most). */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
