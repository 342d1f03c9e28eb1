/*
 * Screen that shows either the user agreement or the privacy terms, chosen by the int extra
 * "type". Its layout and view ids are looked up by name through RUtil. The text is cached in two
 * static fields. The first time either text is needed, both are fetched from the server through
 * SystemService. Once a fetch succeeds, later screens of either type show the cached text without
 * another request.
 */
package com.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

/**
 * @ClassName: LiulianAgreementActivity
 * @Description: 用户协议查看类
 */
public class LiulianAgreementActivity extends Activity {
    private ImageView imgClose;
    private TextView tvContent, tvTitle;
    private ProgressBar mProgressbar;
    private ImageView mTipsImg;

    /**
     * Process-wide cache shared by every instance of this screen; an empty value means the text
     * has not been loaded yet.
     */
    public static String AGREEMENT = "";
    public static String PRIVACY = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(RUtil.getRInfo(this, "llhy_agreement_layout", "layout"));

        imgClose = (ImageView) findViewById(RUtil.getRInfo(this,
                "llhy_close_img", "id"));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvContent = (TextView) findViewById(RUtil.getRInfo(this,
                "llhy_agreement_content", "id"));
        tvTitle = (TextView) findViewById(RUtil.getRInfo(this,
                "llhy_agreement_title", "id"));
        mProgressbar = (ProgressBar) findViewById(RUtil.getRInfo(this,
                "llhy_agreement_pro", "id"));
        mTipsImg = (ImageView) findViewById(RUtil.getRInfo(this,
                "llhy_agreement_unconnect", "id"));

        // A missing extra counts as 1 (agreement); any other value, such as 2, shows the privacy
        // terms.
        int type = getIntent().getIntExtra("type",
                1);
        if (type == 1) {
            tvTitle.setText("用户协议");
            if (!TextUtils.isEmpty(AGREEMENT)){
                tvContent.setText(AGREEMENT+"");
            }else {
                getContentFormServer();
            }

        } else {
            tvTitle.setText("隐私条款");
            if (!TextUtils.isEmpty(PRIVACY)){
                tvContent.setText(PRIVACY+"");
            }else {
                getContentFormServer();
            }
        }

    }

    private void getContentFormServer(){
        SystemService systemService = new SystemService();
        LoadingDialog.showDialogForLoading(this);
        systemService.getAgreementFormServer(new HttpCallBack<AgreeMentContent>() {
            @Override
            public void fail(String msg) {
                // On failure the text view is hidden and the no-connection image is shown. The
                // caches stay empty, so the next time the screen opens it asks the server again.
                tvContent.setVisibility(View.GONE);
                mTipsImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(AgreeMentContent result) {
                // One response fills both caches, so fetching for the agreement also makes a later
                // privacy screen work without a request.
                AGREEMENT = result.getContent();
                PRIVACY = result.getPrivacy();
                mTipsImg.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                // The type is read from the intent again with the same default of 1, so the text
                // shown matches the title chosen in onCreate.
                tvContent.setText(getIntent().getIntExtra("type", 1) == 1 ? AGREEMENT : PRIVACY);

            }
        });

    }

    /**
     * Response holder: content carries the agreement text and privacy carries the privacy text.
     */
    public class AgreeMentContent{
        String content;
        String privacy;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        @Override
        public String toString() {
            return "AgreeMentContent{" +
                    "content='" + content + '\'' +
                    ", privacy='" + privacy + '\'' +
                    '}';
        }
    }
}
