/*
 * Demo screen that drives a game SDK singleton: its buttons call login, pay, role reporting,
 * logout, user info and real-name checks, and the results come back as toasts or as the user text
 * shown on screen. On creation the layout is bound and a permission check starts. Only when
 * PermissionsUtil reports a pass does init() register the SDK result callback; a refusal closes
 * the activity. Every lifecycle step except configuration change and state saving is also
 * forwarded to the SDK, and the back key is routed through the SDK's exit flow.
 */
package com.teltetix.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.LiulianSdk;
import com.game.sdk.entity.LiuLianUser;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.interfaces.LiulianFcmListener;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.util.Logs;
import com.teltetix.mobile.h5.R;

public class MainActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * The two permissions checked at startup; the field is static, so every instance shares it.
     */
    private static String[] permissions = new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private String[] denied;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llhy_mobile_home);
        // The SDK receives onCreate right after the layout is set, before any button can call into
        // it.
        LiulianSdk.getInstance().onCreate(this);

        // The views are looked up here, before listeners are attached and before init() can run,
        // so the login callback later finds mTvUserName assigned.
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnPay = (Button) findViewById(R.id.tv_pay);
        mTvUserName = (TextView) findViewById(R.id.tv_username);
        mBtnCreateRole = (Button) findViewById(R.id.btn_createRole);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
        mBtnFcm = (Button) findViewById(R.id.btn_fcm);
        mBtnUserInfo = (Button) findViewById(R.id.btn_userinfo);

