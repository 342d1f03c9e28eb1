/*
 * Hosts an H5 game in an X5 WebView and bridges it to the LiulianSdk account and payment SDK.
 * onCreate shows a local background page and image, sets up the WebView, and checks permissions;
 * either permission outcome calls loadSDK, whose init callback starts login. A successful login
 * loads the game login URL, and the page-finished hook fades the background out. Page script calls
 * the TTWAndroidCallBack bridge, which packs data into Messages for mHandler to run SDK calls on
 * the main thread. The flags isLogout and isLoad are shared by the SDK callbacks, the click
 * handler and the WebView client.
 */
package com.teltetix.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiuLianUser;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.util.Logs;
import com.game.sdk.util.ScreenUtil;
import com.teltetix.mobile.h5.R;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * web登陆逻辑
 *
 * 1.SDK初始化
 *
 * 2.SDK登陆之后，获取用户数据,拼接URL跳转到游戏的登陆界面
 *
 * 3.登出成功回调之后，重新触发登陆接口，并重新显示背景界面。
 *
 * 4.上传角色信息
 */
public class H5MainActivity extends Activity implements View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback {

	// ui元素
	private WebView webView ;
	/**
	 * Full-screen image shown over the WebView until the game page finishes loading after a login.
	 * It is hidden by hiddenBackground and shown again by showBackground.
	 */
	private ImageView background ;

	// 消息对象定义
	private final int LLHY_PAY = 0 ;
	/**
	 * Message codes from the JS bridge to mHandler. Each must stay distinct, because handleMessage
	 * switches on msg.what alone.
	 */
	private final int LLHY_SUBMITEXTENDDATA  = 1;
	private final int LLHY_LOGIN = 2 ;
	private final int LLHY_LOGOUT = 3 ;
	private final int LLHY_ATTENTION = 4 ;

	// 登陆与页面加载状态标记
	private boolean isLogout = true;
	/**
	 * Set to false on the first page finish but not read anywhere else in this class.
	 */
	private boolean first = true;
	/**
	 * True only between a successful login loading the game URL and the next page finish or
	 * showBackground. This stops loads of the local background page from hiding the background
	 * image.
	 */
	private boolean isLoad = false;

	/**
	 * 需要申请的权限
	 */
	private static String[] permissions = new String[] { Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Order matters here: the SDK onCreate hook runs before any other SDK call, and loadSDK runs
	 * only from the permission callbacks started at the end.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.llhy_h5_home);
		ScreenUtil.assistActivity(H5MainActivity.this);
		/**
		 * oncreate时调用
		 */
		LiulianSdk.getInstance().onCreate(this);

		// The background asset is chosen from the configuration's current orientation, not from
		// the orientation requested here.
		LiulianSdk.getInstance().setScreenOrientation(LiulianSdk.SCREEN_ORIENTATION_PORTRAIT) ;

		webView = (WebView)findViewById(R.id.webview);
		background = (ImageView)findViewById(R.id.background);
		Log.e("Test", "screen:"+getResources().getConfiguration().orientation);
		// getImageFromAssetsFile returns null on a read error, so a missing asset leaves the
		// ImageView empty rather than throwing.
		if (getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT) {
			background.setImageBitmap(getImageFromAssetsFile("game_main_bg_port.png"));
		}else{
			background.setImageBitmap(getImageFromAssetsFile("game_main_bg_land.png"));
		}
		showBackground();
		initWebView();

