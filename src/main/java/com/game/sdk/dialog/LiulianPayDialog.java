/*
 * Shows a checkout dialog for one order, where the user picks WeChat or Alipay and is then sent to
 * a web payment screen. The caller must pass the order through setPayInfo before the view is
 * built, because initView closes the dialog when no order is set and otherwise fills in the price
 * and product name. The type field is shared state: tapping a method row sets it and moves the
 * tick icon, and the confirm button reads it to choose a payment path. Each path checks that the
 * client app is installed, asks the server for a pay URL and, on success, starts
 * LiulianWebPayActivity with that URL and the order id, then closes. Any dismissal clears
 * LiulianSdkCenter.isGetOrderIng.
 */
package com.game.sdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.activity.LiulianWebPayActivity;
import com.game.sdk.center.LiulianPayControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.FinalPayInfo;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constants;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

/**
 * 支付界面
 */
public class LiulianPayDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tappable rows for the two payment methods; a tap sets type and moves the tick icon.
     */
    private LinearLayout layout_zfb;
    private LinearLayout layout_wx;

    /**
     * Tick icons for the selected method; resetPaySelect makes one visible and the other
     * invisible.
     */
    private ImageView img_zfb;
    private ImageView img_wx;

    private Button btn_confirm;
    private TextView tv_pay_desc, tv_pay_money;

    /**
     * Hotline number and the row that holds it; the row is visible only when Constants.HOTLINE is
     * non-empty.
     */
    private TextView tvPhone;
    private LinearLayout llhy_pay_hotline_layout;

    /**
     * Order being paid, set through setPayInfo; it supplies the price and name shown, and the
     * order id sent with the pay URL request.
     */
    private LiulianPayInfo payInfo;

    /*
     * 1:微信支付
     * 2：支付宝支付
     */
    private int type = 1;

    /**
     * Channel codes passed to requestPayUrlFormServer; they select which payment channel the
     * server builds a URL for.
     */
    private String PAY_ZFB = "ALIPAY-APP";

    private String PAY_WX = "WXPAY-APP";

    @Override
    public String getLayoutId() {
        return "llhy_dialog_pay";
    }

    /**
     * Views are looked up by resource name through RUtil at run time. The hotline row uses
     * INVISIBLE rather than GONE, so it keeps its space in the layout. Since type starts at 1, the
     * WeChat tick is shown first.
     */
    @Override
    public void initView(View view) {

        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        layout_zfb = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_zfb", "id"));
        layout_zfb.setOnClickListener(this);

        layout_wx = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_wx", "id"));
        layout_wx.setOnClickListener(this);

        llhy_pay_hotline_layout = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_hotline_layout", "id"));

        img_wx = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_wx_sel", "id"));
        img_zfb = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_zfb_sel", "id"));

        btn_confirm = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_confirm", "id"));
        btn_confirm.setOnClickListener(this);

        tv_pay_money = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_price", "id"));
        tv_pay_desc = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_productdesc", "id"));

        tvPhone = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_customer_phone", "id"));
        if (!TextUtils.isEmpty(Constants.HOTLINE)) {
            llhy_pay_hotline_layout.setVisibility(View.VISIBLE);
            tvPhone.setText(Constants.HOTLINE + "");
        } else {
            llhy_pay_hotline_layout.setVisibility(View.INVISIBLE);
        }

        // Without an order there is nothing to pay, so the dialog closes before any line reads
        // payInfo.
        if (payInfo == null) {
            dismiss();
            return;
        }

        Log.i("llhy", "payinfo:" + payInfo.toString());

        // Appending an empty string turns each value into text, so a null product name shows as
        // the word null.
        tv_pay_money.setText(payInfo.getPrice() + "");
        tv_pay_desc.setText(payInfo.getProductName() + "");

        resetPaySelect();
    }

    /**
     * The method rows only change the selection. Nothing is paid until confirm is pressed, which
     * checks type: 1 goes to WeChat and any other value goes to Alipay.
     */
    @Override
    public void onClick(View v) {

        // dismissAllowingStateLoss avoids the exception thrown when a dialog is dismissed after
        // the activity has saved its state.
        if (v == llhy_close_img) {
            dismissAllowingStateLoss();
        } else if (v == layout_wx) {
            type = 1;
            resetPaySelect();
        } else if (v == layout_zfb) {
            type = 2;
            resetPaySelect();
        } else if (v == btn_confirm) {
            if (type == 1) {
                payBywx();
            } else {
                payByzfb();
            }
        }
    }

    /**
     * Opens SavePlayerDialog, whose dismiss callback also closes this pay dialog.
     */
    private void savePlayer() {

        SavePlayerDialog savePlayerDialog = new SavePlayerDialog(new SavePlayerDialog.SavePlayCallBack() {
            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }
        });
        savePlayerDialog.show(getFragmentManager(), LiulianPayDialog.class.getSimpleName());
    }

    /**
     * Copies type onto the tick icons; it runs after each change to type and once from initView.
     */
    private void resetPaySelect() {

        if (type == 1) {
            img_wx.setVisibility(View.VISIBLE);
            img_zfb.setVisibility(View.INVISIBLE);
        } else {
            img_wx.setVisibility(View.INVISIBLE);
            img_zfb.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 微信支付
     */
    private void payBywx() {

        // A short toast names the chosen method before the install check runs.
        Toast.makeText(getActivity(), "微信支付", Toast.LENGTH_SHORT).show();

        // com.tencent.mm is the WeChat package name. If it is missing, the user gets both a toast
        // and the install prompt, and no request is sent.
        if (!CommonUtil.isAppInstalled(getActivity(), "com.tencent.mm")) {
            showToast("您未安装微信，请安装后重试！");
            showNoAppTips();
            return;
        }

        LoadingDialog.showDialogForLoading(getActivity(), "支付中，请勿关闭页面....");

        // The order id goes to the server as a string along with the WeChat channel code; the
        // reply is a FinalPayInfo that carries the pay URL and an order id.
        LiulianPayControl.getInstance().requestPayUrlFormServer(PAY_WX, payInfo.getOrderID() + "", new HttpCallBack<FinalPayInfo>() {

            @Override
            public void fail(String msg) {
                // A failure only shows the server message, so the pay dialog stays open for a
                // retry or a switch of method.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(FinalPayInfo result) {
                Log.i("llhy", "payByzfb-->result:" + result);
                // The web pay activity receives the method, the server's pay URL and the server's
                // order id. It is started from mContext, and then this dialog closes, which also
                // clears isGetOrderIng through onDismiss.
                Intent i = new Intent(mContext, LiulianWebPayActivity.class);
                i.putExtra(LiulianWebPayActivity.PAY_TYPE, LiulianWebPayActivity.PAY_TYPE_WX);
                i.putExtra(LiulianWebPayActivity.PAY_URL, result.getPay_url()); //提交微信订单请求后返回的支付url
                i.putExtra(LiulianWebPayActivity.ORDER_ID, result.getOrderid());
                mContext.startActivity(i);
                dismiss();
            }
        });

    }

    /**
     * Follows the same flow as payBywx but for Alipay: it checks the client package, shows the
     * loading dialog, requests a pay URL with the Alipay channel code and opens the web pay
     * activity in Alipay mode. Unlike the WeChat path, a missing client shows only the install
     * dialog, with no toast.
     */
    private void payByzfb() {

        if (!CommonUtil.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
            showNoAppTips();
            return;
        }

        LoadingDialog.showDialogForLoading(getActivity(), "支付中，请勿关闭页面....");

        LiulianPayControl.getInstance().requestPayUrlFormServer(PAY_ZFB, payInfo.getOrderID() + "", new HttpCallBack<FinalPayInfo>() {
            @Override
            public void fail(String msg) {

                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(FinalPayInfo result) {
                Log.d("llhy", "payByzfb-->result:" + result);
                Intent i = new Intent(mContext, LiulianWebPayActivity.class);
                i.putExtra(LiulianWebPayActivity.PAY_TYPE, LiulianWebPayActivity.PAY_TYPE_ALIPAY);
                i.putExtra(LiulianWebPayActivity.PAY_URL, result.getPay_url());

                i.putExtra(LiulianWebPayActivity.ORDER_ID, result.getOrderid());
                mContext.startActivity(i);
                dismiss();
            }
        });
    }

    /**
     * 未安装支付宝或微信提示
     */
    private void showNoAppTips() {

        // The defaults are for WeChat, and type 2 switches to the Alipay text and download page.
        // The prompt follows type, so it must run while type still holds the method that failed
        // the install check.
        String url = "https://weixin.qq.com/";
        String msg = "未检测到微信客户端，请安装后重试";

        if (type == 2) {
            msg = "未检测到支付宝客户端，请安装后重试";
            url = "https://d.alipay.com/";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setTitle("警告");
        // Copied into a final local so that the anonymous listener can capture it.
        final String finalUrl = url;
        builder.setPositiveButton("立即安装",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The install button opens the download page in a browser through
                        // ACTION_VIEW.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                        startActivity(browserIntent);
                    }
                });

        // The prompt cannot be cancelled, so the user must press one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Resets LiulianSdkCenter.isGetOrderIng on every dismissal, whether from the close icon, a
     * successful pay request or a missing order in initView.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LiulianSdkCenter.isGetOrderIng = false;
    }

    /**
     * Must be called before the dialog is shown; initView reads payInfo and closes the dialog if
     * it is still null.
     */
    public void setPayInfo(LiulianPayInfo payInfo) {

        this.payInfo = payInfo;
    }

    public void showToast(String msg) {

        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Sizes the window from the screen. Landscape gives a square of 80% of the height; portrait
     * gives 80% by 85% of the width. For example, a 1080 by 1920 portrait screen gives 864 by 918
     * pixels.
     */
    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (mDialog != null && mDialog.getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                mDialog.getWindow().setLayout((int) (0.8 * dm.heightPixels), (int) (0.8 * dm.heightPixels));
            } else {
                mDialog.getWindow().setLayout((int) (0.8 * dm.widthPixels), (int) (0.85 * dm.widthPixels));
            }

        }

        // Back presses and outside taps cannot close the dialog, so closing it takes the close
        // icon or a successful pay request.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

    }
}