//登录
        mBtnLogin.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                LiulianSdk.getInstance().login(MainActivity.this);
            }
        });
        //充值
        mBtnPay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pay();
            }
        });
        //创建角色信息
        mBtnCreateRole.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitExtendData();
            }
        });
        //注销
        mBtnLogout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LiulianSdk.getInstance().logout(MainActivity.this);
            }
        });
        // 用户信息
        mBtnUserInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LiulianSdk.getInstance().getUserInfo(MainActivity.this);
            }
        });
        // 实名认证
        mBtnFcm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LiulianSdk.getInstance().realNameAuthentication(MainActivity.this,new LiulianFcmListener() {

                    @Override
                    public void authentication(int code, String reslut_msg) {
                        // Only codes 0, 2 and 1 produce a toast; any other code from the check is
                        // ignored silently.
                        if(code == 0){
                            showToast("未实名认证");
                        }else if (code == 2) {
                            showToast("你好，未成年人");
                        }else if (code == 1) {
                            showToast("你好，成年人");
                        }
                    }
                });
            }
        });
        // The permission check starts last, once every view and listener is in place;
        // permissionsResult is a field initializer, so it already exists when it is passed here.
        PermissionsUtil.getInstance().chekPermissions(this, permissions,permissionsResult);
    }


    /**
     * 初始化
     */
    private void init() {
        // Registers the single callback through which the SDK reports init, login, pay and logout
        // outcomes; it is installed only from passPermissons.
        LiulianSdk.getInstance().init(this, new LiulianSdkCallBack() {

            @Override
            public void onLoginResult(int resultCode,
                                      LiuLianUser authResult) {
                // Only 2001 counts as success and puts the user's toString() into the name field;
                // every other code shows the same failure toast.
                if (resultCode == 2001) {
                    // 登录成功;
                    mTvUserName.setText(authResult.toString());
                }else{
                    showToast("登录失败");
                }
            }

            @Override
            public void onPayResult(int resultCode, String orderid) {
                // Codes 3001, -3004 and -3003 each get their own message; any other code falls
                // through to the generic failure toast, and orderid is not used.
                if (resultCode == 3001) {
                    // 支付成功
                    showToast("支付成功");
                }else if (resultCode == -3004) {
                    //支付失败，用户未登录
                    showToast("支付失败，用户未登录");
                }else if(resultCode == -3003 ){
                    //下单失败
                    showToast("下单失败");
                }else{
                    //充值失败
                    showToast("支付失败");
                }

            }


            @Override
            public void onLogoutResult(int resultCode) {

                // 4001 and -4003 are singled out; all other codes share the failure toast.
                if (resultCode == 4001) {
                    // 注销成功;
                    showToast("注销成功");
                }else if (resultCode == -4003) {
                    // 用户未登录
                    showToast("用户未登陆");
                }else{
                    // 注销失败
                    showToast("注销失败");
                }
            }

            @Override
            public void onInitResult(int resultCode) {

                // Only 1001 is announced; other init codes produce no feedback.
                if (resultCode == 1001) {
                    // 初始化成功
                    showToast("初始化成功");
                }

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

    /**
     * Bridges PermissionsUtil's verdict to this screen: a pass continues to SDK initialization,
     * and a refusal closes the activity without initializing.
     */
    PermissionsUtil.IPermissionsResult permissionsResult = new PermissionsUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            Logs.log("------ 权限通过 ------");
            init();
        }

        @Override
        public void forbitPermissons() {
            Logs.log("------ 用户拒绝权限  ------");
            finish();
        }
    };


    /**
     * Assigned in onCreate; the login callback writes the logged-in user's text here.
     */
    private TextView mTvUserName;

    private Button mBtnPay;

    private Button mBtnLogin;

    private Button mBtnCreateRole;

    private Button mBtnLogout;

    private Button mBtnFcm;

    private Button mBtnUserInfo;

    /**
     * 重写back按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not handled directly; the SDK's exit flow decides. Only its onSuccess finishes
        // the activity and ends the process with status 0, while onCancel leaves everything as it
        // was.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LiulianSdk.getInstance().exit(this,new LiulianExitListener() {
                @Override
                public void onSuccess() {
                    finish();
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        return false;
    }


    /**
     * 充值
     */
    private void pay() {
        // Builds an order from fixed test values and hands it to the SDK; the outcome arrives
        // later in onPayResult.
        LiulianPayInfo params = new LiulianPayInfo();
        params.setBuyNum(1);
        params.setRate(10);
        // The extension is the current epoch time in milliseconds as a decimal string, for example
        // 1700000000123 becomes "1700000000123", so separate taps normally send different values.
        params.setExtension(System.currentTimeMillis()+"");
        params.setPrice(1);
        params.setProductId("1");
        params.setProductName("元宝");
        params.setProductDesc("购买100元宝");
        params.setRoleId("123456");
        params.setRoleLevel(1);
        params.setRoleName("测试角色名");
        params.setServerId("1");
        params.setServerName("测试");
        LiulianSdk.getInstance().pay(this, params);
    }
    /**
     * 上报游戏信息 
     */
    private void submitExtendData() {
        // Reports a fixed test role to the SDK; unlike pay, this class has no result callback for
        // it.
        LiulianRoleInfo roleInfo = new LiulianRoleInfo();

        roleInfo.setDataType(1);
        roleInfo.setServerID("1");
        roleInfo.setServerName("服务器名称");
        roleInfo.setRoleName("角色名名称");
        roleInfo.setRoleLevel("1");
        roleInfo.setRoleID("123456789");
        roleInfo.setMoneyNum("0");
        // Creation time is in whole seconds because integer division drops the millisecond part,
        // so 1700000000123 ms becomes 1700000000.
        roleInfo.setRoleCreateTime(System.currentTimeMillis()/1000);
        roleInfo.setGender("性别");
        LiulianSdk.getInstance().submitRoleInfo(this,roleInfo);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // This and the following lifecycle overrides call the framework first and then pass the
        // same event on to the SDK singleton.
        LiulianSdk.getInstance().onStart(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        LiulianSdk.getInstance().onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        LiulianSdk.getInstance().onResume(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LiulianSdk.getInstance().onNewIntent(this, intent);
    }
    @Override
    protected void onStop() {
        super.onStop();
        LiulianSdk.getInstance().onStop(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiulianSdk.getInstance().onDestroy(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        LiulianSdk.getInstance().onRestart(this);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the framework handles configuration changes and state saving; the SDK is not told
        // about either.
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for a result are passed to the SDK with their request and
        // result codes unchanged.
        LiulianSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to the same PermissionsUtil singleton that started the check
        // in onCreate.
        PermissionsUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
