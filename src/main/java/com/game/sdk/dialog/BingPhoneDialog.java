/*
 * Binds a phone number to the signed-in account. The code button checks the number and asks the
 * server for a bind-phone code, starting its countdown once the code is sent. The confirm button
 * checks the number and code, shows a loading dialog and sends both with the user name and id from
 * LiulianSdkCenter's login info. On success the dialog closes and that same login info is marked
 * as bound and given the new number.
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
import com.game.sdk.util.Constants;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.CountDownTimerButton;
import com.game.sdk.view.LoadingDialog;

/*
* 绑定手机
* */
public class BingPhoneDialog extends BaseDialogFragment implements View.OnClickListener {


    private EditText et_phone;
    private EditText et_code;
    private Button mConfirmBtn;
    private CountDownTimerButton mCodeBtn;

    @Override
    public String getLayoutId() {
        return "llhy_dialog_binding_phone";
    }

    @Override
    public void initView(View view) {

        // All views are looked up by resource name through RUtil, so these ids must exist in the
        // llhy_dialog_binding_phone layout or the setOnClickListener calls fail.
        llhy_close_img=(ImageView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        mConfirmBtn=(Button)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_binding_confirm_btn", "id"));
        mConfirmBtn.setOnClickListener(this);

        mCodeBtn=(CountDownTimerButton)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_binding_get_code_btn", "id"));
        mCodeBtn.setOnClickListener(this);

        et_phone=(EditText)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_binding_phone_number_et", "id"));
        et_code=(EditText)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_binding_phone_code_et", "id"));

    }

    @Override
    public void onClick(View view) {

        // Both fields and the login info are read on every click, before the branch, so the close
        // button reads them too.
        final String phone=et_phone.getText().toString().trim();
        final String code=et_code.getText().toString().trim();
        final LoginReturn loginInfo= LiulianSdkCenter.getInstance().getLoginInfo();

        if (view==llhy_close_img) {
            dismiss();
        }else if(view == mConfirmBtn) {

            // Only the trimmed length is checked: a 10-character entry is rejected here, an
            // 11-character one goes on to the code check.
            if(phone.length()!=11){
                showToast("请输入正确的手机号码");
                return;
            }

            if(TextUtils.isEmpty(code)){
                showToast("请输入短信验证码");
                return;
            }

            LoadingDialog.showDialogForLoading(getActivity(),"绑定中...");
            LiulianLoginControl.getInstance().bindingPhone(loginInfo.getUname(),loginInfo.getUid(),phone, code
                    , new HttpCallBack<String>() {
                        @Override
                        public void fail(String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void success(String result) {
                            showToast(result);
                            // The dialog is dismissed first and the login info updated after, so
                            // the bound state and number are still set once the view is gone.
                            dismiss();

                            //设置为已绑定手机
                            LiulianSdkCenter.getInstance().getLoginInfo().setBindPhone("1");
                            // Stores the trimmed number that was validated and sent, captured as
                            // the final local phone.
                            LiulianSdkCenter.getInstance().getLoginInfo().setPhone(phone);

                        }
                    });

        }else if(view == mCodeBtn){

            // Same length rule as confirm; the code field does not need to be filled to request a
            // code.
            if(phone.length()!=11){
                showToast("请输入正确的手机号码");
                return;
            }

            // The bind-phone code type is passed through unchanged with the phone and user name.
            LiulianLoginControl.getInstance().getPhoneCode(phone,loginInfo.getUname(),Constants.CODE_TYPE.BIND_PHONE_CODE,new HttpCallBack<String>() {
                @Override
                public void fail(String msg) {
                    showToast(msg);
                }
                @Override
                public void success(String result) {
                    // The countdown is started only in success, so a failed request leaves the
                    // button ready to press again.
                    mCodeBtn.startTimer();
                    showToast(result);
                }
            });

        }
    }

    // mContext stays set after the dialog closes, so a reply that arrives later can still show.
    private void showToast(String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

}
