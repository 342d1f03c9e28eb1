package com.game.sdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.game.sdk.center.LiulianPayControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.util.Logs;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 微信和支付宝支付界面
 * */
public class LiulianWebPayActivity extends Activity {
    /**
     * The log tag is LiulianPayControl's simple name, so this activity's logs appear under that
     * class's tag.
     */
    public final static String TAG = LiulianPayControl.class.getSimpleName();
    /**
     * Intent extra keys that a caller must set when starting this activity.
     */
    public final static String ORDER_ID = "orderId";
    public final static String PAY_TYPE = "payType";
    public final static String PAY_TYPE_WX = "wx";
    public final static String PAY_TYPE_ALIPAY = "alipay";

    /**
     * An alipay link is matched if this text appears anywhere in the URL, while a WeChat link must
     * start with PAY_WX.
     */
    public final String PAY_ALIPAY = "alipays://";
    private final String PAY_WX = "weixin:";

    public final static String PAY_URL = "payUrl";

    private WebView mWebView;

    private String mPayType;
    private String mPayUrl;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(RUtil.getRInfo(this, "llhy_pay_web_layout", "layout"));

        // getdata has to run before initview, because initview reads mPayType and mPayUrl.
        getdata();
        initview();
    }

    private void getdata() {
        Intent intent = getIntent();

        mPayUrl = intent.getStringExtra(PAY_URL);
        mOrderId = intent.getStringExtra(ORDER_ID);
        mPayType = intent.getStringExtra(PAY_TYPE);
    }

    private void initview() {
        mWebView = (WebView) findViewById(RUtil.getRInfo(this,
                "llhy_pay_web_wv", "id"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        // With alipay, a background drawable is picked for the current orientation. With wx or any
        // other type, the background stays transparent.
        if (mPayType.equals(PAY_TYPE_ALIPAY)) {
            Log.e("llhy", "screen:" + SystemUtil.getScreenOrivation(this));
            // Only landscape and sensor-landscape pick the landscape drawable; every other
            // orientation uses the portrait one.
            if (SystemUtil.getScreenOrivation(this) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || SystemUtil.getScreenOrivation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mWebView.setBackgroundResource(RUtil.getRInfo(this,
                        "llhy_alipay_l_bg", "drawable"));
            } else {
                mWebView.setBackgroundResource(RUtil.getRInfo(this,
                        "llhy_alipay_p_bg", "drawable"));
            }
        } else if (mPayType.equals(PAY_TYPE_WX)) {

        }

        beginToLoadPayUrl();

        // The page reaches this bridge as window.imagelistner, which is the name the script in
        // openImage calls.
        mWebView.addJavascriptInterface(new JavascriptInterfaces(this),
                "imagelistner");
        mWebView.setWebViewClient(new PayWebViewClient());
    }

    private void beginToLoadPayUrl() {
        // 微信支付页面需要带上Referer头
        if (mPayUrl != null) {
            // A WeChat prepay URL such as one containing "prepay_id=wx123" is loaded with a
            // Referer header of BaseService.URL. Other URLs load plainly, and a null URL loads
            // nothing.
            if (mPayUrl.contains("prepay_id=wx")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", BaseService.URL);
                mWebView.loadUrl(mPayUrl, extraHeaders);
            } else {
                Log.i(TAG, mPayUrl);
                mWebView.loadUrl(mPayUrl);
            }
        }
    }

    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself. This happens both
            // after an external app is started and when no app can handle the link. Other URLs go
            // to the default handling, so the WebView loads them.
            Log.i(TAG, "url:" + url);
            try {
                if (url.contains(PAY_ALIPAY)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivityForResult(intent, 10012);
                } else if (url.startsWith(PAY_WX)) {
                    startActivityForResult(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 10012);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } catch (ActivityNotFoundException e) {
                // The pay app the page hands over to is not installed.
                Toast.makeText(LiulianWebPayActivity.this, "未检测到支付客户端，请安装后重试", Toast.LENGTH_SHORT).show();
            }
            // This is reached after an external app is launched or the not-installed toast is
            // shown.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs after every finished page, including redirects, so the click handler is
            // attached again to the first link of each new page.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            openImage();
        }

    }

    private void openImage() {
        String code = "javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"a\");"
                + "objs[0].onclick=function(){"
                + "window.imagelistner.openImage(this.src);  }})()";
        mWebView.loadUrl(code);
    }


    public class JavascriptInterfaces {
        private Context context;

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            Log.i(TAG, "JavascriptInterfaces----->openImage" + img);
            LiulianWebPayActivity.this.finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.log("pay onActivityResult requestCode:" + requestCode
                + " resultCode:" + resultCode);
        // Only the return from the wallet app launched under 10012 is handled. After 2000 ms the
        // center checks mOrderId's pay result, and then the screen finishes.
        if (requestCode == 10012) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LiulianSdkCenter.getInstance()
                            .checkOrderPayResult(mOrderId);
                    LiulianWebPayActivity.this.finish();
                }
            }, 2000);
        }
    }

    public interface PayResultCall {
        public void goOn();

        public void cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mWebView.setBackground(null);
        finish();
    }
}
