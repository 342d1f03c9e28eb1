/*
 * Lets a user reset a password by account name, bound phone number and SMS code. initView looks up
 * the input fields and two buttons by resource name, and onClick handles all three clickable
 * views. The code button checks the account and phone, then asks LiulianLoginControl for a code
 * and starts the button's countdown once that succeeds. The confirm button checks every field in a
 * fixed order before sending the reset. onStart sizes the window from the shorter screen side.
 */
package com.game.sdk.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.CountDownTimerButton;
import com.game.sdk.view.LoadingDialog;

/**
 * description：找回密码对话框
 */

public class ForGetPwdDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The five inputs are bound in initView and read again on every click, so they always hold
     * what the user has typed at that moment.
     */
    private EditText userAccountEt, userPhoneEt, userCodeEt,pwd_et,pwd_again_et;
    private CountDownTimerButton getCodeBtn;
    private Button confirmBtn;

    /**
     * The name of the layout resource for this dialog; the ids found in initView must exist in
     * that layout.
     */
    @Override
    public String getLayoutId() {
        return "llhy_dialog_forget_pwd";
    }

    @Override
    public void initView(View view) {
        // View ids are looked up at runtime from their resource names through RUtil, so renaming
        // an id in the layout also requires changing the string here.
        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        userAccountEt = (EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_account_et", "id"));
        userPhoneEt = (EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_number_et", "id"));
        userCodeEt = (EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_code_et", "id"));
        pwd_et = (EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_pwd_et", "id"));
        pwd_again_et = (EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_again_et", "id"));

        //获取验证码按钮
        getCodeBtn = (CountDownTimerButton) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_get_code_btn", "id"));
        getCodeBtn.setOnClickListener(this);

        //确认按钮
        confirmBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_reset_btn", "id"));
        confirmBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Phone, code and account are read and trimmed on every click, even the close click; the
        // password fields are read only in the confirm branch.
        String phone = userPhoneEt.getText().toString().trim();
        String code = userCodeEt.getText().toString().trim();
        String account = userAccountEt.getText().toString().trim();

        if (v == llhy_close_img) {
            dismiss();
        } else if (v == getCodeBtn) {
            Log.i("TAG", "onClick: --getCodeBtn---");
            //  检查账号和手机号
            if(TextUtils.isEmpty(account)){
                Toast.makeText(getActivity(), "请输入要找回的账号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the length is checked, so "1380013800" (10 digits) is rejected, but any 11
            // characters, letters included, pass.
            if (phone.length() != 11) {
                Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            //请求验证码接口
            LoadingDialog.showDialogForLoading(getActivity(), "请求中...");
            // Arguments go in the order phone, account, then the literal "1", which differs from
            // resetPwd's order below.
            LiulianLoginControl.getInstance().getPhoneCode(phone, account,"1", new HttpCallBack<String>() {
                @Override
                public void fail(String msg) {
                    // mContext, unlike getActivity(), stays set if the dialog was closed meanwhile.
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(String result) {


                    // The countdown starts only after the server accepts the request, so a failed
                    // request does not lock the button.
                    getCodeBtn.startTimer();
                    Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();

                }
            });

        } else if (v == confirmBtn) {
            // Both passwords are trimmed, so "abc " and "abc" count as the same password.
            String pwd = pwd_et.getText().toString().trim();
            String pwdagain = pwd_again_et.getText().toString().trim();
            // 检查输入
            if(TextUtils.isEmpty(account)){
                Toast.makeText(getActivity(), "请输入要找回的账号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The checks run in order account, phone, code, password, repeat, match, and the first
            // one that fails shows its message and stops.
            if (phone.length() != 11) {
                Toast.makeText(getActivity(), "请输入你绑定的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getActivity(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(pwdagain)) {
                Toast.makeText(getActivity(), "请再次输入密码", Toast.LENGTH_SHORT).show();
                return;
            }

            // The comparison is exact and case-sensitive after trimming: "Abc" and "abc" are
            // rejected as different.
            if(!pwd.equals(pwdagain)){
                Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            //请求重置密码接口
            LoadingDialog.showDialogForLoading(getActivity(),"验证中...");
            // Arguments go in the order account, phone, new password, code.
            LiulianLoginControl.getInstance().resetPwd(
                    account,
                    phone,
                    pwd,
                    code,
                    new HttpCallBack<String>() {
                        @Override
                        public void fail(String msg) {
                           Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void success(String result) {

                            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();

                            // The dialog closes only on success; on failure it stays open with the
                            // input kept, so the user can correct it and retry.
                            dismiss();
                        }
                    }
            );

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both sides are taken from the shorter screen side: on a 1080x1920 portrait screen the
        // window is 864x918, and on a 1920x1080 landscape screen it is also 864x918.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is resized only when the base class's dialog and its window exist.
        if (mDialog != null && mDialog.getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                mDialog.getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.85));
            }else{
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.85));
            }
        }
    }
}
