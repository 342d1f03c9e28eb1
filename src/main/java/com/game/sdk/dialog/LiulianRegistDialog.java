/*
 * Shows a registration form that is prefilled with a server-generated account and password, lets
 * the user request another pair, and submits the pair to LiulianLoginControl.quickRegist. A submit
 * passes checks in this order: the agreement checkbox, non-empty fields, length limits from
 * Constants, and an in-flight flag. On success it tells LiulianSdkCenter.registSuccess whether the
 * generated name was kept, clears the login dialogs and closes.
 */
package com.game.sdk.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.RandomAccount;
import com.game.sdk.net.model.RegisterModel;
import com.game.sdk.util.Constants;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.view.CustomEditText;
import com.game.sdk.view.LoadingDialog;

/**
 * 注册界面
 */
public class LiulianRegistDialog extends BaseDialogFragment implements View.OnClickListener {

    private CustomEditText account_et;
    private CustomEditText pwd_et;
    private TextView userAgreet;
    private Button confirmBtn;
    private TextView userPrivacy;
    private ImageView refreshAccount;
    private CheckBox checkBox;

    /**
     * Set on each submit: true only when the submitted name equals the last generated one.
     */
    private boolean isRandom = false;   //注册的账号是否是随机账号
    /**
     * Time in milliseconds of the last accepted random-account request; together with MIN_TIME it
     * limits refreshes to one per 2000 ms.
     */
    private long time = 0;
    private static final int MIN_TIME = 2000;

    /**
     * Last pair generated by the server; the account is compared with the submitted name to set
     * isRandom.
     */
    private String mRandomAccount;  //随机账号
    private String mRandomPassword; //随机密码

    /**
     * True while a register request is in flight; both callbacks clear it, and while it is set,
     * repeat submits are refused.
     */
    private boolean isReging = false;


    @Override
    public String getLayoutId() {
        return "llhy_dialog_regist";
    }

    /**
     * Besides binding views, it requests the first random account, so the form opens prefilled.
     */
    @Override
    public void initView(View v) {

        llhy_close_img = (ImageView) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        confirmBtn = (Button) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_regist_confirm_btn", "id"));
        confirmBtn.setOnClickListener(this);
        pwd_et = (CustomEditText) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_regist_pwd_et", "id"));

        account_et = (CustomEditText) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_regist_account_et", "id"));

        userAgreet = (TextView) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_register_agreement_tv", "id"));
        userAgreet.setOnClickListener(this);

        userPrivacy = (TextView) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_register_privacy_tv", "id"));
        userPrivacy.setOnClickListener(this);

        refreshAccount = (ImageView) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_regist_reflsh_account", "id"));
        refreshAccount.setOnClickListener(this);

        checkBox = (CheckBox) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_register_agreement_cb", "id"));

        getRandomAccount();

    }

    @Override
    public void onClick(View v) {

        // Both fields are read and trimmed on every click, but only the confirm branch uses them,
        // so surrounding spaces are never sent.
        String account = account_et.getText().toString().trim();
        String pwd = pwd_et.getText().toString().trim();

        if (v == llhy_close_img) {
            dismiss();
        } else if (v == userAgreet) { //用户协议
            // LiulianAgreementActivity is opened with the extra type set to 1 for the user
            // agreement and 2 for the privacy policy.
            startActivity(new Intent(getActivity(), LiulianAgreementActivity.class).putExtra("type", 1));
        } else if (v == userPrivacy) { //隐私协议
            startActivity(new Intent(getActivity(), LiulianAgreementActivity.class).putExtra("type", 2));
        } else if (v == refreshAccount) {
            getRandomAccount();
        } else if (v == confirmBtn) {

            // The agreement check comes first, so an unticked box is reported even when the fields
            // are also invalid.
            if (!checkBox.isChecked()) {
                Toast.makeText(getActivity(), "请勾选用户隐私协议", Toast.LENGTH_SHORT).show();
                return;
            }


            if (TextUtils.isEmpty(account)) {
                Toast.makeText(getActivity(), "账号不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (account.length() > Constants.ACCOUNT_MAX_LENGTH || account.length() < Constants.ACCOUNT_MIN_LENGTH) {
                Toast.makeText(getActivity(), Constants.ACCOUNT_ERROR_MSG, Toast.LENGTH_SHORT).show();
            } else if (pwd.length() > Constants.PWD_MAX_LENGTH || pwd.length() < Constants.PWD_MIN_LENGTH) {
                Toast.makeText(getActivity(), Constants.PWD_ERROR_MSG, Toast.LENGTH_SHORT).show();
            } else {

                // This check comes after validation, so an invalid form still shows its own
                // message while a request is pending.
                if (isReging) {
                    showToast("正在注册中，请勿重复点击");
                    return;
                }

                // Editing the generated name, or typing a new one, makes isRandom false. A null
                // mRandomAccount, before any refresh has succeeded, also gives false.
                isRandom = account.equals(mRandomAccount);

                isReging = true;

                LoadingDialog.showDialogForLoading(getActivity(), "正在注册...");
                LiulianLoginControl.getInstance().quickRegist(account, pwd, new HttpCallBack<RegisterModel>() {

                    @Override
                    public void fail(String msg) {
                        showToast(msg);
                        isReging = false;
                    }

                    @Override
                    public void success(RegisterModel result) {
                        isReging = false;
                        showToast("注册成功");
                        // account and pwd were captured at the click; registSuccess receives them
                        // together with isRandom before the login dialogs are cleared and this one
                        // closes.
                        LiulianSdkCenter.getInstance().registSuccess(account, pwd, isRandom);
                        LiulianLoginControl.getInstance().clearAllDialog();
                        dismiss();
                    }
                });
            }


        }
    }

    /**
     * 刷新账号
     */
    private void getRandomAccount() {

        // A call within MIN_TIME of the last accepted one is refused without a request. For
        // example, calls at 10000 and 11500 ms are 1500 apart, so the second is refused, while a
        // call at 12000 would pass. time starts at 0, so the first call always passes, and time
        // changes only when a call passes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - time < MIN_TIME) {
            Log.e("llhy", "随机账号注册请求过于频繁");
            ToastUtils.toastShow(getActivity(), "请求过于频繁，1秒后重试");
            return;
        }

        time = currentTime;

        LoadingDialog.showDialogForLoading(getActivity());
        LiulianLoginControl.getInstance().refreshAccount(new HttpCallBack<RandomAccount>() {

            @Override
            public void fail(String msg) {

                showToast(msg);
            }

            @Override
            public void success(RandomAccount result) {

                // A success overwrites both fields, including anything the user typed, and records
                // the pair, so the next submit counts as random unless the name is edited.
                account_et.setText(result.getUname());
                pwd_et.setText(result.getPwd());

                mRandomAccount = result.getUname();
                mRandomPassword = result.getPwd();
            }
        });

    }

    public void showToast(String msg) {

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }
}