		// The result arrives through permissionsResult, and both granted and denied lead to
		// loadSDK, so SDK start-up never waits on the user granting access.
		PermissionsUtil.getInstance().chekPermissions(H5MainActivity.this,permissions, permissionsResult);
		hideNavigationBar();
	}

	/**
	 * Hides the navigation bar once now. It also installs a listener that reapplies a full
	 * immersive flag set whenever the system UI visibility changes, such as when the user swipes
	 * the bars back in.
	 */
	public void hideNavigationBar() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				int uiOptions ;
				// Sticky immersive mode exists only from KitKat. Older releases fall back to
				// low-profile plus hide flags, which the system clears on the next touch.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				}else{
					uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				}
				// 设置参数
				getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}
		});
	}

	/**
	 * 获取权限
	 * API 23 标记获取手机信息权限
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void requestPower(){
		/*
		* 调用android 6.0以上的动态权限
		* */
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			//检测手机状态获取权限
			//动态申请权限
			int checkpermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
			// Asks for both permissions with request code 1 only when phone-state access is
			// missing. The answer is delivered to onRequestPermissionsResult below.
			if (checkpermission != PackageManager.PERMISSION_GRANTED){
				Log.e("permission", "动态申请");
				ActivityCompat.requestPermissions(H5MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}
	}

	/**
	 * Loads the bundled local page and shows the image. It clears isLoad so that this page's
	 * finish does not trigger the fade.
	 */
	public void showBackground() {
		webView.loadUrl("file:///android_asset/background.html");
		background.setVisibility(View.VISIBLE);
		isLoad = false;
	}

	/**
	 * Plays a 600 ms fade from opaque to clear, then sets the view to GONE. isLoad is cleared so
	 * later page loads inside the game do not fade it again.
	 */
	public void hiddenBackground() {
		isLoad = false;
		Animation anim = new AlphaAnimation(1, 0);
		anim.setDuration(600);
		background.startAnimation(anim);
		background.setVisibility(View.GONE);
	}

	/**
	 * Decodes a bundled asset into a Bitmap. It returns null if the asset cannot be opened or
	 * read.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
		}
		return image;
	}

	/**
	 * 游戏的的初始化
	 */
	public void loadSDK() {
		/**
		 * 平台初始化，打印sdk的版本号
		 * */
		LiulianSdk.getInstance().printSdkVersion();
		// Starts the SDK. Every init result, whatever its code, goes straight to login, and each
		// later login or logout outcome comes back through this one callback object.
		LiulianSdk.getInstance().init(this, new LiulianSdkCallBack() {
			/**
			 * 平台初始化回调监听.
			 */
			public void onInitResult(int result) {
				Log.i("llhy", "game init success");
				/**
				 *初始化成功后登陆
				 */
				LiulianSdk.getInstance().login(H5MainActivity.this);
			}
			/**
			 * 平台登陆回调监听
			 */
			public void onLoginResult(int result, LiuLianUser user) {
				// 2001: 登陆成功
				if (result == 2001) {
					//登陆成功，拼接用户信息，跳转到游戏的登陆地址
					String baseurl = BaseService.URL + "/";
					// Builds the game login URL from the SDK user and platform info. The name and
					// token go through Uri.encode so that characters such as & or spaces cannot
					// break the query string. The time parameter is the current epoch
					// milliseconds.
					String url = baseurl + "game/login?uid="
							+ user.getUserID() + "&uname="
							+ Uri.encode(user.getUserName()) + "&appid="
							+ LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId() + "&token="
							+ Uri.encode(user.getUserToken()) + "&time="
							+ System.currentTimeMillis() + "&sign=";
					Log.i("llhy", "url = " + baseurl + "game/login?uid=" + user.getUserID());
					webView.loadUrl(url);
					// Setting isLoad before the page finishes lets onPageFinished fade out the
					// background once the game page is up. Clearing isLogout re-enables onClick.
					isLoad = true;
					isLogout = false;
				}
			}
			/**
			 * 支付回调接口
			 *
			 */
			public void onPayResult(int result, String msg) {

			}
			/**
			 * 注销回调接口
			 * 
			 */
			public void onLogoutResult(int result) {
				Log.i("llhy", "logout success");
				// 4001: 注销成功
				if (result == 4001) {
					// On logout code 4001, the background is restored and login is shown again, so
					// the player always returns to the login flow. Other codes only log.
					isLogout = true;
					showBackground();
					LiulianSdk.getInstance().login(H5MainActivity.this);
				}

			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the WebView id is handled. While logged out the click does nothing; otherwise it
		// opens the SDK login.
		switch (v.getId()) {
			case R.id.webview:
				if (isLogout) {
					return;
				}
				LiulianSdk.getInstance().login(this);
				break;
		}
	}

	/***
	 * Defines <code>onBackPressed</code> handler
	 * 再次确认是否退出游戏
	 */
	@Override
	public void onBackPressed() {
		// Finishing happens only from the SDK exit dialog's success path, which also ends the
		// process. Cancel leaves the activity as it is.
		LiulianSdk.getInstance().exit(H5MainActivity.this,
				new LiulianExitListener() {
					@Override
					public void onSuccess() {
						H5MainActivity.this.finish();
						System.exit(0);
					}

					@Override
					public void onCancel() {}
				});
	}

	/***
	 * Defines <code>onKeyDown</code> handler
	 * 判断用户是否点击退出按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses open the same SDK exit dialog. On cancel, immersive mode is reapplied
		// because the dialog may have brought the system bars back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 自定义退出页面
			LiulianSdk.getInstance().exit(H5MainActivity.this,
					new LiulianExitListener() {
						@Override
						public void onSuccess() {
							H5MainActivity.this.finish();
							System.exit(0);
						}

						@Override
						public void onCancel() {hideNavigationBar();}
					});
		}
		// Returning false does not mark any key event, including Back, as consumed by this method.
		return false;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initWebView() {
		// JavaScript must be on for the game page and for the TTWAndroidCallBack bridge registered
		// below to be reachable from page script.
		webView.getSettings().setJavaScriptEnabled(true);

		webView.requestFocus();
		// 取消滚动条白边效果
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 缓存策略的设置
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		// 取消密码自动提示
		webView.getSettings().setSavePassword(false);
		// 启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		// 支持文件访问file://
		webView.getSettings().setAllowFileAccess(true);
		// 启动缓存
		webView.getSettings().setAppCacheEnabled(true);
		// 注册供页面调用的js接口
		webView.addJavascriptInterface(new WebViewJsInterface(), "TTWAndroidCallBack");
		// Lets the game page start audio or video without a user tap.
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		WebSettings webSettings = webView.getSettings();
		// 开启javascript支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webView.getSettings().setSupportZoom(true);
		// 关闭内置缩放控件
		webView.getSettings().setBuiltInZoomControls(false);

		webSettings.setUseWideViewPort(true);
		// 支持多窗口
		webSettings.setSupportMultipleWindows(true);
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 应用缓存大小
		webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

		IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
		Log.i("llhy", "x5WebViewExtension:" + x5WebViewExtension);

		// Only onPageFinished adds behaviour. The other overrides defer to the default client, so
		// URLs still load inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			// 根据shouldOverrideUrlLoading的返回值，如果为true，则页面不会加载该url
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView webview, String url) {

				// Runs on the UI thread because it touches the background view and shares the
				// isLoad flag with the SDK callbacks.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isLoad)
							hiddenBackground();
						if (first) {
							first = false;
						}
					}
				});
				super.onPageFinished(webview, url);

			}
		});

		WebChromeClient wvcc = new WebChromeClient() {
			public void onCloseWindow(WebView window) {

				super.onCloseWindow(window);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);
			}

		};

		webView.setWebChromeClient(wvcc);
	}


	/**
	 * Each lifecycle callback calls super first and then forwards to the matching SDK hook.
	 * onPause and onResume also pause and resume the WebView so page timers and media stop in the
	 * background.
	 */
	protected void onStart() {
		super.onStart();
		Log.i("llhy", "onstart");

		LiulianSdk.getInstance().onStart(this);
	}

	protected void onPause() {
		super.onPause();
		this.webView.onPause();
		LiulianSdk.getInstance().onPause(this);
	}

	protected void onResume() {
		super.onResume();
		this.webView.onResume();
		LiulianSdk.getInstance().onResume(this);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LiulianSdk.getInstance().onNewIntent(this, intent);
	}

	protected void onStop() {
		super.onStop();
		LiulianSdk.getInstance().onStop(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		LiulianSdk.getInstance().onDestroy(this);
	}

	protected void onRestart() {
		super.onRestart();
		LiulianSdk.getInstance().onRestart(this);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Results from screens the SDK opened are forwarded so it can complete login or payment flows.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LiulianSdk.getInstance().onActivityResult(this, requestCode,resultCode, data);
	}

	/**
	 * Methods exposed to page script as TTWAndroidCallBack. They may run off the main thread, so
	 * each one only builds data and posts a Message to mHandler.
	 */
	class WebViewJsInterface {
		/**
		 * 游戏下单
		 *
		 * @param buyNum  购买道具数量
		 * @param coin  货币单位
		 * @param extension	游戏发行商自定扩展字段
		 * @param price		单价
		 * @param productId 游戏道具表id
		 * @param productName 道具名称
		 * @param productDesc 描述
		 * @param roleId 	角色id
		 * @param roleLevel 		角色等级
		 * @param roleName		角色名称
		 * @param serverId		服务器id
		 * @param serverName      服务器名称
		 * @param vip		当前角色vip等级
		 *
		 */
		@JavascriptInterface
		public void pay(final String buyNum, final String coin,
						final String extension, final String price,
						final String productId, final String productName,
						final String productDesc, final String roleId,
						final String roleLevel, final String roleName,
						final String serverId, final String serverName, final String vip) {
			Log.i("llhy", "---------------pay------------------------------");
			try {
				LiulianPayInfo mPayInfo = new LiulianPayInfo();
				// Integer.valueOf throws NumberFormatException for null, empty or non-numeric
				// text, so buyNum, price and roleLevel are required. For example, price "6" gives
				// 6, but "6.0" jumps to the catch and no order is sent.
				mPayInfo.setBuyNum(Integer.valueOf(buyNum));
				mPayInfo.setExtension("" + extension);
				mPayInfo.setPrice(Integer.valueOf(price));
				mPayInfo.setProductId("" + productId);
				mPayInfo.setProductName("" + productName);
				mPayInfo.setProductDesc("" + productDesc);
				mPayInfo.setRoleId("" + roleId);
				mPayInfo.setRoleLevel(Integer.valueOf(roleLevel));
				mPayInfo.setRoleName("" + roleName);
				mPayInfo.setServerId("" + serverId);
				mPayInfo.setServerName("" + serverName);
				// The coin and vip values are only logged and not copied into the pay info.
				Log.i("llhy", "订单参数是:buyNum:" + buyNum + ",coin:" + coin
						+ ",extension:" + extension + ",price:" + price
						+ ",productId:" + productId + "productName:"
						+ productName + ",productDesc:" + productDesc
						+ ",roleId:" + roleId + ",roleLevel:" + roleLevel
						+ ",roleName:" + roleName + ",serverId:" + serverId
						+ ",serverName:" + serverName + ",vip:" + vip);

				// 交给主线程调用sdk支付
				Message m = new Message();
				// The order is handed to the main-thread handler, which calls the SDK pay method
				// with this object.
				m.what = LLHY_PAY;
				m.obj = mPayInfo;
				mHandler.sendMessage(m);

			} catch (NumberFormatException e) {
				// On a bad number no Message is posted, so the SDK never sees the order, and the
				// player gets a toast instead.
				e.printStackTrace();
				Toast.makeText(H5MainActivity.this, "游戏下单参数有误", Toast.LENGTH_SHORT).show();
			}

		}

		/**
		 * 上报角色信息
		 */
		@JavascriptInterface
		public void submitExtendData(final String dataType,
									 final String serverID, final String serverName,
									 final String roleName, final String roleLevel,
									 final String roleId, final String moneyNum,
									 final String roleCreateTime, final String guildId,
									 final String guildName, final String guildLevel,
									 final String guildLeader, final String power,
									 final String professionid, final String profession,
									 final String gender, final String professionroleid,
									 final String professionrolename, final String vip,
									 final String guildroleid, final String guildrolename) {
			// The "" + x pattern below turns a null argument into the text "null" instead of
			// passing null to the setters.
			LiulianRoleInfo extraData = new LiulianRoleInfo();
			Log.i("llhy", "-----------------submitExtendData----------------------------");
			Log.i("llhy", "dataType:" + dataType + ";serverID:" + serverID
					+ ";serverName:" + serverName + ";roleName:" + roleName
					+ ";roleLevel:" + roleLevel + ";roleId:" + roleId
					+ ";moneyNum:" + moneyNum + ";roleCreateTime:"
					+ roleCreateTime + ";guildId:" + guildId + ";guildName:"
					+ guildName + ";guildLevel:" + guildLevel + ";guildLeader:"
					+ guildLeader + ";power:" + power + ";professionid:"
					+ professionid + ";profession:" + profession + ";gender:"
					+ gender + ";professionroleid:" + professionroleid
					+ ";professionrolename:" + professionrolename + ";vip:"
					+ vip + ";guildroleid:" + guildroleid + ";guildrolename:"
					+ guildrolename);
			// dataType and roleCreateTime are required numbers: a null or non-numeric value
			// throws, and the whole report is dropped.
			try {
				extraData.setDataType(Integer.valueOf(dataType));
				extraData.setServerID("" + serverID);
				extraData.setServerName("" + serverName);
				extraData.setRoleName("" + roleName);
				extraData.setRoleLevel("" + roleLevel);
				extraData.setRoleID("" + roleId);
				extraData.setMoneyNum("" + moneyNum);
				extraData.setRoleCreateTime(Long.valueOf(roleCreateTime));
				extraData.setGender("" + gender);
				// Optional numeric fields go through isEnptyStr, so null, "" or "null" become 0.
				// For example, guildId "null" gives 0 and "12" gives 12, but "abc" still throws
				// and drops the report.
				extraData.setGuildId(isEnptyStr(guildId) ? 0 : Integer.parseInt(guildId));
				extraData.setGuildLeader(guildLeader);
				extraData.setGuildName(guildName);
				extraData.setGuildrolename(guildrolename);

				extraData.setGuildLevel(isEnptyStr(guildLevel) ? 0 : Integer.parseInt(guildLevel));
				extraData.setPower(isEnptyStr(power) ? 0 : Integer.parseInt(power));
				extraData.setGuildroleid(isEnptyStr(guildroleid) ? 0 : Integer.parseInt(guildroleid));
				extraData.setVip(isEnptyStr(vip) ? 0 : Integer.parseInt(vip));
				extraData.setProfession(profession);
				extraData.setProfessionrolename(professionrolename);
				extraData.setProfessionid(isEnptyStr(professionid) ? 0 : Integer.parseInt(professionid));
				extraData.setProfessionroleid(isEnptyStr(professionroleid) ? 0 : Integer.parseInt(professionroleid));

				// Posted only when every field parsed. The handler then submits the role info to
				// the SDK on the main thread.
				Message m = new Message();
				m.what = LLHY_SUBMITEXTENDDATA;
				m.obj = extraData;
				mHandler.sendMessage(m);
			} catch (NumberFormatException e) {
				Log.e("llhy", "角色上报失败！！");
				e.printStackTrace();
			}
		}

		/**
		 * Login, logout and the follow dialog carry no data, so only the message code is sent.
		 * Logout results return through onLogoutResult.
		 */
		@JavascriptInterface
		public void login() {
			Message m = new Message();
			m.what = LLHY_LOGIN;
			mHandler.sendMessage(m);
		}

		@JavascriptInterface
		public void logout() {
			Message m = new Message();
			m.what = LLHY_LOGOUT;
			mHandler.sendMessage(m);
		}

		@JavascriptInterface
		public void goAttention() {
			Message m = new Message();
			m.what = LLHY_ATTENTION;
			mHandler.sendMessage(m);
		}

	}

	/**
	 * Created during construction on the main thread, so it is bound to the main looper. Every SDK
	 * call requested by the page is made here on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes with no matching case are ignored.
			switch (msg.what) {
				case LLHY_ATTENTION:
					LiulianSdk.getInstance().openPublicDialog();
					break;

				case LLHY_LOGOUT:
					LiulianSdk.getInstance().logout(H5MainActivity.this);
					break;
				case LLHY_LOGIN:
					LiulianSdk.getInstance().login(H5MainActivity.this);
					break;
				case LLHY_SUBMITEXTENDDATA:
					LiulianSdk.getInstance().submitRoleInfo(H5MainActivity.this, (LiulianRoleInfo) msg.obj);
					break;
				case LLHY_PAY:
					LiulianSdk.getInstance().pay(H5MainActivity.this, (LiulianPayInfo) msg.obj);
					break;
			}
		}
	};

	/**
	 * Treats null, the empty string and "null" in any letter case, for example "NULL", as empty.
	 * This matches the text that JavaScript null or the "" + x pattern produces.
	 */
	public boolean isEnptyStr(String str) {
		if (str == null || TextUtils.isEmpty(str) || str.equalsIgnoreCase("null"))
			return true;
		else
			return false;
	}

	/**
	 * Reads the whole test-URL asset into one buffer sized by available() and decodes it as UTF-8.
	 * If opening or reading fails, it returns the empty string.
	 */
	public static String getTestUrl(Activity con){
		AssetManager assetManager = con.getAssets();
		String s = "";
		try {
			InputStream in = assetManager.open("llhy_test_url.ini");
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			s = new String(buffer, "UTF-8");
			Log.i("llhy", "测试服连接" + s);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * 动态申请权限回调
	 */
	PermissionsUtil.IPermissionsResult permissionsResult = new PermissionsUtil.IPermissionsResult() {
		// Both outcomes of the permission check call loadSDK, so SDK start-up and login happen
		// exactly once per check, whether permissions are granted or not.
		@Override
		public void passPermissons() {
			Logs.log("------ 权限通过 ------");
			loadSDK();
		}

		@Override
		public void forbitPermissons() {
			Logs.log("------ 用户拒绝权限  ------");
			loadSDK();
		}
	};
	/**
	 * Passes system permission results to PermissionsUtil, which then invokes permissionsResult.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionsUtil.getInstance().onRequestPermissionsResult(H5MainActivity.this,requestCode, permissions, grantResults);
	}
}
