/*
 * Account page under the user center. It opens the change-password, phone-binding and real-name
 * dialogs, and logs the user out. The current login is read from the SDK center singleton during
 * setup and again on every click, so taps see flags changed by other dialogs, such as the
 * real-name dialog setting fcm to "1". The bind-phone and fcm flags are compared with the string
 * "1" to decide which sub-dialog may open. After a logout it informs the game's listener and the
 * owning user center, through the DismissListener given to setListener, and then closes.
 */
package com.game.sdk.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.StringUtil;
import com.game.sdk.view.LoadingDialog;

public class UserAccountDialog extends BaseDialogFragment implements
		View.OnClickListener {

	/**
	 * Set by the user center so that a logout here also closes the user center.
	 */
	private UserCenterDialog.DismissListener listener;
	
	private TextView llhy_change_pwd, llhy_binding_phone, llhy_user_fcm;
	private Button llhy_user_logout;
	private LoginReturn mLoginInfo;
	@Override
	public String getLayoutId() {
		return "llhy_dialog_account";
	}

	@Override
	public void initView(View view) {
		mLoginInfo=LiulianSdkCenter.getInstance().getLoginInfo();
		llhy_change_pwd = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_change_pwd","id"));
		llhy_change_pwd.setOnClickListener(this);
		llhy_binding_phone = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_binding_phone","id"));
		llhy_binding_phone.setOnClickListener(this);
		llhy_user_fcm = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_user_fcm","id"));
		llhy_user_fcm.setOnClickListener(this);
		
		llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_close_img","id"));
		llhy_close_img.setOnClickListener(this);
		
		llhy_user_logout  = (Button) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_user_logout_btn","id"));
		llhy_user_logout.setOnClickListener(this);
		
		// When a phone is bound, the masked number from phoneToSc is appended to the label after
		// two tabs. start is the index where that number begins, so only the number gets coloured,
		// not the label.
		if(mLoginInfo!=null&&mLoginInfo.getBindPhone()!=null&&mLoginInfo.getBindPhone().equals("1")){
			String phonetext=StringUtil.phoneToSc(mLoginInfo.getPhone());
			String text=llhy_binding_phone.getText()+"\t\t"+phonetext;
			
			int start=text.indexOf(phonetext);
			SpannableString sp2 = new SpannableString(text);
			
			// The span runs from the number to the end of the text. SPAN_EXCLUSIVE_EXCLUSIVE keeps
			// text inserted at either edge from taking the colour.
			sp2.setSpan(new ForegroundColorSpan( Color.rgb(246, 168,
					136 )), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			llhy_binding_phone.setText(sp2);
			
		}
	}

	public void setListener(UserCenterDialog.DismissListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// The user center and this page stay open after a logout, so there may be no user.
		mLoginInfo=LiulianSdkCenter.getInstance().getLoginInfo();
		// Closing still works while logged out. Every other tap needs a login and otherwise only
		// shows a toast.
		if (mLoginInfo == null && llhy_close_img != v) {
			Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if (llhy_change_pwd == v) {
			// Changing the password needs a bound phone. Only a flag set to a value other than "1"
			// blocks it; a null flag is let through.
			if(mLoginInfo.getBindPhone()!=null&&!mLoginInfo.getBindPhone().equals("1")){
				Toast.makeText(getActivity(), "修改密码，请先绑定手机", Toast.LENGTH_SHORT).show();
				return;
			}
			ChangePwdDialog changePwdDialog=new ChangePwdDialog();
			changePwdDialog.show(getFragmentManager(), "changepwd");
		} else if (llhy_binding_phone == v) {
			// Phone binding opens only while the bind flag is not "1".
			if(mLoginInfo.getBindPhone()!=null&&mLoginInfo.getBindPhone().equals("1")){
				Toast.makeText(getActivity(), "你已经绑定了手机", Toast.LENGTH_SHORT).show();
				return;
			}
			BingPhoneDialog bingPhoneDialog=new BingPhoneDialog();
			bingPhoneDialog.show(getFragmentManager(), "bingdingphone");
		} else if (llhy_user_fcm == v) {
			//进行实名认证
			if(mLoginInfo.getFcm().equals("1")){
				Toast.makeText(getActivity(), "你已经完成了实名认证", Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached only when the fcm flag is not "1". UserFcmDialog sets that flag after a
			// successful verification.
			UserFcmDialog userFcmDialog=new UserFcmDialog();
			userFcmDialog.show(getFragmentManager(), "userfcm");
		} else if(llhy_user_logout==v){
			LoadingDialog.showDialogForLoading(getActivity(), "正在注销...");
			
			// The success and fail callbacks do the same thing: report logout code 1 to the game
			// listener, close the user center through the DismissListener, then close this page.
			// If no game listener is registered, nothing happens and the page stays open.
			LiulianLoginControl.getInstance().logout(mLoginInfo.getUname(),
					mLoginInfo.getUid(), new LogoutCallback() {
						@Override
						public void fail(String msg) {
							if (LiulianSdkCenter.listener != null) {
								LiulianSdkCenter.listener.logout(1);
								listener.onDismiss();
								dismiss();
							}
						}

						@Override
						public void success(String result) {
							if (LiulianSdkCenter.listener != null) {
								LiulianSdkCenter.listener.logout(1);
								listener.onDismiss();
								dismiss();
							}
						}
					});
		} else if (llhy_close_img == v) {
			dismiss();
		}
		
	}
	
	
	
	/**
	 * Result callback for the logout request that is passed to the login control.
	 */
	public interface LogoutCallback{
		void success(String result);
		
		void fail(String msg);
	}
}
