/*
 * Changes the signed-in account's password. The confirm button checks the three fields in order,
 * stopping at the first empty one or at a mismatch, then sends the user name with the old and new
 * passwords through LiulianLoginControl. On success the new password is stored with the account
 * through addNewAccount before the dialog closes.
 */
package com.game.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

public class ChangePwdDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText oldpwd_et;
    private EditText newpwd_et;
    private EditText newpwd_again_et;

    private Button confirmBtn;

    @Override
    public String getLayoutId() {
        return "llhy_dialog_change_pwd";
    }

    @Override
    public void initView(View view) {

        llhy_close_img=(ImageView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        oldpwd_et=(EditText)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_change_oldpwd_et", "id"));
        newpwd_et=(EditText)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_changepwd_newpwd_et", "id"));
        newpwd_again_et=(EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_changepwd_again_et", "id"));

        confirmBtn = (Button)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_changepwd_confirm", "id"));
        confirmBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        final String oldpwd=oldpwd_et.getText().toString().trim();
        final String newpwd=newpwd_et.getText().toString().trim();
        String newpwd_again=newpwd_again_et.getText().toString().trim();

        if (view==llhy_close_img) {
            dismiss();
        }else if(view == confirmBtn)
        {

            if(TextUtils.isEmpty(oldpwd)){
                showToast("请输入旧密码");
                return;
            }

            if(TextUtils.isEmpty(newpwd)){
                showToast("请输入新密码");
                return;
            }

            if(TextUtils.isEmpty(newpwd_again)){
                showToast("请再次输入新密码");
                return;
            }

            // Compared after trimming, so "abc1 " and "abc1" count as the same new password.
            if(!newpwd.equals(newpwd_again)){
                showToast("您输入的新密码不一致");
                return;
            }
            // Read only after all checks pass; its user name goes both to the server call and to
            // the local save in the callback.
            final LoginReturn loginInfo= LiulianSdkCenter.getInstance().getLoginInfo();

            LoadingDialog.showDialogForLoading(getActivity());
            LiulianLoginControl.getInstance().changePwd(loginInfo.getUname(), oldpwd, newpwd, new HttpCallBack<String>() {
                @Override
                public void fail(String msg) {
                    // The reply toasts use mContext, which stays set after dismiss, while the
                    // validation toasts in showToast go through getActivity.
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(String result) {
                    Toast.makeText(mContext,result,Toast.LENGTH_SHORT).show();
                    //将新密码保存到本地
                    LiulianLoginControl.getInstance().addNewAccount(mContext, loginInfo.getUname(), newpwd);

                    // Closes only on success; on failure the dialog stays open with the typed
                    // fields, so the user can correct them.
                    dismiss();
                }
            });
        }
    }

    private void showToast(String msg){
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

}
