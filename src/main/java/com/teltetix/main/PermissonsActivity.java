/*
 * Blank full-screen gate that checks the two startup permissions before the H5 screen opens.
 * onCreate builds a plain white layout, starts the check through PermissionsUtil and hides the
 * navigation bar. The system's answer comes back through onRequestPermissionsResult to
 * PermissionsUtil, and permissionsResult then either opens H5MainActivity or closes this screen.
 * In both cases this activity finishes, so it never stays behind the next screen.
 */
package com.teltetix.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.game.sdk.util.Logs;

public class PermissonsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

    private static String[] permissions = new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why both window calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout ll_main = new LinearLayout(this);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_main.setBackgroundColor(Color.WHITE);
        ll_main.setLayoutParams(llp);
        setContentView(ll_main);
        // permissionsResult is a field initializer, so it is already set when it is passed here.
        PermissionsUtil.getInstance().chekPermissions(this, permissions,permissionsResult);
        hideNavigationBar();

    }

    public void hideNavigationBar() {
        // Hides the navigation bar once now; the listener below re-applies flags each time the
        // system UI visibility changes, for example after a touch brings the bar back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Below API 19 the fixed flags are used. From 19 the sticky immersive flags are
                // applied.
                int i = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // On API 19 and later the flag set is replaced, not extended, so LOW_PROFILE is
                // dropped there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    i = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                getWindow().getDecorView().setSystemUiVisibility(i);
            }
        });
    }


    /**
     * 显示提示
     * @param msg 提示内容
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    PermissionsUtil.IPermissionsResult permissionsResult = new PermissionsUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            Logs.log("------ 权限通过 ------");
            Intent mIntent = new Intent();
            mIntent.setClass(PermissonsActivity.this, H5MainActivity.class);
            startActivity(mIntent);
            // Finishing after starting H5MainActivity removes this screen from the back stack, so
            // pressing back on the H5 screen does not return here.
            finish();
        }

        @Override
        public void forbitPermissons() {
            Logs.log("------ 用户拒绝权限  ------");
            // A refusal closes the gate without opening the H5 screen.
            finish();
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer to the PermissionsUtil singleton that began the check in
        // onCreate.
        PermissionsUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
