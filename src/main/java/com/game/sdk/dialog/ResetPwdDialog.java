/*
 * Collects a new password twice and, once both entries match, asks LiulianLoginControl to reset it
 * for the user name and code given through setuName and setCode before showing. initView binds the
 * close image (a field of the base class), the confirm button and the two inputs. onClick either
 * dismisses the dialog or validates the inputs and sends the request, and it closes the dialog
 * only when the reset succeeds.
 */
package com.game.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

public class ResetPwdDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText pwd_et;
    private EditText pwd_again_et;
    private Button confirmBtn;
    private String uName;

    private String code;

    @Override
    public String getLayoutId() {
        return "llhy_dialog_reset_pwd";
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void initView(View view) {
        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        confirmBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_reset_pwd_confirm", "id"));
        confirmBtn.setOnClickListener(this);

        pwd_et = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_pwd_et", "id"));
        pwd_again_et = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_again_et", "id"));

    }
    @Override
    public void onClick(View view) {
        if (view == llhy_close_img) {
            dismiss();
        } else if (view == confirmBtn) {
            // Both inputs are trimmed, so "abc " and "abc" count as equal, and surrounding spaces
            // are never sent.
            String pwd = pwd_et.getText().toString().trim();
            String pwdagain = pwd_again_et.getText().toString().trim();
            // The checks run in order and stop at the first problem, so an empty first field is
            // reported even when the second is empty too.
            if(TextUtils.isEmpty(pwd)){
                Toast.makeText(getActivity(),"请输入密码",Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(pwdagain)){
                Toast.makeText(getActivity(),"请再次输入密码",Toast.LENGTH_SHORT).show();
            }else if(!pwd.equals(pwdagain)){
                Toast.makeText(getActivity(),"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            }else{
                LoadingDialog.showDialogForLoading(getActivity());
                // A null code is sent as an empty string, and "phone" is passed as the second
                // argument on every request.
                LiulianLoginControl.getInstance().resetPwd(uName, "phone", pwd, code != null ? code : "", new HttpCallBack<String>() {
                    @Override
                    public void fail(String msg) {
                        // On failure the server's message is shown and the dialog stays open for
                        // another try.
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(String result) {
                        Toast.makeText(mContext,"重置密码成功",Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
            }

        }
    }

}
