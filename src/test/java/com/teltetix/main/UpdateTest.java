/*
 * Launches MainActivity against the in-memory SdkServer and checks the version check it runs at
 * init. Each test sets the server's public latestVersion and updateType fields before launch,
 * because the server builds its checkVersion reply from them. The test then taps the update
 * dialog's buttons and checks what followed: the install intent, the failure text, the
 * app-settings intent for the storage permission, or the login dialog. The download target is the
 * server's /download/llhy_update.apk path, which answers with 200 * 1024 generated bytes.
 */
package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.dialog.UpdateDialog;
import com.game.sdk.util.UpdateUtil;
import com.teltetix.mobile.h5.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Version update at init: the update dialog, its permission page, the download and install, and its later button.
 */
public class UpdateTest extends SdkTestBase {

    /**
     * Casts the found view to TextView, so it suits only ids whose view is a TextView or a
     * subclass such as Button.
     */
    private static String text(UpdateDialog dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** A newer version opens the update dialog instead of 1001; update now downloads with progress and installs. */
    @Test
    public void newerVersionDownloadsAndInstalls() {
        // The field must be set before launch, since the server reads it only when the app asks
        // for the version; "1.1" is the version these tests treat as newer.
        server.latestVersion = "1.1";
        MainActivity main = AppStart.launchMain();
        UpdateDialog update = waitFor(main, UpdateDialog.class);
        // No init-success toast is expected, because the update dialog replaces the init result.
        assertFalse(toasted("初始化成功"));
        assertEquals(View.VISIBLE, view(update, R.id.llhy_update_later).getVisibility());
        assertEquals("立即更新", text(update, R.id.llhy_update_now));

        tap(update, R.id.llhy_update_now);
        // The download finishes asynchronously, so the test polls until a started activity is
        // recorded before it takes the intent.
        runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString(), install.getDataString().endsWith("/llhy_update.apk"));
        assertEquals(100, ((ProgressBar) view(update, R.id.llhy_update_probar)).getProgress());
        assertEquals("立即安装", text(update, R.id.llhy_update_now));
        // Exactly one request shows the file was fetched once and not retried.
        assertEquals(1, server.requests("/download/llhy_update.apk").size());
        // 200 * 1024 is the length of the byte array the server writes, so a matching length means
        // the whole body was saved.
        assertEquals(200 * 1024, new File(UpdateUtil.getApkFileAbPath()).length());
    }

    /** When the download address does not answer, the dialog says the update failed. */
    @Test
    public void failedDownloadShowsItsMessage() {
        server.latestVersion = "1.1";
        MainActivity main = AppStart.launchMain();
        UpdateDialog update = waitFor(main, UpdateDialog.class);
        // The dialog already holds the download URL from the checkVersion reply, so stopping the
        // server here makes only the download request fail.
        server.stop();
        tap(update, R.id.llhy_update_now);
        TextView message = view(update, R.id.llhy_update_content);
        // The failure text appears asynchronously, so the test polls for it rather than asserting
        // at once.
        runUntil(() -> message.getText().toString().equals("更新失败，请检查网络配置~"));
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, view(update, R.id.llhy_update_probar).getVisibility());
    }

    /** Without the storage permission the dialog asks for it, opens the app's settings, and offers the update once granted. */
    @Test
    public void withoutStoragePermissionItOpensTheSettings() {
        server.latestVersion = "1.1";
        MainActivity main = AppStart.launchMain();
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateDialog update = waitFor(main, UpdateDialog.class);
        // The button reads "前往授权" instead of "立即更新" while the permission is missing.
        assertEquals("前往授权", text(update, R.id.llhy_update_now));

        tap(update, R.id.llhy_update_now);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:" + main.getPackageName(), settings.intent.getDataString());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result code is RESULT_CANCELED, yet the button still changes, so the test expects
        // the dialog to check the permission again rather than rely on the code.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Runs any queued work before the button text is read.
        idle();
        assertEquals("立即更新", text(update, R.id.llhy_update_now));
    }

    /** A forced update hides later; an optional one's later opens the login dialog. */
    @Test
    public void laterOpensLoginUnlessTheUpdateIsForced() {
        server.latestVersion = "1.1";
        // The tests treat updateType 2 as a forced update and 1 as an optional one.
        server.updateType = 2;
        MainActivity forced = AppStart.launchMain();
        assertEquals(View.GONE, view(waitFor(forced, UpdateDialog.class), R.id.llhy_update_later).getVisibility());

        server.updateType = 1;
        // A second activity, built directly with Robolectric rather than through AppStart, runs
        // the check again against the same server, which now sends updateType 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateDialog update = waitFor(main, UpdateDialog.class);
        tap(update, R.id.llhy_update_later);
        waitFor(main, LiulianLoginDialog.class);
        assertNull(shown(main, UpdateDialog.class));
    }

    /** The same version opens no dialog and reports 1001. */
    @Test
    public void sameVersionInitialisesWithoutDialog() {
        // latestVersion keeps the value from the server's seed file, which the test expects to
        // match the app's version.
        MainActivity main = startMain();
        assertNull(shown(main, UpdateDialog.class));
    }
}
